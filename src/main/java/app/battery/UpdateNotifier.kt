/*
 * Posts or withdraws one notification that links to an available update, and starts at most one
 * background update check per process. startUpdateCheck hands an application context to
 * BackgroundTask (kind 0) on a new thread, while showUpdateNotification builds the notification
 * from an UpdateInfo or cancels it when given null.
 */
package app.battery

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.pelretix.app.R
import java.util.concurrent.atomic.AtomicBoolean
import app.model.BackgroundTask

object UpdateNotifier {
    private const val UPDATE_CHANNEL_ID = "securescreen_updates"
    private const val UPDATE_NOTIFICATION_ID = 4513
    @JvmField
    val updateCheckStarted = AtomicBoolean(false)

    @JvmStatic
    fun startUpdateCheck(context: Context) {
        // Returning before the flag is set lets a later call start the check once notification
        // permission has been granted.
        if (!ServiceStatusChecks.hasNotificationPermission(context)) {
            return
        }
        // compareAndSet lets only the first caller start a thread; the flag is never reset, so
        // later calls do nothing.
        if (updateCheckStarted.compareAndSet(false, true)) {
            val appContext = context.applicationContext
            Thread(BackgroundTask(appContext, 0)).start()
        }
    }

    @JvmStatic
    fun showUpdateNotification(context: Context, updateInfo: UpdateInfo?) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            UPDATE_CHANNEL_ID,
            context.getString(R.string.update_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT,
        )
        // Creating a channel whose ID already exists does not add a second one, so this can run on
        // every call.
        notificationManager.createNotificationChannel(channel)

        if (updateInfo == null) {
            notificationManager.cancel(UPDATE_NOTIFICATION_ID)
            return
        }

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(updateInfo.sourceUrl)
        // The fixed request code with FLAG_UPDATE_CURRENT updates any earlier pending intent with
        // the new URL instead of adding a second one.
        val pendingIntent = PendingIntent.getActivity(
            context,
            UPDATE_NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        val title = context.getString(R.string.update_available_title_notification)
        val text = context.getString(R.string.update_available_text, updateInfo.versionName)

        val builder = NotificationCompat.Builder(context, UPDATE_CHANNEL_ID)
        builder.setSmallIcon(R.drawable.ic_app_notification)
        builder.setContentTitle(title)
        builder.setContentText(text)
        val style = NotificationCompat.BigTextStyle()
        style.bigText(text)
        builder.setStyle(style)
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)
        builder.setOnlyAlertOnce(true)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        val notification = builder.build()

        // The fixed ID replaces any earlier update notification; exceptions from notify are
        // discarded.
        runCatching {
            notificationManager.notify(UPDATE_NOTIFICATION_ID, notification)
        }
    }
}
