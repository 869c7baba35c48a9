/*
 * Reads security events in the background with no severity or query filter, passing 1000 as the
 * first argument to queryEvents where LogSummaryLoader passes 500. b builds a fresh copy through f
 * and runs its h.
 */
package app.ui.actions;

import U1.t_2;

import com.pelretix.app.ui.logs.SecurityLogsActivity;

import y0.q_2;

import app.diagnostics.Severity;
import app.diagnostics.SecurityLogDatabase;

public final class FetchLogsTask extends F1.h_2 implements L1.p_2 {
    public final SecurityLogsActivity activity;

    public FetchLogsTask(SecurityLogsActivity securityLogsActivity, D1.d_2 continuation) {
        super(2, continuation);
        this.activity = securityLogsActivity;
    }

    @Override
    public Object b(Object scope, Object continuation) {
        return ((FetchLogsTask) f((t_2) scope, (D1.d_2) continuation)).h(z1.i.a);
    }

    @Override
    public final D1.d_2 f(Object scope, D1.d_2 continuation) {
        return new FetchLogsTask(this.activity, continuation);
    }

    @Override
    public final Object h(Object result) {
        q_2.c(result);
        SecurityLogDatabase securityLogDatabase = this.activity.store;
        // A missing store reaches M1.h_2.g and then throw null, which raises NullPointerException,
        // so the task fails rather than returning a value.
        if (securityLogDatabase != null) {
            int flag = SecurityLogDatabase.UNUSED_FLAG;
            return securityLogDatabase.queryEvents(1000, (Severity) null, null);
        }
        M1.h_2.g("dbHelper");
        throw null;
    }
}
