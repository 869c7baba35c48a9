package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelretix.app.SecureActivity;

import kotlin.jvm.internal.Intrinsics;

/** Kapanış broadcast'ini dinleyip aktiviteyi kapatan BroadcastReceiver. */
public final class CloseReceiver extends BroadcastReceiver {
    public final SecureActivity activity;

    public CloseReceiver(SecureActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the exact CLOSE_SECURE_ACTIVITY action finishes the activity and removes its task. A
     * null intent or any other action is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "com.pelretix.app.action.CLOSE_SECURE_ACTIVITY")) {
            activity.finishAndRemoveTask();
        }
    }
}
