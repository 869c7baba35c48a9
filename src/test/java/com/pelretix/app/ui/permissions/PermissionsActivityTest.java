package com.pelretix.app.ui.permissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    @Test
    public void rowsShowEachStateAndOpenTheirPage() {
        ShadowSettings.setCanDrawOverlays(true);
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        LinearLayout rows = activity.findViewById(R.id.permission_rows);

        TextView accessibility = (TextView) rows.getChildAt(0);
        TextView overlay = (TextView) rows.getChildAt(1);
        assertEquals(activity.getString(R.string.permission_row, activity.getString(R.string.permission_accessibility),
                activity.getString(R.string.permission_missing)), accessibility.getText().toString());
        assertEquals(activity.getString(R.string.permission_row, activity.getString(R.string.permission_overlay),
                activity.getString(R.string.permission_granted)), overlay.getText().toString());

        accessibility.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
