/*
 * Coroutine body that builds a diagnostic report. Process exits are recorded first, then security
 * log events are read from SecurityLogDatabase. The events and the application context go to
 * DiagnosticReport.buildReport, whose return value is the coroutine's result.
 */
package app.settings.callbacks;



import android.content.Context;

import com.pelretix.app.ui.settings.SettingsActivity;

import app.diagnostics.DiagnosticReport;
import app.diagnostics.ProcessExitDiagnostics;
import app.diagnostics.SecurityLogDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


public final class LogExportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsActivity activity;

    public LogExportCoroutine(SettingsActivity settingsActivity, Continuation d_2Var) {
        super(2, d_2Var);
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LogExportCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation d_2Var) {
        return new LogExportCoroutine(this.activity, d_2Var);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context context = this.activity;
        // Each step fetches the application context again rather than using the activity directly.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // recordProcessExits completes before the query starts, so its work is done before any
        // event is read.
        ProcessExitDiagnostics.recordProcessExits(applicationContext);
        Context applicationContext2 = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
        // A new database object is created on each run, and queryEvents receives 100 and null for
        // its other two arguments.
        ArrayList listQueryEvents = new SecurityLogDatabase(applicationContext2).queryEvents(100, null, null);
        SimpleDateFormat simpleDateFormat = DiagnosticReport.timestampFormat;
        Context applicationContext3 = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext3, "getApplicationContext(...)");
        return DiagnosticReport.buildReport(applicationContext3, listQueryEvents);
    }
}
