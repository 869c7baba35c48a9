/*
 * Keeps the step list of the ADB dialog in line with the connection option the user selects.
 */
package app.settings.callbacks;

import com.pelretix.app.R;
import com.pelretix.app.ui.settings.SettingsActivity;

import databinding.AdbDialogBinding;

public final class DialogOptionListener implements R0.g_2 {
    public final AdbDialogBinding dialogBinding;
    public final SettingsActivity activity;

    public DialogOptionListener(SettingsActivity settingsActivity, AdbDialogBinding adbDialogBinding) {
        this.activity = settingsActivity;
        this.dialogBinding = adbDialogBinding;
    }

    @Override // R0.g_2
    public final void a(int i, boolean z) {
        int i2 = SettingsActivity.requestCode;
        SettingsActivity settingsActivity = this.activity;
        M1.h_2.e(settingsActivity, "this$0");
        AdbDialogBinding adbDialogBinding = this.dialogBinding;
        M1.h_2.e(adbDialogBinding, "$dialogBinding");
        // Only the newly checked button acts, and the uncheck event for the old one is skipped, so
        // each switch updates the steps once; the wireless option passes true, and any other
        // checked id passes false.
        if (z) {
            SettingsActivity.updateDialogStepVisibility(adbDialogBinding, i == R.id.option_home_wireless);
        }
    }
}
