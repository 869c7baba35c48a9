package com.pelretix.app.ui.logs;

import static com.pelretix.app.MainLooperWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelretix.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.diagnostics.DiagnosticReport;
import app.diagnostics.EventType;
import app.diagnostics.SecurityEvent;
import app.diagnostics.SecurityEventDispatcher;
import app.diagnostics.Severity;

@RunWith(RobolectricTestRunner.class)
public class SecurityLogsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SecurityLogsActivity activity;

    @Before
    public void logTwoEventsAndOpen() throws Exception {
        SecurityEventDispatcher.logPermissionRevoked(app, "overlay", "Overlay permission is missing");
        Thread.sleep(10);
        SecurityEventDispatcher.logServiceRestarted(app, "watchdog", Severity.INFO);
        SecurityEventDispatcher.executor.submit(() -> { }).get();
        activity = Robolectric.buildActivity(SecurityLogsActivity.class).setup().get();
        until(() -> activity.adapter.getItemCount() == 2);
    }

    private SecurityEvent item(int position) {
        return (SecurityEvent) activity.adapter.items.get(position);
    }

    @Test
    public void eventsShowNewestFirstAndChipsFilterBySeverity() throws Exception {
        assertEquals(Severity.INFO, item(0).severity);
        assertEquals(Severity.ERROR, item(1).severity);
        assertEquals(activity.getString(R.string.logs_error_count, 1), activity.binding.countText.getText().toString());
        View row = activity.binding.recyclerView.getChildAt(1);
        assertEquals("Permission Revoked", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
        assertEquals(activity.getColor(R.color.severity_error), ((TextView) row.findViewById(R.id.severity_text)).getCurrentTextColor());

        activity.binding.chipGroup.check(R.id.chip_error);
        until(() -> activity.adapter.getItemCount() == 1);
        assertEquals("Permission Revoked", item(0).title);

        activity.binding.chipGroup.check(R.id.chip_all);
        until(() -> activity.adapter.getItemCount() == 2);
    }

    @Test
    public void searchFindsAnEventByItsTextAndShowsEmptyStateForNone() throws Exception {
        activity.binding.searchEditText.setText("watchdog");
        until(() -> activity.adapter.getItemCount() == 1);
        assertEquals("Trigger: watchdog", item(0).details);

        activity.binding.searchEditText.setText("no such word");
        until(() -> activity.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.binding.emptyState.getVisibility());
    }

    @Test
    public void clearAsksFirstAndEmptiesTheLog() throws Exception {
        activity.binding.toolbar.getMenu().performIdentifierAction(R.id.action_clear, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, activity.adapter.getItemCount());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> activity.adapter.getItemCount() == 0);
    }

    @Test
    public void reportHoldsTheEventsAndCopiesThem() throws Exception {
        activity.binding.toolbar.getMenu().performIdentifierAction(R.id.action_report, 0);
        until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String report = ((TextView) dialog.findViewById(R.id.report_text)).getText().toString();
        assertTrue(report.contains("Overlay permission is missing"));
        assertTrue(report.contains("Trigger: watchdog"));

        dialog.findViewById(R.id.copy_report_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(report, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void reportLabelsEachWholePackageNameInTheCurrentZone() {
        SecurityEvent event = new SecurityEvent(1L, 1_700_000_000_000L, EventType.APP_ENTERED, Severity.INFO,
                "Protected App Opened", "Moved from com.example.banking to com.example.bank", "com.example.bank");
        DiagnosticReport.buildReport(app, Collections.singletonList(event));
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone(zone.getID().equals("Asia/Tokyo") ? "Asia/Kathmandu" : "Asia/Tokyo"));
            String report = DiagnosticReport.buildReport(app, Collections.singletonList(event));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            assertTrue(report.contains(format.format(new Date(event.timestamp)) + " [INFO]"));
            assertTrue(report.contains("Details: Moved from [Protected App #2] to [Protected App #1] | Target: [Protected App #1]"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
