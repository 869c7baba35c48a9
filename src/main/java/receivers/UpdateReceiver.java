/*
 * Reloads the security logs screen when SECURITY_LOGS_UPDATED says an event was stored.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelretix.app.ui.logs.SecurityLogsActivity;

public final class UpdateReceiver extends BroadcastReceiver {
    public final int kind;
    public final SecurityLogsActivity activity;

    public UpdateReceiver(int kind, SecurityLogsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadLogs();
    }
}
