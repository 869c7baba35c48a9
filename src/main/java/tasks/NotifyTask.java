/*
 * Stores one security event on SecurityEventDispatcher's thread and tells an open logs screen to
 * reload.
 */
package tasks;

import android.content.Context;
import android.content.Intent;

import app.diagnostics.SecurityEvent;
import app.diagnostics.SecurityLogDatabase;

public final class NotifyTask implements Runnable {
    public final Context context;
    public final int kind;
    public final SecurityEvent event;

    public NotifyTask(Context context, int kind, SecurityEvent event) {
        this.context = context;
        this.kind = kind;
        this.event = event;
    }

    @Override
    public void run() {
        new SecurityLogDatabase(context).insertEvent(event);
        context.sendBroadcast(new Intent("com.pelretix.app.action.SECURITY_LOGS_UPDATED").setPackage(context.getPackageName()));
    }
}
