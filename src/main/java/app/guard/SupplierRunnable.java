/*
 * Adapts a Kotlin Function0 to Runnable: run invokes the supplier and discards its return value.
 * Both kind branches do the same thing.
 */
package app.guard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SupplierRunnable implements Runnable {
    public final int kind;
    public final Function0 supplier;

    public SupplierRunnable(Function0 supplier, int kind) {
        this.kind = kind;
        this.supplier = supplier;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Function0 task = this.supplier;
                // checkNotNullParameter throws NullPointerException for a null supplier, so
                // nothing is invoked in that case.
                Intrinsics.checkNotNullParameter(task, "$tmp0");
                task.invoke();
                break;
            default:
                Function0 defaultTask = this.supplier;
                Intrinsics.checkNotNullParameter(defaultTask, "$tmp0");
                defaultTask.invoke();
                break;
        }
    }
}
