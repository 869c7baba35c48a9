/*
 * Immutable result of one overlay evaluation: a target mode that may be null, a flag for immediate
 * teardown and an updated EvaluationState.
 */
package app.guard;

import kotlin.jvm.internal.Intrinsics;

public final class EvaluationResult {
    public final TargetMode targetMode;
    public final boolean shouldTeardownImmediately;
    public final EvaluationState updatedState;

    public EvaluationResult(TargetMode targetMode, boolean shouldTeardownImmediately, EvaluationState updatedState) {
        this.targetMode = targetMode;
        this.shouldTeardownImmediately = shouldTeardownImmediately;
        this.updatedState = updatedState;
    }

    public String toString() {
        return "EvaluationResult(targetMode=" + this.targetMode + ", shouldTeardownImmediately=" + this.shouldTeardownImmediately + ", updatedState=" + this.updatedState + ')';
    }

    public int hashCode() {
        // A null targetMode hashes to 0 and equals only another null, but updatedState must be
        // non-null or hashCode throws NullPointerException.
        int result = targetMode == null ? 0 : targetMode.hashCode();
        result = result * 31 + Boolean.hashCode(shouldTeardownImmediately);
        result = result * 31 + updatedState.hashCode();
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EvaluationResult)) return false;

        EvaluationResult result = (EvaluationResult) other;
        // TargetMode is an enum, so identity comparison is correct here.
        if (this.targetMode != result.targetMode) return false;
        if (this.shouldTeardownImmediately != result.shouldTeardownImmediately) return false;
        // Intrinsics.areEqual falls through to EvaluationState.equals, so the states are compared
        // field by field, not by identity.
        return Intrinsics.areEqual(this.updatedState, result.updatedState);
    }
}
