package app.model;

import android.content.Context;

import app.battery.UpdateInfo;
import app.battery.UpdateNotifier;
import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import util.Utils;

/** Arka plan işlerini türüne göre çalıştıran Runnable. */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Context context;

    public BackgroundTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    public final void run() {
        Context context = this.context;
        switch (kind) {
            case 0: {
                // checkStarted is cleared in finally, so a later check can start even if showing
                // the notification throws.
                var checkStarted = UpdateNotifier.updateCheckStarted;
                Object fetchResult;
                try {
                    Intrinsics.checkNotNull(context);
                    fetchResult = Utils.fetchUpdateInfo(context);
                } catch (Throwable e) {
                    fetchResult = ResultKt.createFailure(e);
                }
                // A failed fetch yields null info, which is still passed on to
                // showUpdateNotification.
                UpdateInfo info = fetchResult instanceof Failure ? null : (UpdateInfo) fetchResult;
                try {
                    var started = UpdateNotifier.updateCheckStarted;
                    Intrinsics.checkNotNull(context);
                    UpdateNotifier.showUpdateNotification(context, info);
                } finally {
                    checkStarted.set(false);
                }
                return;
            }
        }
    }
}
