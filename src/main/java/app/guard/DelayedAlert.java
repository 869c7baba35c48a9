/*
 * Runnable that AlertNotifier posts on its main handler to show a debounced alert after the delay.
 */
package app.guard;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedAlert implements Runnable {

    public final Context context;
    public final String title;
    public final String details;
    /**
     * Whether the notification gets the button that opens accessibility settings.
     */
    public final boolean showSettingsAction;

    public DelayedAlert(Context context, String title, String details, boolean showSettingsAction) {
        this.context = context;
        this.title = title;
        this.details = details;
        this.showSettingsAction = showSettingsAction;
    }

    public final void run() {
        Context context = this.context;
        String title = this.title;
        String details = this.details;

        Intrinsics.checkNotNullParameter(title, "$title");
        Intrinsics.checkNotNullParameter(details, "$details");

        // The pending slot is cleared first, so a later cancel or schedule does not try to remove
        // an alert that has already run.
        AlertNotifier.pendingAlert = null;
        Intrinsics.checkNotNull(context);
        
        SharedPreferences prefs = context.getSharedPreferences("secure_screen_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");

        // protection_enabled is read again when the alert fires, so turning protection off during
        // the delay drops the alert; a missing key reads as false and also drops it.
        if (prefs.getBoolean("protection_enabled", false)) {
            if (!com.pelretix.app.service.SecureAccessibilityService.isServiceConnected()) {
                AlertNotifier.showAlertNotification(context, title, details, showSettingsAction);
            }
        }
    }
}
