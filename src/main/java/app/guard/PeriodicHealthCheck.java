/*
 * Runs a one-minute health pass for the foreground service and reposts itself on the service's
 * main handler only while protectionEnabled is true. Each pass marks a service start, checks
 * health and permissions and records a heartbeat; in the ACTIVE state it also resets the watchdog
 * backoff and, when secureActive is set, runs an integrity evaluation.
 */
package app.guard;

import android.content.Context;

import com.pelretix.app.service.ForegroundService;

import app.diagnostics.ProcessExitDiagnostics;

import kotlin.jvm.internal.Intrinsics;

public final class PeriodicHealthCheck implements Runnable {

    public final ForegroundService service;

    public PeriodicHealthCheck(ForegroundService service) {
        this.service = service;
    }

    public final void run() {
        final ForegroundService service = this.service;
        // With protection off nothing is reposted, so the loop ends here and this runnable must be
        // posted again from outside to restart it.
        if (service.protectionEnabled) {
            WatchdogRecovery.markServiceStart();
            service.checkHealthAndPermissions("PERIODIC_HEALTH_CHECK");

            Context context = service.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
            ProcessExitDiagnostics.recordHeartbeat(context, true, service.runtimeState.name(), false, 24);

            // runtimeState is read again after checkHealthAndPermissions, so a state change made
            // by that call already applies here.
            if (service.runtimeState == RuntimeState.ACTIVE) {
                WatchdogRecovery.resetBackoffIfStable(service);
                if (service.secureActive) {
                    service.evaluateProtectionNow("PERIODIC_INTEGRITY_CHECK");
                }
            }
            // Runs again in one minute while protection stays enabled.
            service.mainHandler.postDelayed(this, 60000L);
        }
    }
}
