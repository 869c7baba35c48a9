/*
 * Reads security events in the background with no severity or query filter, passing 1000 as the
 * first argument to queryEvents where LogSummaryLoader passes 500. invoke builds a fresh copy
 * through create and runs its invokeSuspend.
 */
package app.ui.actions;


import com.pelretix.app.ui.logs.SecurityLogsActivity;


import app.diagnostics.Severity;
import app.diagnostics.SecurityLogDatabase;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FetchLogsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SecurityLogsActivity activity;

    public FetchLogsTask(SecurityLogsActivity securityLogsActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = securityLogsActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchLogsTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new FetchLogsTask(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SecurityLogDatabase securityLogDatabase = this.activity.store;
        // A missing store reaches Intrinsics.throwUninitializedPropertyAccessException and then
        // throw null, which raises NullPointerException, so the task fails rather than returning
        // a value.
        if (securityLogDatabase != null) {
            return securityLogDatabase.queryEvents(1000, (Severity) null, null);
        }
        Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
        throw null;
    }
}
