/*
 * Runs in the background, deleting every row of security_logs and returning the value of the
 * delete call as an Integer. b builds a fresh copy through f with the same activity and runs its
 * h.
 */
package app.ui.actions;

import U1.t_2;

import android.database.sqlite.SQLiteDatabase;

import com.pelretix.app.ui.logs.SecurityLogsActivity;

import y0.q_2;

import app.diagnostics.SecurityLogDatabase;

public final class ClearLogsTask extends F1.h_2 implements L1.p_2 {
    public final SecurityLogsActivity activity;

    public ClearLogsTask(SecurityLogsActivity securityLogsActivity, D1.d_2 continuation) {
        super(2, continuation);
        this.activity = securityLogsActivity;
    }

    @Override
    public Object b(Object scope, Object continuation) {
        return ((ClearLogsTask) f((t_2) scope, (D1.d_2) continuation)).h(z1.i.a);
    }

    @Override
    public final D1.d_2 f(Object scope, D1.d_2 continuation) {
        return new ClearLogsTask(this.activity, continuation);
    }

    @Override
    public final Object h(Object result) {
        q_2.c(result);
        final SecurityLogDatabase securityLogDatabase = this.activity.store;
        Integer totalLogs = null;
        if (securityLogDatabase == null) {
            M1.h_2.g("dbHelper");
            throw null;
        }
        // The delete holds the helper's monitor, the same one LogSummaryLoader locks for its
        // counts, so the two never interleave on this object.
        synchronized (securityLogDatabase) {
            SQLiteDatabase database = securityLogDatabase.getWritableDatabase();
            
            totalLogs = database.delete("security_logs", null, null);
        }

        return new Integer(totalLogs);
    }
}
