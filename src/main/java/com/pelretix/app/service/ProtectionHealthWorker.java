/*
 * Runs as a WorkManager job that checks whether screen protection, when the user wants it on,
 * still has its foreground service and accessibility service alive, and tries to bring them back
 * if not. Each run first records process exit diagnostics. It then reads the protection flags from
 * shared preferences and compares the live service state with the persisted heartbeat. When a
 * service is down and the current heartbeat has not been alerted yet, it marks the heartbeat as
 * alerted, posts a notification with the last-seen time and restarts the service. When protection
 * is off or the user stopped it, it cancels the unique work named
 * "securescreen_protection_health_work".
 */
package com.pelretix.app.service;


import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.battery.ServiceStatusChecks;

import com.pelretix.app.R;

import app.diagnostics.PersistedHeartbeatState;
import app.diagnostics.ProcessExitDiagnostics;
import app.diagnostics.SecurityEventDispatcher;
import app.diagnostics.Severity;

import app.guard.AlertNotifier;
import app.guard.ServiceController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ProtectionHealthWorker extends Worker {
    public ProtectionHealthWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public final Result doWork() {
        Context ctx = this.getApplicationContext();
        ProcessExitDiagnostics.recordProcessExits(ctx);
        SharedPreferences prefs = ctx.getSharedPreferences("secure_screen_prefs", 0);
        if (prefs.getBoolean("protection_enabled", false) && !prefs.getBoolean("user_stopped_service", false)) {
            boolean serviceRunning = ServiceController.isServiceActive();
            // Accessibility counts as running only when both checks agree; if either reports it
            // down, the alert path treats accessibility as lost.
            boolean a11yRunning = SecureAccessibilityService.isServiceConnected() && ServiceStatusChecks.isServiceRunning(ctx);
            PersistedHeartbeatState hb = ProcessExitDiagnostics.loadHeartbeat(ctx);
            boolean enabled = prefs.getBoolean("protection_enabled", false);
            boolean userStopped = prefs.getBoolean("user_stopped_service", false);
            // Alert only once per heartbeat that has not been reported yet
            if (enabled && !userStopped && (!serviceRunning || !a11yRunning)
                    && (hb == null || hb.protectionWasEnabled && hb.lastAlertedHeartbeatMs != hb.lastHeartbeatWallTimeMs)) {
                // When there is no heartbeat, or its time is 0 or negative, the notification shows
                // "unknown time" instead of a clock time.
                Long l = hb != null ? hb.lastHeartbeatWallTimeMs : null;
                boolean bl = l != null && l > 0L;
                String lastSeen = bl ? new SimpleDateFormat("HH:mm (yyyy-MM-dd)", Locale.getDefault()).format(new Date(l)) : "unknown time";
                if (hb != null) {
                    // Storing the heartbeat time before notifying makes the next run fail the
                    // lastAlerted check for the same heartbeat. For example, with both values at
                    // 1000 the run falls through to the service-sync branch and posts no alert.
                    ProcessExitDiagnostics.setLastAlertedHeartbeat(ctx, hb.lastHeartbeatWallTimeMs);
                }
                // The last argument is true exactly when the accessibility check failed, so the
                // notification can tell that case apart from a stopped foreground service.
                AlertNotifier.showAlertNotification(ctx, ctx.getString(R.string.killed_alert_title), ctx.getString(R.string.killed_alert_body_with_times, lastSeen), !a11yRunning);
                Throwable error = null;
                try {
                    // A failed restart is only logged as a warning; the job still reports success.
                    ServiceController.requestRecovery(ctx, "WorkManager health check recovery");
                } catch (Throwable e) {
                    error = e;
                }
                if (error != null) {
                    Log.w("ProtectionHealthWorker", "Unable to restart ForegroundService from WorkManager: " + error.getMessage());
                }
            } else if (!serviceRunning && a11yRunning) {
                SecurityEventDispatcher.logServiceRestarted(ctx, "WorkManager detected ForegroundService inactive while Accessibility remained bound", Severity.INFO);
                try {
                    ServiceController.requestRecovery(ctx, "WorkManager service sync");
                } catch (Throwable ignored) {
                    // best effort; the next health check tries again
                }
            }
            // Success is returned on every enabled path, so WorkManager never retries early; the
            // next scheduled run does the next check.
            return Result.success();
        }
        // Protection is off: stop the periodic health check
        WorkManager.getInstance(ctx.getApplicationContext()).cancelUniqueWork("securescreen_protection_health_work");
        return Result.success();
    }
}
