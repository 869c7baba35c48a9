/*
 * The app's settings in the "secure_screen_prefs" preferences. Screens read and write prefs
 * directly under their keys; the guard uses the named accessors.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SettingsRepository {

    public final SharedPreferences prefs;

    public SettingsRepository(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("secure_screen_prefs", Context.MODE_PRIVATE);
    }

    public boolean isProtectionEnabled() {
        return prefs.getBoolean("protection_enabled", false);
    }

    public void setProtectionEnabled(boolean enabled) {
        prefs.edit().putBoolean("protection_enabled", enabled).apply();
    }

    /** True after the user stopped the guard; the watchdog and the worker then leave it off. */
    public boolean wasStoppedByUser() {
        return prefs.getBoolean("user_stopped_service", false);
    }

    public boolean isSuspended() {
        return wasStoppedByUser();
    }

    public void setStoppedByUser(boolean stopped) {
        prefs.edit().putBoolean("user_stopped_service", stopped).apply();
    }

    public boolean isWatermarkEnabled() {
        return prefs.getBoolean("watermark_enabled", false);
    }

    public boolean isSystemWide() {
        return prefs.getBoolean("system_wide", false);
    }

    public Set<String> getProtectedApps() {
        return new LinkedHashSet<>(prefs.getStringSet("protected_apps", Collections.emptySet()));
    }

    public void setAppProtected(String packageName, boolean protect) {
        Set<String> apps = getProtectedApps();
        if (protect) {
            apps.add(packageName);
        } else {
            apps.remove(packageName);
        }
        prefs.edit().putStringSet("protected_apps", apps).apply();
    }
}
