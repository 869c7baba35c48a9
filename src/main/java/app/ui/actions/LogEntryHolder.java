/*
 * Holds one row of the security log list: the owning adapter and the row binding, whose card field
 * is the item view.
 */
package app.ui.actions;

import androidx.recyclerview.widget.RecyclerView;
import bindings.RowBinding;

public final class LogEntryHolder extends RecyclerView.ViewHolder {
    public final ListItemAdapter adapter;
    public final RowBinding binding;

    public LogEntryHolder(ListItemAdapter listItemAdapter, RowBinding binding) {
        super(binding.card);
        this.adapter = listItemAdapter;
        this.binding = binding;
    }
}
