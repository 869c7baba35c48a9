package com.pelretix.app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.pelretix.app.MainLooperWait;
import com.pelretix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import app.diagnostics.SecurityEventDispatcher;
import data.SettingsRepository;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void slidersStoreTheirValuesAndLabelsFollow() {
        SettingsActivity activity = open();
        SettingsRepository repository = new SettingsRepository(app);

        activity.binding.opacitySlider.setValue(60);
        assertEquals(60, repository.prefs.getInt("watermark_opacity", 45));
        assertEquals("60%", activity.binding.opacityValue.getText().toString());

        activity.binding.alertDebounceSlider.setValue(0);
        assertEquals(0, repository.prefs.getInt("alert_debounce_seconds", 5));
        assertEquals(activity.getString(R.string.settings_alert_debounce_value_zero),
                activity.binding.alertDebounceValue.getText().toString());
    }

    @Test
    public void watermarkWithoutOverlayPermissionAsksForItAndTurnsOnOnceGranted() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();

        activity.binding.watermarkToggle.performClick();

        assertFalse(activity.binding.watermarkToggle.isChecked());
        assertFalse(new SettingsRepository(app).isWatermarkEnabled());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertTrue(activity.binding.watermarkToggle.isChecked());
        assertTrue(new SettingsRepository(app).isWatermarkEnabled());
        assertEquals(activity.getString(R.string.settings_overlay_granted), activity.binding.overlayStatus.getText().toString());
    }

    @Test
    public void grantDialogWithoutShizukuShowsItAndCopiesTheCommand() {
        SettingsActivity activity = open();

        activity.binding.grantButton.performClick();

        assertEquals(View.VISIBLE, activity.adbDialogBinding.errorText.getVisibility());
        assertEquals(activity.getString(R.string.settings_status_no_shizuku), activity.adbDialogBinding.errorText.getText().toString());
        assertEquals(View.GONE, activity.adbDialogBinding.grantButton.getVisibility());
        activity.adbDialogBinding.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("adb shell pm grant com.pelretix.app android.permission.WRITE_SECURE_SETTINGS",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void languageChooserSetsTheAppLocale() {
        SettingsActivity activity = open();

        activity.binding.languageRow.performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(4), 4, 4);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags());
    }

    @Test
    public void exportSharesAReportHoldingTheLoggedEvents() throws Exception {
        SecurityEventDispatcher.logPermissionRevoked(app, "overlay", "Overlay permission is missing (TEST)");
        SecurityEventDispatcher.executor.submit(() -> { }).get();
        SettingsActivity activity = open();

        activity.binding.openAccessibilitySettings.performClick();
        MainLooperWait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Overlay permission is missing (TEST)"));
    }
}
