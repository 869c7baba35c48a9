/*
 * Routes two kinds of user input on the security logs screen back to its activity: menu item
 * clicks and chip group selection changes. A menu click either hands a new ReportDialogTask to
 * w_2.k or builds a confirmation dialog whose positive button uses DialogClickListener case 0. A
 * chip change sets the activity's levelFilter and then calls loadLogs, so the list is reloaded
 * with that filter.
 */
package app.ui.actions;

import U1.w_2;

import android.view.MenuItem;

import androidx.lifecycle.S_2;

import com.google.android.material.chip.ChipGroup;
import com.pelretix.app.ui.logs.SecurityLogsActivity;

import java.util.ArrayList;

import n.f1_2;

import app.diagnostics.Severity;

public final class SecurityLogsListener implements f1_2, V0.j {
    public final SecurityLogsActivity activity;

    public SecurityLogsListener(SecurityLogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int defaultFilter = SecurityLogsActivity.DEFAULT_FILTER;
        SecurityLogsActivity securityLogsActivity = this.activity;
        M1.h_2.e(securityLogsActivity, "this$0");
        // Only two item ids are handled; any other id returns false, so the click is not reported
        // as consumed.
        int itemID = item.getItemId();
        if (itemID == 2131230783) {
            w_2.k(S_2.f(securityLogsActivity), null, new ReportDialogTask(securityLogsActivity, null), 3);

        } else if (itemID == 2131230779) {
            // Ask for confirmation before clearing the logs
            X0.b_2 builder = new X0.b_2(securityLogsActivity);
            h.d_2 params = (h.d_2) builder.g;
            params.d = params.a.getText(2131755099);
            params.f = params.a.getText(2131755098);
            // The positive button gets case 0 with the activity, so confirming passes a
            // ClearLogsTask2 to w_2.k; the cancel button has no listener of its own.
            builder.d(2131755097, new DialogClickListener(0, securityLogsActivity));
            builder.c(android.R.string.cancel, null);
            builder.b();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void a(ChipGroup group, ArrayList checkedIds) {
        int defaultFilter = SecurityLogsActivity.DEFAULT_FILTER;
        SecurityLogsActivity securityLogsActivity = this.activity;
        M1.h_2.e(securityLogsActivity, "this$0");
        M1.h_2.e(group, "<anonymous parameter 0>");
        // Map the checked chip to a severity filter; no checked chip clears the filter
        Object selected = null;
        // Only the first checked id is read, and an id that matches none of the three chips also
        // leaves selected null.
        Integer num = (Integer) (checkedIds.isEmpty() ? null : checkedIds.get(0));
        if (num != null && num.intValue() == 2131230941) {
            selected = Severity.ERROR;
        } else if (num != null && num.intValue() == 2131230943) {
            selected = Severity.WARNING;
        } else if (num != null && num.intValue() == 2131230942) {
            selected = Severity.INFO;
        }
        // levelFilter has to be assigned before loadLogs so that the reload uses the new value.
        securityLogsActivity.levelFilter = (Severity) selected;
        securityLogsActivity.loadLogs();
    }
}
