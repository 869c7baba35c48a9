/*
 * Runs in the background, deleting every row of security_logs and returning the value of the
 * delete call as an Integer. invoke builds a fresh copy through create with the same activity and
 * runs its invokeSuspend.
 */
package app.ui.actions;


import android.database.sqlite.SQLiteDatabase;

import com.pelretix.app.ui.logs.SecurityLogsActivity;


import app.diagnostics.SecurityLogDatabase;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearLogsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SecurityLogsActivity activity;

    public ClearLogsTask(SecurityLogsActivity securityLogsActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = securityLogsActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearLogsTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ClearLogsTask(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        final SecurityLogDatabase securityLogDatabase = this.activity.store;
        Integer totalLogs = null;
        if (securityLogDatabase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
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
