/*
 * Handles dialog button clicks, with caseId choosing the behaviour and target holding whatever
 * that case needs. Case 0 starts clearing the security logs. Case 1 and any other caseId try to
 * open battery settings from PermissionsActivity or SettingsActivity, and show a short toast when
 * BatteryGuidance.openBatterySettings returns false. Case 2 applies the language tag picked from a
 * list.
 */
package app.ui.actions;

import U1.w_2;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import androidx.lifecycle.S_2;

import com.pelretix.app.ui.logs.SecurityLogsActivity;
import com.pelretix.app.ui.permissions.PermissionsActivity;
import com.pelretix.app.ui.settings.SettingsActivity;

import app.battery.BatteryGuidance;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the switch branch in onClick; the constructor does not check it against target.
     */
    public final int caseId;
    /**
     * Its runtime type must match caseId: SecurityLogsActivity for 0, PermissionsActivity for 1,
     * String[] for 2 and SettingsActivity otherwise, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;

    public DialogClickListener(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.caseId) {
            case 0:
                int defaultFilter = SecurityLogsActivity.DEFAULT_FILTER;
                SecurityLogsActivity securityLogsActivity = (SecurityLogsActivity) this.target;
                M1.h_2.e(securityLogsActivity, "this$0");
                w_2.k(S_2.f(securityLogsActivity), null, new ClearLogsTask2(securityLogsActivity, null), 3);
                return;
            case 1:
                int permissionsRequestCode = PermissionsActivity.requestCode;
                PermissionsActivity permissionsActivity = (PermissionsActivity) this.target;
                M1.h_2.e(permissionsActivity, "this$0");
                if (!BatteryGuidance.openBatterySettings(permissionsActivity)) {
                    Toast.makeText(permissionsActivity, 2131755325, 0).show();
                    return;
                }
                return;
            case 2:
                int localeRequestCode = SettingsActivity.requestCode;
                String[] tags = (String[]) this.target;
                M1.h_2.e(tags, "$tags");
                // An empty tag selects the system default locale
                K.h_2 localesDefault = null;
                // which is the index of the chosen row and must fall inside tags, otherwise
                // ArrayIndexOutOfBoundsException is thrown.
                String tag = tags[which];
                if (tag.length() == 0) {
                    localesDefault = K.h_2.b;
                } else {
                    localesDefault = K.h_2.a(tag);
                }
                M1.h_2.b(localesDefault);
                H0.p_2 delegateState = h.p_2.f;
                // From API 33 the tags go to the object from h.p_2.e(), and nothing happens when
                // that is null. Earlier versions store the value in h.p_2.h_3 under the h.p_2.m
                // lock and call h.p_2.a(), but only when it differs from the stored value, so
                // picking the current choice again changes nothing.
                if (Build.VERSION.SDK_INT >= 33) {
                    Object manager = h.p_2.e();
                    if (manager != null) {
                        h.o_2.b(manager, h.n_2.a(localesDefault.a.a.toLanguageTags()));
                    }
                } else if (!localesDefault.equals(h.p_2.h_3)) {
                    synchronized (h.p_2.m) {
                        h.p_2.h_3 = localesDefault;
                        h.p_2.a();
                    }
                }
                // The dialog is dismissed after the locale step on both API paths.
                dialogInterface.dismiss();
                return;
            default:
                int settingsRequestCode = SettingsActivity.requestCode;
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                M1.h_2.e(settingsActivity, "this$0");
                if (!BatteryGuidance.openBatterySettings(settingsActivity)) {
                    Toast.makeText(settingsActivity, 2131755325, 0).show();
                    return;
                }
                return;
        }
    }
}
