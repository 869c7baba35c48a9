/*
 * Gathers in one background pass everything the security logs screen needs: the filtered event
 * list from queryEvents, plus per-severity counts and a total taken over the whole security_logs
 * table. invoke makes a fresh copy through create and runs its invokeSuspend, so each run keeps
 * the activity, severity and query captured at construction. The result is a Pair of the event list and another Pair
 * holding the count map and the total.
 */
package app.ui.actions;



import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelretix.app.ui.logs.SecurityLogsActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;


import app.diagnostics.Severity;
import app.diagnostics.SecurityLogDatabase;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LogSummaryLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SecurityLogsActivity activity;
    public final String query;
    public final Severity severity;

    public LogSummaryLoader(SecurityLogsActivity securityLogsActivity, Severity severity, String query, Continuation continuation) {
        super(2, continuation);
        this.activity = securityLogsActivity;
        this.severity = severity;
        this.query = query;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LogSummaryLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new LogSummaryLoader(this.activity, this.severity, this.query, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SecurityLogDatabase securityLogDatabase = this.activity.store;
        if (securityLogDatabase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
            throw null;
        }
        // This list is filtered by severity and query, with 500 as the first argument, while both
        // count queries below ignore those filters.
        ArrayList queryEvents = securityLogDatabase.queryEvents(500, this.severity, this.query);
        final SecurityLogDatabase summaryDatabase = this.activity.store;
        int total = 0;
        if (summaryDatabase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
            throw null;
        }
        LinkedHashMap map;
        // Each query locks the helper object itself, the same monitor ClearLogsTask holds while
        // deleting, so these reads never run at the same time as that delete.
        synchronized (summaryDatabase) {
            SQLiteDatabase database = summaryDatabase.getReadableDatabase();
            // Every severity starts at zero so it is listed even without rows
            Pair[] events = new Pair[]{new Pair(Severity.INFO, 0), new Pair(Severity.WARNING, 0), new Pair(Severity.ERROR, 0)};
            map = new LinkedHashMap<>(MapsKt.mapCapacity(3));
            // Seeding fixes the insertion order INFO, WARNING, ERROR; a later put on an existing
            // key replaces the count but keeps its place. Example: 3 WARNING rows and 2 ERROR rows
            // give {INFO=0, WARNING=3, ERROR=2}.
            MapsKt.putAll(map, events);
            String sql = "SELECT severity, COUNT(*) FROM security_logs GROUP BY severity";
            Cursor cursor = database.rawQuery(sql, null);
            Intrinsics.checkNotNullExpressionValue(cursor, "rawQuery(...)");
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    int count = cursor.getInt(1);
                    Object severity;
                    try {
                        Intrinsics.checkNotNull(name);
                        // valueOf throws for a name that is not a Severity constant; the catch
                        // turns that into the value from ResultKt.createFailure so the loop goes on
                        // to the next row.
                        severity = Severity.valueOf(name);
                    } catch (Throwable e) {
                        severity = ResultKt.createFailure(e);
                    }
                    // Unknown severity names are skipped
                    if (severity instanceof Result.Failure) {
                        severity = null;
                    }
                    Severity parsed = (Severity) severity;
                    if (parsed != null) {
                        map.put(parsed, count);
                    }
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    // CloseableKt.closeFinally receives the cursor with the error on failure and with null on
                    // success, so it runs once on either path before an error propagates.
                    CloseableKt.closeFinally(cursor, error);
                }
            }
            CloseableKt.closeFinally(cursor, null);
        }
        SecurityLogDatabase totalDatabase = this.activity.store;
        if (totalDatabase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
            throw null;
        }
        synchronized (totalDatabase) {
            SQLiteDatabase database = totalDatabase.getReadableDatabase();

            String sql = "SELECT COUNT(*) FROM security_logs";
            Cursor cursor = database.rawQuery(sql, null);
            Intrinsics.checkNotNullExpressionValue(cursor, "rawQuery(...)");
            try {
                // In the example above total is 5; because this query counts every row, total
                // exceeds the sum of the map whenever some stored severity name fails to parse.
                if (cursor.moveToFirst()) {
                    total = cursor.getInt(0);
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(cursor, error);
                }
            }
            CloseableKt.closeFinally(cursor, null);
        }
        return new Pair(queryEvents, new Pair(map, Integer.valueOf(total)));
    }
}
