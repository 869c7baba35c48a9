/*
 * Starts an update check, then reposts itself on the service's main handler every 21,600,000 ms,
 * which is six hours; nothing in run stops the loop.
 */
package app.guard;

import com.pelretix.app.service.ForegroundService;

import app.battery.UpdateNotifier;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PeriodicPolicyCheck implements Runnable {

    public final ForegroundService service;

    public PeriodicPolicyCheck(ForegroundService service) {
        this.service = service;
    }

    public final void run() {
        AtomicBoolean needsFreshCheck = UpdateNotifier.updateCheckStarted;
        UpdateNotifier.startUpdateCheck(this.service);
        // Runs again every six hours.
        this.service.mainHandler.postDelayed(this, 21600000L);
    }
}
