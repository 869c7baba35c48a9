package com.pelretix.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import app.diagnostics.ProcessExitDiagnostics;
import app.diagnostics.SecurityEvent;
import app.diagnostics.SecurityEventDispatcher;
import app.diagnostics.SecurityLogDatabase;
import app.diagnostics.Severity;
import app.guard.AlertNotifier;
import app.guard.RuntimeState;
import app.guard.ServiceController;
import app.guard.WatchdogRecovery;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.pelretix.app.R;
import com.pelretix.app.SecureActivity;
import com.pelretix.app.receiver.WatchdogReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import data.SettingsRepository;

/** The guard: protection service with the accessibility service, the tile and the health worker. */
@RunWith(RobolectricTestRunner.class)
public class GuardTest {

    private Application app;
    private org.robolectric.android.controller.ServiceController<ForegroundService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ForegroundService.activeInstance = null;
        try {
            WorkManager.getInstance(app);
        } catch (IllegalStateException notYet) {
            // Enqueued work is kept but not run, so no worker races a test; the worker test runs it itself.
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(work -> { }).build());
        }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Delivers the intent that the app last sent to ForegroundService, as the system would. */
    private void deliverServiceStart() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), intent.getComponent().getClassName());
        if (service == null) {
            service = Robolectric.buildService(ForegroundService.class, intent).create();
        } else {
            service.withIntent(intent);
        }
        service.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> overlays() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
        overlays.removeIf(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        return overlays;
    }

    private static boolean isSecure(View view) {
        return (((WindowManager.LayoutParams) view.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /** Protects com.example.bank with every permission in place and turns protection on. */
    private SecureAccessibilityService protectBank(SettingsRepository repository) {
        repository.setAppProtected("com.example.bank", true);
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + SecureAccessibilityService.class.getName());
        SecureAccessibilityService accessibility = Robolectric.buildService(SecureAccessibilityService.class).create().get();
        accessibility.onServiceConnected();

        ServiceController.setProtectionEnabled(app, true);
        deliverServiceStart();
        return accessibility;
    }

    @Test
    public void protectedAppInFrontIsCoveredBySecureOverlayAndWatermark() throws Exception {
        SettingsRepository repository = new SettingsRepository(app);
        repository.prefs.edit().putBoolean("watermark_enabled", true).putInt("watermark_opacity", 30).apply();
        SecureAccessibilityService accessibility = protectBank(repository);
        assertTrue(repository.isProtectionEnabled());
        assertTrue(overlays().isEmpty());
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("securescreen_protection_health_work").get().size());

        accessibility.onAccessibilityEvent(windowEvent("com.example.bank"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.get().secureActive);
        List<View> views = overlays();
        assertEquals(2, views.size());
        assertTrue(views.stream().anyMatch(GuardTest::isSecure));
        TextView watermark = (TextView) views.stream().filter(v -> v instanceof TextView).findFirst().get();
        assertEquals(app.getString(R.string.app_name), watermark.getText().toString());
        assertEquals(0.30f, watermark.getAlpha(), 0.001f);

        accessibility.onAccessibilityEvent(windowEvent("com.example.notes"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.get().secureActive);
        assertTrue(overlays().isEmpty());
        SecurityEventDispatcher.executor.submit(() -> { }).get();
        SecurityEvent closed = (SecurityEvent) new SecurityLogDatabase(app).queryEvents(1, null, "Protected App Closed").get(0);
        assertEquals("com.example.bank", closed.packageName);
    }

    @Test
    public void recentsMasksTheProtectedSessionUntilHome() {
        SecureAccessibilityService accessibility = protectBank(new SettingsRepository(app));
        accessibility.onAccessibilityEvent(windowEvent("com.example.bank"));
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        accessibility.onAccessibilityEvent(windowEvent("com.android.systemui"));
        shadowOf(Looper.getMainLooper()).idle();

        List<View> views = overlays();
        assertEquals(1, views.size());
        assertTrue(isSecure(views.get(0)));
        assertEquals(0.98f, views.get(0).getAlpha(), 0.001f);
        Intent mask = shadowOf(app).getNextStartedActivity();
        assertEquals(SecureActivity.class.getName(), mask.getComponent().getClassName());
        SecureActivity maskScreen = Robolectric.buildActivity(SecureActivity.class, mask).setup().get();

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlays().isEmpty());
        assertTrue(maskScreen.isFinishing());
    }

    @Test
    public void withoutOverlayPermissionProtectionPausesAndLogsIt() throws Exception {
        SecureAccessibilityService accessibility = protectBank(new SettingsRepository(app));
        ShadowSettings.setCanDrawOverlays(false);
        ForegroundService.activeInstance.checkHealthAndPermissions("TEST");
        accessibility.onAccessibilityEvent(windowEvent("com.example.bank"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RuntimeState.PAUSED_PERMISSIONS, ForegroundService.currentRuntimeState);
        assertTrue(overlays().isEmpty());
        SecurityEventDispatcher.executor.submit(() -> { }).get();
        List<?> errors = new SecurityLogDatabase(app).queryEvents(10, Severity.ERROR, null);
        assertTrue(errors.stream().anyMatch(e -> ((SecurityEvent) e).title.equals("Permission Revoked")));
    }

    @Test
    public void watchdogRestartsAStoppedServiceWithGrowingDelay() {
        new SettingsRepository(app).setProtectionEnabled(true);
        Intent watchdog = new Intent(app, WatchdogReceiver.class).setAction("com.pelretix.app.action.WATCHDOG");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        new WatchdogReceiver().onReceive(app, watchdog);
        assertEquals("com.pelretix.app.action.RECOVER_SERVICE", shadowOf(app).getNextStartedService().getAction());
        assertEquals(5 * 60_000L, alarms.getNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime());

        new WatchdogReceiver().onReceive(app, watchdog);
        assertEquals(WatchdogRecovery.RESTART_BACKOFF_DELAYS_MS[1],
                alarms.getNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime());

        new SettingsRepository(app).setStoppedByUser(true);
        shadowOf(app).clearStartedServices();
        new WatchdogReceiver().onReceive(app, watchdog);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void accessibilityTurnedOffAlertsOnceAfterTheDebounce() {
        SettingsRepository repository = new SettingsRepository(app);
        SecureAccessibilityService accessibility = protectBank(repository);
        repository.prefs.edit().putInt("alert_debounce_seconds", 5).apply();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
        accessibility.onDestroy();
        app.getContentResolver().notifyChange(Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(shadowOf(manager).getAllNotifications().stream().noneMatch(GuardTest::isServiceDisabledAlert));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, shadowOf(manager).getAllNotifications().stream().filter(GuardTest::isServiceDisabledAlert).count());
        assertEquals(RuntimeState.PAUSED_ACCESSIBILITY, ForegroundService.currentRuntimeState);
    }

    private static boolean isServiceDisabledAlert(Notification notification) {
        return RuntimeEnvironment.getApplication().getString(R.string.notification_service_disabled_title)
                .equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    private static AccessibilityEvent windowEvent(String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setClassName(packageName + ".MainActivity");
        return event;
    }

    @Test
    public void tileTurnsProtectionOnAndOff() {
        SecureTileService tile = Robolectric.buildService(SecureTileService.class).create().get();

        tile.onClick();
        deliverServiceStart();
        assertTrue(new SettingsRepository(app).isProtectionEnabled());
        assertNotNull(ForegroundService.activeInstance);
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());

        tile.onClick();
        deliverServiceStart();
        assertFalse(new SettingsRepository(app).isProtectionEnabled());
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
    }

    @Test
    public void workerWithServiceGoneAlertsOncePerHeartbeatAndRestartsIt() throws Exception {
        new SettingsRepository(app).setProtectionEnabled(true);
        ProcessExitDiagnostics.recordHeartbeat(app, true, "ACTIVE", true, 0);
        assertNull(ForegroundService.activeInstance);

        ProtectionHealthWorker worker = new ProtectionHealthWorker(app, new WorkerParameters(UUID.randomUUID(),
                Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0,
                Executors.newSingleThreadExecutor(), null, null, null, null));

        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.killed_alert_title),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals("com.pelretix.app.action.RECOVER_SERVICE", restart.getAction());

        manager.cancelAll();
        worker.doWork();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
