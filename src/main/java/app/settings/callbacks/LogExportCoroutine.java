/*
 * Coroutine body that builds a diagnostic report. Process exits are recorded first, then security
 * log events are read from SecurityLogDatabase. The events and the application context go to
 * DiagnosticReport.buildReport, whose return value is the coroutine's result.
 */
package app.settings.callbacks;

import L1.p_2;

import U1.t_2;

import android.content.Context;

import com.pelretix.app.ui.settings.SettingsActivity;

import app.diagnostics.DiagnosticReport;
import app.diagnostics.ProcessExitDiagnostics;
import app.diagnostics.SecurityLogDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import y0.q_2;

public final class LogExportCoroutine extends F1.h_2 implements p_2 {
    public final SettingsActivity activity;

    public LogExportCoroutine(SettingsActivity settingsActivity, D1.d_2 d_2Var) {
        super(2, d_2Var);
        this.activity = settingsActivity;
    }

    @Override // L1.p_2
    public final Object b(Object obj, Object obj2) {
        return ((LogExportCoroutine) f((t_2) obj, (D1.d_2) obj2)).h(z1.i.a);
    }

    @Override
    public final D1.d_2 f(Object obj, D1.d_2 d_2Var) {
        return new LogExportCoroutine(this.activity, d_2Var);
    }

    @Override
    public final Object h(Object obj) {
        q_2.c(obj);
        Context context = this.activity;
        // Each step fetches the application context again rather than using the activity directly.
        Context applicationContext = context.getApplicationContext();
        M1.h_2.d(applicationContext, "getApplicationContext(...)");
        // recordProcessExits completes before the query starts, so its work is done before any
        // event is read.
        ProcessExitDiagnostics.recordProcessExits(applicationContext);
        Context applicationContext2 = context.getApplicationContext();
        M1.h_2.d(applicationContext2, "getApplicationContext(...)");
        // A new database object is created on each run, and queryEvents receives 100 and null for
        // its other two arguments.
        ArrayList listQueryEvents = new SecurityLogDatabase(applicationContext2).queryEvents(100, null, null);
        SimpleDateFormat simpleDateFormat = DiagnosticReport.timestampFormat;
        Context applicationContext3 = context.getApplicationContext();
        M1.h_2.d(applicationContext3, "getApplicationContext(...)");
        return DiagnosticReport.buildReport(applicationContext3, listQueryEvents);
    }
}
