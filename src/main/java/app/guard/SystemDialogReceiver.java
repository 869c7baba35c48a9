/*
 * Turns CLOSE_SYSTEM_DIALOGS broadcasts into overlay evaluations according to their reason extra.
 * A recents or overview reason, with protection enabled, ACTIVE and at least one protected app,
 * forces the recents mask for 1500 ms and schedules an evaluation. A home reason clears the forced
 * mask and schedules an evaluation without checking protection state.
 */
package app.guard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.pelretix.app.service.ForegroundService;

import data.SettingsRepository;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SystemDialogReceiver extends BroadcastReceiver {

    public final ForegroundService service;

    public SystemDialogReceiver(ForegroundService service) {
        super();
        this.service = service;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (!Intrinsics.areEqual(action, "android.intent.action.CLOSE_SYSTEM_DIALOGS")) return;

        String reason = intent.getStringExtra("reason");
        if (reason == null) reason = "";
        
        // Locale.ROOT keeps the lowercasing the same whatever the device language.
        String lowerCaseReason = reason.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCaseReason, "toLowerCase(...)");

        boolean isRecents = StringsKt.contains(lowerCaseReason, "recent", false) || StringsKt.contains(lowerCaseReason, "overview", false);
        boolean isHome = StringsKt.contains(lowerCaseReason, "homekey", false) || StringsKt.contains(lowerCaseReason, "home", false);

        ForegroundService service = this.service;
        // Recents is tested first, so a reason matching both groups counts as recents.
        if (isRecents) {
            if (service.protectionEnabled && service.runtimeState == RuntimeState.ACTIVE) {
                SettingsRepository repository = service.repository;
                if (repository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repository");
                    throw null;
                }
                // With no protected apps there is nothing to mask, so the broadcast is dropped.
                if (!repository.getProtectedApps().isEmpty()) {
                    // The mask runs 300 ms past the 1200 ms evaluation window, e.g. from 10000 ms
                    // elapsed to 11500, while the window ends at 11200.
                    service.forceRecentsMaskUntilElapsedMs = SystemClock.elapsedRealtime() + 1500L;
                    service.transientEvalUntilElapsedMs = SystemClock.elapsedRealtime() + 1200L;
                    service.scheduleEventDrivenEvaluation("RECENTS_DIALOG", true);
                }
            }
        } else if (isHome) {
            // Zero ends any mask window left over from an earlier recents broadcast.
            service.forceRecentsMaskUntilElapsedMs = 0L;
            service.transientEvalUntilElapsedMs = SystemClock.elapsedRealtime() + 1200L;
            service.scheduleEventDrivenEvaluation("HOME_DIALOG", true);
        }
    }
}
