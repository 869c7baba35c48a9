/*
 * Closes the activity passed in at construction, removing its task as well, when a broadcast
 * carries the close action; a null intent or any other action leaves the activity untouched.
 */
package app.receiver;

import kotlin.jvm.internal.Intrinsics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelretix.app.SecureActivity;

public final class CloseSecureReceiver extends BroadcastReceiver {

    public final SecureActivity activity;

    public CloseSecureReceiver(SecureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.pelretix.app.action.CLOSE_SECURE_ACTIVITY")) {
            this.activity.finishAndRemoveTask();
        }
    }
}
