/*
 * Shizuku helpers of the grant dialog: its state for this app, and the pages that install it.
 */
package app.guard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

import app.battery.ServiceStatusChecks;
import rikka.shizuku.Shizuku;

public final class ShizukuSetup {

    /** Packages of the Shizuku manager app. */
    public static final List<String> SHIZUKU_PACKAGES = Arrays.asList("moe.shizuku.privileged.api");

    private ShizukuSetup() {
    }

    public static boolean isShizukuAlive() {
        try {
            return Shizuku.pingBinder();
        } catch (Throwable e) {
            return false;
        }
    }

    public static PermissionState checkPermission(Context context) {
        if (ServiceStatusChecks.hasSecureSettingsPermission(context)) {
            return PermissionState.GRANTED;
        }
        if (!isShizukuAlive()) {
            return PermissionState.NO_SHIZUKU;
        }
        try {
            if (!Shizuku.isPreV11() && Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED) {
                return PermissionState.PERMISSION_ACTIVE;
            }
        } catch (Throwable ignored) {
            // a binder that died meanwhile counts as no permission
        }
        return PermissionState.NO_PERMISSION;
    }

    /** The store page first, or the project's download page first when web is set. */
    public static List<Intent> getInstallIntents(boolean web) {
        String pkg = SHIZUKU_PACKAGES.get(0);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shizuku.rikka.app/download/"));
        return web ? Arrays.asList(page, store) : Arrays.asList(store, page);
    }

    /** Starts the first intent that an activity takes; false when none could be started. */
    public static boolean startFirstAvailable(Context context, List<Intent> intents) {
        for (Intent intent : intents) {
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException | SecurityException ignored) {
                // try the next one
            }
        }
        return false;
    }
}
