/*
 * Starts ForegroundService as a foreground service on every API level.
 */
package app.guard;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public final class ServiceLauncher {

    private ServiceLauncher() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
