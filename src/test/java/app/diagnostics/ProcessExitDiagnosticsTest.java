package app.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProcessExitDiagnosticsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private List<?> loggedAfterRecording() throws Exception {
        ProcessExitDiagnostics.recordProcessExits(app);
        SecurityEventDispatcher.executor.submit(() -> { }).get();
        return new SecurityLogDatabase(app).queryEvents(100, null, null);
    }

    @Test
    public void eachProcessExitIsLoggedOnceAndReachesTheReport() throws Exception {
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).addApplicationExitInfo(ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(app.getPackageName()).setReason(ApplicationExitInfo.REASON_LOW_MEMORY).setTimestamp(1_000L).build());
        shadowOf(activityManager).addApplicationExitInfo(ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(app.getPackageName()).setReason(ApplicationExitInfo.REASON_EXIT_SELF).setTimestamp(2_000L).build());

        List<?> events = loggedAfterRecording();
        assertEquals(2, events.size());
        SecurityEvent lowMemory = (SecurityEvent) events.get(1);
        assertEquals("Process Exit: LOW_MEMORY", lowMemory.title);
        assertEquals(Severity.ERROR, lowMemory.severity);
        assertEquals(EventType.PROTECTION_UNAVAILABLE, lowMemory.eventType);
        assertEquals(Severity.INFO, ((SecurityEvent) events.get(0)).severity);

        assertEquals(2, loggedAfterRecording().size());
        assertTrue(DiagnosticReport.buildReport(app, events).contains("Process Exit: LOW_MEMORY"));
    }
}
