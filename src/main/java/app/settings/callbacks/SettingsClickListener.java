/*
 * Dispatches every click on the settings screen to one of twelve numbered actions or a fallback,
 * picked by the clickId fixed at construction, so one listener class serves many buttons of
 * SettingsActivity. Each case works through the activity it was built with. It starts other
 * screens or browser links, opens dialogs built with X0.b_2, launches ShareLogTask, or tries to
 * open or install the Shizuku app. In the Shizuku-opening case, package lookups and activity
 * starts are wrapped so that a failure ends in a short toast rather than an exception out of
 * onClick.
 */
package app.settings.callbacks;

import app.ui.actions.DialogClickListener;

import com.pelretix.app.R;
import com.pelretix.app.ui.settings.SettingsActivity;

import databinding.SettingsBinding;

import h.p_2;

import java.util.List;
import java.util.Locale;

import U1.w_2;

import y0.q_2;

public final class SettingsClickListener implements android.view.View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 11 have their own case, and any other value,
     * negative included, falls to the overlay-permission request.
     */
    public final int clickId;
    /**
     * Every branch acts on this activity, and it also serves as the Context for intents, dialogs,
     * toasts and the PackageManager.
     */
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int i) {
        this.clickId = i;
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.clickId) {
            // Opens the security log screen with an explicit intent.
            case 0:
                int i = SettingsActivity.requestCode;
                M1.h_2.e(settingsActivity, "this$0");
                settingsActivity.startActivity(new android.content.Intent(settingsActivity, (Class<?>) com.pelretix.app.ui.logs.SecurityLogsActivity.class));
                break;
            case 1:
                int i2 = SettingsActivity.requestCode;
                M1.h_2.e(settingsActivity, "this$0");
                // The ADB setup dialog belongs to the activity; its later state is updated by the
                // Shizuku and dismiss listeners in this package.
                settingsActivity.showAdbDialog();
                break;
            case 2:
                int i3 = SettingsActivity.requestCode;
                M1.h_2.e(settingsActivity, "this$0");
                // Title and instructions come from whatever BatteryGuidance reports at click time.
                app.battery.OemBatteryGuidance guidance = app.battery.BatteryGuidance.currentGuidance();
                X0.b_2 b_2Var = new X0.b_2(settingsActivity);
                String str = guidance.title;
                // Title and message are written straight into the d_2 held in the builder's field
                // g, before any button is added.
                h.d_2 d_2Var = (h.d_2) b_2Var.g;
                d_2Var.d = str;
                d_2Var.f = guidance.instructions;
                // The positive button hands the activity to DialogClickListener variant 3; the
                // negative button has a null listener, so it only closes the dialog.
                b_2Var.d(R.string.battery_guide_open, new DialogClickListener(3, settingsActivity));
                b_2Var.c(R.string.battery_guide_dismiss, null);
                b_2Var.b();
                break;
            case 3:
                int i4 = SettingsActivity.requestCode;
                M1.h_2.e(settingsActivity, "this$0");
                // Log sharing runs in ShareLogTask, started through w_2.k on the scope that S_2.f
                // returns for the activity, not inline in onClick.
                w_2.k(androidx.lifecycle.S_2.f(settingsActivity), null, new ShareLogTask(settingsActivity, null), 3);
                break;
            case 4:
                int i5 = SettingsActivity.requestCode;
                M1.h_2.e(settingsActivity, "this$0");
                settingsActivity.finish();
                break;
            case 5:
                int i6 = SettingsActivity.requestCode;
                M1.h_2.e(settingsActivity, "this$0");
                // Opens an external project page with the generic VIEW action, leaving the choice
                // of handler to the system.
                settingsActivity.startActivity(new android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse("https://code.example/securescreen")));
                break;
            case 6:
                int i7 = SettingsActivity.requestCode;
                M1.h_2.e(settingsActivity, "this$0");
                // Tries to open an installed Shizuku manager. The candidates are the known package
                // list plus every package that answers the Shizuku binder-request action as a
                // receiver or as an activity, and the first one with a launch intent is started.
                List<String> list = app.guard.ShizukuSetup.SHIZUKU_PACKAGES;
                android.content.pm.PackageManager packageManager = settingsActivity.getPackageManager();
                android.content.pm.PackageManager packageManager2 = settingsActivity.getPackageManager();
                // The same action is queried both as a broadcast and as an activity intent, so a
                // manager is found whichever way it declares the action.
                android.content.Intent intent = new android.content.Intent("rikka.shizuku.intent.action.REQUEST_BINDER");
                Object applySafe;
                try {
                    // API 33 and later take the flags object from P.d_2.c(); older levels use the
                    // int overload with flags 0.
                    if (android.os.Build.VERSION.SDK_INT >= 33) {
                        applySafe = packageManager2.queryBroadcastReceivers(intent, P.d_2.c());
                    } else {
                        applySafe = packageManager2.queryBroadcastReceivers(intent, 0);
                    }
                } catch (Throwable th) {
                    applySafe = q_2.a(th);
                }
                // Throwables from the query are caught, and a z1.d_2 result is replaced by
                // A1.o_2.b before the cast to List, so a failing query does not escape onClick.
                Object obj = A1.o_2.b;
                if (applySafe instanceof z1.d_2) {
                    applySafe = obj;
                }
                Iterable iterable = (List) applySafe;
                Object applySafe2;
                try {
                    if (android.os.Build.VERSION.SDK_INT >= 33) {
                        applySafe2 = packageManager2.queryIntentActivities(intent, P.d_2.c());
                    } else {
                        applySafe2 = packageManager2.queryIntentActivities(intent, 0);
                    }
                } catch (Throwable th2) {
                    applySafe2 = q_2.a(th2);
                }
                if (applySafe2 instanceof z1.d_2) {
                    applySafe2 = obj;
                }
                Iterable iterable2 = (List) applySafe2;
                // Only package names are kept; an entry whose activityInfo is null is skipped
                // rather than added as null.
                java.util.ArrayList arrayList = new java.util.ArrayList();
                for (Object obj2 : iterable) {
                    android.content.pm.ActivityInfo activityInfo = ((android.content.pm.ResolveInfo) obj2).activityInfo;
                    String str2 = activityInfo != null ? activityInfo.packageName : null;
                    if (str2 != null) {
                        arrayList.add(str2);
                    }
                }
                java.util.ArrayList arrayList2 = new java.util.ArrayList();
                for (Object obj3 : iterable2) {
                    android.content.pm.ActivityInfo activityInfo2 = ((android.content.pm.ResolveInfo) obj3).activityInfo;
                    String str3 = activityInfo2 != null ? activityInfo2.packageName : null;
                    if (str3 != null) {
                        arrayList2.add(str3);
                    }
                }
                // Receiver and activity matches are merged, then a LinkedHashSet drops duplicates
                // while keeping first-seen order, so a package that answers both ways is tried
                // once.
                java.util.ArrayList combined = A1.f_2.Y(arrayList, arrayList2);
                List uniqueFound = A1.f_2.b0(new java.util.LinkedHashSet(combined));
                android.content.Intent intent2 = null;
                // The known package list is passed ahead of the discovered names and deduplicated
                // again; the loop stops at the first package whose launch intent is non-null, so
                // later candidates are never looked at.
                for (String str4 : (List<String>) A1.f_2.b0(new java.util.LinkedHashSet(A1.f_2.Y(list, uniqueFound)))) {
                    M1.h_2.e(str4, "pkg");
                    Object obj4;
                    try {
                        obj4 = packageManager.getLaunchIntentForPackage(str4);
                    } catch (Throwable th3) {
                        obj4 = q_2.a(th3);
                    }
                    // A lookup that throws counts the same as a package with no launch intent, and
                    // the loop moves on.
                    if (obj4 instanceof z1.d_2) {
                        obj4 = null;
                    }
                    android.content.Intent intent3 = (android.content.Intent) obj4;
                    if (intent3 != null) {
                        intent2 = intent3;
                        break;
                    }
                }
                // A successful start breaks out of the switch; when nothing was found or
                // startActivity threw, control falls through to the toast.
                if (intent2 != null) {
                    Object applySafe3;
                    try {
                        settingsActivity.startActivity(intent2);
                        applySafe3 = Boolean.TRUE;
                    } catch (Throwable th4) {
                        applySafe3 = q_2.a(th4);
                    }
                    Boolean bool = Boolean.FALSE;
                    if (applySafe3 instanceof z1.d_2) {
                        applySafe3 = bool;
                    }
                    if (((Boolean) applySafe3).booleanValue()) {
                        break;
                    }
                }
                // One generic error toast covers both failures: no launchable candidate, or a
                // start that threw.
                android.widget.Toast.makeText(settingsActivity, R.string.setup_error_generic, 0).show();
                break;
            case 7:
                int i8 = SettingsActivity.requestCode;
                M1.h_2.e(settingsActivity, "this$0");
                // Cases 7 and 8 differ only in the flag given to getInstallIntents; the toast
                // appears when startFirstAvailable reports that none of the intents could be
                // started.
                if (!app.guard.ShizukuSetup.startFirstAvailable(settingsActivity, app.guard.ShizukuSetup.getInstallIntents(false))) {
                    android.widget.Toast.makeText(settingsActivity, R.string.setup_error_generic, 0).show();
                }
                break;
            case 8:
                int i9 = SettingsActivity.requestCode;
                M1.h_2.e(settingsActivity, "this$0");
                if (!app.guard.ShizukuSetup.startFirstAvailable(settingsActivity, app.guard.ShizukuSetup.getInstallIntents(true))) {
                    android.widget.Toast.makeText(settingsActivity, R.string.setup_error_generic, 0).show();
                }
                break;
            case 9:
                int i10 = SettingsActivity.requestCode;
                M1.h_2.e(settingsActivity, "this$0");
                // Opens an external donation page with the VIEW action.
                settingsActivity.startActivity(new android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse("https://donate.example/securescreen")));
                break;
            case 10:
                int i11 = SettingsActivity.requestCode;
                M1.h_2.e(settingsActivity, "this$0");
                // binding must be set before this case runs; the null branch ends in throw null,
                // so it never goes on with a missing view.
                SettingsBinding binding = settingsActivity.binding;
                if (binding == null) {
                    M1.h_2.g("binding");
                    throw null;
                }
                // The link target is kept in the view's tag; with no tag, the click does nothing.
                Object tag = binding.linkView.getTag();
                if (tag != null) {
                    String obj5 = tag.toString();
                    if (obj5 != null) {
                        settingsActivity.startActivity(new android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse(obj5)));
                        break;
                    }
                }
                break;
            case 11:
                int i12 = SettingsActivity.requestCode;
                M1.h_2.e(settingsActivity, "this$0");
                // strArr labels the rows and strArr2 holds the tag for the same position, which
                // DialogClickListener variant 2 receives. The empty tag in slot 0 pairs with the
                // system-language label, so both arrays must keep six entries in matching order.
                String[] strArr = {settingsActivity.getString(R.string.settings_language_system), settingsActivity.getString(R.string.settings_language_english), settingsActivity.getString(R.string.settings_language_chinese), settingsActivity.getString(R.string.settings_language_spanish), settingsActivity.getString(R.string.settings_language_french), settingsActivity.getString(R.string.settings_language_japanese)};
                String[] strArr2 = {"", "en", "zh-CN", "es", "fr", "ja"};
                K.h_2 locales = p_2.c();
                M1.h_2.d(locales, "getApplicationLocales(...)");
                // languageTag stays empty, the tag stored in slot 0, when no application locale is
                // set or the first entry is null.
                String languageTag = "";
                if (!locales.b()) {
                    // Only the first application locale is looked at; any later ones are ignored.
                    Locale firstLocale = locales.a.a.get(0);
                    String firstTag = firstLocale != null ? firstLocale.toLanguageTag() : null;
                    if (firstTag != null) {
                        languageTag = firstTag;
                    }
                }
                Integer valueOf = Integer.valueOf(A1.e_2.m0(strArr2, languageTag));
                // A negative result from A1.e_2.m0 falls back to row 0; for example, -1 gives
                // intValue 0, so a locale missing from strArr2 preselects the system option.
                int intValue = (valueOf.intValue() >= 0 ? valueOf : null) != null ? valueOf.intValue() : 0;
                X0.b_2 b_2Var2 = new X0.b_2(settingsActivity);
                h.d_2 d_2Var2 = (h.d_2) b_2Var2.g;
                d_2Var2.d = d_2Var2.a.getText(R.string.settings_language);
                CharSequence[] items = strArr;
                DialogClickListener dialogClickListener = new DialogClickListener(2, strArr2);
                // Rows, item handler and the preselected index intValue are written into fields of
                // the builder's d_2.
                d_2Var2.o = items;
                d_2Var2.q = dialogClickListener;
                d_2Var2.t = intValue;
                d_2Var2.s = true;
                // Only a cancel button is added; choosing a language is left to the item listener.
                b_2Var2.c(android.R.string.cancel, null);
                b_2Var2.b();
                break;
            // Any clickId outside 0 to 11 asks the activity for overlay permission.
            default:
                int i13 = SettingsActivity.requestCode;
                M1.h_2.e(settingsActivity, "this$0");
                settingsActivity.requestOverlayPermission();
                break;
        }
    }
}
