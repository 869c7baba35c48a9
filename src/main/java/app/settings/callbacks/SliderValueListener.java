/*
 * Applies slider changes from the settings screen. Kind 0 updates the watermark opacity label and
 * stored opacity, and any other kind stores the alert debounce seconds and updates its label.
 */
package app.settings.callbacks;

import com.google.android.material.slider.Slider;
import com.pelretix.app.R;
import com.pelretix.app.ui.settings.SettingsActivity;

import databinding.SettingsBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class SliderValueListener implements Slider.OnChangeListener {

    public final int kind;
    public final SettingsActivity activity;

    public SliderValueListener(SettingsActivity settingsActivity, int i) {
        this.kind = i;
        this.activity = settingsActivity;
    }

    @Override
    public final void onValueChange(Slider obj, float f, boolean fromUser) {
        SettingsActivity settingsActivity = this.activity;
        Slider slider = (Slider) obj;
        if (this.kind == 0) {
            // The float is truncated toward zero, so 45.9 becomes 45.
            int i2 = (int) f;
            SettingsBinding binding = settingsActivity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The label shows the truncated value itself, while the stored value first goes
            // through RangesKt.coerceIn with 10 and 100. The label is set before the repository check, so it
            // changes even when that path then throws.
            binding.opacityValue.setText(settingsActivity.getString(R.string.settings_watermark_opacity_value, Integer.valueOf(i2)));
            data.SettingsRepository settingsRepository = settingsActivity.repository;
            if (settingsRepository != null) {
                settingsRepository.prefs.edit().putInt("watermark_opacity", RangesKt.coerceIn(i2, 10, 100)).apply();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("repository");
                throw null;
            }
        }
        int i4 = (int) f;
        data.SettingsRepository settingsRepository2 = settingsActivity.repository;
        if (settingsRepository2 != null) {
            // Here the stored value goes through RangesKt.coerceIn with 0 and 30, and the label is updated
            // only after saving, from the unmodified i4.
            settingsRepository2.prefs.edit().putInt("alert_debounce_seconds", RangesKt.coerceIn(i4, 0, 30)).apply();
            settingsActivity.setAlertDebounceText(i4);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
    }
}
