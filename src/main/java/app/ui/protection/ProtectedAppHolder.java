/*
 * A row of the protected apps list.
 */
package app.ui.protection;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.actions.ListItemAdapter;
import bindings.RowBinding;

public final class ProtectedAppHolder extends RecyclerView.ViewHolder {
    public final ListItemAdapter adapter;
    public final RowBinding binding;

    public ProtectedAppHolder(ListItemAdapter adapter, RowBinding binding) {
        super(binding.card);
        this.adapter = adapter;
        this.binding = binding;
    }
}
