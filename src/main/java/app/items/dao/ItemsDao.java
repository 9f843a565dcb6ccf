/*
 * Declares the data-access operations on stored items: inserting, updating a whole item or a
 * single field, clearing all rows, deleting by offline id, counting by name, id or category,
 * fetching a single Items object, and many filtered queries returning a Cursor. A row from those
 * cursors can be turned into an Items object with ItemRecord when the query selects every column
 * ItemRecord reads.
 */
package app.items.dao;

import android.database.Cursor;

import com.zoho.stocktracker.db.items.Items;

public interface ItemsDao {

    void insertItem(Items item);

    int updateItem(Items item);

    int updateField(String itemId, String value);

    void clearAll();

    int getRowIdByItemId(String itemId);

    int deleteByOfflineId(String offlineId);

    int countByItemName(String itemName);

    int countByItemId(String itemId);

    int countByCategory(String category);

    /**
     * Each Cursor is returned open; the caller iterates it and is responsible for closing it.
     */
    Cursor queryAll();

    Cursor queryRange(String start, String end);

    Cursor queryBySearch(String name);

    Cursor queryBySkuDescending(String itemStatus);

    Cursor queryUnsynced(String itemStatus);

    Cursor queryAllPending();

    Cursor queryByStock(String itemStatus);

    Cursor queryByOfflineId(String offlineId);

    Cursor queryById(String id);

    Items getItemById(String itemId);

    Items getItemByRowId(int itemId);

    Cursor queryOfflinePending(String itemStatus);

    Cursor queryBelowReorderBySkuDescending(String itemStatus);

    Cursor queryByCustomer(String itemStatus);

    Cursor queryByCategoryId(String itemStatus);

    Cursor queryBySalesRate(String rate);

    Cursor queryByPurchaseRate(String rate);

    Cursor queryByReorderLevel(String level);

    Cursor queryBetween(String offlineCategoryId, String categoryId);

    Cursor queryByStatus(String status);

    Cursor queryPendingById(String id);

    Cursor queryPendingByName(String name);

    Cursor queryDraftsByName(String name);

    Cursor queryByOfflineCategoryId(String categoryId);

    Cursor queryByDocumentId(String documentId);

    Cursor queryByVendor(String itemStatus);

    Cursor queryByCategory(String category);

    Items findItemBySku(String sku);

    String getErrorMessageById(String itemId);
}
