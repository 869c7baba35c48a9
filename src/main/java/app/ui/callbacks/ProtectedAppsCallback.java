/*
 * Adds an app to the protected set or takes it out, and shows the new set in the list.
 */
package app.ui.callbacks;

import com.pelretix.app.ui.protectedapps.ProtectedAppsActivity;

import app.model.AppInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProtectedAppsCallback implements Function2<AppInfo, Boolean, Unit> {
    public final ProtectedAppsActivity activity;

    public ProtectedAppsCallback(ProtectedAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(AppInfo appInfo, Boolean protect) {
        activity.repository.setAppProtected(appInfo.packageName, protect);
        activity.adapter.extra = activity.repository.getProtectedApps();
        activity.adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
