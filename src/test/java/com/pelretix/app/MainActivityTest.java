package com.pelretix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.pelretix.app.service.ForegroundService;
import com.pelretix.app.ui.logs.SecurityLogsActivity;
import com.pelretix.app.ui.main.MainActivity;
import com.pelretix.app.ui.permissions.PermissionsActivity;
import com.pelretix.app.ui.protectedapps.ProtectedAppsActivity;
import com.pelretix.app.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsMainScreenAndOpensTheOtherScreens() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelretix.app");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNotNull(activity.views.switchControl);
        assertEquals(activity.getString(R.string.notification_protection_off), activity.views.titleText.getText().toString());

        activity.views.primaryButton.performClick();
        assertNextActivity(activity, ProtectedAppsActivity.class);
        activity.views.secondaryButton.performClick();
        assertNextActivity(activity, PermissionsActivity.class);
        activity.views.tertiaryButton.performClick();
        assertNextActivity(activity, SecurityLogsActivity.class);
        activity.views.quaternaryButton.performClick();
        assertNextActivity(activity, SettingsActivity.class);

        activity.views.switchControl.setChecked(true);
        Intent service = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), service.getComponent().getClassName());
    }

    private static void assertNextActivity(MainActivity activity, Class<?> screen) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
