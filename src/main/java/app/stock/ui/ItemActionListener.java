package app.stock.ui;

import android.view.View;

import com.zoho.stocktracker.db.items.Items;

/**
 * Callbacks from an item row. An edit passes two strings along with the item.
 */
public interface ItemActionListener {
    void onItemDeleted(Items items);

    void onItemEdited(Items items, String firstValue, String secondValue);

    /**
     * A tap on a row of the adjustment's selected items, with the row and its status icon; only
     * the adjustment screen handles it.
     */
    default void onCardClick(Items items, int position, View card, View statusIcon) {
    }

    /**
     * A tap on the status icon of a row of the adjustment's selected items.
     */
    default void onActionClick(int position, Items items) {
    }
}
