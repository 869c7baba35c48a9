/*
 * Reads the system's record of why this app's processes ended, turns each new exit into a
 * SecurityEvent, and keeps a small state in the process_diagnostics_prefs file. recordProcessExits
 * pulls the exit history and uses describeExitReason to pick a label, severity and event type. It
 * uses formatExit to build a one-line text and hands each event to SecurityEventDispatcher. A
 * stored timestamp watermark stops the same exit from being sent twice. The heartbeat methods
 * write and read liveness keys in that same file, and wasUncleanShutdown combines two of them.
 */
package app.diagnostics;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;


import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ProcessExitDiagnostics {

    /**
     * Time of the last heartbeat written by this process. It starts at 0, so the first unforced
     * call is never throttled. It lives only in memory, so the 15-second limit starts over with
     * each new process.
     */
    public static volatile long lastHeartbeatMs = 0L;

    /**
     * Maps a REASON_* code from ApplicationExitInfo to a label, a severity and a flag that
     * recordProcessExits reads as likelyDeactivationCause. Only EXIT_SELF and PACKAGE_UPDATED pass
     * false there, and both are INFO; every other code is WARNING or ERROR.
     */
    public static ExitReasonClassification describeExitReason(int reason) {
        ExitReasonClassification result;
        switch (reason) {
            case ApplicationExitInfo.REASON_EXIT_SELF:
                result = new ExitReasonClassification(reason, "EXIT_SELF", Severity.INFO, false);
                break;
            case ApplicationExitInfo.REASON_SIGNALED:
                result = new ExitReasonClassification(reason, "SIGNALED", Severity.WARNING, true);
                break;
            case ApplicationExitInfo.REASON_LOW_MEMORY:
                result = new ExitReasonClassification(reason, "LOW_MEMORY", Severity.ERROR, true);
                break;
            case ApplicationExitInfo.REASON_CRASH:
                result = new ExitReasonClassification(reason, "CRASH", Severity.ERROR, true);
                break;
            case ApplicationExitInfo.REASON_CRASH_NATIVE:
                result = new ExitReasonClassification(reason, "CRASH_NATIVE", Severity.ERROR, true);
                break;
            case ApplicationExitInfo.REASON_ANR:
                result = new ExitReasonClassification(reason, "ANR", Severity.ERROR, true);
                break;
            case ApplicationExitInfo.REASON_INITIALIZATION_FAILURE:
                result = new ExitReasonClassification(reason, "INITIALIZATION_FAILURE", Severity.ERROR, true);
                break;
            case ApplicationExitInfo.REASON_PERMISSION_CHANGE:
                result = new ExitReasonClassification(reason, "PERMISSION_CHANGE", Severity.WARNING, true);
                break;
            case ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE:
                result = new ExitReasonClassification(reason, "EXCESSIVE_RESOURCE_USAGE", Severity.ERROR, true);
                break;
            case ApplicationExitInfo.REASON_USER_REQUESTED:
                result = new ExitReasonClassification(reason, "USER_REQUESTED", Severity.WARNING, true);
                break;
            case ApplicationExitInfo.REASON_USER_STOPPED:
                result = new ExitReasonClassification(reason, "USER_STOPPED", Severity.WARNING, true);
                break;
            case ApplicationExitInfo.REASON_DEPENDENCY_DIED:
                result = new ExitReasonClassification(reason, "DEPENDENCY_DIED", Severity.WARNING, true);
                break;
            case ApplicationExitInfo.REASON_OTHER:
                // Labels here differ from the constant names: REASON_OTHER becomes
                // OTHER_SYSTEM_KILL and REASON_FREEZER becomes APP_FREEZER.
                result = new ExitReasonClassification(reason, "OTHER_SYSTEM_KILL", Severity.ERROR, true);
                break;
            case ApplicationExitInfo.REASON_FREEZER:
                result = new ExitReasonClassification(reason, "APP_FREEZER", Severity.ERROR, true);
                break;
            case ApplicationExitInfo.REASON_PACKAGE_STATE_CHANGE:
                result = new ExitReasonClassification(reason, "PACKAGE_STATE_CHANGE", Severity.WARNING, true);
                break;
            case ApplicationExitInfo.REASON_PACKAGE_UPDATED:
                result = new ExitReasonClassification(reason, "PACKAGE_UPDATED", Severity.INFO, false);
                break;
            default:
                // Codes not listed keep their number in the label, so a reason of 99 gives
                // UNKNOWN_99 with WARNING and the flag set.
                result = new ExitReasonClassification(reason, "UNKNOWN_" + reason, Severity.WARNING, true);
                break;
        }
        return result;
    }

    /**
     * Returns early, with no prefs write, below Android R, when no ActivityManager is found, when
     * the lookup throws, or when the history is empty.
     */
    public static void recordProcessExits(Context context) {
        // ApplicationExitInfo and getHistoricalProcessExitReasons exist only from Android R (API
        // 30).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }

        // The application context is used for the service, the prefs and every dispatched event,
        // so the caller's context is not held.
        final Context appContext = context.getApplicationContext();
        Object service = appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing or unexpected service object becomes null and ends the call.
        ActivityManager am = service instanceof ActivityManager ? (ActivityManager) service : null;
        if (am == null) return;

        List<ApplicationExitInfo> history;
        try {
            history = am.getHistoricalProcessExitReasons(appContext.getPackageName(), 0, 0);
        } catch (Throwable t) {
            // A failed lookup counts as an empty history
            return;
        }
        if (history.isEmpty()) return;

        SharedPreferences prefs =
                appContext.getSharedPreferences("process_diagnostics_prefs", Context.MODE_PRIVATE);
        // Watermark holding the newest exit timestamp already dispatched. It is 0 on the first
        // run, so every exit in the history counts as new.
        long lastKnownTs = prefs.getLong("last_recorded_exit_ts_ms", 0L);

        List<String> recentLines = new ArrayList<>();
        // The five most recent exits, as reported by the system
        List recent = CollectionsKt.emptyList();
        // In this branch history has at least six entries, so the loop stops after exactly five
        // and recent becomes firstFive. With five or fewer entries, the whole history goes to
        // CollectionsKt.toList instead.
        if (5 < history.size()) {
            ArrayList<ApplicationExitInfo> firstFive = new ArrayList<>(5);
            Iterator<ApplicationExitInfo> iterator = history.iterator();
            int taken = 0;
            while (iterator.hasNext()) {
                firstFive.add(iterator.next());
                if (++taken == 5) {
                    break;
                }
            }
            int size = firstFive.size();
            if (size != 0) {
                if (size != 1) {
                    recent = firstFive;
                } else {
                    recent = CollectionsKt.listOf(firstFive.get(0));
                }
            }
        } else {
            recent = CollectionsKt.toList(history);
        }
        // Each entry in recent gives one formatExit line for the stored summary. This summary
        // ignores the watermark, so it can repeat exits already reported.
        for (ApplicationExitInfo entry : (List<ApplicationExitInfo>) recent) {
            recentLines.add(formatExit(entry));
        }

        List<ApplicationExitInfo> fresh = new ArrayList<>();
        for (Object o : history) {
            ApplicationExitInfo info = (ApplicationExitInfo) o;
            // Only exits strictly newer than the watermark are kept: with lastKnownTs 1000 and
            // exits at 900, 1000 and 1500, only the 1500 exit is kept.
            if (info.getTimestamp() > lastKnownTs) {
                fresh.add(info);
            }
        }
        // The kept exits are reordered with ExitInfoTimestampComparator before dispatch, which
        // sets the order in which events are queued.
        fresh = CollectionsKt.sortedWith(fresh, new ExitInfoTimestampComparator());

        // Tracks the largest timestamp seen, so the result holds whatever order fresh is in. In
        // the example above it ends at 1500.
        long newestTs = lastKnownTs;
        for (ApplicationExitInfo entry : fresh) {
            if (entry.getTimestamp() > newestTs) {
                newestTs = entry.getTimestamp();
            }
            ExitReasonClassification classification = describeExitReason(entry.getReason());
            // Exits flagged as a likely deactivation cause become PROTECTION_UNAVAILABLE, the rest
            // SERVICE_RESTARTED. Defaults 65 sets bit 0x40, so packageName is null, but not bit 2,
            // so the event keeps the exit's own timestamp.
            SecurityEvent event = new SecurityEvent(
                    entry.getTimestamp(),
                    classification.likelyDeactivationCause
                            ? EventType.PROTECTION_UNAVAILABLE
                            : EventType.SERVICE_RESTARTED,
                    classification.severity,
                    "Process Exit: " + classification.label,
                    formatExit(entry),
                    null, 65
            );
            SecurityEventDispatcher.dispatch(appContext, event);
        }

        // Watermark and summary are saved in one asynchronous apply after all dispatches. If the
        // process dies before the write reaches disk, the next call dispatches the same exits
        // again.
        prefs.edit()
                .putLong("last_recorded_exit_ts_ms", newestTs)
                .putString("recent_exits_summary", String.join("\n", recentLines))
                .apply();
    }

    /**
     * Builds one readable line from local time, label, reason code, exit status, importance,
     * resident memory in KB and description, in the form "<time> | CRASH (code=…, status=…,
     * importance=FOREGROUND, rss=…KB): no description".
     */
    public static String formatExit(ApplicationExitInfo info) {
        ExitReasonClassification classification = describeExitReason(info.getReason());
        // A new SimpleDateFormat is made per call, because its instances must not be shared
        // between threads without locking. The time is shown in the device's default zone.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        String when = format.format(new Date(info.getTimestamp()));
        int importanceCode = info.getImportance();
        String importance;
        switch (importanceCode) {
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
                importance = "FOREGROUND";
                break;
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE:
                importance = "FOREGROUND_SERVICE";
                break;
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE:
                importance = "VISIBLE";
                break;
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE:
                importance = "SERVICE";
                break;
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED:
                importance = "CACHED";
                break;
            // Importance values other than the five named ones are printed as their raw number.
            default:
                importance = String.valueOf(importanceCode);
                break;
        }
        String description = info.getDescription();
        // A null description, or one for which StringsKt.isBlank holds, is replaced with a fixed text.
        if (description == null || StringsKt.isBlank(description)) {
            description = "no description";
        }
        return when + " | " + classification.label + " (code=" + info.getReason()
                + ", status=" + info.getStatus() + ", importance=" + importance + ", rss=" + info.getRss()
                + "KB): " + description;
    }

    /**
     * True only when the last stored heartbeat had protection on and clean_shutdown is false.
     * recordHeartbeat writes clean_shutdown as the opposite of protection_was_enabled, so after
     * its write alone this result follows that flag. With nothing stored, both defaults give
     * false.
     */
    public static boolean wasUncleanShutdown(Context context) {
        SharedPreferences prefs =
                context.getApplicationContext().getSharedPreferences("process_diagnostics_prefs", Context.MODE_PRIVATE);
        return prefs.getBoolean("protection_was_enabled", false)
                && !prefs.getBoolean("clean_shutdown", true);
    }

    /**
     * Stores the heartbeat time that an alert was last raised for. loadHeartbeat returns it as its
     * last field, or 0 if it was never set.
     */
    public static void setLastAlertedHeartbeat(Context context, long heartbeatMs) {
        context.getApplicationContext()
                .getSharedPreferences("process_diagnostics_prefs", Context.MODE_PRIVATE)
                .edit().putLong("last_alerted_heartbeat_ms", heartbeatMs).apply();
    }

    /**
     * Returns null when no heartbeat time above 0 is stored, as before the first recordHeartbeat.
     * Otherwise it gathers the heartbeat time, the protection flag, the runtime state and the last
     * alerted heartbeat.
     */
    public static PersistedHeartbeatState loadHeartbeat(Context context) {
        SharedPreferences prefs =
                context.getApplicationContext().getSharedPreferences("process_diagnostics_prefs", Context.MODE_PRIVATE);
        long ts = prefs.getLong("last_heartbeat_wall_ms", 0L);
        if (ts <= 0L) return null;
        // A null result is mapped to UNKNOWN, the same as a missing key.
        String runtimeState = prefs.getString("last_runtime_state", "UNKNOWN");
        return new PersistedHeartbeatState(
                ts,
                prefs.getBoolean("protection_was_enabled", false),
                runtimeState == null ? "UNKNOWN" : runtimeState,
                prefs.getLong("last_alerted_heartbeat_ms", 0L)
        );
    }

    /**
     * Writes the liveness record read by loadHeartbeat and wasUncleanShutdown. Unforced calls
     * within 15 seconds of the last write in this process are dropped. Forced calls always write
     * and wait for the disk write.
     */
    public static void recordHeartbeat(
            Context context,
            boolean protectionEnabled,
            String runtimeStateName,
            boolean force,
            int flags
    ) {
        long now = System.currentTimeMillis();
        // Bit 0x10 of flags means "force" was not passed and defaults to false
        boolean parsedForce = (flags & 0x10) != 0 ? false : force;

        // Unforced heartbeats are written at most every 15 seconds
        if (!parsedForce && (now - lastHeartbeatMs) < 15_000L) return;
        // Set before the write, so the throttle also covers calls made while this write is still
        // pending.
        lastHeartbeatMs = now;

        // With protection on, this heartbeat stores clean_shutdown as false, which
        // wasUncleanShutdown reads as an unclean end unless a later write stores true.
        SharedPreferences.Editor editor =
                context.getApplicationContext()
                .getSharedPreferences("process_diagnostics_prefs", Context.MODE_PRIVATE)
                .edit()
                .putLong("last_heartbeat_wall_ms", now)
                .putBoolean("protection_was_enabled", protectionEnabled)
                .putString("last_runtime_state", runtimeStateName)
                .putBoolean("clean_shutdown", !protectionEnabled);

        // commit returns only after the disk write, while apply updates memory at once and writes
        // later. So only forced heartbeats are sure to persist if the process dies right after.
        if (parsedForce) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
