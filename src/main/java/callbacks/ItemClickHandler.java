/*
 * Opens a tapped security event in a dialog whose button copies its details.
 */
package callbacks;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelretix.app.R;
import com.pelretix.app.ui.logs.SecurityLogsActivity;

import app.diagnostics.SecurityEvent;
import app.ui.actions.ClipboardCopyListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemClickHandler implements Function1<SecurityEvent, Unit> {
    public final int kind;
    public final SecurityLogsActivity activity;

    public ItemClickHandler(int kind, SecurityLogsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Unit invoke(SecurityEvent event) {
        StringBuilder details = new StringBuilder(event.details != null ? event.details : "");
        if (event.packageName != null) {
            details.append(details.length() > 0 ? "\n" : "").append(event.packageName);
        }
        new MaterialAlertDialogBuilder(activity)
                .setTitle(event.title)
                .setMessage(details)
                .setPositiveButton(R.string.copy, new ClipboardCopyListener(activity, details.toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return Unit.INSTANCE;
    }
}
