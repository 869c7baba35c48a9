/*
 * Kotlin zero-argument function that returns SystemClock.elapsedRealtime() as a boxed Long. Two
 * shared instances differ only in kind, and both switch branches run the same code.
 */
package app.guard;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Result;
import kotlin.ResultKt;

public final class ElapsedRealtimeSupplier extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public static final ElapsedRealtimeSupplier ELAPSED_REALTIME = new ElapsedRealtimeSupplier(0, 0);
    public static final ElapsedRealtimeSupplier ELAPSED_REALTIME_ALT = new ElapsedRealtimeSupplier(0, 1);

    /**
     * arity goes to Lambda; both shared instances pass 0, matching Function0.
     */
    public ElapsedRealtimeSupplier(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object elapsed;
        switch (this.kind) {
            case 0:
                try {
                    elapsed = SystemClock.elapsedRealtime();
                } catch (Throwable error) {
                    // A throwing clock call is handed to ResultKt.createFailure instead of propagating out of
                    // invoke.
                    elapsed = ResultKt.createFailure(error);
                }
                // A Result.Failure result is replaced with 0L, so callers get 0 rather than that object.
                if (elapsed instanceof Result.Failure) elapsed = 0L;
                return elapsed;
            default:
                try {
                    elapsed = SystemClock.elapsedRealtime();
                } catch (Throwable error) {
                    elapsed = ResultKt.createFailure(error);
                }
                if (elapsed instanceof Result.Failure) elapsed = 0L;
                return elapsed;
        }
    }
}
