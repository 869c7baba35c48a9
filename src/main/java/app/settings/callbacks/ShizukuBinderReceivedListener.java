/*
 * Refreshes the settings screen when the Shizuku binder arrives: the ADB dialog is updated for the
 * new status, and the accessibility state is reloaded on the activity captured at construction.
 */
package app.settings.callbacks;

import com.pelretix.app.ui.settings.SettingsActivity;

public final class ShizukuBinderReceivedListener implements rikka.shizuku.Shizuku.OnBinderReceivedListener {

    public final SettingsActivity activity;

    public ShizukuBinderReceivedListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // rikka.shizuku.Shizuku.OnBinderReceivedListener
    public final void onBinderReceived() {
        SettingsActivity settingsActivity = this.activity;
        settingsActivity.updateAdbDialogForStatus();
        settingsActivity.refreshAccessibilityState();
    }
}
