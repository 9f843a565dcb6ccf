package app.stock.ui;

import com.zoho.stocktracker.db.items.Items;

/**
 * Callbacks from an item row. An edit passes two strings along with the item.
 */
public interface ItemActionListener {
    void onItemDeleted(Items items);

    void onItemEdited(Items items, String firstValue, String secondValue);
}
