/*
 * Holds one adjusted item, keeping server ids and locally generated offline ids for the item, the
 * line and its adjustment. The item-based constructor copies the name, id, SKU and offline item id
 * from an Items object and creates a new offline line id. The no-arg constructor leaves the string
 * fields empty for Gson. The @Expose flags make item_id, name and quantity_adjusted write-only and
 * line_item_id and sku read-only, but only with a Gson set up to honor them. copy() clones the
 * object through JSON.
 */
package com.zoho.stocktracker.db.adjustments;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zoho.stocktracker.db.items.Items;

import offline.OfflineIdGenerator;

import java.io.Serializable;

public final class LineItems implements Serializable {
    /**
     *  id for the line items locally
     */
    private int _id;

    /**
     * item id for the item
     */
    @SerializedName("item_id")
    @Expose(deserialize = false)
    private String itemId;

    /**
     * name of the item
     */
    @SerializedName("name")
    @Expose(deserialize = false)
    private String itemName;

    /**
     * adjusted quantity
     */
    @SerializedName("quantity_adjusted")
    @Expose(deserialize = false)
    private String quantity_adjusted;

    /**
     * Offline Item Id for the item
     */
    private String offlineItemId;

    /**
     * line item id of the line items
     */
    @SerializedName("line_item_id")
    @Expose(serialize = false)
    private String line_item_id;

    /**
     * offline line item id
     */
    private String offlineLineItemId;

    /**
     * adjustment id of the adjustment
     */
    private String adjustmentId;

    /**
     * offline adjustment id
     */
    private String offlineAdjustmentId;

    /**
     * sku value of the item
     */
    @SerializedName("sku")
    @Expose(serialize = false)
    private String sku;

    public final String getSku() {
        return this.sku;
    }

    public final void setSku(String str) {
        this.sku = str;
    }

    public final String getOfflineLineItemId() {
        return this.offlineLineItemId;
    }

    public final void setOfflineLineItemId(String str) {
        this.offlineLineItemId = str;
    }

    public final String getAdjustmentId() {
        return this.adjustmentId;
    }

    public final void setAdjustmentId(String str) {
        this.adjustmentId = str;
    }

    public final String getOfflineAdjustmentId() {
        return this.offlineAdjustmentId;
    }

    public final void setOfflineAdjustmentId(String str) {
        this.offlineAdjustmentId = str;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final void setItemId(String str) {
        this.itemId = str;
    }

    public final String getLine_item_id() {
        return this.line_item_id;
    }

    public final void setLine_item_id(String str) {
        this.line_item_id = str;
    }

    public final String getItemName() {
        return this.itemName;
    }

    public final void setItemName(String str) {
        this.itemName = str;
    }

    public final String getQuantity_adjusted() {
        return this.quantity_adjusted;
    }

    public final void setQuantity_adjusted(String str) {
        this.quantity_adjusted = str;
    }

    public final String getOfflineItemId() {
        return this.offlineItemId;
    }

    public final void setOfflineItemId(String str) {
        this.offlineItemId = str;
    }

    public final int get_id() {
        return this._id;
    }

    public final void set_id(int i) {
        this._id = i;
    }
    /**
     * Constructor to create Line items
     * @param items Item for which the line item should be created
     * @param quantity Quantity of the item adjusted
     */
    public LineItems(Items items, String quantity) {
        // Defaults to an empty string, so offlineItemId ends up empty rather than null when items
        // is null or has no offline id.
        String str = "";
        // Every string field starts empty; adjustmentId and offlineAdjustmentId keep this value
        // because this constructor never receives an adjustment.
        this.itemId = "";
        this.itemName = "";
        this.quantity_adjusted = "";
        this.offlineItemId = "";
        this.offlineLineItemId = "";
        this.adjustmentId = "";
        this.offlineAdjustmentId = "";
        // A null items, or a null name or id on it, falls back to an empty string.
        String itemName = items != null ? items.getItemName() : null;
        this.itemName = itemName != null ? itemName : "";
        String itemId = items != null ? items.getItemId() : null;
        this.itemId = itemId != null ? itemId : "";
        // Each call creates a fresh offline line id with the SI_ prefix from the current clock
        // time, so two line items built from the same item still get separately generated ids.
        this.offlineLineItemId = OfflineIdGenerator.generate("SI_", System.currentTimeMillis());
        // The quantity is stored as given, with no null check or numeric validation.
        this.quantity_adjusted = quantity;
        // Unlike the other item fields, sku has no empty-string fallback and stays null when items
        // is null.
        this.sku = items != null ? items.getSku() : null;
        if (items != null) {
            String offlineItemId = items.getOfflineItemId();
            if (offlineItemId != null) {
                str = offlineItemId;
            }
        }
        this.offlineItemId = str;
    }

    /**
     * Gson calls this no-arg constructor when deserializing, so fields missing from the JSON keep
     * these empty strings, while sku and line_item_id stay null and _id stays zero.
     */
    public LineItems() {
        this.itemId = "";
        this.itemName = "";
        this.quantity_adjusted = "";
        this.offlineItemId = "";
        this.offlineLineItemId = "";
        this.adjustmentId = "";
        this.offlineAdjustmentId = "";
    }

    /**
     * function for creating a copy of this line item (using gson)
     * @return LineItems object which is copied
     */
    public final LineItems copy() {
        // A default Gson ignores @Expose, so the copy carries every field, including _id and the
        // offline ids; the round trip gives a new object with equal values.
        String json = new Gson().toJson(this, LineItems.class);
        return new Gson().fromJson(json, LineItems.class);
    }
}
