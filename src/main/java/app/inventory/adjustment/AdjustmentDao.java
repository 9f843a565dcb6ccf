/*
 * Declares the storage operations for InventoryAdjustments records. Reads come back either as a
 * raw Cursor or as a single InventoryAdjustments looked up by server id, offline id or reference
 * number; writes cover insert, update, delete by id and clearing the whole store, with int results
 * for update, delete, row id and the item count.
 */
package app.inventory.adjustment;

import android.database.Cursor;

import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;

import java.util.List;

public interface AdjustmentDao {

    Cursor getAllAdjustments();

    int update(InventoryAdjustments inventoryAdjustments);

    void insert(InventoryAdjustments inventoryAdjustments);

    int getRowIdById(String inventory_adjustment_id);

    Cursor getPurchaseAdjustments();

    Cursor getSalesAdjustments();

    InventoryAdjustments findByOfflineId(String offline_inventory_adjustment_id);

    Cursor getMonthAdjustments();

    Cursor getTodayAdjustments();

    InventoryAdjustments findById(String inventory_adjustment_id);

    int countByItemId(String item_id);

    Cursor getWeekAdjustments();

    Cursor getYearAdjustments();

    InventoryAdjustments findByNumber(String reference_number);

    void clearAll();

    /** Deletes the adjustment whose server or offline id is the argument. */
    int deleteAdjustment(String id);

    List<InventoryAdjustments> listByItemId(String item_id);
}
