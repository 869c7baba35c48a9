/*
 * Holds one row of the security log list: the owning adapter and the row binding, whose c field is
 * the card used as the item view.
 */
package app.ui.actions;

import com.google.android.material.card.MaterialCardView;

import j0.Y_2;

public final class LogEntryHolder extends Y_2 {
    public final ListItemAdapter adapter;
    public final L.c_2 binding;

    public LogEntryHolder(ListItemAdapter listItemAdapter, L.c_2 binding) {
        super((MaterialCardView) binding.c);
        this.adapter = listItemAdapter;
        this.binding = binding;
    }
}
