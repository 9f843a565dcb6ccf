package app.inventory.adjustment;

import android.database.Cursor;

import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;

import java.util.List;

/**
 * Callers own each returned Cursor and must close it after reading its rows, for example through
 * AdjustmentCursorMapper.
 */
public interface AdjustmentDao {

    Cursor queryAllCursor();

    int update(InventoryAdjustments inventoryAdjustments);

    void insert(InventoryAdjustments inventoryAdjustments);

    int deleteById(String inventory_adjustment_id);

    Cursor queryPendingCursor();

    Cursor queryFailedCursor();

    InventoryAdjustments findByOfflineId(String offline_inventory_adjustment_id);

    Cursor queryDraftsCursor();

    Cursor queryUploadedCursor();

    InventoryAdjustments findById(String inventory_adjustment_id);

    int countByItemId(String item_id);

    Cursor queryUnsyncedCursor();

    Cursor queryRecentCursor();

    InventoryAdjustments findByNumber(String reference_number);

    void clearAll();

    List<InventoryAdjustments> listByItemId(String item_id);
}
