/*
 * Callbacks for list interactions: an item chosen together with an action and an index, a chosen
 * adjustment, or a bare position.
 */
package app.stock.ui;

import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;
import com.zoho.stocktracker.db.items.Items;

public interface InventoryActionListener {

    void onItemSelected(Items items, String action, int index);

    void onAdjustmentSelected(InventoryAdjustments adjustments);

    void onPositionSelected(int adjustment);
}
