/*
 * Turns a given list of logs into a report in the background by calling
 * DiagnosticReport.buildReport with the activity and returning its result unchanged. invoke makes
 * a fresh copy through create, passing the same activity and list, and runs its invokeSuspend.
 */
package app.ui.actions;


import com.pelretix.app.ui.logs.SecurityLogsActivity;

import java.text.SimpleDateFormat;
import java.util.List;


import app.diagnostics.DiagnosticReport;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LogListBuilder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SecurityLogsActivity activity;
    public final List logs;

    public LogListBuilder(SecurityLogsActivity securityLogsActivity, List list, Continuation continuation) {
        super(2, continuation);
        this.activity = securityLogsActivity;
        // The list is kept as given and shared with each copy that f creates.
        this.logs = list;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LogListBuilder) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new LogListBuilder(this.activity, this.logs, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SimpleDateFormat dateFormat = DiagnosticReport.timestampFormat;
        return DiagnosticReport.buildReport(this.activity, this.logs);
    }
}
