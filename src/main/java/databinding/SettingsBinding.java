/*
 * Views of activity_settings that SettingsActivity and its listeners use.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsBinding {
    public final NestedScrollView root;
    public final Slider alertDebounceSlider;
    public final TextView alertDebounceValue;
    public final TextView statusValue;
    public final MaterialButton grantButton;
    public final SwitchMaterial autoReenableToggle;
    public final MaterialButton privacyPolicy;
    public final MaterialButton disclaimer;
    public final MaterialButton overlayWarning;
    public final MaterialCardView infoButton;
    public final TextView currentLanguage;
    public final MaterialButton refreshStatusButton;
    public final Slider opacitySlider;
    public final TextView opacityValue;
    public final LinearLayout overlayStatusRow;
    public final TextView overlayStatus;
    public final MaterialCardView languageRow;
    public final MaterialButton openAccessibilitySettings;
    public final MaterialToolbar toolbar;
    public final MaterialButton github;
    public final TextView serviceStatusValue;
    public final TextView tvVersion;
    public final SwitchMaterial watermarkToggle;

    public SettingsBinding(NestedScrollView root, Slider alertDebounceSlider, TextView alertDebounceValue,
                           TextView statusValue, MaterialButton grantButton, SwitchMaterial autoReenableToggle,
                           MaterialButton privacyPolicy, MaterialButton disclaimer, MaterialButton overlayWarning,
                           MaterialCardView infoButton, TextView currentLanguage, MaterialButton refreshStatusButton,
                           Slider opacitySlider, TextView opacityValue, LinearLayout overlayStatusRow,
                           TextView overlayStatus, MaterialCardView languageRow,
                           MaterialButton openAccessibilitySettings, MaterialToolbar toolbar, MaterialButton github,
                           TextView serviceStatusValue, TextView tvVersion, SwitchMaterial watermarkToggle) {
        this.root = root;
        this.alertDebounceSlider = alertDebounceSlider;
        this.alertDebounceValue = alertDebounceValue;
        this.statusValue = statusValue;
        this.grantButton = grantButton;
        this.autoReenableToggle = autoReenableToggle;
        this.privacyPolicy = privacyPolicy;
        this.disclaimer = disclaimer;
        this.overlayWarning = overlayWarning;
        this.infoButton = infoButton;
        this.currentLanguage = currentLanguage;
        this.refreshStatusButton = refreshStatusButton;
        this.opacitySlider = opacitySlider;
        this.opacityValue = opacityValue;
        this.overlayStatusRow = overlayStatusRow;
        this.overlayStatus = overlayStatus;
        this.languageRow = languageRow;
        this.openAccessibilitySettings = openAccessibilitySettings;
        this.toolbar = toolbar;
        this.github = github;
        this.serviceStatusValue = serviceStatusValue;
        this.tvVersion = tvVersion;
        this.watermarkToggle = watermarkToggle;
    }
}
