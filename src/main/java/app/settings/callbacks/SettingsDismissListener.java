/*
 * Clears the ADB dialog state on the activity when that dialog is dismissed, so later callbacks
 * such as ShizukuPermissionListener see a null binding and no stale dialog.
 */
package app.settings.callbacks;

import com.pelretix.app.ui.settings.SettingsActivity;

public final class SettingsDismissListener implements android.content.DialogInterface.OnDismissListener {

    public final SettingsActivity activity;

    public SettingsDismissListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(android.content.DialogInterface dialogInterface) {
        SettingsActivity settingsActivity = this.activity;
        // grantInProgress is reset here too, so ShizukuBinderDeadListener shows no error after the
        // dialog is gone.
        settingsActivity.grantInProgress = false;
        settingsActivity.adbDialog = null;
        settingsActivity.adbDialogBinding = null;
    }
}
