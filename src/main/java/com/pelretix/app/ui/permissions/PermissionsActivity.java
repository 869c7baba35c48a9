/*
 * Shows each check of ServiceStatusChecks with its state; tapping a row opens the page that
 * grants it, and the battery row opens the battery guidance dialog.
 */
package com.pelretix.app.ui.permissions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelretix.app.R;

import app.battery.BatteryGuidance;
import app.battery.OemBatteryGuidance;
import app.battery.ServiceStatusChecks;
import app.ui.actions.DialogClickListener;
import listeners.ClickDispatcher;

public final class PermissionsActivity extends AppCompatActivity {

    private LinearLayout rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(4, this));
        rows = findViewById(R.id.permission_rows);
    }

    @Override
    protected void onResume() {
        super.onResume();
        rows.removeAllViews();
        Uri self = Uri.parse("package:" + getPackageName());
        addRow(R.string.permission_accessibility, ServiceStatusChecks.isServiceEnabledInSettings(this),
                v -> startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)));
        addRow(R.string.permission_overlay, Settings.canDrawOverlays(this),
                v -> startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, self)));
        addRow(R.string.permission_notifications, ServiceStatusChecks.hasNotificationPermission(this),
                v -> startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())));
        addRow(R.string.permission_usage_access, ServiceStatusChecks.hasUsageStatsAccess(this),
                v -> startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)));
        addRow(R.string.permission_battery, ServiceStatusChecks.isIgnoringBatteryOptimizations(this), v -> {
            OemBatteryGuidance guidance = BatteryGuidance.currentGuidance();
            new MaterialAlertDialogBuilder(this)
                    .setTitle(guidance.title)
                    .setMessage(guidance.instructions)
                    .setPositiveButton(R.string.battery_guide_open, new DialogClickListener(1, this))
                    .setNegativeButton(R.string.battery_guide_dismiss, null)
                    .show();
        });
    }

    private void addRow(int label, boolean granted, View.OnClickListener open) {
        MaterialButton row = new MaterialButton(this, null, com.google.android.material.R.attr.materialButtonOutlinedStyle);
        row.setText(getString(R.string.permission_row, getString(label),
                getString(granted ? R.string.permission_granted : R.string.permission_missing)));
        row.setOnClickListener(open);
        rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
