/*
 * Copies the text of a search field into one of two activities after every edit. Kind 0 updates
 * SecurityLogsActivity.searchQuery and calls loadLogs; any other kind updates
 * ProtectedAppsActivity.searchQuery and runs applyFilter. A null Editable counts as an empty
 * query, and the before-change and during-change callbacks do nothing.
 */
package app.ui.actions;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;

import com.pelretix.app.ui.logs.SecurityLogsActivity;
import com.pelretix.app.ui.protectedapps.ProtectedAppsActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    /**
     * Typed as AppCompatActivity and cast according to kind, so kind 0 needs a SecurityLogsActivity and any
     * other value needs a ProtectedAppsActivity.
     */
    public final AppCompatActivity target;

    public SearchTextWatcher(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                String query = editable != null ? editable.toString() : null;
                if (query == null) {
                    query = "";
                }
                SecurityLogsActivity securityLogsActivity = (SecurityLogsActivity) this.target;
                securityLogsActivity.searchQuery = query;
                securityLogsActivity.loadLogs();
                break;
            default:
                String appQuery = editable != null ? editable.toString() : null;
                if (appQuery == null) {
                    appQuery = "";
                }
                ProtectedAppsActivity protectedAppsActivity = (ProtectedAppsActivity) this.target;
                protectedAppsActivity.searchQuery = appQuery;
                ProtectedAppsActivity.applyFilter(protectedAppsActivity);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int kind = this.kind;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int kind = this.kind;
    }
}
