/*
 * Represents one item line of an adjustment, serialized with Gson under keys such as item_id,
 * name, quantity_adjusted, sku and line_item_id. The no-arg constructor fills most string fields
 * with empty strings but leaves sku and lineItemId null, while the Items-based constructor copies
 * name, id, sku and offline id from a stock item and stamps a new local id. copy() builds an
 * independent instance by writing this object to JSON and reading it back.
 */
package app.inventory.adjustment;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.zoho.stocktracker.db.items.Items;

import java.io.Serializable;

public final class LineItem implements Serializable {
    /**
     * The Expose flags only matter on a Gson built to honour them; the plain Gson in copy() and
     * the list mappers ignores them, so every non-transient field, including description, unit and
     * the offline and local ids, is written and read.
     */
    @com.google.gson.annotations.Expose(deserialize = false)
    @com.google.gson.annotations.SerializedName("item_id")
    private String itemId;

    @com.google.gson.annotations.Expose(deserialize = false)
    @com.google.gson.annotations.SerializedName("name")
    private String itemName;

    public String description;

    @com.google.gson.annotations.Expose(deserialize = false)
    @com.google.gson.annotations.SerializedName("quantity_adjusted")
    private String quantityAdjusted;

    @com.google.gson.annotations.Expose(deserialize = false)
    @com.google.gson.annotations.SerializedName("sku")
    private String sku;

    @com.google.gson.annotations.Expose(serialize = false)
    @com.google.gson.annotations.SerializedName("line_item_id")
    private String lineItemId;
    public String offlineItemId;
    public String localLineItemId;
    public int lineNumber;
    public String unit;

    public LineItem() {
        this.itemId = "";
        this.itemName = "";
        this.quantityAdjusted = "";
        this.offlineItemId = "";
        this.localLineItemId = "";
        this.unit = "";
        this.description = "";
    }

    /**
     * The JSON round trip builds a new LineItem holding the same values, so later setter calls on
     * the copy leave this instance unchanged.
     */
    public final LineItem copy() {
        String json = new Gson().toJson(this, LineItem.class);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(this, LineItems::class.java)");
        return new Gson().fromJson(json, LineItem.class);
    }

    public final String getItemId() { return this.itemId; }

    public final String getItemName() { return this.itemName; }

    public final String getLineItemId() { return this.lineItemId; }

    public final String getQuantityAdjusted() { return this.quantityAdjusted; }

    public final String getSku() { return this.sku; }

    public final void setUnit(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.unit = str;
    }

    public final void setItemId(String item_id) {
        Intrinsics.checkNotNullParameter(item_id, "<set-?>");
        this.itemId = item_id;
    }

    public final void setItemName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.itemName = str;
    }

    public final void setLineItemId(String str) { this.lineItemId = str; }

    public final void setDescription(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.description = str;
    }

    public final void setOfflineItemId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.offlineItemId = str;
    }

    public final void setLocalLineItemId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.localLineItemId = str;
    }

    /**
     * setQuantityAdjusted, setSku and setLineItemId accept null, unlike the other setters here.
     */
    public final void setQuantityAdjusted(String str) { this.quantityAdjusted = str; }

    public final void setSku(String str) { this.sku = str; }

    public LineItem(Items items, String quantity) {
        this.itemId = "";
        this.itemName = "";
        this.quantityAdjusted = "";
        this.offlineItemId = "";
        this.localLineItemId = "";
        this.unit = "";
        this.description = "";
        String itemName;
        // A null items, or a null value from it, falls back to an empty string for name, id and
        // offline id, while sku simply becomes null.
        if (items == null || (itemName = items.getItemName()) == null) {
            itemName = "";
        }
        this.itemName = itemName;
        String itemId;
        if (items == null || (itemId = items.getItemId()) == null) {
            itemId = "";
        }
        this.itemId = itemId;
        // The local id is SI_ followed by the current time in milliseconds, replacing the empty
        // default set above.
        this.localLineItemId = new StringBuilder("SI_").append(System.currentTimeMillis()).toString();
        // quantity is stored as given, with no null check.
        this.quantityAdjusted = quantity;
        this.sku = items != null ? items.getSku() : null;
        String offlineItemId;
        if (items == null || (offlineItemId = items.getOfflineItemId()) == null) {
            offlineItemId = "";
        }
        this.offlineItemId = offlineItemId;
    }
}
