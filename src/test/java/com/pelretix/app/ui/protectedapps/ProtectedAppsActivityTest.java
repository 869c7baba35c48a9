package com.pelretix.app.ui.protectedapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelretix.app.MainLooperWait;
import com.pelretix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Collections;

import app.model.AppInfo;
import data.SettingsRepository;

@RunWith(RobolectricTestRunner.class)
public class ProtectedAppsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void installLauncherApp(String packageName, String label) {
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter("android.intent.action.MAIN");
        filter.addCategory("android.intent.category.LAUNCHER");
        packageManager.addIntentFilterForActivity(main, filter);
    }

    private View row(ProtectedAppsActivity activity, String packageName) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.apps_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (packageName.equals(((TextView) row.findViewById(R.id.package_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row for " + packageName);
    }

    @Test
    public void switchStoresTheAppInTheProtectedSetAndSearchNarrowsTheList() throws Exception {
        installLauncherApp("com.example.bank", "Bank");
        installLauncherApp("com.example.notes", "Notes");
        ProtectedAppsActivity activity = Robolectric.buildActivity(ProtectedAppsActivity.class).setup().get();
        MainLooperWait.until(() -> activity.adapter.getItemCount() == 2);

        ((CompoundButton) row(activity, "com.example.bank").findViewById(R.id.protect_switch)).performClick();
        ((CompoundButton) row(activity, "com.example.notes").findViewById(R.id.protect_switch)).performClick();
        ((CompoundButton) row(activity, "com.example.notes").findViewById(R.id.protect_switch)).performClick();
        assertEquals(Collections.singleton("com.example.bank"), new SettingsRepository(app).getProtectedApps());

        activity.searchEditText.setText("note");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("Notes", ((AppInfo) activity.adapter.items.get(0)).appName);
        activity.searchEditText.setText("nothing like it");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.adapter.items.isEmpty());
    }
}
