/*
 * Tells ForegroundService which app is in front: each window-state change is sent as the app's
 * WINDOW_STATE_CHANGED broadcast (WindowStateReceiver). Its connection, start-up and last error
 * are kept in static fields for ServiceStatusChecks.
 */
package com.pelretix.app.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import app.guard.SettingsContentObserver;
import data.SettingsRepository;

public final class SecureAccessibilityService extends AccessibilityService {

    private static volatile boolean connected;
    private static volatile boolean initialized;
    private static volatile String lastError;

    public SettingsRepository repository;
    private SettingsContentObserver settingsObserver;

    public static boolean isServiceConnected() {
        return connected;
    }

    public static boolean isServiceInitialized() {
        return initialized;
    }

    public static String getLastError() {
        return lastError;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        connected = true;
        try {
            repository = new SettingsRepository(this);
            settingsObserver = new SettingsContentObserver(this, new Handler(Looper.getMainLooper()), 1);
            getContentResolver().registerContentObserver(
                    Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES), false, settingsObserver);
            lastError = null;
            initialized = true;
        } catch (RuntimeException e) {
            lastError = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null || event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                || event.getPackageName() == null) {
            return;
        }
        Intent intent = new Intent("com.pelretix.app.action.WINDOW_STATE_CHANGED").setPackage(getPackageName());
        intent.putExtra("extra_package_name", event.getPackageName().toString());
        intent.putExtra("extra_class_name", event.getClassName() != null ? event.getClassName().toString() : null);
        sendBroadcast(intent);
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        connected = false;
        initialized = false;
        if (settingsObserver != null) {
            getContentResolver().unregisterContentObserver(settingsObserver);
        }
        super.onDestroy();
    }
}
