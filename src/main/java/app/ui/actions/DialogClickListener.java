/*
 * Handles dialog button clicks, with caseId choosing the behaviour and target holding whatever
 * that case needs. Case 0 starts clearing the security logs. Case 1 and any other caseId try to
 * open battery settings from PermissionsActivity or SettingsActivity, and show a short toast when
 * BatteryGuidance.openBatterySettings returns false. Case 2 applies the language tag picked from a
 * list.
 */
package app.ui.actions;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.pelretix.app.ui.logs.SecurityLogsActivity;
import com.pelretix.app.ui.permissions.PermissionsActivity;
import com.pelretix.app.ui.settings.SettingsActivity;

import app.battery.BatteryGuidance;
import kotlin.jvm.internal.Intrinsics;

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
                SecurityLogsActivity securityLogsActivity = (SecurityLogsActivity) this.target;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(securityLogsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> ClearLogsAction.INSTANCE.run(securityLogsActivity, continuation));
                return;
            case 1:
                PermissionsActivity permissionsActivity = (PermissionsActivity) this.target;
                if (!BatteryGuidance.openBatterySettings(permissionsActivity)) {
                    Toast.makeText(permissionsActivity, 2131755325, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 2:
                String[] tags = (String[]) this.target;
                Intrinsics.checkNotNullParameter(tags, "$tags");
                // An empty tag selects the system default locale
                LocaleListCompat localesDefault = null;
                // which is the index of the chosen row and must fall inside tags, otherwise
                // ArrayIndexOutOfBoundsException is thrown.
                String tag = tags[which];
                if (tag.length() == 0) {
                    localesDefault = LocaleListCompat.getEmptyLocaleList();
                } else {
                    localesDefault = LocaleListCompat.forLanguageTags(tag);
                }
                Intrinsics.checkNotNull(localesDefault);
                // AppCompatDelegate hands the tags to the system from API 33 and stores and applies
                // them itself before; picking the current choice again changes nothing.
                AppCompatDelegate.setApplicationLocales(localesDefault);
                // The dialog is dismissed after the locale step on both API paths.
                dialogInterface.dismiss();
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                if (!BatteryGuidance.openBatterySettings(settingsActivity)) {
                    Toast.makeText(settingsActivity, 2131755325, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
