/*
 * Schedules, shows and cancels the high-importance alert notification with id 4519. scheduleAlert
 * first cancels any pending DelayedAlert, then drops the alert, shows it at once or posts a new
 * DelayedAlert after the user's debounce delay. pendingAlert is one shared slot, so at most one
 * delayed alert waits at a time. showAlertNotification creates the channel when missing, builds
 * the notification with open, logs and optional settings actions, reports the text to
 * SecurityEventDispatcher and posts it.
 */
package app.guard;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.pelretix.app.R;
import com.pelretix.app.ui.logs.SecurityLogsActivity;
import com.pelretix.app.ui.main.MainActivity;

import java.util.concurrent.ExecutorService;

import app.battery.ServiceStatusChecks;
import app.diagnostics.SecurityEventDispatcher;
import util.MiscUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AlertNotifier {

    /**
     * Bound to the main looper, so every delayed alert runs on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The one queued delayed alert, or null; each schedule replaces it and DelayedAlert clears it
     * when it runs.
     */
    public static DelayedAlert pendingAlert;

    public static void cancelAlert(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DelayedAlert alert = pendingAlert;
        if (alert != null) {
            mainHandler.removeCallbacks(alert);
        }
        pendingAlert = null;
        Object service = context.getSystemService("notification");
        NotificationManager notificationManager = service instanceof NotificationManager ? (NotificationManager)service : null;
        if (notificationManager == null) return;
        // Same id that showAlertNotification posts under, so this also removes an alert already
        // shown.
        notificationManager.cancel(4519);
    }

    public static void scheduleAlert(Context context, String title, String details, boolean bypassDebounce, boolean showSettingsAction) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(details, "details");

        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNull(appContext);

        SharedPreferences prefs = appContext.getSharedPreferences("secure_screen_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");

        boolean isEnabled = prefs.getBoolean("protection_enabled", false);
        
        // When bypassDebounce is true or protection is off, the call only cancels the pending
        // alert and returns without showing anything.
        if (bypassDebounce || !isEnabled) {
            DelayedAlert alert = pendingAlert;
            if (alert != null) {
                mainHandler.removeCallbacks(alert);
            }
            pendingAlert = null;
            return;
        }

        // The stored seconds, default 5, go through MiscUtils.clamp with bounds 0 and 30 and are
        // multiplied by 1000, so the default gives 5000 ms.
        long delayMs = MiscUtils.clamp(prefs.getInt("alert_debounce_seconds", 5), 0, 30) * 1000L;
        DelayedAlert alert = pendingAlert;
        if (alert != null) {
            mainHandler.removeCallbacks(alert);
        }
        pendingAlert = null;

        // A zero delay shows the alert at once on the calling thread instead of posting it.
        if (delayMs <= 0) {
            showAlertNotification(appContext, title, details, showSettingsAction);
            return;
        }
        // Stored before posting so that cancelAlert or the next schedule can remove it.
        pendingAlert = new DelayedAlert(appContext, title, details, showSettingsAction);
        mainHandler.postDelayed(pendingAlert, delayMs);
    }

    public static void showAlertNotification(Context context, String title, String details, boolean showSettingsAction) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(details, "details");

        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNull(appContext);

        // Without notification permission the method returns early, so no channel is created and
        // no event is sent to SecurityEventDispatcher.
        if (!ServiceStatusChecks.hasNotificationPermission(appContext)) return;

        Object manager = appContext.getSystemService("notification");
        NotificationManager notificationManager = manager instanceof NotificationManager ? (NotificationManager)manager : null;
        if (notificationManager == null) return;

        // The channel is created only when missing; later calls find it and skip this step.
        if (notificationManager.getNotificationChannel("secure_screen_alert_channel") == null) {
            String channelName = appContext.getString(R.string.alert_channel_name);
            NotificationChannel channel = new NotificationChannel("secure_screen_alert_channel", channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(appContext.getString(R.string.alert_channel_description));
            notificationManager.createNotificationChannel(channel);
        }

        Intent mainIntent = new Intent(appContext, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each PendingIntent has its own request code (4601 main, 4602 logs, 4603 settings), and
        // FLAG_IMMUTABLE stops the receiver from filling in the intent.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(appContext, 4601, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent logsIntent = new Intent(appContext, SecurityLogsActivity.class);
        logsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent logsPendingIntent = PendingIntent.getActivity(appContext, 4602, logsIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "secure_screen_alert_channel");
        builder.setSmallIcon(R.drawable.ic_stat_shield);
        builder.setContentTitle(title);
        builder.setContentText(details);
        
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(details);
        builder.setStyle(style);

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setCategory(NotificationCompat.CATEGORY_STATUS);
        builder.setAutoCancel(true);
        builder.setContentIntent(mainPendingIntent);
        builder.addAction(R.drawable.ic_lock_open, appContext.getString(R.string.content_desc_view_logs), logsPendingIntent);

        // Only this action opens the system accessibility settings screen.
        if (showSettingsAction) {
            Intent settingsIntent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent settingsPendingIntent = PendingIntent.getActivity(appContext, 4603, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.addAction(R.drawable.ic_stat_shield, appContext.getString(R.string.dashboard_defense_action_open_settings), settingsPendingIntent);
        }

        ExecutorService executor = SecurityEventDispatcher.executor;
        // The same text, joined as "title: details", goes to SecurityEventDispatcher before the
        // notification is posted.
        SecurityEventDispatcher.logProtectionUnavailable(appContext, title + ": " + details);

        // The fixed id replaces any alert still shown rather than adding a second one.
        notificationManager.notify(4519, builder.build());
    }
}
