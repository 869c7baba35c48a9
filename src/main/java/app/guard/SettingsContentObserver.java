/*
 * Reacts to settings changes for one of two owner types, chosen by kind. Kind 0 forwards the
 * change to a ForegroundService. Any other kind checks, for a SecureAccessibilityService, whether
 * the accessibility service was switched off while protection is on and not suspended. In that
 * case it clears the auto-reenable flag if set, then either posts work to the running foreground
 * service or schedules an alert.
 */
package app.guard;

import android.app.Service;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.pelretix.app.R;
import com.pelretix.app.service.ForegroundService;
import com.pelretix.app.service.SecureAccessibilityService;

import app.battery.ServiceStatusChecks;
import data.SettingsRepository;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsContentObserver extends ContentObserver {

    public final Service owner;
    /**
     * Selects the onChange branch; owner must be of the type that branch casts to, or the cast
     * throws ClassCastException.
     */
    public final int kind;

    public SettingsContentObserver(Service service, Handler handler, int kind) {
        super(handler);
        this.kind = kind;
        this.owner = service;
    }

    public final void onChange(boolean selfChange) {
        if (kind == 0) {
            ((ForegroundService)this.owner).handleAccessibilitySettingsChanged();
        } else {
            SecureAccessibilityService service = (SecureAccessibilityService)this.owner;
            SettingsRepository repo = service.repository;
            // A repository not yet set leaves nothing to check, so the change is ignored.
            if (repo == null) return;
            if (repo.isProtectionEnabled() && !repo.isSuspended()) {
                Context context = service.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                // Only a service reported disabled in settings needs action.
                if (!ServiceStatusChecks.isServiceEnabledInSettings(context)) {
                    if (repo.prefs.getBoolean("auto_reenable_accessibility", false)) {
                        Context context2 = service.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "getApplicationContext(...)");
                        repo.prefs.edit().putBoolean("auto_reenable_accessibility", false).apply();
                    }
                    // With the foreground service active, the work goes to its main handler; if
                    // activeInstance is null anyway, nothing happens.
                    if (ServiceController.isServiceActive()) {
                        ForegroundService activeService = ForegroundService.activeInstance;
                        if (activeService != null) {
                            activeService.mainHandler.post(activeService::handleAccessibilitySettingsChanged);
                        }
                    } else {
                        Context context3 = service.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(context3, "getApplicationContext(...)");
                        String title = service.getString(R.string.notification_service_disabled_title);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                        String details = service.getString(R.string.alert_service_disabled_details);
                        Intrinsics.checkNotNullExpressionValue(details, "getString(...)");
                        // bypassDebounce is false here, so the alert waits for the user's debounce
                        // delay and is dropped if protection is turned off first.
                        AlertNotifier.scheduleAlert(context3, title, details, false, true);
                    }
                }
            }
        }
    }
}
