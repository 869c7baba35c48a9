/*
 * Keeps the step list of the ADB dialog in line with the connection option the user selects.
 */
package app.settings.callbacks;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.pelretix.app.R;
import com.pelretix.app.ui.settings.SettingsActivity;

import databinding.AdbDialogBinding;
import kotlin.jvm.internal.Intrinsics;

public final class DialogOptionListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final AdbDialogBinding dialogBinding;
    public final SettingsActivity activity;

    public DialogOptionListener(SettingsActivity settingsActivity, AdbDialogBinding adbDialogBinding) {
        this.activity = settingsActivity;
        this.dialogBinding = adbDialogBinding;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int i, boolean z) {
        SettingsActivity settingsActivity = this.activity;
        AdbDialogBinding adbDialogBinding = this.dialogBinding;
        Intrinsics.checkNotNullParameter(adbDialogBinding, "$dialogBinding");
        // Only the newly checked button acts, and the uncheck event for the old one is skipped, so
        // each switch updates the steps once; the first step passes true, and any other
        // checked id passes false.
        if (z) {
            SettingsActivity.updateDialogStepVisibility(adbDialogBinding, i == R.id.step1Button);
        }
    }
}
