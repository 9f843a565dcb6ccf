package app.items.dao;

import android.database.Cursor;

import com.zoho.stocktracker.db.items.Items;

/**
 * Lookups take string ids, except getItemByRowId, which takes the integer row id that ItemRecord
 * reads from _id.
 */
public interface ItemsDao {

    void insertItem(Items item);

    int updateItem(Items item);

    int updateField(String itemId, String value);

    void clearAll();

    int deleteItem(String itemId);

    int deleteByOfflineId(String offlineId);

    int deleteById(String itemId);

    int countByItemId(String itemId);

    int countByCategory(String category);

    /**
     * A returned Cursor is Closeable; whoever receives it closes it after reading its rows, for
     * example through ItemRecord.
     */
    Cursor queryAll();

    Cursor queryRange(String start, String end);

    Cursor queryBySearch(String name);

    Cursor queryByName(String name);

    Cursor queryInactiveByName(String name);

    Cursor queryInactive();

    Cursor queryPending(String categoryId);

    Cursor queryByOfflineId(String offlineId);

    Cursor queryById(String id);

    Items getItemById(String itemId);

    Items getItemByRowId(int itemId);

    Cursor queryInactiveByCategory(String category);

    Cursor queryByCategoryOffline(String categoryId);

    Cursor queryByCategoryPendingId(String categoryId);

    Cursor queryByCategoryOfflineId(String categoryId);

    Cursor queryBySalesRate(String rate);

    Cursor queryByPurchaseRate(String rate);

    Cursor queryByReorderLevel(String level);

    Cursor queryByStock(String start, String end);

    Cursor queryByStatus(String status);

    Cursor queryPendingById(String id);

    Cursor queryPendingByName(String name);

    Cursor queryDraftsByName(String name);

    Cursor queryByOfflineCategoryId(String categoryId);

    Cursor queryByDocumentId(String documentId);

    Cursor queryBySku(String sku);

    Cursor queryByCategory(String category);

    Items findItemBySku(String sku);

    String findItemId(String offlineId);
}
