/*
 * Handles the answer to a Shizuku permission request made from the settings screen. A denial shows
 * an error through the activity, and a grant starts RunCommandTask with whatever ADB dialog
 * binding is current at that moment.
 */
package app.settings.callbacks;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.pelretix.app.R;
import com.pelretix.app.ui.settings.SettingsActivity;

import databinding.AdbDialogBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ShizukuPermissionListener implements rikka.shizuku.Shizuku.OnRequestPermissionResultListener {

    public final SettingsActivity activity;

    public ShizukuPermissionListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // rikka.shizuku.Shizuku.OnRequestPermissionResultListener
    public final void onRequestPermissionResult(int i, int i2) {
        SettingsActivity settingsActivity = this.activity;
        // Only request code 5104 is handled, and grantInProgress is cleared before either outcome.
        if (i == 5104) {
            settingsActivity.grantInProgress = false;
            // Any nonzero result counts as denied, since 0 is the platform's granted value.
            if (i2 != 0) {
                String string = settingsActivity.getString(R.string.shizuku_permission_denied);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                settingsActivity.showDialogError(string);
            } else {
                // This binding is null if SettingsDismissListener has already run.
                AdbDialogBinding adbDialogBinding = settingsActivity.adbDialogBinding;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RunCommandTask(settingsActivity, adbDialogBinding, null));
            }
        }
    }
}
