/*
 * Holds one stock item, both as a Gson request and response body and as a local record. When Gson
 * honours @Expose, fields with deserialize = false are only written, fields with serialize = false
 * are only read, and fields without @Expose, such as the local ids and error fields, are skipped
 * both ways.
 */
package com.zoho.stocktracker.db.items

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.finance.model.AttachmentDetails
import java.io.Serializable

class Items : Serializable {
    /**
     * Since a response never sets this, a parsed item keeps "inventory".
     */
    @SerializedName("item_type")
    @Expose(deserialize = false)
    var itemType: String? = "inventory"

    /**
     * The image fields are only read from responses and default to empty strings, not null.
     */
    @SerializedName("image_document_id")
    @Expose(serialize = false)
    var image_document_id: String = ""

    @SerializedName("image_name")
    @Expose(serialize = false)
    var image_name: String = ""

    @SerializedName("image_type")
    @Expose(serialize = false)
    var image_type: String = ""

    /**
     * Starts as an empty list, so callers can add to it without creating one.
     */
    @SerializedName("documents")
    @Expose(deserialize = false)
    var documents: ArrayList<AttachmentDetails>? = ArrayList(1)

    @SerializedName("item_id")
    @Expose(serialize = false)
    var itemId = ""

    @SerializedName("name")
    @Expose(deserialize = false)
    var itemName: String = ""

    @SerializedName("sku")
    @Expose(deserialize = false)
    var sku = ""

    @SerializedName("category_name")
    @Expose(deserialize = false)
    var category = ""

    @SerializedName("reorder_level")
    @Expose(deserialize = false)
    var reorderLevel: String? = null

    var openingStock: String? = null

    @SerializedName("stock_on_hand")
    @Expose(serialize = false)
    var availableStock = "0.00"

    @SerializedName("purchase_rate")
    @Expose(deserialize = false)
    var purchaseRate: Double? = 0.0

    @SerializedName("rate")
    @Expose(deserialize = false)
    var salesRate: Double? = 0.0

    @SerializedName("status")
    var itemStatus = "active"

    @SerializedName("category_id")
    @Expose(deserialize = false)
    var categoryId: String? = null
    var createdTime: Long = 0

    /**
     * Defaults to when the object is built, while createdTime starts at zero.
     */
    var lastModifiedTime = System.currentTimeMillis()

    var offlineItemId = ""
    var offlineCategoryId: String? = null
    var _id = 0
    var errorMessage: String = ""
    var errorCode: Int = 0

    /**
     * Compares sixteen fields and ignores documents, images, categoryId and both timestamps, so an
     * item that changed only in those still equals its old copy.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Items

        if (itemId != other.itemId) return false
        if (itemType != other.itemType) return false
        if (itemName != other.itemName) return false
        if (sku != other.sku) return false
        if (category != other.category) return false
        if (reorderLevel != other.reorderLevel) return false
        if (openingStock != other.openingStock) return false
        if (availableStock != other.availableStock) return false
        if (purchaseRate != other.purchaseRate) return false
        if (salesRate != other.salesRate) return false
        if (itemStatus != other.itemStatus) return false
        if (offlineItemId != other.offlineItemId) return false
        if (offlineCategoryId != other.offlineCategoryId) return false
        if (_id != other._id) return false
        if (errorMessage != other.errorMessage) return false
        if (errorCode != other.errorCode) return false

        return true
    }
}
