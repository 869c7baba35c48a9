/*
 * Restart backoff of the watchdog. ServiceController picks the alarm delay from
 * RESTART_BACKOFF_DELAYS_MS by the "consecutive_restarts" counter in "watchdog_recovery_prefs";
 * once the service has run stably for STABLE_RUN_MS the counter goes back to 0.
 */
package app.guard;

import android.content.Context;
import android.os.SystemClock;

public final class WatchdogRecovery {

    public static final long[] RESTART_BACKOFF_DELAYS_MS = {60_000L, 120_000L, 300_000L, 600_000L, 1_200_000L, 1_800_000L};
    public static final long STABLE_RUN_MS = 600_000L;

    private static long serviceStartElapsedMs;

    private WatchdogRecovery() {
    }

    /** Keeps the first mark, so the stable run is counted from the service's start. */
    public static void markServiceStart() {
        if (serviceStartElapsedMs == 0L) {
            serviceStartElapsedMs = SystemClock.elapsedRealtime();
        }
    }

    public static void resetBackoffIfStable(Context context) {
        if (serviceStartElapsedMs == 0L || SystemClock.elapsedRealtime() - serviceStartElapsedMs < STABLE_RUN_MS) {
            return;
        }
        context.getSharedPreferences("watchdog_recovery_prefs", Context.MODE_PRIVATE)
                .edit().putInt("consecutive_restarts", 0).apply();
    }
}
