/*
 * The watchdog alarm that ServiceController schedules: while protection is on and the user has
 * not stopped it, a service that is gone is restarted (counting the restart for the backoff) and
 * the next alarm is set.
 */
package com.pelretix.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.guard.ServiceController;
import data.SettingsRepository;

public final class WatchdogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.pelretix.app.action.WATCHDOG".equals(intent.getAction())) {
            return;
        }
        SettingsRepository repository = new SettingsRepository(context);
        if (!repository.isProtectionEnabled() || repository.wasStoppedByUser()) {
            return;
        }
        if (!ServiceController.isServiceActive()) {
            SharedPreferences prefs = context.getSharedPreferences("watchdog_recovery_prefs", Context.MODE_PRIVATE);
            prefs.edit().putInt("consecutive_restarts", prefs.getInt("consecutive_restarts", 0) + 1).apply();
            ServiceController.requestRecovery(context, "Watchdog found the service stopped");
        }
        ServiceController.scheduleWatchdog(context);
    }
}
