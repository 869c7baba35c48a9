/*
 * Handles two switches on the settings screen. Variant 0 is the watermark switch, and any other
 * value is the switch for re-enabling accessibility automatically. Each writes its boolean to the
 * repository's preferences and refreshes the matching status, unless a needed permission is
 * missing.
 */
package app.settings.callbacks;

import android.provider.Settings;

import com.pelretix.app.R;
import com.pelretix.app.ui.settings.SettingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final int variant;
    public final SettingsActivity activity;

    public SettingsToggleListener(SettingsActivity settingsActivity, int i) {
        this.variant = i;
        this.activity = settingsActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean z) {
        SettingsActivity settingsActivity = this.activity;
        if (this.variant == 0) {
            // While ignoreWatermarkToggle is set, changes are dropped without touching
            // preferences.
            if (settingsActivity.ignoreWatermarkToggle) {
                return;
            }
            // Turning on without overlay permission saves nothing: the switch is flipped back off,
            // overlayResultPending records that a result is awaited, and the permission request
            // starts. Turning off never needs the permission.
            if (z && !Settings.canDrawOverlays(settingsActivity)) {
                settingsActivity.overlayResultPending = true;
                android.widget.Toast.makeText(settingsActivity, R.string.settings_watermark_grant_overlay, android.widget.Toast.LENGTH_LONG).show();
                settingsActivity.setWatermarkToggle(false);
                settingsActivity.requestOverlayPermission();
                return;
            }
            // A null repository ends in throw null rather than skipping the save.
            data.SettingsRepository settingsRepository = settingsActivity.repository;
            if (settingsRepository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("repository");
                throw null;
            }
            settingsRepository.prefs.edit().putBoolean("watermark_enabled", z).apply();
            settingsActivity.updateOverlayStatus();
            return;
        }
        // While ignoreAccessibilityToggle is set, changes are dropped in the same way.
        if (settingsActivity.ignoreAccessibilityToggle) {
            return;
        }
        // Turning off is always saved; turning on is saved only when the secure-settings
        // permission is held, and otherwise the switch is reset and the ADB dialog is shown
        // instead.
        if (!z || app.battery.ServiceStatusChecks.hasSecureSettingsPermission(settingsActivity)) {
            data.SettingsRepository settingsRepository2 = settingsActivity.repository;
            if (settingsRepository2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("repository");
                throw null;
            }
            settingsRepository2.prefs.edit().putBoolean("auto_reenable_accessibility", z).apply();
            settingsActivity.refreshAccessibilityState();
            return;
        }
        settingsActivity.setAccessibilityToggle(false);
        settingsActivity.showAdbDialog();
    }
}
