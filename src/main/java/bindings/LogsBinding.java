/*
 * Views of activity_security_logs that SecurityLogsActivity and LogsLoader use.
 */
package bindings;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

public final class LogsBinding {
    public final LinearLayout root;
    public final TextView countText;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyState;
    public final EditText searchEditText;
    public final ChipGroup chipGroup;
    public final MaterialToolbar toolbar;
    public final TextView toolbarTitle;
    public final TextView totalText;

    public LogsBinding(LinearLayout root, TextView countText, RecyclerView recyclerView, LinearLayout emptyState,
                       EditText searchEditText, ChipGroup chipGroup, MaterialToolbar toolbar, TextView toolbarTitle,
                       TextView totalText) {
        this.root = root;
        this.countText = countText;
        this.recyclerView = recyclerView;
        this.emptyState = emptyState;
        this.searchEditText = searchEditText;
        this.chipGroup = chipGroup;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.totalText = totalText;
    }
}
