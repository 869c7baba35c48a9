/*
 * Routes two kinds of user input on the security logs screen back to its activity: menu item
 * clicks and chip group selection changes. A menu click either hands a new ReportDialogTask to
 * BuildersKt.launch or builds a confirmation dialog whose positive button uses DialogClickListener case 0. A
 * chip change sets the activity's levelFilter and then calls loadLogs, so the list is reloaded
 * with that filter.
 */
package app.ui.actions;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import java.util.List;

import com.google.android.material.chip.ChipGroup;
import com.pelretix.app.ui.logs.SecurityLogsActivity;

import java.util.ArrayList;


import app.diagnostics.Severity;

public final class SecurityLogsListener implements Toolbar.OnMenuItemClickListener, ChipGroup.OnCheckedStateChangeListener {
    public final SecurityLogsActivity activity;

    public SecurityLogsListener(SecurityLogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        SecurityLogsActivity securityLogsActivity = this.activity;
        // Only two item ids are handled; any other id returns false, so the click is not reported
        // as consumed.
        int itemID = item.getItemId();
        if (itemID == 2131230783) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(securityLogsActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> ReportDialogTask.INSTANCE.show(securityLogsActivity, continuation));

        } else if (itemID == 2131230779) {
            // Ask for confirmation before clearing the logs
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(securityLogsActivity);
            builder.setTitle(2131755099);
            builder.setMessage(2131755098);
            // The positive button gets case 0 with the activity, so confirming passes a
            // ClearLogsAction launch; the cancel button has no listener of its own.
            builder.setPositiveButton(2131755097, new DialogClickListener(0, securityLogsActivity));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        SecurityLogsActivity securityLogsActivity = this.activity;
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
