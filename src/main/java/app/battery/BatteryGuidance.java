/*
 * Picks battery-exemption help for the device maker and opens the first settings screen that can
 * be launched. manufacturerGroup reduces the manufacturer string to a group key, which selects a
 * guidance entry from guidanceByGroup and a list of vendor activities from targetsByGroup.
 * openBatterySettings builds an ordered intent list from the exemption request, those vendor
 * activities and general settings screens, then starts the first one that resolves and launches
 * without throwing. Both maps are filled once in the static block, and this code only reads them
 * afterwards.
 */
package app.battery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class BatteryGuidance {

    /**
     * Maps a group key to its OemBatteryGuidance, with five entries including the stock fallback.
     */
    public static final Map guidanceByGroup;
    /**
     * Maps a group key to an ordered list of OemComponentTarget; the stock group has no entry, so
     * only vendor groups get explicit activity intents.
     */
    public static final Map targetsByGroup;

    static {
        // Each entry's key repeats the map key it is stored under below.
        OemBatteryGuidance samsung = new OemBatteryGuidance(
                "samsung",
                "Keep SecureScreen Active on Samsung",
                "Samsung Battery Management can freeze or disable background accessibility services.\n\n"
                + "1. Set App Battery usage to Unrestricted.\n"
                + "2. In Device Care -> Battery -> Background usage limits -> Never sleeping apps, add SecureScreen.\n"
                + "3. Disable 'Manage app if unused' in App Info -> Permissions.",
                true);
        OemBatteryGuidance xiaomi = new OemBatteryGuidance(
                "xiaomi",
                "Keep SecureScreen Active on Xiaomi / MIUI / HyperOS",
                "Xiaomi aggressively terminates background services unless exempted.\n\n"
                + "1. Enable Autostart for SecureScreen in Security -> Manage Apps -> Permissions -> Autostart.\n"
                + "2. Set Battery saver to 'No restrictions' in App Info -> Battery saver.\n"
                + "3. Lock SecureScreen in Recents so swiping does not kill it.",
                true);
        OemBatteryGuidance huawei = new OemBatteryGuidance(
                "huawei",
                "Keep SecureScreen Active on Huawei / Honor",
                "Huawei / Honor devices disable background apps managed automatically.\n\n"
                + "1. Open Settings -> Battery -> App launch -> SecureScreen.\n"
                + "2. Switch from 'Manage automatically' to 'Manage manually'.\n"
                + "3. Enable Auto-launch, Secondary launch, and Run in background.",
                true);
        OemBatteryGuidance oplus = new OemBatteryGuidance(
                "oplus",
                "Keep SecureScreen Active on Oppo / Realme / OnePlus / Vivo",
                "This device restricts background accessibility services by default.\n\n"
                + "1. Enable Auto-launch / Allow background activity in App Info -> Battery usage.\n"
                + "2. Disable battery optimization / deep optimization.\n"
                + "3. Lock SecureScreen in Recents so swiping does not close it.",
                true);
        OemBatteryGuidance stock = new OemBatteryGuidance(
                "stock",
                "Disable Battery Optimization",
                "Allow SecureScreen to ignore battery optimizations so Android keeps protection active reliably while protected apps are open.",
                false);
        // Map keys must match the strings manufacturerGroup returns, or currentGuidance and
        // openBatterySettings will miss the entry.
        Pair[] guidancePairs = new Pair[]{
                new Pair("samsung", samsung),
                new Pair("xiaomi", xiaomi),
                new Pair("huawei", huawei),
                new Pair("oplus", oplus),
                new Pair("stock", stock)
        };
        // The argument 5 equals the number of pairs added next.
        LinkedHashMap guidance = new LinkedHashMap<>(MapsKt.mapCapacity(5));
        MapsKt.putAll(guidance, guidancePairs);
        guidanceByGroup = guidance;

        // Within a group, list order is the order openBatterySettings tries the activities, so the
        // earlier entry wins when several resolve.
        Pair[] targetPairs = new Pair[]{
                new Pair("samsung", CollectionsKt.listOf(new OemComponentTarget[]{
                        new OemComponentTarget("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity"),
                        new OemComponentTarget("com.samsung.android.sm", "com.samsung.android.sm.battery.ui.BatteryActivity"),
                        new OemComponentTarget("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity")
                })),
                new Pair("xiaomi", CollectionsKt.listOf(new OemComponentTarget[]{
                        new OemComponentTarget("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
                        new OemComponentTarget("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity")
                })),
                new Pair("huawei", CollectionsKt.listOf(new OemComponentTarget[]{
                        new OemComponentTarget("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
                        new OemComponentTarget("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
                        new OemComponentTarget("com.hihonor.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")
                })),
                new Pair("oplus", CollectionsKt.listOf(new OemComponentTarget[]{
                        new OemComponentTarget("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                        new OemComponentTarget("com.oplus.battery", "com.oplus.powermanager.fuelgaue.PowerUsageModelActivity"),
                        new OemComponentTarget("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
                        new OemComponentTarget("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
                        new OemComponentTarget("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity")
                }))
        };
        // Four pairs here, one per vendor group.
        LinkedHashMap targets = new LinkedHashMap<>(MapsKt.mapCapacity(4));
        MapsKt.putAll(targets, targetPairs);
        targetsByGroup = targets;
    }

    public static OemBatteryGuidance currentGuidance() {
        // A group absent from the map is replaced by whatever MapsKt.getValue returns for the stock key,
        // and the result is cast to OemBatteryGuidance.
        Object g = guidanceByGroup.get(manufacturerGroup(Build.MANUFACTURER));
        if (g == null) {
            g = MapsKt.getValue(guidanceByGroup, "stock");
        }
        return (OemBatteryGuidance) g;
    }

    /**
     * Trims and US-lowercases the raw string and treats null as empty, then tests substrings in a
     * fixed order, so the first matching group wins; for example null and "  Acme  " become "" and
     * "acme", match nothing and give "stock".
     */
    public static String manufacturerGroup(String rawManufacturer) {
        String lowerCase;
        if (rawManufacturer == null) {
            lowerCase = null;
        } else {
            String trim = StringsKt.trim(rawManufacturer).toString();
            // Locale.US keeps the lowercasing independent of the device language before the
            // substring tests.
            Locale locale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale, "US");
            lowerCase = trim.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        }
        String manufacturer = lowerCase == null ? "" : lowerCase;
        // The false argument makes each contains check case-sensitive, which is why the string is
        // lowercased first.
        if (StringsKt.contains(manufacturer, "samsung", false)) {
            return "samsung";
        }
        if (StringsKt.contains(manufacturer, "xiaomi", false)
                || StringsKt.contains(manufacturer, "redmi", false)
                || StringsKt.contains(manufacturer, "poco", false)) {
            return "xiaomi";
        }
        if (StringsKt.contains(manufacturer, "huawei", false)
                || StringsKt.contains(manufacturer, "honor", false)) {
            return "huawei";
        }
        // Anything matching none of the keywords falls back to the stock group.
        return StringsKt.contains(manufacturer, "oppo", false)
                || StringsKt.contains(manufacturer, "realme", false)
                || StringsKt.contains(manufacturer, "oneplus", false)
                || StringsKt.contains(manufacturer, "vivo", false)
                || StringsKt.contains(manufacturer, "iqoo", false)
                ? "oplus" : "stock";
    }

    /**
     * Returns true once a screen has been started, and false when no candidate intent both
     * resolves and starts.
     */
    public static boolean openBatterySettings(Context context) {
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullParameter(context, "context");
        String group = manufacturerGroup(manufacturer);
        ArrayList<Intent> intents = new ArrayList<>();

        // The direct exemption request goes first, and only when ServiceStatusChecks reports that
        // the app is not yet ignoring battery optimizations.
        if (!ServiceStatusChecks.isIgnoringBatteryOptimizations(context)) {
            intents.add(new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                    Uri.parse("package:" + context.getPackageName())));
        }

        // A group with no target list, such as stock, yields no explicit intents.
        List targets = (List) targetsByGroup.get(group);
        if (targets == null) {
            targets = EmptyList.INSTANCE;
        }
        for (Object t : targets) {
            OemComponentTarget target = (OemComponentTarget) t;
            // Explicit component intents resolve only when that package and activity exist on the
            // device, so entries for other vendors are skipped by the resolve check below.
            intents.add(new Intent().setComponent(new android.content.ComponentName(target.packageName, target.activityClass)));
        }

        // General fallbacks follow, from the most specific screen to the main settings screen; on
        // a stock device that is already exempt, these three are the whole list.
        intents.add(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
        intents.add(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + context.getPackageName())));
        intents.add(new Intent("android.settings.SETTINGS"));

        // Tries each resolvable screen in order until one starts.
        for (Intent intent : intents) {
            // Skipping intents with no matching activity avoids launching screens that are absent
            // on this device.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                Object result;
                try {
                    context.startActivity(intent);
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    // A throwable from startActivity is passed to ResultKt.createFailure, and the
                    // loop moves on when that outcome is a Result.Failure.
                    result = ResultKt.createFailure(e);
                }
                if (!(result instanceof Result.Failure)) {
                    return true;
                }
            }
        }
        // Reached only when every intent was unresolvable or failed to start.
        return false;
    }
}
