/*
 * Builds one InventoryAdjustments from the row a database cursor is currently on and exposes it
 * through getAdjustment. Plain columns are copied across by name, while custom_fields and
 * line_items hold JSON text that Gson decodes into lists using the CustomFieldListType and
 * LineItemListType tokens. All the work happens in the constructor, so the cursor must already sit
 * on a valid row, and it is neither moved nor closed here. The inventory_adjustment serialized
 * name means Gson output of this object nests the adjustment under that key.
 */
package app.inventory.adjustment;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.zoho.finance.model.common.BaseJsonModel;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class AdjustmentCursorMapper extends BaseJsonModel {

    /**
     * The InventoryAdjustments is created at field initialisation, which runs before the
     * constructor body, so the setters below always have a target.
     */
    @com.google.gson.annotations.SerializedName("inventory_adjustment")

    private InventoryAdjustments adjustment = new InventoryAdjustments();

    public AdjustmentCursorMapper(Cursor cursor, Context mContext) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        // Columns are found by name on every read, so the query behind the cursor must return
        // these exact names; date, quantity_adjusted and dateFormated pass through without a null
        // check.
        adjustment.setDate(cursor.getString(cursor.getColumnIndex("date")));
        String itemName = cursor.getString(cursor.getColumnIndex("itemName"));
        // Each checkNotNullExpressionValue throws when the column is SQL NULL, so itemName, both
        // ids, created_by_name, description, createdTime and errorMessage must be non-null in
        // every row mapped.
        Intrinsics.checkNotNullExpressionValue(itemName, "cursor.getString(cursor.…ex(DbConstants.itemName))");
        adjustment.setItemName(itemName);
        adjustment.setQuantity_adjusted(cursor.getString(cursor.getColumnIndex("quantity_adjusted")));
        adjustment.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        String offlineId = cursor.getString(cursor.getColumnIndex("offline_inventory_adjustment_id"));
        Intrinsics.checkNotNullExpressionValue(offlineId, "cursor.getString(cursor.…inventory_adjustment_id))");
        adjustment.setOffline_inventory_adjustment_id(offlineId);
        String adjustmentId = cursor.getString(cursor.getColumnIndex("inventory_adjustment_id"));
        Intrinsics.checkNotNullExpressionValue(adjustmentId, "cursor.getString(cursor.…inventory_adjustment_id))");
        adjustment.setInventory_adjustment_id(adjustmentId);
        String createdByName = cursor.getString(cursor.getColumnIndex("created_by_name"));
        Intrinsics.checkNotNullExpressionValue(createdByName, "cursor.getString(cursor.…nstants.created_by_name))");
        adjustment.setCreated_by_name(createdByName);
        adjustment.setLastModifiedTime(cursor.getLong(cursor.getColumnIndex("lastModifiedTime")));
        adjustment.setDateFormated(cursor.getString(cursor.getColumnIndex("dateFormated")));
        String description = cursor.getString(cursor.getColumnIndex("description"));
        Intrinsics.checkNotNullExpressionValue(description, "cursor.getString(cursor.…DbConstants.description))");
        adjustment.setDescription(description);
        Intrinsics.checkNotNullExpressionValue(cursor.getString(cursor.getColumnIndex("createdTime")),
                "cursor.getString(cursor.…DbConstants.createdTime))");
        String errorMessage = cursor.getString(cursor.getColumnIndex("errorMessage"));
        Intrinsics.checkNotNullExpressionValue(errorMessage, "cursor.getString(cursor.…bConstants.errorMessage))");
        adjustment.setErrorMessage(errorMessage);
        adjustment.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
        Gson gson = new Gson();
        Type type = new CustomFieldListType().getType();
        // Gson returns null for a null JSON string and the next check then throws, so a row with
        // no custom_fields or line_items text cannot be mapped; text such as [] gives an empty
        // list instead.
        Object customFields = gson.fromJson(cursor.getString(cursor.getColumnIndex("custom_fields")), type);
        Intrinsics.checkNotNullExpressionValue(customFields, "gson.fromJson<ArrayList<…om_fields)), customField)");
        adjustment.setCustom_fields((ArrayList) customFields);
        Type type2 = new LineItemListType().getType();
        Object lineItems = gson.fromJson(cursor.getString(cursor.getColumnIndex("line_items")), type2);
        Intrinsics.checkNotNullExpressionValue(lineItems, "gson.fromJson(cursor.get….line_items)), lineItems)");
        adjustment.setLine_items((ArrayList) lineItems);
    }

    public final InventoryAdjustments getAdjustment() {
        return this.adjustment;
    }
}
