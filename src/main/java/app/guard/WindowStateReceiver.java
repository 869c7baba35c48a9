/*
 * Forwards the app's WINDOW_STATE_CHANGED broadcast to the foreground service, passing the package
 * and class extras tagged as ACCESSIBILITY_WINDOW_STATE.
 */
package app.guard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelretix.app.service.ForegroundService;

import kotlin.jvm.internal.Intrinsics;

public final class WindowStateReceiver extends BroadcastReceiver {

    public final ForegroundService service;

    public WindowStateReceiver(ForegroundService service) {
        super();
        this.service = service;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        // A null intent or any other action is ignored.
        if (!Intrinsics.areEqual(action, "com.pelretix.app.action.WINDOW_STATE_CHANGED")) return;

        // Either extra may be missing; a missing one is passed on as null.
        String packageName = intent.getStringExtra("extra_package_name");
        String className = intent.getStringExtra("extra_class_name");
        this.service.handleWindowStateTransition(packageName, className, "ACCESSIBILITY_WINDOW_STATE");
    }
}
