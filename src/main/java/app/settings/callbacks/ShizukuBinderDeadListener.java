/*
 * Reacts to the Shizuku binder dying by updating the ADB dialog and the accessibility state, and
 * shows an error first if grantInProgress was set.
 */
package app.settings.callbacks;

import com.pelretix.app.R;
import com.pelretix.app.ui.settings.SettingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ShizukuBinderDeadListener implements rikka.shizuku.Shizuku.OnBinderDeadListener {

    public final SettingsActivity activity;

    public ShizukuBinderDeadListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // rikka.shizuku.Shizuku.OnBinderDeadListener
    public final void onBinderDead() {
        SettingsActivity settingsActivity = this.activity;
        // Clearing grantInProgress before showing the error means the message appears at most once
        // until the flag is set again; the two refresh calls run on every binder death either way.
        if (settingsActivity.grantInProgress) {
            settingsActivity.grantInProgress = false;
            String string = settingsActivity.getString(R.string.shizuku_binder_dead_error);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            settingsActivity.showDialogError(string);
        }
        settingsActivity.updateAdbDialogForStatus();
        settingsActivity.refreshAccessibilityState();
    }
}
