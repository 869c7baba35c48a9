/*
 * The guard. A foreground service that, while protection is on and a protected app is in front,
 * keeps a FLAG_SECURE overlay up (OverlayWindowHelper) so the app is hidden from screenshots,
 * recording and recents, shows the watermark overlay when it is enabled, and logs what happens.
 * ServiceController sends it SET_PROTECTION, RECOVER_SERVICE and REPOST_NOTIFICATION, or a bare
 * start; the receivers and checks in app.guard call the members below.
 */
package com.pelretix.app.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.pelretix.app.R;
import com.pelretix.app.SecureActivity;
import com.pelretix.app.ui.main.MainActivity;

import java.util.concurrent.TimeUnit;

import app.battery.ServiceStatusChecks;
import app.diagnostics.EventType;
import app.diagnostics.SecurityEvent;
import app.diagnostics.SecurityEventDispatcher;
import app.diagnostics.Severity;
import app.guard.AccessibilityStatus;
import app.guard.AlertNotifier;
import app.guard.EvaluationResult;
import app.guard.EvaluationState;
import app.guard.OverlayWindowHelper;
import app.guard.PeriodicHealthCheck;
import app.guard.PeriodicPolicyCheck;
import app.guard.ProtectionHealthEvaluation;
import app.guard.ProtectionHealthSnapshot;
import app.guard.RuntimeState;
import app.guard.ScreenStateReceiver;
import app.guard.ServiceController;
import app.guard.SettingsContentObserver;
import app.guard.SystemDialogReceiver;
import app.guard.TargetMode;
import app.guard.WatchdogRecovery;
import app.guard.WindowStateReceiver;
import data.SettingsRepository;

public final class ForegroundService extends Service {

    private static final int NOTIFICATION_ID = 4511;
    private static final String CHANNEL_ID = "secure_screen_service_channel";

    /** The running service of this process, or null. */
    public static volatile ForegroundService activeInstance;
    public static volatile RuntimeState currentRuntimeState = RuntimeState.INACTIVE;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public SettingsRepository repository;
    public KeyguardManager keyguardManager;
    public boolean protectionEnabled;
    public RuntimeState runtimeState = RuntimeState.INACTIVE;
    public boolean screenOffOrLocked;
    /** True while a FLAG_SECURE overlay is up. */
    public boolean secureActive;
    public long forceRecentsMaskUntilElapsedMs;
    /** Until then, each evaluation runs again shortly, to follow a window transition. */
    public long transientEvalUntilElapsedMs;
    public final Runnable transitionEvalRunnable = this::runTransitionEvaluation;

    public String foregroundPackage;
    /** The protected app whose session is open: its "Protected App Closed" names it. */
    private String protectedSessionPackage;
    public EvaluationState evaluationState = new EvaluationState(false, 0L, 0L, false, 0L);
    private OverlayWindowHelper overlayHelper;
    private final PeriodicHealthCheck healthCheck = new PeriodicHealthCheck(this);
    private final PeriodicPolicyCheck policyCheck = new PeriodicPolicyCheck(this);
    private final ScreenStateReceiver screenStateReceiver = new ScreenStateReceiver(this);
    private final SystemDialogReceiver systemDialogReceiver = new SystemDialogReceiver(this);
    private final WindowStateReceiver windowStateReceiver = new WindowStateReceiver(this);
    private SettingsContentObserver settingsObserver;

    @Override
    public void onCreate() {
        super.onCreate();
        activeInstance = this;
        repository = new SettingsRepository(this);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        overlayHelper = new OverlayWindowHelper(this);
        startForeground(NOTIFICATION_ID, buildNotification());
        WatchdogRecovery.markServiceStart();

        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screen.addAction(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_USER_PRESENT);
        ContextCompat.registerReceiver(this, screenStateReceiver, screen, ContextCompat.RECEIVER_EXPORTED);
        ContextCompat.registerReceiver(this, systemDialogReceiver,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), ContextCompat.RECEIVER_EXPORTED);
        ContextCompat.registerReceiver(this, windowStateReceiver,
                new IntentFilter("com.pelretix.app.action.WINDOW_STATE_CHANGED"), ContextCompat.RECEIVER_NOT_EXPORTED);
        settingsObserver = new SettingsContentObserver(this, mainHandler, 0);
        getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES), false, settingsObserver);
        mainHandler.post(policyCheck);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if ("com.pelretix.app.action.SET_PROTECTION".equals(action)) {
            boolean enabled = intent.getBooleanExtra("extra_protection_enabled", false);
            repository.setProtectionEnabled(enabled);
            repository.setStoppedByUser(!enabled);
            SecurityEventDispatcher.dispatch(this, new SecurityEvent(0L,
                    enabled ? EventType.PROTECTION_ENABLED : EventType.PROTECTION_DISABLED, Severity.INFO,
                    enabled ? "Protection Enabled" : "Protection Disabled", null, null, 67));
        } else if ("com.pelretix.app.action.RECOVER_SERVICE".equals(action)) {
            String reason = intent.getStringExtra("extra_recovery_reason");
            SecurityEventDispatcher.logServiceRestarted(this, reason != null ? reason : "unknown", Severity.WARNING);
        } else if ("com.pelretix.app.action.REPOST_NOTIFICATION".equals(action)) {
            repostNotification();
            return START_STICKY;
        }
        applyProtection(repository.isProtectionEnabled() && !repository.wasStoppedByUser());
        return START_STICKY;
    }

    private void applyProtection(boolean enabled) {
        boolean wasEnabled = protectionEnabled;
        protectionEnabled = enabled;
        if (!enabled) {
            hideAllOverlaysAndResetSession();
            setRuntimeState(RuntimeState.INACTIVE);
            ServiceController.cancelWatchdog(this);
            stopForeground(true);
            stopSelf();
            return;
        }
        if (!wasEnabled) {
            enqueueHealthWork();
            mainHandler.removeCallbacks(healthCheck);
            mainHandler.post(healthCheck);
        }
        ServiceController.scheduleWatchdog(this);
        checkHealthAndPermissions("PROTECTION_ENABLED");
        evaluateProtectionNow("PROTECTION_ENABLED");
        repostNotification();
    }

    private void enqueueHealthWork() {
        PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(ProtectionHealthWorker.class, 15, TimeUnit.MINUTES).build();
        WorkManager.getInstance(getApplicationContext()).enqueueUniquePeriodicWork(
                "securescreen_protection_health_work", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /** Works out from the permissions and the accessibility service whether protection can run. */
    public void checkHealthAndPermissions(String reason) {
        if (!protectionEnabled) {
            setRuntimeState(RuntimeState.INACTIVE);
            return;
        }
        ProtectionHealthSnapshot snapshot = new ProtectionHealthSnapshot(protectionEnabled,
                ServiceStatusChecks.hasUsageStatsAccess(this),
                ServiceStatusChecks.isServiceEnabledInSettings(this),
                SecureAccessibilityService.isServiceConnected(),
                SecureAccessibilityService.isServiceInitialized(), false,
                SecureAccessibilityService.getLastError(),
                ServiceStatusChecks.isServiceRunning(this));
        ProtectionHealthEvaluation evaluation = evaluateHealth(snapshot, ServiceStatusChecks.getAccessibilityStatus(this),
                Settings.canDrawOverlays(this));
        RuntimeState previous = runtimeState;
        setRuntimeState(evaluation.runtimeState);
        if (evaluation.shouldTearDownAllOverlays) {
            hideAllOverlaysAndResetSession();
        }
        if (previous == evaluation.runtimeState) {
            return;
        }
        if (evaluation.runtimeState == RuntimeState.PAUSED_ACCESSIBILITY) {
            SecurityEventDispatcher.logPermissionRevoked(this, "accessibility",
                    "Accessibility service is " + evaluation.accessibilityStatus + " (" + reason + ")");
        } else if (evaluation.runtimeState == RuntimeState.PAUSED_PERMISSIONS) {
            SecurityEventDispatcher.logPermissionRevoked(this, "overlay", "Overlay permission is missing (" + reason + ")");
        } else if (evaluation.canEnforceProtection && previous != RuntimeState.INACTIVE) {
            SecurityEventDispatcher.logPermissionRestored(this, reason);
        }
        repostNotification();
    }

    public static ProtectionHealthEvaluation evaluateHealth(ProtectionHealthSnapshot snapshot,
                                                            AccessibilityStatus status, boolean canDrawOverlays) {
        if (!snapshot.protectionEnabled) {
            return new ProtectionHealthEvaluation(RuntimeState.INACTIVE, status, true, false);
        }
        if (!snapshot.accessibilityEnabledInSettings || !snapshot.accessibilityConnected) {
            return new ProtectionHealthEvaluation(RuntimeState.PAUSED_ACCESSIBILITY, status, true, false);
        }
        if (!canDrawOverlays) {
            return new ProtectionHealthEvaluation(RuntimeState.PAUSED_PERMISSIONS, status, true, false);
        }
        if (status == AccessibilityStatus.CONNECTED_ERROR) {
            return new ProtectionHealthEvaluation(RuntimeState.ERROR, status, true, false);
        }
        return new ProtectionHealthEvaluation(RuntimeState.ACTIVE, status, false, true);
    }

    /**
     * Decides the overlay: the secure transparent one while a protected app is in front, the
     * opaque mask while recents may show a protected session, none otherwise.
     */
    public static EvaluationResult evaluate(EvaluationState state, boolean protectedInFront, long nowElapsedMs) {
        if (protectedInFront) {
            return new EvaluationResult(TargetMode.TRANSPARENT, false,
                    new EvaluationState(true, 0L, state.forceRecentsMaskUntilElapsedMs, false, state.lastRecentsActiveElapsedMs));
        }
        if (state.protectedSessionActive && nowElapsedMs < state.forceRecentsMaskUntilElapsedMs) {
            return new EvaluationResult(TargetMode.OPAQUE_MASK, false,
                    new EvaluationState(true, state.sessionExitCandidateSinceElapsedMs, state.forceRecentsMaskUntilElapsedMs, true, nowElapsedMs));
        }
        return new EvaluationResult(null, true, new EvaluationState(false, nowElapsedMs, 0L, false, state.lastRecentsActiveElapsedMs));
    }

    public void evaluateProtectionNow(String reason) {
        if (!protectionEnabled || runtimeState != RuntimeState.ACTIVE || screenOffOrLocked) {
            hideAllOverlaysAndResetSession();
            return;
        }
        boolean protectedInFront = foregroundPackage != null && repository.getProtectedApps().contains(foregroundPackage);
        EvaluationState state = new EvaluationState(evaluationState.protectedSessionActive,
                evaluationState.sessionExitCandidateSinceElapsedMs, forceRecentsMaskUntilElapsedMs,
                evaluationState.isRecentsOverrideActive, evaluationState.lastRecentsActiveElapsedMs);
        EvaluationResult result = evaluate(state, protectedInFront, SystemClock.elapsedRealtime());
        boolean wasActive = evaluationState.protectedSessionActive;
        evaluationState = result.updatedState;
        if (result.targetMode == null) {
            hideAllOverlaysAndResetSession();
        } else {
            secureActive = overlayHelper.show(result.targetMode);
            if (repository.isWatermarkEnabled() && Settings.canDrawOverlays(this)) {
                overlayHelper.showWatermark(repository.prefs.getInt("watermark_opacity", 45));
            }
            if (result.targetMode == TargetMode.OPAQUE_MASK) {
                startActivity(new Intent(this, SecureActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        if (!wasActive && evaluationState.protectedSessionActive) {
            protectedSessionPackage = foregroundPackage;
            SecurityEventDispatcher.dispatch(this, new SecurityEvent(0L, EventType.APP_ENTERED, Severity.INFO,
                    "Protected App Opened", reason, foregroundPackage, 3));
        } else if (wasActive && !evaluationState.protectedSessionActive) {
            SecurityEventDispatcher.dispatch(this, new SecurityEvent(0L, EventType.APP_EXITED, Severity.INFO,
                    "Protected App Closed", reason, protectedSessionPackage, 3));
        }
    }

    public void scheduleEventDrivenEvaluation(String reason, boolean immediate) {
        mainHandler.removeCallbacks(transitionEvalRunnable);
        mainHandler.postDelayed(transitionEvalRunnable, immediate ? 0L : 150L);
    }

    private void runTransitionEvaluation() {
        evaluateProtectionNow("WINDOW_TRANSITION");
        if (SystemClock.elapsedRealtime() < transientEvalUntilElapsedMs) {
            mainHandler.postDelayed(transitionEvalRunnable, 200L);
        }
    }

    public void handleWindowStateTransition(String packageName, String className, String source) {
        if (packageName == null || packageName.equals(getPackageName()) && SecureActivity.class.getName().equals(className)) {
            return;
        }
        foregroundPackage = packageName;
        if (protectionEnabled && runtimeState == RuntimeState.ACTIVE) {
            evaluateProtectionNow(source);
        }
    }

    public void hideAllOverlaysAndResetSession() {
        if (overlayHelper != null) {
            overlayHelper.hideAll();
            overlayHelper.hideWatermark();
        }
        secureActive = false;
        evaluationState = new EvaluationState(false, 0L, 0L, false, 0L);
        sendBroadcast(new Intent("com.pelretix.app.action.CLOSE_SECURE_ACTIVITY").setPackage(getPackageName()));
    }

    /** The accessibility setting changed: re-check, turn the service back on when allowed, else alert. */
    public void handleAccessibilitySettingsChanged() {
        checkHealthAndPermissions("ACCESSIBILITY_SETTINGS_CHANGED");
        if (!protectionEnabled || ServiceStatusChecks.isServiceEnabledInSettings(this)) {
            return;
        }
        if (repository.prefs.getBoolean("auto_reenable_accessibility", false)
                && ServiceStatusChecks.hasSecureSettingsPermission(this)) {
            String component = getPackageName() + "/" + SecureAccessibilityService.class.getName();
            String enabled = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                    enabled == null || enabled.isEmpty() ? component : enabled + ":" + component);
            Settings.Secure.putInt(getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
            SecurityEventDispatcher.logServiceRestarted(this, "Accessibility service re-enabled", Severity.WARNING);
            return;
        }
        AlertNotifier.scheduleAlert(this, getString(R.string.notification_service_disabled_title),
                getString(R.string.alert_service_disabled_details), false, true);
    }

    private void setRuntimeState(RuntimeState state) {
        runtimeState = state;
        currentRuntimeState = state;
    }

    public void repostNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, buildNotification());
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.service_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        PendingIntent open = PendingIntent.getActivity(this, 4600, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int text = !protectionEnabled ? R.string.notification_protection_off
                : runtimeState == RuntimeState.ACTIVE ? R.string.notification_protection_on
                : R.string.notification_protection_paused;
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_shield)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(text))
                .setContentIntent(open)
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        hideAllOverlaysAndResetSession();
        unregisterReceiver(screenStateReceiver);
        unregisterReceiver(systemDialogReceiver);
        unregisterReceiver(windowStateReceiver);
        getContentResolver().unregisterContentObserver(settingsObserver);
        setRuntimeState(RuntimeState.INACTIVE);
        activeInstance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
