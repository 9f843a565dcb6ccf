package com.zoho.stocktracker.db.adjustments

import android.content.Context
import java.text.SimpleDateFormat
import app.dialog.ServicePrefs
import app.inventory.adjustment.CustomField
import app.inventory.adjustment.LineItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Represents an entity that records the adjustment reason.
 *
 * @property _id id of the adjustment.
 * @property adjustment_type type of the adjustment.
 * @property reason reason for the adjustment.
 * @property inventory_adjustment_id online inventory adjustment id
 * @property offline_inventory_adjustment_id offline inventory adjustment id
 * @property description description about the inventory adjustment details.
 * @property line_items list of line items
 * @property custom_fields custom fields
 * @property quantity_adjusted adjusted quantity
 * @property lastModifiedTime last modified time. Current time in milli seconds
 */
class InventoryAdjustments() : Serializable {
    var _id: Int = 0

    @Expose(deserialize = false)
    @SerializedName("adjustment_type")
    var adjustment_type: String = "quantity"

    @Expose(deserialize = false)
    @SerializedName("reason")
    var reason: String = "Stock on fire"

    /**
     * serialize = false means the value is only read from a response and never sent.
     */
    @Expose(serialize = false)
    @SerializedName("inventory_adjustment_id")
    var inventory_adjustment_id: String = ""

    var created_by_name: String = ""

    @Expose(serialize = true, deserialize = true)
    @SerializedName("description")
    var description: String = ""

    @SerializedName("line_items")
    @Expose(deserialize = false)
    var line_items: ArrayList<LineItem> = ArrayList()

    @Expose(serialize = false)
    @SerializedName("name")
    var itemName: String = ""

    @Expose(deserialize = false)
    @SerializedName("custom_fields")
    var custom_fields: ArrayList<CustomField> = ArrayList()

    @Expose(serialize = false)
    @SerializedName("quantity_adjusted")
    var quantity_adjusted: String? = ""

    @SerializedName("created_time")
    var createdTime: Date = Date()

    var lastModifiedTime: Long = System.currentTimeMillis()

    var offline_inventory_adjustment_id: String = ""

    var errorCode: Int = 0

    var offline_item_id: String? = null

    var contactId: String = ""

    var contactType: String = ""

    var offlineContactId: String = ""

    var errorMessage: String = ""

    @Expose(serialize = false)
    @SerializedName("date_formatted")
    var dateFormated: String? = null

    @Expose
    @SerializedName("date")
    var date: String? = null

    /**
     * Builds a new offline adjustment from one line item. The offline id is "SI_" plus the current
     * epoch milliseconds, e.g. "SI_1700000000000".
     */
    constructor(lineItems : LineItem, quantity: String, context: Context) : this() {
        lastModifiedTime = System.currentTimeMillis()
        val unixTime = System.currentTimeMillis()
        dateFormated = SimpleDateFormat(context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).getString("date_format", "")).format(Date())
        offline_inventory_adjustment_id = "SI_" + unixTime.toString()
        line_items.add(lineItems)
        // Reassigns the shared ServicePrefs handle before reading from it. created_by_name becomes
        // "" when no current user name is stored.
        ServicePrefs.mSharedPreferences = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
        created_by_name = ServicePrefs.mSharedPreferences.getString("name_of_current_user", "") as String
        quantity_adjusted = quantity
        // Throws if currentDateTime() returns null.
        createdTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").let { it.parse(it.format(Date())) }!!
        date = SimpleDateFormat("yyyy-MM-dd").format(Date())
    }
}
