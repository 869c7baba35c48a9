/*
 * A FLAG_SECURE screen that ForegroundService puts over a protected session while recents may
 * show it; it ends on the CLOSE_SECURE_ACTIVITY broadcast.
 */
package com.pelretix.app;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.receiver.CloseReceiver;

public final class SecureActivity extends AppCompatActivity {

    private final CloseReceiver closeReceiver = new CloseReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ContextCompat.registerReceiver(this, closeReceiver,
                new IntentFilter("com.pelretix.app.action.CLOSE_SECURE_ACTIVITY"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
