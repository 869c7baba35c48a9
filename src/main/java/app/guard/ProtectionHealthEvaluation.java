/*
 * Immutable outcome of a protection health check: a runtime state, an accessibility status and two
 * flags, one to tear down all overlays and one to allow enforcement. equals and hashCode cover all
 * four fields.
 */
package app.guard;

public final class ProtectionHealthEvaluation {
    public final RuntimeState runtimeState;
    public final AccessibilityStatus accessibilityStatus;
    public final boolean shouldTearDownAllOverlays;
    public final boolean canEnforceProtection;

    public ProtectionHealthEvaluation(RuntimeState runtimeState, AccessibilityStatus accessibilityStatus, boolean shouldTearDownAllOverlays, boolean canEnforceProtection) {
        this.runtimeState = runtimeState;
        this.accessibilityStatus = accessibilityStatus;
        this.shouldTearDownAllOverlays = shouldTearDownAllOverlays;
        this.canEnforceProtection = canEnforceProtection;
    }

    public String toString() {
        return "ProtectionHealthEvaluation(runtimeState=" + this.runtimeState + ", accessibilityStatus=" + this.accessibilityStatus + ", shouldTearDownAllOverlays=" + this.shouldTearDownAllOverlays + ", canEnforceProtection=" + this.canEnforceProtection + ')';
    }

    public int hashCode() {
        // Both enum fields are dereferenced, so a null runtimeState or accessibilityStatus makes
        // hashCode throw NullPointerException.
        int result = runtimeState.hashCode();
        result = result * 31 + accessibilityStatus.hashCode();
        result = result * 31 + Boolean.hashCode(shouldTearDownAllOverlays);
        result = result * 31 + Boolean.hashCode(canEnforceProtection);
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProtectionHealthEvaluation)) return false;

        ProtectionHealthEvaluation evaluation = (ProtectionHealthEvaluation) other;
        // Enum constants are singletons, so comparing them with != is the same as comparing them
        // with equals.
        if (this.runtimeState != evaluation.runtimeState) return false;
        if (this.accessibilityStatus != evaluation.accessibilityStatus) return false;
        if (this.shouldTearDownAllOverlays != evaluation.shouldTearDownAllOverlays) return false;
        return this.canEnforceProtection == evaluation.canEnforceProtection;
    }
}
