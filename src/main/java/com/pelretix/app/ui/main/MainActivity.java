/*
 * The start screen: the protection switch and its state, and the ways to the other screens.
 */
package com.pelretix.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelretix.app.R;
import com.pelretix.app.service.ForegroundService;
import com.pelretix.app.ui.logs.SecurityLogsActivity;
import com.pelretix.app.ui.permissions.PermissionsActivity;
import com.pelretix.app.ui.protectedapps.ProtectedAppsActivity;
import com.pelretix.app.ui.settings.SettingsActivity;

import app.battery.ServiceStatusChecks;
import app.guard.ServiceController;
import app.ui.MainViews;
import data.SettingsRepository;

public final class MainActivity extends AppCompatActivity {

    public MainViews views;
    private SettingsRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        repository = new SettingsRepository(this);
        views = new MainViews((NestedScrollView) findViewById(R.id.main_root),
                (Chip) findViewById(R.id.card_view), (SwitchMaterial) findViewById(R.id.switch_control),
                (Chip) findViewById(R.id.title_text), (Chip) findViewById(R.id.slider_view),
                (MaterialButton) findViewById(R.id.primary_button), (MaterialButton) findViewById(R.id.secondary_button),
                (MaterialButton) findViewById(R.id.tertiary_button), (MaterialButton) findViewById(R.id.quaternary_button),
                (MaterialButton) findViewById(R.id.footer_text), (Chip) findViewById(R.id.subtitle_text),
                (MaterialButton) findViewById(R.id.hint_text), (MaterialToolbar) findViewById(R.id.toolbar),
                (Chip) findViewById(R.id.summary_text));
        views.primaryButton.setOnClickListener(v -> startActivity(new Intent(this, ProtectedAppsActivity.class)));
        views.secondaryButton.setOnClickListener(v -> startActivity(new Intent(this, PermissionsActivity.class)));
        views.tertiaryButton.setOnClickListener(v -> startActivity(new Intent(this, SecurityLogsActivity.class)));
        views.quaternaryButton.setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
        views.hintText.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean on = repository.isProtectionEnabled();
        // The listener is set after the stored state, so only the user's changes reach it.
        views.switchControl.setOnCheckedChangeListener(null);
        views.switchControl.setChecked(on);
        views.switchControl.setOnCheckedChangeListener((button, checked) -> {
            ServiceController.setProtectionEnabled(this, checked);
            views.titleText.setText(checked ? R.string.notification_protection_on : R.string.notification_protection_off);
        });
        views.titleText.setText(on ? R.string.notification_protection_on : R.string.notification_protection_off);
        views.subtitleText.setText(getString(R.string.main_protected_count, repository.getProtectedApps().size()));
        views.summaryText.setText(getString(R.string.main_runtime_state, ForegroundService.currentRuntimeState.name()));
        ((TextView) views.cardView).setText(getString(R.string.main_accessibility_state,
                ServiceStatusChecks.getAccessibilityStatus(this).name()));
        ((TextView) views.sliderView).setText(repository.isWatermarkEnabled() ? R.string.main_watermark_on : R.string.main_watermark_off);
    }
}
