/*
 * Handles clicks on an item card in the shared list adapter, and the action string given at
 * construction picks the behaviour. In the two selection modes a click flips the record's
 * pendingSync flag, restyles the card and check icon to match, and reports the toggle. Otherwise
 * the click is passed on as an item choice.
 */
package app.dropdown;

import android.view.View;
import android.widget.TextView;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.items.Items;

import app.items.dao.ItemRecord;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryItemClickListener implements View.OnClickListener {
    public final MainListAdapter.ViewHolder holder;
    public final ItemRecord item;
    public final String action;

    public CategoryItemClickListener(MainListAdapter.ViewHolder holder, String action, ItemRecord item) {
        this.holder = holder;
        this.action = action;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Any action other than categoryDetailsToItems and categoryCreation, null included, lands
        // in this first branch.
        if (!Intrinsics.areEqual(this.action, "categoryDetailsToItems") && !Intrinsics.areEqual(this.action, "categoryCreation")) {
            if (Intrinsics.areEqual(this.action, "adjustment")) {
                MainListAdapter.ViewHolder.getItemListViewBinding(this.holder).activeItemBinding.requestFocus();
                // In adjustment mode focus first moves to activeItemBinding, and the listener then
                // receives a new, empty Items instead of this row's item.
                MainListAdapter.getItemClickListener(this.holder.adapter).onItemClick(new Items());
            } else {
                MainListAdapter.getItemClickListener(this.holder.adapter).onItemClick(this.item.item);
            }
        } else {
            // Toggle the selection state and update the card accordingly
            this.item.pendingSync = this.item.pendingSync ^ true;
            if (this.item.pendingSync) {
                MainListAdapter.ViewHolder.getItemListViewBinding(this.holder).itemCard.setBackgroundResource(R.drawable.card_view_border_selected);
                TextView checkIcon = MainListAdapter.ViewHolder.getItemListViewBinding(this.holder).icCheckIcon;
                Intrinsics.checkNotNullExpressionValue(checkIcon, "itemListViewBinding.icCheckIcon");
                // The values 0 and 8 are View.VISIBLE and View.GONE, so a deselected card's icon
                // takes up no layout space.
                checkIcon.setVisibility(0);
            } else {
                MainListAdapter.ViewHolder.getItemListViewBinding(this.holder).itemCard.setBackgroundResource(R.drawable.card_view_border_unselected);
                TextView checkIcon = MainListAdapter.ViewHolder.getItemListViewBinding(this.holder).icCheckIcon;
                Intrinsics.checkNotNullExpressionValue(checkIcon, "itemListViewBinding.icCheckIcon");
                checkIcon.setVisibility(8);
            }

            // onItemToggled runs after the view update, with the new flag already stored and an
            // empty string as its third argument.
            MainListAdapter.getItemClickListener(this.holder.adapter).onItemToggled(this.item.item, this.action, "");
        }

    }
}
