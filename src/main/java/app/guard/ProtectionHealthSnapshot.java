/*
 * Immutable record of the permission, accessibility and recovery inputs to a protection health
 * check: seven boolean flags plus an optional error reason. equals and hashCode cover all eight
 * fields, so two snapshots taken with the same inputs compare equal.
 */
package app.guard;

import kotlin.jvm.internal.Intrinsics;

public final class ProtectionHealthSnapshot {
    public final boolean protectionEnabled;
    public final boolean usageAccessGranted;
    /**
     * Kept apart from accessibilityConnected and accessibilityRunningInSystem, so the settings
     * switch, the connection and the system's view can disagree and each is compared on its own.
     */
    public final boolean accessibilityEnabledInSettings;
    public final boolean accessibilityConnected;
    public final boolean accessibilityInitializedHealthy;
    public final boolean recoveryInProgress;
    /**
     * The only nullable field; hashCode maps null to 0 and equals compares it with a null-aware
     * check, so two snapshots with null reasons are equal.
     */
    public final String recoveryErrorReason;
    public final boolean accessibilityRunningInSystem;

    public ProtectionHealthSnapshot(boolean protectionEnabled, boolean usageAccessGranted, boolean accessibilityEnabledInSettings, boolean accessibilityConnected, boolean accessibilityInitializedHealthy, boolean recoveryInProgress, String recoveryErrorReason, boolean accessibilityRunningInSystem) {
        this.protectionEnabled = protectionEnabled;
        this.usageAccessGranted = usageAccessGranted;
        this.accessibilityEnabledInSettings = accessibilityEnabledInSettings;
        this.accessibilityConnected = accessibilityConnected;
        this.accessibilityInitializedHealthy = accessibilityInitializedHealthy;
        this.recoveryInProgress = recoveryInProgress;
        this.recoveryErrorReason = recoveryErrorReason;
        this.accessibilityRunningInSystem = accessibilityRunningInSystem;
    }

    public String toString() {
        return "ProtectionHealthSnapshot(protectionEnabled=" + this.protectionEnabled + ", usageAccessGranted=" + this.usageAccessGranted + ", accessibilityEnabledInSettings=" + this.accessibilityEnabledInSettings + ", accessibilityConnected=" + this.accessibilityConnected + ", accessibilityInitializedHealthy=" + this.accessibilityInitializedHealthy + ", recoveryInProgress=" + this.recoveryInProgress + ", recoveryErrorReason=" + this.recoveryErrorReason + ", accessibilityRunningInSystem=" + this.accessibilityRunningInSystem + ')';
    }

    public int hashCode() {
        // Fields are folded in declaration order as result * 31 + fieldHash, where
        // Boolean.hashCode gives 1231 for true and 1237 for false. For example, protectionEnabled
        // true and usageAccessGranted false give 1231 * 31 + 1237 = 39398 after the second step.
        // Because order matters, swapping two flag values changes the hash.
        int result = Boolean.hashCode(protectionEnabled);
        result = result * 31 + Boolean.hashCode(usageAccessGranted);
        result = result * 31 + Boolean.hashCode(accessibilityEnabledInSettings);
        result = result * 31 + Boolean.hashCode(accessibilityConnected);
        result = result * 31 + Boolean.hashCode(accessibilityInitializedHealthy);
        result = result * 31 + Boolean.hashCode(recoveryInProgress);
        result = result * 31 + (recoveryErrorReason == null ? 0 : recoveryErrorReason.hashCode());
        result = result * 31 + Boolean.hashCode(accessibilityRunningInSystem);
        return result;
    }

    /**
     * Compares exactly the fields that hashCode uses, so equal snapshots always share a hash, as
     * HashMap and HashSet require.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProtectionHealthSnapshot)) return false;

        ProtectionHealthSnapshot snapshot = (ProtectionHealthSnapshot) other;
        if (this.protectionEnabled != snapshot.protectionEnabled) return false;
        if (this.usageAccessGranted != snapshot.usageAccessGranted) return false;
        if (this.accessibilityEnabledInSettings != snapshot.accessibilityEnabledInSettings) return false;
        if (this.accessibilityConnected != snapshot.accessibilityConnected) return false;
        if (this.accessibilityInitializedHealthy != snapshot.accessibilityInitializedHealthy) return false;
        if (this.recoveryInProgress != snapshot.recoveryInProgress) return false;
        if (!Intrinsics.areEqual(this.recoveryErrorReason, snapshot.recoveryErrorReason)) return false;
        return this.accessibilityRunningInSystem == snapshot.accessibilityRunningInSystem;
    }
}
