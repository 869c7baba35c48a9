/*
 * Single shared no-argument function that reports whether a ComponentName can be built and gives
 * back the package name it was given. It yields true only when the names match; any throwable
 * along the way is routed through ResultKt.createFailure and ends as false.
 */
package app.battery;

import android.content.ComponentName;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ResultKt;

public final class ComponentProbe extends Lambda<Boolean> implements Function0<Boolean> {

    public static final ComponentProbe instance = new ComponentProbe(0);

    public ComponentProbe(int arity) {
        super(arity);
    }

    @Override
    public Boolean invoke() {
        // Reading the field makes sure ServiceStatusChecks is initialised.
        Lazy<Boolean> componentProbe = ServiceStatusChecks.componentProbe;
        Object result;
        try {
            result = Intrinsics.areEqual(new ComponentName("com.example", "com.example.Svc").getPackageName(), "com.example");
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        if (result instanceof Result.Failure) {
            result = Boolean.FALSE;
        }
        return (Boolean) result;
    }
}
