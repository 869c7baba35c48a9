/*
 * Turns a given list of logs into a report in the background by calling
 * DiagnosticReport.buildReport with the activity and returning its result unchanged. b makes a
 * fresh copy through f, passing the same activity and list, and runs its h.
 */
package app.ui.actions;

import U1.t_2;

import com.pelretix.app.ui.logs.SecurityLogsActivity;

import java.text.SimpleDateFormat;
import java.util.List;

import y0.q_2;

import app.diagnostics.DiagnosticReport;

public final class LogListBuilder extends F1.h_2 implements L1.p_2 {
    public final SecurityLogsActivity activity;
    public final List logs;

    public LogListBuilder(SecurityLogsActivity securityLogsActivity, List list, D1.d_2 continuation) {
        super(2, continuation);
        this.activity = securityLogsActivity;
        // The list is kept as given and shared with each copy that f creates.
        this.logs = list;
    }

    @Override
    public Object b(Object scope, Object continuation) {
        return ((LogListBuilder) f((t_2) scope, (D1.d_2) continuation)).h(z1.i.a);
    }

    @Override
    public final D1.d_2 f(Object scope, D1.d_2 continuation) {
        return new LogListBuilder(this.activity, this.logs, continuation);
    }

    @Override
    public final Object h(Object result) {
        q_2.c(result);
        SimpleDateFormat dateFormat = DiagnosticReport.DATE_FORMAT;
        return DiagnosticReport.buildReport(this.activity, this.logs);
    }
}
