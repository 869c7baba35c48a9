/*
 * Runs after a screen's first layout: takes the focus off its fields, so the keyboard does not
 * open on its own.
 */
package tasks;

import android.app.Activity;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Activity activity;

    public DeferredRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().getDecorView().clearFocus();
    }
}
