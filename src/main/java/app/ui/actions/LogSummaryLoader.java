/*
 * Gathers in one background pass everything the security logs screen needs: the filtered event
 * list from queryEvents, plus per-severity counts and a total taken over the whole security_logs
 * table. b makes a fresh copy through f and runs its h, so each run keeps the activity, severity
 * and query captured at construction. The result is a z1.c_2 of the event list and another z1.c_2
 * holding the count map and the total.
 */
package app.ui.actions;

import A1.s_2;

import U1.t_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelretix.app.ui.logs.SecurityLogsActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import y0.q_2;

import app.diagnostics.Severity;
import app.diagnostics.SecurityLogDatabase;

public final class LogSummaryLoader extends F1.h_2 implements L1.p_2 {
    public final SecurityLogsActivity activity;
    public final String query;
    public final Severity severity;

    public LogSummaryLoader(SecurityLogsActivity securityLogsActivity, Severity severity, String query, D1.d_2 continuation) {
        super(2, continuation);
        this.activity = securityLogsActivity;
        this.severity = severity;
        this.query = query;
    }

    @Override
    public Object b(Object scope, Object continuation) {
        return ((LogSummaryLoader) f((t_2) scope, (D1.d_2) continuation)).h(z1.i.a);
    }

    @Override
    public final D1.d_2 f(Object scope, D1.d_2 continuation) {
        return new LogSummaryLoader(this.activity, this.severity, this.query, continuation);
    }

    @Override
    public final Object h(Object result) {
        q_2.c(result);
        SecurityLogDatabase securityLogDatabase = this.activity.store;
        if (securityLogDatabase == null) {
            M1.h_2.g("dbHelper");
            throw null;
        }
        // This list is filtered by severity and query, with 500 as the first argument, while both
        // count queries below ignore those filters.
        ArrayList queryEvents = securityLogDatabase.queryEvents(500, this.severity, this.query);
        final SecurityLogDatabase summaryDatabase = this.activity.store;
        int total = 0;
        if (summaryDatabase == null) {
            M1.h_2.g("dbHelper");
            throw null;
        }
        LinkedHashMap map;
        // Each query locks the helper object itself, the same monitor ClearLogsTask holds while
        // deleting, so these reads never run at the same time as that delete.
        synchronized (summaryDatabase) {
            SQLiteDatabase database = summaryDatabase.getReadableDatabase();
            // Every severity starts at zero so it is listed even without rows
            z1.c_2[] events = new z1.c_2[]{new z1.c_2(Severity.INFO, 0), new z1.c_2(Severity.WARNING, 0), new z1.c_2(Severity.ERROR, 0)};
            map = new LinkedHashMap<>(s_2.q0(3));
            // Seeding fixes the insertion order INFO, WARNING, ERROR; a later put on an existing
            // key replaces the count but keeps its place. Example: 3 WARNING rows and 2 ERROR rows
            // give {INFO=0, WARNING=3, ERROR=2}.
            s_2.r0(map, events);
            String sql = "SELECT severity, COUNT(*) FROM security_logs GROUP BY severity";
            Cursor cursor = database.rawQuery(sql, null);
            M1.h_2.d(cursor, "rawQuery(...)");
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    int count = cursor.getInt(1);
                    Object severity;
                    try {
                        M1.h_2.b(name);
                        // valueOf throws for a name that is not a Severity constant; the catch
                        // turns that into the value from q_2.a so the loop goes on to the next
                        // row.
                        severity = Severity.valueOf(name);
                    } catch (Throwable e) {
                        severity = q_2.a(e);
                    }
                    // Unknown severity names are skipped
                    if (severity instanceof z1.d_2) {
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
                    // G0.f_2.j receives the cursor with the error on failure and with null on
                    // success, so it runs once on either path before an error propagates.
                    G0.f_2.j(cursor, error);
                }
            }
            G0.f_2.j(cursor, null);
        }
        SecurityLogDatabase totalDatabase = this.activity.store;
        if (totalDatabase == null) {
            M1.h_2.g("dbHelper");
            throw null;
        }
        synchronized (totalDatabase) {
            SQLiteDatabase database = totalDatabase.getReadableDatabase();

            String sql = "SELECT COUNT(*) FROM security_logs";
            Cursor cursor = database.rawQuery(sql, null);
            M1.h_2.d(cursor, "rawQuery(...)");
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
                    G0.f_2.j(cursor, error);
                }
            }
            G0.f_2.j(cursor, null);
        }
        return new z1.c_2(queryEvents, new z1.c_2(map, Integer.valueOf(total)));
    }
}
