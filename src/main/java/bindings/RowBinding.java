/*
 * Views of one list row (item_security_log or item_protected_app): the card and its four views in
 * the order ListItemAdapter creates and binds them.
 */
package bindings;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

public final class RowBinding {
    public final MaterialCardView card;
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;

    public RowBinding(MaterialCardView card, View first, View second, View third, View fourth) {
        this.card = card;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
