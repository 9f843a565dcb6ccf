/*
 * Builds an Items object from the row the cursor currently points to, copying each column by name
 * into the matching setter. The cursor must already be positioned on a row; the constructor reads
 * only that row and neither moves nor closes it. The documents column holds JSON and is parsed
 * back into an attachment list with Gson.
 */
package app.items.dao;

import android.database.Cursor;

import com.google.gson.Gson;
import com.zoho.stocktracker.db.items.Items;

import java.lang.reflect.Type;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ItemRecord {

    public Items item;
    /**
     * Not set by the constructor, so it starts false.
     */
    public boolean pendingSync;

    public ItemRecord(Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        this.item = new Items();
        // getColumnIndex returns -1 for a column the query did not select, so every read here
        // depends on the cursor's projection including all of these column names.
        String nameValue = cursor.getString(cursor.getColumnIndex("itemName"));
        // Throws when itemName is SQL NULL; sku, offlineItemId, itemId, availableStock, category
        // and errorMessage get the same check, so any of them being NULL fails construction.
        Intrinsics.checkNotNullExpressionValue(nameValue, "cursor.getString(cursor.\u2026ex(DbConstants.itemName))");
        this.item.setItemName(nameValue);
        // reorderLevel is passed on unchecked and may be null, as are openingStock, categoryId and
        // offlineCategoryId.
        this.item.setReorderLevel(cursor.getString(cursor.getColumnIndex("reorderLevel")));
        String skuValue = cursor.getString(cursor.getColumnIndex("sku"));
        Intrinsics.checkNotNullExpressionValue(skuValue, "cursor.getString(cursor.\u2026mnIndex(DbConstants.sku))");
        this.item.setSku(skuValue);
        this.item.setSalesRate(cursor.getDouble(cursor.getColumnIndex("salesRate")));
        this.item.setPurchaseRate(cursor.getDouble(cursor.getColumnIndex("purchaseRate")));
        String offlineId = cursor.getString(cursor.getColumnIndex("offlineItemId"));
        Intrinsics.checkNotNullExpressionValue(offlineId, "cursor.getString(cursor.\u2026Constants.offlineItemId))");
        this.item.setOfflineItemId(offlineId);
        String itemId = cursor.getString(cursor.getColumnIndex("itemId"));
        Intrinsics.checkNotNullExpressionValue(itemId, "cursor.getString(cursor.\u2026ndex(DbConstants.itemId))");
        this.item.setItemId(itemId);
        this.item.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        this.item.setOpeningStock(cursor.getString(cursor.getColumnIndex("openingStock")));
        String availableStock = cursor.getString(cursor.getColumnIndex("availableStock"));
        Intrinsics.checkNotNullExpressionValue(availableStock, "cursor.getString(cursor.\u2026onstants.availableStock))");
        this.item.setAvailableStock(availableStock);
        String category = cursor.getString(cursor.getColumnIndex("category"));
        Intrinsics.checkNotNullExpressionValue(category, "cursor.getString(cursor.\u2026ex(DbConstants.category))");
        this.item.setCategory(category);
        this.item.setCategoryId(cursor.getString(cursor.getColumnIndex("categoryId")));
        this.item.setOfflineCategoryId(cursor.getString(cursor.getColumnIndex("offlineCategoryId")));
        String msgValue = cursor.getString(cursor.getColumnIndex("errorMessage"));
        Intrinsics.checkNotNullExpressionValue(msgValue, "cursor.getString(cursor.\u2026bConstants.errorMessage))");
        this.item.setErrorMessage(msgValue);
        this.item.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
        Gson gson = new Gson();
        Type attachmentListType = new ItemDocumentsToken().getType();
        // Gson returns null for a null JSON string, so a row with no stored documents gives a null
        // list, not an empty one.
        this.item.setDocuments((ArrayList) gson.fromJson(cursor.getString(cursor.getColumnIndex("documents")), attachmentListType));
    }
}
