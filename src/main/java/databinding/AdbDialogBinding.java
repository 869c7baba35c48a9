/*
 * Views of dialog_adb, the grant dialog: the ADB step, the Shizuku step and the status rows that
 * SettingsActivity.updateAdbDialogForStatus shows by PermissionState.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.pelretix.app.R;

public final class AdbDialogBinding {
    public final NestedScrollView root;
    public final TextView adbCommandText;
    public final LinearLayout adbSection;
    public final MaterialButton closeButton;
    public final MaterialButton copyButton;
    public final MaterialButton openSettingsButton;
    public final MaterialButton startGuardButton;
    public final MaterialButton expandButton;
    public final MaterialButton grantButton;
    public final MaterialButtonToggleGroup stepToggleGroup;
    public final MaterialButton installShizukuButton;
    public final TextView shizukuHint;
    public final LinearLayout shizukuSection;
    public final TextView statusText;
    public final TextView errorText;
    public final TextView alreadyGrantedHint;
    public final View grantedActions;
    public final TextView grantedHint;

    public AdbDialogBinding(NestedScrollView root, TextView adbCommandText, LinearLayout adbSection,
                            MaterialButton closeButton, MaterialButton copyButton, MaterialButton openSettingsButton,
                            MaterialButton startGuardButton, MaterialButton expandButton, MaterialButton grantButton,
                            MaterialButtonToggleGroup stepToggleGroup, MaterialButton installShizukuButton,
                            TextView shizukuHint, LinearLayout shizukuSection, TextView statusText) {
        this.root = root;
        this.adbCommandText = adbCommandText;
        this.adbSection = adbSection;
        this.closeButton = closeButton;
        this.copyButton = copyButton;
        this.openSettingsButton = openSettingsButton;
        this.startGuardButton = startGuardButton;
        this.expandButton = expandButton;
        this.grantButton = grantButton;
        this.stepToggleGroup = stepToggleGroup;
        this.installShizukuButton = installShizukuButton;
        this.shizukuHint = shizukuHint;
        this.shizukuSection = shizukuSection;
        this.statusText = statusText;
        this.errorText = root.findViewById(R.id.error_text);
        this.alreadyGrantedHint = root.findViewById(R.id.already_granted_hint);
        this.grantedActions = root.findViewById(R.id.granted_actions);
        this.grantedHint = root.findViewById(R.id.granted_hint);
    }
}
