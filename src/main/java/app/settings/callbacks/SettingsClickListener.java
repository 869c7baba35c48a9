/*
 * Dispatches every click on the settings screen to one of twelve numbered actions or a fallback,
 * picked by the clickId fixed at construction, so one listener class serves many buttons of
 * SettingsActivity. Each case works through the activity it was built with. It starts other
 * screens or browser links, opens Material alert dialogs, launches ShareLogTask, or tries to
 * open or install the Shizuku app. In the Shizuku-opening case, package lookups and activity
 * starts are wrapped so that a failure ends in a short toast rather than an exception out of
 * onClick.
 */
package app.settings.callbacks;

import app.ui.actions.DialogClickListener;

import com.pelretix.app.R;
import com.pelretix.app.ui.settings.SettingsActivity;

import databinding.SettingsBinding;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;
import java.util.Locale;

import android.content.pm.PackageManager;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;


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
                settingsActivity.startActivity(new android.content.Intent(settingsActivity, (Class<?>) com.pelretix.app.ui.logs.SecurityLogsActivity.class));
                break;
            case 1:
                // The ADB setup dialog belongs to the activity; its later state is updated by the
                // Shizuku and dismiss listeners in this package.
                settingsActivity.showAdbDialog();
                break;
            case 2:
                // Title and instructions come from whatever BatteryGuidance reports at click time.
                app.battery.OemBatteryGuidance guidance = app.battery.BatteryGuidance.currentGuidance();
                MaterialAlertDialogBuilder guidanceDialog = new MaterialAlertDialogBuilder(settingsActivity);
                String str = guidance.title;
                // Title and message are set before any button is added.
                guidanceDialog.setTitle(str);
                guidanceDialog.setMessage(guidance.instructions);
                // The positive button hands the activity to DialogClickListener variant 3; the
                // negative button has a null listener, so it only closes the dialog.
                guidanceDialog.setPositiveButton(R.string.battery_guide_open, new DialogClickListener(3, settingsActivity));
                guidanceDialog.setNegativeButton(R.string.battery_guide_dismiss, null);
                guidanceDialog.show();
                break;
            case 3:
                // Log sharing runs in ShareLogTask, launched in the activity's lifecycle scope, not
                // inline in onClick.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShareLogTask(settingsActivity, null));
                break;
            case 4:
                settingsActivity.finish();
                break;
            case 5:
                // Opens an external project page with the generic VIEW action, leaving the choice
                // of handler to the system.
                settingsActivity.startActivity(new android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse("https://code.example/securescreen")));
                break;
            case 6:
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
                    // API 33 and later take the flags object from PackageManager.ResolveInfoFlags.of(0); older levels use the
                    // int overload with flags 0.
                    if (android.os.Build.VERSION.SDK_INT >= 33) {
                        applySafe = packageManager2.queryBroadcastReceivers(intent, PackageManager.ResolveInfoFlags.of(0));
                    } else {
                        applySafe = packageManager2.queryBroadcastReceivers(intent, 0);
                    }
                } catch (Throwable th) {
                    applySafe = ResultKt.createFailure(th);
                }
                // Throwables from the query are caught, and a Result.Failure result is replaced by
                // CollectionsKt.emptyList() before the cast to List, so a failing query does not escape onClick.
                Object obj = CollectionsKt.emptyList();
                if (applySafe instanceof Result.Failure) {
                    applySafe = obj;
                }
                Iterable iterable = (List) applySafe;
                Object applySafe2;
                try {
                    if (android.os.Build.VERSION.SDK_INT >= 33) {
                        applySafe2 = packageManager2.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0));
                    } else {
                        applySafe2 = packageManager2.queryIntentActivities(intent, 0);
                    }
                } catch (Throwable th2) {
                    applySafe2 = ResultKt.createFailure(th2);
                }
                if (applySafe2 instanceof Result.Failure) {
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
                List combined = CollectionsKt.plus((java.util.Collection) arrayList, arrayList2);
                List uniqueFound = CollectionsKt.toList(new java.util.LinkedHashSet(combined));
                android.content.Intent intent2 = null;
                // The known package list is passed ahead of the discovered names and deduplicated
                // again; the loop stops at the first package whose launch intent is non-null, so
                // later candidates are never looked at.
                for (String str4 : (List<String>) CollectionsKt.toList(new java.util.LinkedHashSet(CollectionsKt.plus((java.util.Collection) list, uniqueFound)))) {
                    Intrinsics.checkNotNullParameter(str4, "pkg");
                    Object obj4;
                    try {
                        obj4 = packageManager.getLaunchIntentForPackage(str4);
                    } catch (Throwable th3) {
                        obj4 = ResultKt.createFailure(th3);
                    }
                    // A lookup that throws counts the same as a package with no launch intent, and
                    // the loop moves on.
                    if (obj4 instanceof Result.Failure) {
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
                        applySafe3 = ResultKt.createFailure(th4);
                    }
                    Boolean bool = Boolean.FALSE;
                    if (applySafe3 instanceof Result.Failure) {
                        applySafe3 = bool;
                    }
                    if (((Boolean) applySafe3).booleanValue()) {
                        break;
                    }
                }
                // One generic error toast covers both failures: no launchable candidate, or a
                // start that threw.
                android.widget.Toast.makeText(settingsActivity, R.string.setup_error_generic, android.widget.Toast.LENGTH_SHORT).show();
                break;
            case 7:
                // Cases 7 and 8 differ only in the flag given to getInstallIntents; the toast
                // appears when startFirstAvailable reports that none of the intents could be
                // started.
                if (!app.guard.ShizukuSetup.startFirstAvailable(settingsActivity, app.guard.ShizukuSetup.getInstallIntents(false))) {
                    android.widget.Toast.makeText(settingsActivity, R.string.setup_error_generic, android.widget.Toast.LENGTH_SHORT).show();
                }
                break;
            case 8:
                if (!app.guard.ShizukuSetup.startFirstAvailable(settingsActivity, app.guard.ShizukuSetup.getInstallIntents(true))) {
                    android.widget.Toast.makeText(settingsActivity, R.string.setup_error_generic, android.widget.Toast.LENGTH_SHORT).show();
                }
                break;
            case 9:
                // Opens an external donation page with the VIEW action.
                settingsActivity.startActivity(new android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse("https://donate.example/securescreen")));
                break;
            case 10:
                // binding must be set before this case runs; the null branch ends in throw null,
                // so it never goes on with a missing view.
                SettingsBinding binding = settingsActivity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The link target is kept in the view's tag; with no tag, the click does nothing.
                Object tag = binding.github.getTag();
                if (tag != null) {
                    String obj5 = tag.toString();
                    if (obj5 != null) {
                        settingsActivity.startActivity(new android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse(obj5)));
                        break;
                    }
                }
                break;
            case 11:
                // strArr labels the rows and strArr2 holds the tag for the same position, which
                // DialogClickListener variant 2 receives. The empty tag in slot 0 pairs with the
                // system-language label, so both arrays must keep six entries in matching order.
                String[] strArr = {settingsActivity.getString(R.string.settings_language_system), settingsActivity.getString(R.string.settings_language_english), settingsActivity.getString(R.string.settings_language_chinese), settingsActivity.getString(R.string.settings_language_spanish), settingsActivity.getString(R.string.settings_language_french), settingsActivity.getString(R.string.settings_language_japanese)};
                String[] strArr2 = {"", "en", "zh-CN", "es", "fr", "ja"};
                LocaleListCompat locales = AppCompatDelegate.getApplicationLocales();
                Intrinsics.checkNotNullExpressionValue(locales, "getApplicationLocales(...)");
                // languageTag stays empty, the tag stored in slot 0, when no application locale is
                // set or the first entry is null.
                String languageTag = "";
                if (!locales.isEmpty()) {
                    // Only the first application locale is looked at; any later ones are ignored.
                    Locale firstLocale = locales.get(0);
                    String firstTag = firstLocale != null ? firstLocale.toLanguageTag() : null;
                    if (firstTag != null) {
                        languageTag = firstTag;
                    }
                }
                Integer valueOf = Integer.valueOf(ArraysKt.indexOf(strArr2, languageTag));
                // A negative result from indexOf falls back to row 0; for example, -1 gives
                // intValue 0, so a locale missing from strArr2 preselects the system option.
                int intValue = (valueOf.intValue() >= 0 ? valueOf : null) != null ? valueOf.intValue() : 0;
                MaterialAlertDialogBuilder languageDialog = new MaterialAlertDialogBuilder(settingsActivity);
                languageDialog.setTitle(R.string.settings_language);
                CharSequence[] items = strArr;
                DialogClickListener dialogClickListener = new DialogClickListener(2, strArr2);
                // Rows, item handler and the preselected index intValue make a single-choice list.
                languageDialog.setSingleChoiceItems(items, intValue, dialogClickListener);
                // Only a cancel button is added; choosing a language is left to the item listener.
                languageDialog.setNegativeButton(android.R.string.cancel, null);
                languageDialog.show();
                break;
            // Any clickId outside 0 to 11 asks the activity for overlay permission.
            default:
                settingsActivity.requestOverlayPermission();
                break;
        }
    }
}
