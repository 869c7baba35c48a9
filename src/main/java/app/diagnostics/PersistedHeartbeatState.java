/*
 * Snapshot of heartbeat data read from process_diagnostics_prefs: the last heartbeat wall-clock
 * time, whether protection was enabled then, the runtime state name and the last alerted heartbeat
 * time. DiagnosticReport builds one only when a positive heartbeat time was stored, substituting
 * "UNKNOWN" for a missing state and 0 for a missing alert time. Equality, hashing and toString
 * cover all four fields.
 */
package app.diagnostics;

import kotlin.jvm.internal.Intrinsics;

public final class PersistedHeartbeatState {
    public final long lastAlertedHeartbeatMs;
    public final long lastHeartbeatWallTimeMs;
    public final String lastRuntimeState;
    public final boolean protectionWasEnabled;
    public PersistedHeartbeatState(long lastHeartbeatWallTimeMs, boolean protectionWasEnabled, String lastRuntimeState, long lastAlertedHeartbeatMs) {
        this.lastHeartbeatWallTimeMs = lastHeartbeatWallTimeMs;
        this.protectionWasEnabled = protectionWasEnabled;
        this.lastRuntimeState = lastRuntimeState;
        this.lastAlertedHeartbeatMs = lastAlertedHeartbeatMs;
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersistedHeartbeatState)) {
            return false;
        }
        PersistedHeartbeatState persistedHeartbeatState = (PersistedHeartbeatState) obj;
        return this.lastHeartbeatWallTimeMs == persistedHeartbeatState.lastHeartbeatWallTimeMs && this.protectionWasEnabled == persistedHeartbeatState.protectionWasEnabled && Intrinsics.areEqual(this.lastRuntimeState, persistedHeartbeatState.lastRuntimeState) && this.lastAlertedHeartbeatMs == persistedHeartbeatState.lastAlertedHeartbeatMs;
    }
    @Override
    public final int hashCode() {
        // Mixes the fields with multiplier 31 in constructor order; lastRuntimeState is
        // dereferenced here, and DiagnosticReport never passes null for it.
        return Long.hashCode(this.lastAlertedHeartbeatMs) + ((this.lastRuntimeState.hashCode() + ((Boolean.hashCode(this.protectionWasEnabled) + (Long.hashCode(this.lastHeartbeatWallTimeMs) * 31)) * 31)) * 31);
    }
    @Override
    public final String toString() {
        long lastHeartbeatWallTimeMs = this.lastHeartbeatWallTimeMs;
        boolean protectionWasEnabled = this.protectionWasEnabled;
        String lastRuntimeState = this.lastRuntimeState;
        long lastAlertedHeartbeatMs = this.lastAlertedHeartbeatMs;
        return "PersistedHeartbeatState(lastHeartbeatWallTimeMs=" + lastHeartbeatWallTimeMs + ", protectionWasEnabled=" + protectionWasEnabled + ", lastRuntimeState=" + lastRuntimeState + ", lastAlertedHeartbeatMs=" + lastAlertedHeartbeatMs + ")";
    }
}
