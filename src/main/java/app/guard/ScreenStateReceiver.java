/*
 * Keeps the foreground service's screenOffOrLocked flag in step with screen-off, screen-on and
 * user-present broadcasts. Screen off, or screen on with the keyguard still up, cancels any queued
 * transition evaluation and hides every overlay. An unlocked screen or a present user runs a
 * health check and, with protection enabled and ACTIVE, opens a 1200 ms evaluation window and
 * schedules an event-driven evaluation.
 */
package app.guard;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.pelretix.app.service.ForegroundService;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenStateReceiver extends BroadcastReceiver {

    public final ForegroundService service;

    public ScreenStateReceiver(ForegroundService service) {
        super();
        this.service = service;
    }

    public final void onReceive(Context context, Intent intent) {
        // A null intent or a null action is ignored.
        String action = intent != null ? intent.getAction() : null;
        if (action != null) {
            ForegroundService service = this.service;
            switch (action) {
                case "android.intent.action.SCREEN_OFF": {
                    service.screenOffOrLocked = true;
                    // The queued transition runnable is removed before hiding, so it cannot run
                    // after the screen has gone off.
                    service.mainHandler.removeCallbacks(service.transitionEvalRunnable);
                    service.hideAllOverlaysAndResetSession();
                    break;
                }
                case "android.intent.action.SCREEN_ON": {
                    KeyguardManager keyguardManager = service.keyguardManager;
                    if (keyguardManager == null) {
                        // keyguardManager is a late-initialised property; reading it before the
                        // service sets it throws.
                        Intrinsics.throwUninitializedPropertyAccessException("keyguardManager");
                        throw null;
                    }
                    boolean isLocked = keyguardManager.isKeyguardLocked();
                    // SCREEN_ON can arrive while the keyguard is still shown, so the locked state
                    // is read rather than assumed.
                    service.screenOffOrLocked = isLocked;
                    if (isLocked) {
                        service.mainHandler.removeCallbacks(service.transitionEvalRunnable);
                        service.hideAllOverlaysAndResetSession();
                        break;
                    } else {
                        service.checkHealthAndPermissions("SCREEN_STATE_ON");
                        if (service.protectionEnabled && service.runtimeState == RuntimeState.ACTIVE) {
                            // The window ends 1200 ms after now on the elapsed-realtime clock,
                            // e.g. at 50000 ms elapsed it ends at 51200.
                            service.transientEvalUntilElapsedMs = SystemClock.elapsedRealtime() + 1200L;
                            service.scheduleEventDrivenEvaluation("SCREEN_ON_UNLOCKED", true);
                        }
                        break;
                    }
                }
                case "android.intent.action.USER_PRESENT": {
                    // USER_PRESENT follows keyguard dismissal, so the flag is cleared without
                    // asking the keyguard manager.
                    service.screenOffOrLocked = false;
                    service.checkHealthAndPermissions("SCREEN_STATE_USER_PRESENT");
                    if (service.protectionEnabled && service.runtimeState == RuntimeState.ACTIVE) {
                        service.transientEvalUntilElapsedMs = SystemClock.elapsedRealtime() + 1200L;
                        service.scheduleEventDrivenEvaluation("USER_PRESENT", true);
                    }
                    break;
                }
            }
        }
    }
}
