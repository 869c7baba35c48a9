/*
 * Immutable evaluation state with two flags and three millisecond timestamps whose names point to
 * the elapsed-realtime clock. equals and hashCode cover all five fields. copy builds a new state
 * from an old one and can replace only the session-exit and last-recents timestamps.
 */
package app.guard;

public final class EvaluationState {
    public final boolean protectedSessionActive;
    public final long sessionExitCandidateSinceElapsedMs;
    public final long forceRecentsMaskUntilElapsedMs;
    public final boolean isRecentsOverrideActive;
    public final long lastRecentsActiveElapsedMs;

    public EvaluationState(boolean protectedSessionActive, long sessionExitCandidateSinceElapsedMs, long forceRecentsMaskUntilElapsedMs, boolean isRecentsOverrideActive, long lastRecentsActiveElapsedMs) {
        this.protectedSessionActive = protectedSessionActive;
        this.sessionExitCandidateSinceElapsedMs = sessionExitCandidateSinceElapsedMs;
        this.forceRecentsMaskUntilElapsedMs = forceRecentsMaskUntilElapsedMs;
        this.isRecentsOverrideActive = isRecentsOverrideActive;
        this.lastRecentsActiveElapsedMs = lastRecentsActiveElapsedMs;
    }

    public String toString() {
        return "EvaluationState(protectedSessionActive=" + this.protectedSessionActive + ", sessionExitCandidateSinceElapsedMs=" + this.sessionExitCandidateSinceElapsedMs + ", forceRecentsMaskUntilElapsedMs=" + this.forceRecentsMaskUntilElapsedMs + ", isRecentsOverrideActive=" + this.isRecentsOverrideActive + ", lastRecentsActiveElapsedMs=" + this.lastRecentsActiveElapsedMs + ')';
    }

    public int hashCode() {
        int result = Boolean.hashCode(protectedSessionActive);
        // Long.hashCode XORs the high and low 32 bits, so different timestamps can share a hash;
        // equals still checks each value.
        result = result * 31 + Long.hashCode(sessionExitCandidateSinceElapsedMs);
        result = result * 31 + Long.hashCode(forceRecentsMaskUntilElapsedMs);
        result = result * 31 + Boolean.hashCode(isRecentsOverrideActive);
        result = result * 31 + Long.hashCode(lastRecentsActiveElapsedMs);
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EvaluationState)) return false;

        EvaluationState state = (EvaluationState) other;
        if (this.protectedSessionActive != state.protectedSessionActive) return false;
        if (this.sessionExitCandidateSinceElapsedMs != state.sessionExitCandidateSinceElapsedMs) return false;
        if (this.forceRecentsMaskUntilElapsedMs != state.forceRecentsMaskUntilElapsedMs) return false;
        if (this.isRecentsOverrideActive != state.isRecentsOverrideActive) return false;
        return this.lastRecentsActiveElapsedMs == state.lastRecentsActiveElapsedMs;
    }

    // Bits 2 and 16 of the mask keep the existing value instead of the given one.
    public static EvaluationState copy(EvaluationState state, long sessionExitCandidateSinceElapsedMs, long lastRecentsActiveElapsedMs, int mask) {
        // The session flag, the mask deadline and the override flag always come from state
        // unchanged. For example, with new values 100 and 200, mask 2 keeps the old session-exit
        // time and sets last-recents to 200, mask 0 takes both new values, and mask 18 returns a
        // field-for-field copy.
        boolean protectedSessionActive = state.protectedSessionActive;
        // Only bits 2 and 16 are tested, so any other mask bit has no effect.
        if ((mask & 2) != 0) {
            sessionExitCandidateSinceElapsedMs = state.sessionExitCandidateSinceElapsedMs;
        }
        long forceRecentsMaskUntilElapsedMs = state.forceRecentsMaskUntilElapsedMs;
        boolean isRecentsOverrideActive = state.isRecentsOverrideActive;
        if ((mask & 16) != 0) {
            lastRecentsActiveElapsedMs = state.lastRecentsActiveElapsedMs;
        }
        return new EvaluationState(protectedSessionActive, sessionExitCandidateSinceElapsedMs, forceRecentsMaskUntilElapsedMs, isRecentsOverrideActive, lastRecentsActiveElapsedMs);
    }
}
