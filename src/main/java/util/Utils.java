/*
 * The update check's fetch: reads the newest version from the update feed.
 */
package util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.pelretix.app.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.battery.UpdateInfo;

public final class Utils {

    private Utils() {
    }

    /**
     * The feed is JSON with versionCode, versionName and sourceUrl; its address is the
     * "update_feed_url" setting. Returns null when the feed's version is not newer than this one.
     */
    public static UpdateInfo fetchUpdateInfo(Context context) throws Exception {
        String feedUrl = context.getSharedPreferences("secure_screen_prefs", Context.MODE_PRIVATE)
                .getString("update_feed_url", context.getString(R.string.update_feed_url));
        HttpURLConnection connection = (HttpURLConnection) new URL(feedUrl).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        JSONObject feed = new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
        UpdateInfo info = new UpdateInfo(feed.getLong("versionCode"), feed.getString("versionName"), feed.getString("sourceUrl"));
        PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return info.versionCode > installed.getLongVersionCode() ? info : null;
    }
}
