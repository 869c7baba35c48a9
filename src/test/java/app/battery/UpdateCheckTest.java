package app.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelretix.app.MainLooperWait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import feed.UpdateFeedServer;

/** The update check against the stub feed on this machine; the installed version code is 1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private UpdateFeedServer feed;

    @After
    public void stopFeed() {
        feed.stop();
    }

    private List<Notification> checkAgainstFeed(long versionCode, String versionName) throws Exception {
        feed = new UpdateFeedServer(0, versionCode, versionName, "https://code.example/securescreen/releases");
        app.getSharedPreferences("secure_screen_prefs", Context.MODE_PRIVATE).edit()
                .putString("update_feed_url", feed.url()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        UpdateNotifier.startUpdateCheck(app);
        MainLooperWait.until(() -> !UpdateNotifier.updateCheckStarted.get());
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void newerFeedVersionPostsANotificationThatOpensItsSource() throws Exception {
        List<Notification> posted = checkAgainstFeed(2, "1.1");

        assertEquals(1, posted.size());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("https://code.example/securescreen/releases", open.getDataString());
        assertTrue(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("1.1"));
    }

    @Test
    public void equalFeedVersionPostsNone() throws Exception {
        assertTrue(checkAgainstFeed(1, "1.0").isEmpty());
    }
}
