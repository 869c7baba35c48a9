/*
 * Handles the answer to a Shizuku permission request made from the settings screen. A denial shows
 * an error through the activity, and a grant starts RunCommandTask with whatever ADB dialog
 * binding is current at that moment.
 */
package app.settings.callbacks;

import U1.w_2;

import com.pelretix.app.R;
import com.pelretix.app.ui.settings.SettingsActivity;

import databinding.AdbDialogBinding;

public final class ShizukuPermissionListener implements rikka.shizuku.Shizuku.OnRequestPermissionResultListener {

    public final SettingsActivity activity;

    public ShizukuPermissionListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // rikka.shizuku.Shizuku.OnRequestPermissionResultListener
    public final void onRequestPermissionResult(int i, int i2) {
        int i3 = SettingsActivity.requestCode;
        SettingsActivity settingsActivity = this.activity;
        M1.h_2.e(settingsActivity, "this$0");
        // Only request code 5104 is handled, and unusedFlag is cleared before either outcome.
        if (i == 5104) {
            settingsActivity.unusedFlag = false;
            // Any nonzero result counts as denied, since 0 is the platform's granted value.
            if (i2 != 0) {
                String string = settingsActivity.getString(R.string.shizuku_permission_denied);
                M1.h_2.d(string, "getString(...)");
                settingsActivity.showDialogError(string);
            } else {
                // This binding is null if SettingsDismissListener has already run.
                AdbDialogBinding adbDialogBinding = settingsActivity.adbDialogBinding;
                w_2.k(androidx.lifecycle.S_2.f(settingsActivity), null, new RunCommandTask(settingsActivity, adbDialogBinding, null), 3);
            }
        }
    }
}
