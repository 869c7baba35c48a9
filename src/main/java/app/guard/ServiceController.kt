/*
 * Sends commands to ForegroundService by starting it through ServiceLauncher with an action string
 * and extras in the intent, and manages one watchdog alarm aimed at WatchdogReceiver. Recovery,
 * protection toggles and notification reposts all take this path. A repost can instead run
 * directly on the live instance when one exists. The alarm's delay depends on a
 * consecutive-restart counter in the "watchdog_recovery_prefs" preferences. scheduleWatchdog and
 * cancelWatchdog build the same PendingIntent, so a cancel removes the alarm a schedule set.
 */
package app.guard

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.pelretix.app.service.ForegroundService

object ServiceController {
    /**
     * Checks only the static activeInstance reference, so this returns true only when the service
     * instance lives in this process and has set that field.
     */
    @JvmStatic
    fun isServiceActive(): Boolean = ForegroundService.activeInstance != null

    /**
     * The reason travels as an extra on the recovery action, so the service can tell why it was
     * restarted.
     */
    @JvmStatic
    fun requestRecovery(context: Context, reason: String) {
        val intent = Intent(context, ForegroundService::class.java).apply {
            action = "com.pelretix.app.action.RECOVER_SERVICE"
            putExtra("extra_recovery_reason", reason)
        }
        ServiceLauncher.startForegroundService(context, intent)
    }

    /**
     * Carries no action, so the service receives a bare start.
     */
    @JvmStatic
    fun startService(context: Context) {
        val intent = Intent(context, ForegroundService::class.java)
        ServiceLauncher.startForegroundService(context, intent)
    }

    @JvmStatic
    fun setProtectionEnabled(context: Context, enabled: Boolean) {
        val intent = Intent(context, ForegroundService::class.java).apply {
            action = "com.pelretix.app.action.SET_PROTECTION"
            putExtra("extra_protection_enabled", enabled)
        }
        ServiceLauncher.startForegroundService(context, intent)
    }

    @JvmStatic
    fun scheduleWatchdog(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val watchdogIntent = Intent(context, com.pelretix.app.receiver.WatchdogReceiver::class.java).apply {
            action = "com.pelretix.app.action.WATCHDOG"
        }
        // Request code 4512 and the WATCHDOG action must stay identical in cancelWatchdog, or the
        // cancel will not match this PendingIntent. Because the intent matches, each new schedule
        // replaces the pending alarm rather than adding another.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            4512,
            watchdogIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val prefs = context.getSharedPreferences(
            "watchdog_recovery_prefs",
            Context.MODE_PRIVATE
        )
        // A missing counter reads as 0, which selects the default five-minute delay.
        val restarts = prefs.getInt("consecutive_restarts", 0)
        // With 0 or 1 restarts the delay is five minutes. With 3 restarts index 2 of the backoff
        // table is used. With 10 restarts the index is clamped to 5. A table entry of zero or less
        // falls back to five minutes.
        val interval = if (restarts > 1) {
            val index = (restarts - 1).coerceIn(0, 5)
            WatchdogRecovery.RESTART_BACKOFF_DELAYS_MS[index].takeIf { it > 0 } ?: 5 * 60_000L
        } else {
            5 * 60_000L
        }

        // Elapsed-realtime time is unaffected by wall-clock changes, and this call may fire during
        // Doze. The alarm is one-shot, and nothing here repeats it.
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + interval,
            pendingIntent
        )
    }

    @JvmStatic
    fun cancelWatchdog(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val watchdogIntent = Intent(context, com.pelretix.app.receiver.WatchdogReceiver::class.java).apply {
            action = "com.pelretix.app.action.WATCHDOG"
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            4512,
            watchdogIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
    }

    @JvmStatic
    fun repostNotification(context: Context) {
        // When the service is running here, the repost is posted to its main handler, so it runs
        // on that handler's thread without a new start intent.
        val service = ForegroundService.activeInstance
        if (service != null) {
            service.mainHandler.post { service.repostNotification() }
            return
        }
        val intent = Intent(context, ForegroundService::class.java).apply {
            action = "com.pelretix.app.action.REPOST_NOTIFICATION"
        }
        ServiceLauncher.startForegroundService(context, intent)
    }
}
