/*
 * Hands a row's switch change, with the row's app, to the adapter's callback.
 */
package app.ui.protection;

import android.widget.CompoundButton;

import app.model.AppInfo;
import app.ui.actions.ListItemAdapter;
import kotlin.jvm.functions.Function2;

public final class ProtectedAppSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ListItemAdapter adapter;
    public final AppInfo appInfo;

    public ProtectedAppSwitchListener(ListItemAdapter adapter, AppInfo appInfo) {
        this.adapter = adapter;
        this.appInfo = appInfo;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        ((Function2<AppInfo, Boolean, ?>) adapter.host).invoke(appInfo, checked);
    }
}
