/*
 * Queues events on one background thread for NotifyTask, and offers shortcuts that build common
 * permission and service events.
 */
package app.diagnostics;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.NotifyTask;

public final class SecurityEventDispatcher {
    /**
     * A single worker runs queued tasks one at a time, in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void dispatch(Context context, final SecurityEvent securityEvent) {
        // The application context outlives any activity passed in, so queued tasks do not keep
        // that caller alive.
        final Context applicationContext = context.getApplicationContext();
        executor.execute(new NotifyTask(applicationContext, 7, securityEvent));
    }

    public static void logPermissionRestored(Context context, String permission) {
        // Defaults 67 stamps the event with the current time and a null package, so the 0L
        // timestamp is ignored. A null permission makes concat throw before anything is queued.
        dispatch(context,
                new SecurityEvent(0L, EventType.PERMISSION_RESTORED, Severity.INFO, "Permission Restored",
                "Permission re-granted: ".concat(permission), null, 67));
    }

    public static void logPermissionRevoked(Context context, String permission, String details) {
        dispatch(context, new SecurityEvent(0L, EventType.PERMISSION_REVOKED, Severity.ERROR, "Permission Revoked", details, null, 67));
    }

    public static void logProtectionUnavailable(Context context, String reason) {
        dispatch(context, new SecurityEvent(0L, EventType.PROTECTION_UNAVAILABLE, Severity.ERROR, "Protection Unavailable", reason, null, 67));
    }

    /**
     * The caller picks the severity here, unlike the other shortcuts.
     */
    public static void logServiceRestarted(Context context, String trigger, Severity severity) {
        dispatch(context,
                new SecurityEvent(0L, EventType.SERVICE_RESTARTED, severity, "Service Restarted / Recovered",
                "Trigger: ".concat(trigger), null, 67));
    }
}
