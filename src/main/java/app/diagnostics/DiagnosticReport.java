/*
 * Builds a plain-text diagnostic report from the app's settings, permission probes, persisted
 * process diagnostics and a list of SecurityEvent records, replacing package names with labels
 * along the way. buildReport gathers every value first, each probe inside its own try/catch, so a
 * call that throws becomes a default such as false, "UNKNOWN", null or an empty list instead of
 * ending the report. It then appends fixed sections in order: device and version, privacy note,
 * configuration, permissions, OS exit reasons, event counts and the event timeline.
 * anonymizePackage and the per-call packageMap it fills serve both the timeline's targets and its
 * details text, so within one report a package keeps the same "[Protected App #N]" label.
 */
package app.diagnostics;



import matching.PatternMatch;

import kotlin.jvm.internal.Intrinsics;


import kotlin.text.StringsKt;

import util.MiscUtils;

import app.battery.ServiceStatusChecks;
import data.SettingsRepository;

import kotlin.Result.Failure;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.pelretix.app.service.ForegroundService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public abstract class DiagnosticReport {
    /**
     * Packages that anonymizePackage and the details scan leave readable; membership is exact
     * string equality, so for example android.foo is still labelled.
     */
    public static final Set systemPackages = MiscUtils.setOf(new String[]{"android", "com.android.systemui", "com.google.android.apps.nexuslauncher", "com.sec.android.app.launcher"});
    /**
     * Shared formatter for the Generated line, the heartbeat time and each event time; it is set
     * up in the static block at the end of the class, and buildReport sets its zone on each call.
     */
    public static final SimpleDateFormat timestampFormat;

    // Gives each foreign package a stable "[Protected App #N]" label; the app itself and system packages stay readable.
    public static String anonymizePackage(String pkg, String selfPackage, LinkedHashMap packageMap) {
        Intrinsics.checkNotNullParameter(selfPackage, "selfPackage");
        Intrinsics.checkNotNullParameter(packageMap, "packageMap");
        // Null or blank input returns an empty string and leaves the map unchanged.
        if (pkg != null && !StringsKt.isBlank(pkg)) {
            if (pkg.equals(selfPackage)) {
                return "SecureScreen";
            }
            if (systemPackages.contains(pkg)) {
                return pkg;
            }
            // Labels are numbered by the map's size at insertion: with an empty map a.b becomes #1
            // and c.d becomes #2, and a later a.b returns #1 again. Entries added to the map by
            // other code would shift this numbering.
            Object obj = packageMap.get(pkg);
            if (obj == null) {
                obj = "[Protected App #" + (packageMap.size() + 1) + "]";
                packageMap.put(pkg, obj);
            }
            return (String) obj;
        }
        return "";
    }
    /**
     * Returns the full report for the given SecurityEvent list. The list is walked three times for
     * counts and twice more for the timeline, so it should not change during the call; context is
     * used only through its application context.
     */
    public static String buildReport(Context context, List list) {
        boolean canDrawOverlays;
        List emptyResults = CollectionsKt.emptyList();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "events");
        Context applicationContext = context.getApplicationContext();
        Object settingsResult;
        // Settings come from a SettingsRepository built on the application context; if
        // construction throws, settings is null and every setting read below falls back to the
        // literal written beside it.
        try {
            Intrinsics.checkNotNull(applicationContext);
            settingsResult = new SettingsRepository(applicationContext);
        } catch (Throwable th) {
            settingsResult = ResultKt.createFailure(th);
        }
        if (settingsResult instanceof Failure) {
            settingsResult = null;
        }
        SettingsRepository settings = (SettingsRepository) settingsResult;
        LinkedHashMap packageMap = new LinkedHashMap();
        String selfPackage = applicationContext.getPackageName();
        // A null package name is replaced by a fixed fallback so the self-package check in
        // anonymizePackage still has a value to compare against.
        if (selfPackage == null) {
            selfPackage = "com.pelretix.app";
        }


        Object packageInfoResult;
        try {
            // On API 33 and later the call passes android.content.pm.PackageManager.PackageInfoFlags.of(0); earlier versions
            // pass 0. Any throw, such as the package not being found, leaves packageInfo null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageInfoResult = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), android.content.pm.PackageManager.PackageInfoFlags.of(0));
            } else {
                packageInfoResult = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
            }
        } catch (Throwable th) {
            packageInfoResult = ResultKt.createFailure(th);
        }
        if (packageInfoResult instanceof Failure) {
            packageInfoResult = null;
        }
        PackageInfo packageInfo = (PackageInfo) packageInfoResult;
        // Without package info the report shows "Unknown" and version code -1; API 28 and later
        // read the long version code, older versions widen the int versionCode.
        String versionName = packageInfo != null && packageInfo.versionName != null ? packageInfo.versionName : "Unknown";
        long longVersionCode = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (packageInfo != null) {
                longVersionCode = packageInfo.getLongVersionCode();
            }
        } else if (packageInfo != null) {
            longVersionCode = (long) packageInfo.versionCode;
        }
        // Each probe below has the same shape: the catch records the throwable as a failure
        // result, and the instanceof Failure test swaps it for false (or "UNKNOWN" for the live
        // accessibility status), so a probe that throws is reported as not granted.
        Object usageAccessResult;
        try {
            usageAccessResult = ServiceStatusChecks.hasUsageStatsAccess(applicationContext);
        } catch (Throwable th) {
            usageAccessResult = ResultKt.createFailure(th);
        }
        boolean usageAccess = ((Boolean) (usageAccessResult instanceof Failure ? false : usageAccessResult)).booleanValue();
        Object overlayResult;
        try {
            canDrawOverlays = Settings.canDrawOverlays(applicationContext);
            overlayResult = Boolean.valueOf(canDrawOverlays);
        } catch (Throwable th2) {
            overlayResult = ResultKt.createFailure(th2);
        }
        boolean overlayGranted = ((Boolean) (overlayResult instanceof Failure ? false : overlayResult)).booleanValue();
        Object accessibilitySettingResult;
        try {
            accessibilitySettingResult = Boolean.valueOf(ServiceStatusChecks.isServiceEnabledInSettings(applicationContext));
        } catch (Throwable th3) {
            accessibilitySettingResult = ResultKt.createFailure(th3);
        }
        boolean accessibilityEnabled = ((Boolean) (accessibilitySettingResult instanceof Failure ? false : accessibilitySettingResult)).booleanValue();
        Object accessibilityStatusResult;
        try {
            accessibilityStatusResult = ServiceStatusChecks.getAccessibilityStatus(applicationContext).name();
        } catch (Throwable th4) {
            accessibilityStatusResult = ResultKt.createFailure(th4);
        }
        String accessibilityStatus = (String) (accessibilityStatusResult instanceof Failure ? "UNKNOWN" : accessibilityStatusResult);
        Object notificationResult;
        try {
            notificationResult = Boolean.valueOf(ServiceStatusChecks.hasNotificationPermission(applicationContext));
        } catch (Throwable th) {
            notificationResult = ResultKt.createFailure(th);
        }
        boolean hasNotificationPermission = ((Boolean) (notificationResult instanceof Failure ? false : notificationResult)).booleanValue();
        Object batteryResult;
        try {
            batteryResult = Boolean.valueOf(ServiceStatusChecks.isIgnoringBatteryOptimizations(applicationContext));
        } catch (Throwable th5) {
            batteryResult = ResultKt.createFailure(th5);
        }
        boolean batteryExempt = ((Boolean) (batteryResult instanceof Failure ? false : batteryResult)).booleanValue();
        Object secureSettingsResult;
        try {
            secureSettingsResult = Boolean.valueOf(ServiceStatusChecks.hasSecureSettingsPermission(applicationContext));
        } catch (Throwable th6) {
            secureSettingsResult = ResultKt.createFailure(th6);
        }
        boolean secureSettingsGranted = ((Boolean) (secureSettingsResult instanceof Failure ? false : secureSettingsResult)).booleanValue();
        boolean autoReenableAccessibility = settings != null ? settings.prefs.getBoolean("auto_reenable_accessibility", false) : false;
        // The stored debounce is passed through MiscUtils.coerceIn with bounds 0 and 30; 5 is both
        // the stored default and the value used without a repository.
        int debounceSeconds = settings != null ? MiscUtils.coerceIn(settings.prefs.getInt("alert_debounce_seconds", 5), 0, 30) : 5;
        boolean userStopped = settings != null ? settings.wasStoppedByUser() : false;
        Object heartbeatResult;
        try {
            SharedPreferences sharedPreferences = applicationContext.getApplicationContext().getSharedPreferences("process_diagnostics_prefs", 0);
            long lastHeartbeat = sharedPreferences.getLong("last_heartbeat_wall_ms", 0);
            // A heartbeat time of 0 or below means none was saved, so the state stays null and the
            // report prints "None recorded"; otherwise the four heartbeat fields come from the
            // same process_diagnostics_prefs file.
            if (lastHeartbeat <= 0) {
                heartbeatResult = null;
            } else {
                boolean wasEnabled = sharedPreferences.getBoolean("protection_was_enabled", false);
                String runtimeState = sharedPreferences.getString("last_runtime_state", "UNKNOWN");
                if (runtimeState == null) {
                    runtimeState = "UNKNOWN";
                }
                heartbeatResult = new PersistedHeartbeatState(lastHeartbeat, wasEnabled, runtimeState, sharedPreferences.getLong("last_alerted_heartbeat_ms", 0));
            }
        } catch (Throwable th7) {
            heartbeatResult = ResultKt.createFailure(th7);
        }
        if (heartbeatResult instanceof Failure) {
            heartbeatResult = null;
        }
        PersistedHeartbeatState persistedHeartbeatState = (PersistedHeartbeatState) heartbeatResult;
        Object exitsResult;
        try {
            String summary = applicationContext.getApplicationContext().getSharedPreferences("process_diagnostics_prefs", 0).getString("recent_exits_summary", "");
            if (summary == null) {
                summary = "";
            }
            // A missing or blank summary gives the shared empty list; otherwise the summary is
            // split into lines and blank lines dropped, so "a", a blank line and "b" yield two
            // entries. A throw also ends as the empty list, which prints "No recent OS exit
            // reasons recorded."
            if (StringsKt.isBlank(summary)) {
                exitsResult = emptyResults;
            } else {
                Iterable lines = StringsKt.lines(summary);
                ArrayList nonBlankLines = new ArrayList();
                exitsResult = nonBlankLines;
                for (Object line : lines) {
                    if (!StringsKt.isBlank((String) line)) {
                        nonBlankLines.add(line);
                    }
                }
            }
        } catch (Throwable th8) {
            exitsResult = ResultKt.createFailure(th8);
        }
        if (exitsResult instanceof Failure) {
            exitsResult = emptyResults;
        }
        List<String> recentExits = (List) exitsResult;
        Object exactAlarmResult;
        try {
            // Before API 31 the probe reports exact alarms as allowed without asking; from 31 on
            // it asks AlarmManager, and a null service counts as restricted.
            if (Build.VERSION.SDK_INT < 31) {
                exactAlarmResult = Boolean.valueOf(true);
            } else {
                AlarmManager alarmManager = (AlarmManager) applicationContext.getSystemService(AlarmManager.class);
                exactAlarmResult = Boolean.valueOf(alarmManager != null ? alarmManager.canScheduleExactAlarms() : false);
            }
        } catch (Throwable th9) {
            exactAlarmResult = ResultKt.createFailure(th9);
        }
        boolean exactAlarmAllowed = ((Boolean) (exactAlarmResult instanceof Failure ? false : exactAlarmResult)).booleanValue();
        boolean serviceEnabled = settings != null ? settings.prefs.getBoolean("service_enabled", false) : false;
        boolean protectionEnabled = settings != null ? settings.isProtectionEnabled() : false;
        boolean systemWide = settings != null ? settings.isSystemWide() : false;
        boolean watermarkEnabled = settings != null ? settings.isWatermarkEnabled() : false;
        int watermarkOpacity = settings != null ? settings.prefs.getInt("watermark_opacity", 45) : 45;
        // Without a repository this reads false, although the stored default read through prefs is
        // true.
        boolean autoStartOnBoot = settings != null ? settings.prefs.getBoolean("auto_start_on_boot", true) : false;
        int protectedAppCount = settings != null ? settings.getProtectedApps().size() : 0;
        // Counting takes one pass per severity; each increment is checked for wrapping below zero,
        // which throws ArithmeticException rather than printing a negative count. Every element
        // must be a SecurityEvent or the cast throws ClassCastException, and events of any other
        // severity appear only in the total.
        int errorCount = 0;
        for (Object event : list) {
            if (((SecurityEvent) event).severity == Severity.ERROR && (errorCount = errorCount + 1) < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        int warningCount = 0;
        for (Object event : list) {
            if (((SecurityEvent) event).severity == Severity.WARNING && (warningCount = warningCount + 1) < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        int infoCount = 0;
        for (Object event : list) {
            if (((SecurityEvent) event).severity == Severity.INFO && (infoCount = infoCount + 1) < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        StringBuilder report = new StringBuilder("================================================================\n       SECURESCREEN DIAGNOSTIC REPORT (REDACTED LOCAL LOG)       \n================================================================\n");
        SimpleDateFormat dateFormat = timestampFormat;
        // Times use timestampFormat, set to the current default zone whose ID is printed beside
        // them so readers can tell which zone they are in.
        TimeZone zone = TimeZone.getDefault();
        dateFormat.setTimeZone(zone);
        report.append("Generated: " + dateFormat.format(new Date()) + " (" + zone.getID() + ")");
        report.append('\n');
        report.append("App Version: " + versionName + " (" + longVersionCode + ")");
        report.append('\n');
        report.append("OS Release: Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")");
        report.append('\n');
        report.append("Device: " + Build.MANUFACTURER + " / " + Build.MODEL);
        report.append('\n');
        String[] abis = Build.SUPPORTED_ABIS;
        Intrinsics.checkNotNullExpressionValue(abis, "SUPPORTED_ABIS");
        // An empty SUPPORTED_ABIS array prints "unknown"; otherwise only the first entry is shown.
        String primaryAbi = abis.length == 0 ? null : abis[0];
        report.append("Architecture: ".concat(primaryAbi == null ? "unknown" : primaryAbi));
        report.append("\n\n------------------- PRIVACY & TELEMETRY ------------------------\nLocal-Only: YES (No data is transmitted to external servers)\nRedaction: Sensitive user app packages are anonymized as [Protected App #N]\n\n------------------- CURRENT APP CONFIGURATION -------------------\n");
        report.append("Service Enabled: " + serviceEnabled);
        report.append('\n');
        report.append("Protection Enabled: " + protectionEnabled);
        report.append('\n');
        // Runtime State is the live static value held by ForegroundService, unlike the persisted
        // heartbeat state printed a few lines below.
        report.append("Runtime State: " + ForegroundService.currentRuntimeState.name());
        report.append('\n');
        // App-specific mode shows the protected app count, 0 when no repository is available;
        // system-wide mode omits the count.
        report.append("Protection Mode: " + (systemWide ? "System-Wide" : "App-Specific (" + protectedAppCount + " apps protected)"));
        report.append('\n');
        report.append("Watermark Overlay: " + (watermarkEnabled ? "Enabled (" + watermarkOpacity + "%)" : "Disabled"));
        report.append('\n');
        report.append("Auto-Start on Boot: " + autoStartOnBoot);
        report.append('\n');
        report.append("User Stopped Service Explicitly: " + userStopped);
        report.append('\n');
        report.append("Auto Re-Enable Accessibility: ".concat(autoReenableAccessibility ? "Enabled" : "Disabled"));
        report.append('\n');
        report.append("Interruption Alert Debounce: " + debounceSeconds + "s");
        report.append('\n');
        if (persistedHeartbeatState != null) {
            long lastHeartbeatMs = persistedHeartbeatState.lastHeartbeatWallTimeMs;
            // Shows the stored wall-clock time with the enabled flag and state saved alongside it;
            // lastAlertedHeartbeatMs is not printed.
            report.append("Last Persisted Heartbeat: " + dateFormat.format(new Date(lastHeartbeatMs)) + " (wasEnabled=" + persistedHeartbeatState.protectionWasEnabled + ", state=" + persistedHeartbeatState.lastRuntimeState + ")");
            report.append('\n');
        } else {
            report.append("Last Persisted Heartbeat: None recorded\n");
        }
        report.append("\n------------------- PERMISSIONS STATUS -------------------------\n");
        report.append("Usage Access:              ".concat(usageAccess ? "GRANTED" : "REVOKED / MISSING"));
        report.append('\n');
        report.append("Overlay Permission:        ".concat(overlayGranted ? "GRANTED" : "NOT GRANTED"));
        report.append('\n');
        report.append("Accessibility Setting:     ".concat(accessibilityEnabled ? "ENABLED" : "DISABLED"));
        report.append('\n');
        report.append("Accessibility Live Status: " + accessibilityStatus);
        report.append('\n');
        report.append("Notification Permission:   ".concat(!hasNotificationPermission ? "NOT GRANTED" : "GRANTED"));
        report.append('\n');
        report.append("Battery Optimization:      ".concat(batteryExempt ? "EXEMPTED (Ignored)" : "RESTRICTED"));
        report.append('\n');
        report.append("Exact Alarm Permission:    ".concat(exactAlarmAllowed ? "ALLOWED" : "RESTRICTED"));
        report.append('\n');
        report.append("WRITE_SECURE_SETTINGS:     ".concat(secureSettingsGranted ? "GRANTED (ADB/Shizuku)" : "NOT GRANTED"));
        report.append("\n\n-------------- OS EXIT REASONS (ApplicationExitInfo) -----------\n");
        // Each stored exit summary line is printed as its own bullet, in the order it was saved.
        if (recentExits.isEmpty()) {
            report.append("No recent OS exit reasons recorded.\n");
        } else {
            for (String exit : recentExits) {
                report.append("  - " + exit);
                report.append('\n');
            }
        }
        report.append("\n------------------- EVENT TIMELINE SUMMARY ---------------------\n");
        // The total counts every event, so it can exceed Errors plus Warnings plus Info when
        // events have another severity.
        report.append("Total Events in Log: " + list.size());
        report.append('\n');
        report.append("Errors: " + errorCount + " | Warnings: " + warningCount + " | Info: " + infoCount);
        report.append("\n\n------------------- EVENT LOG TIMELINE -------------------------\n");
        if (list.isEmpty()) {
            report.append("No events recorded.\n");
        } else {
            // Assign labels to all target packages first so numbering follows event order.
            Iterator it = list.iterator();
            // Targets are labelled in list order, so with targets a.b, c.d, a.b the labels are a.b
            // as #1 and c.d as #2 before any details text is scanned; names first seen in details
            // get higher numbers, and the app's own or system packages use no number.
            while (it.hasNext()) {
                String targetPackage = ((SecurityEvent) it.next()).packageName;
                if (targetPackage != null && !StringsKt.isBlank(targetPackage)) {
                    anonymizePackage(targetPackage, selfPackage, packageMap);
                }
            }
            Iterator eventIterator = list.iterator();
            while (eventIterator.hasNext()) {
                SecurityEvent securityEvent = (SecurityEvent) eventIterator.next();
                String time = dateFormat.format(new Date(securityEvent.timestamp));
                Object[] formatArgs = new Object[1];
                formatArgs[0] = "[" + securityEvent.severity.name() + "]";
                // %-7s pads the bracketed severity name to seven characters, so "[INFO]" gains one
                // trailing space, while "[WARNING]" is longer and is left whole.
                String severityTag = String.format(Locale.US, "%-7s", Arrays.copyOf(formatArgs, 1));
                String details = securityEvent.details;
                String detailsText;
                // Null or blank details print as "N/A".
                if (details == null || StringsKt.isBlank(details)) {
                    detailsText = "N/A";
                } else {
                    // Each known raw name that stands whole (not part of a longer dotted name) is
                    // first replaced by its label, in the map's insertion order, before the regex
                    // scan looks for names still left.
                    for (Map.Entry entry : (Set<Map.Entry>) packageMap.entrySet()) {
                        details = details.replaceAll("(?<![\\w.])" + Pattern.quote((String) entry.getKey()) + "(?!\\w|\\.[a-zA-Z])", Matcher.quoteReplacement((String) entry.getValue()));
                    }
                    // Anonymize any remaining package-like dotted names in the details text.
                    Pattern pattern = Pattern.compile("[a-zA-Z][a-zA-Z0-9_]*(\\.[a-zA-Z][a-zA-Z0-9_]*)+");
                    Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                    Matcher matcher = pattern.matcher((CharSequence) details);
                    Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
                    // PatternMatch pairs the matcher with the text it ran on; null means no dotted
                    // name was found, so the details are used as they stand.
                    PatternMatch match = !matcher.find(0) ? null : new PatternMatch(matcher, details);
                    if (match == null) {
                        detailsText = details.toString();
                    } else {
                        int length = details.length();
                        StringBuilder anonymized = new StringBuilder(length);
                        int position = 0;
                        // Rebuilds the details piece by piece: the text since the previous match,
                        // then the match, replaced by its label unless it is the app's own package
                        // or a system package. For "see x.y and android" with an empty map, x.y
                        // becomes "[Protected App #1]" and "android" has no dot so it is never
                        // matched; labels contain no dots either, so replaced labels are not
                        // matched again.
                        do {
                            Matcher current = (Matcher) match.matcher;
                            anonymized.append(details, position, MiscUtils.until(current.start(), current.end()).getFirst());
                            String group = current.group();
                            Intrinsics.checkNotNullExpressionValue(group, "group(...)");
                            if (!group.equals(selfPackage) && !systemPackages.contains(group)) {
                                group = anonymizePackage(group, selfPackage, packageMap);
                            }
                            anonymized.append((CharSequence) group);
                            // position is set from the match range so the next copy starts right
                            // after the match.
                            position = MiscUtils.until(current.start(), current.end()).getLast() + 1;
                            // The plus one only applies to an empty match, keeping the search from
                            // sticking at one index; this regex needs a letter, a dot and another
                            // letter, so its matches have length three or more.
                            int nextStart = current.end() + (current.end() == current.start() ? 1 : 0);
                            CharSequence input = (CharSequence) match.input;
                            // A new matcher on the same input searches from nextStart; once that
                            // would start past the end of the text, the loop ends.
                            if (nextStart <= input.length()) {
                                Matcher nextMatcher = current.pattern().matcher(input);
                                Intrinsics.checkNotNullExpressionValue(nextMatcher, "matcher(...)");
                                match = !nextMatcher.find(nextStart) ? null : new PatternMatch(nextMatcher, (String) input);
                            } else {
                                match = null;
                            }
                        } while (position < length && match != null);
                        // Text after the last match is copied unchanged; when the last match
                        // reaches the end, nothing remains to copy.
                        if (position < length) {
                            anonymized.append(details, position, length);
                        }
                        detailsText = anonymized.toString();
                        Intrinsics.checkNotNullExpressionValue(detailsText, "toString(...)");
                    }
                }
                String targetPackage = securityEvent.packageName;
                // The target goes through the same map, so it reuses the label given in the first
                // pass; a null or blank target adds nothing to the line.
                String target = targetPackage != null && !StringsKt.isBlank(targetPackage) ? " | Target: " + anonymizePackage(securityEvent.packageName, selfPackage, packageMap) : "";
                report.append(time + " " + severityTag + " " + securityEvent.title);
                report.append('\n');
                report.append("  Details: " + detailsText + target);
                report.append("\n\n");
            }
        }
        report.append("================================================================\n                     END OF DIAGNOSTIC REPORT                   \n================================================================\n");
        String result = report.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }
    static {
        // The pattern is fixed to the US locale so digits and layout do not follow the device
        // locale; buildReport sets the time zone to the default on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        timestampFormat = simpleDateFormat;
    }
}
