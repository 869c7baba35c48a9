/*
 * Coroutine body that calls ServiceStatusChecks.getAccessibilityStatus with the settings activity's application context and returns
 * its value as the coroutine's result.
 */
package app.settings.callbacks;



import com.pelretix.app.ui.settings.SettingsActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


public final class SettingsLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsActivity activity;

    public SettingsLoadCoroutine(SettingsActivity settingsActivity, Continuation completion) {
        super(2, completion);
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance through create with the given continuation and runs
        // invokeSuspend on it with Unit.INSTANCE.
        return ((SettingsLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new SettingsLoadCoroutine(this.activity, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SettingsActivity settingsActivity = this.activity;
        // The application context is passed to getAccessibilityStatus, not the activity itself.
        android.content.Context applicationContext = settingsActivity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        return app.battery.ServiceStatusChecks.getAccessibilityStatus(applicationContext);
    }
}
