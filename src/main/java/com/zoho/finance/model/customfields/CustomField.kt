/*
 * Holds one custom field's definition and current value, and builds the JSON object sent back for
 * it. A multiselect value lives in ms_value as a list. convertJsonToMultiSelectValue fills that
 * list from a JSON array string, and convertMultiSelectValueToJson and constructCfJsonObj write it
 * back out as an array.
 */
package com.zoho.finance.model.customfields

import android.text.TextUtils
import app.field.FieldType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

class CustomField : Serializable {
    /**
     * Read from either show_on_pdf or show_in_all_pdf in incoming JSON, and written by Gson as
     * show_on_pdf.
     */
    @SerializedName(value = "show_on_pdf", alternate = ["show_in_all_pdf"])
    @Expose
    var show_in_all_pdf = false

    @Expose
    var default_value: String? = null

    @Expose
    var pii_type: String? = null

    @Expose
    var autonumber_suffix: String? = null

    var index = 0

    @Expose
    var is_mandatory = false

    var is_enabled = false

    @Expose
    var autonumber_start: String? = null

    @Expose
    var is_basecurrency_amount = false

    @Expose
    var autonumber_prefix: String? = null
    var entity_type: String? = null

    var msValueJsonString: String? = null
    var ms_value: ArrayList<String?>? = null
    var selectedValues: ArrayList<DropDownValue>?= null

    @Expose
    var data_type: String? = null

    @Expose
    var customfield_id: String? = null

    @Expose
    var entity: String? = null
    var values: ArrayList<DropDownValue>? = null

    @Expose
    var label: String? = null
    var value_formatted: String? = null

    var file_type: String? = null
    var data_type_formatted: String? = null

    @Expose
    var enable_in_entity_item: Boolean? = false
    var default_value_label: String? = null
    var related_entity: String? = null

    var show_in_hp: Boolean? = false
    var field_name: String? = null
    var is_active = false

    var value: String? = null
    var autocomplete_url: String? = null

    @Throws(JSONException::class)
    fun constructCfJsonObj(): JSONObject {
        val cfJsonObject = JSONObject()
        // Later branches overwrite this entry; org.json's put with a null value removes the key
        // instead of storing null.
        cfJsonObject.put("value", value)

        if (!TextUtils.isEmpty(customfield_id)) {
            cfJsonObject.put("customfield_id", customfield_id)
            // A multiselect value is sent as a JSON array, for example ms_value [a, b] becomes
            // ["a","b"], and a null ms_value becomes [].
            if (data_type == FieldType.multiselect.toString()) {
                if (ms_value != null) {
                    val jsonArray = JSONArray()
                    for (`val` in ms_value!!) {
                        jsonArray.put(`val`)
                    }
                    cfJsonObject.put("value", jsonArray)
                } else {
                    cfJsonObject.put("value", JSONArray())
                }
            } else {
                // Other types send an empty string when value is null or empty, so the key is
                // always present.
                cfJsonObject.put("value", if (TextUtils.isEmpty(value)) "" else value)
            }
        } else {
            // Without an id the field is identified by its index, and a null value leaves no value
            // key.
            cfJsonObject.put("index", index)
            cfJsonObject.put("value", value)
        }
        return cfJsonObject
    }

    @Throws(JSONException::class)
    fun convertJsonToMultiSelectValue(strObj: String? = null) {
        ms_value = ArrayList<String?>()
        var jsonArray = JSONArray()
        // A non-empty msValueJsonString wins over strObj; an invalid string throws JSONException
        // and leaves ms_value as the new empty list.
        jsonArray = if (!TextUtils.isEmpty(msValueJsonString)) {
            JSONArray(msValueJsonString)
        } else if (strObj != null) {
            JSONArray(strObj)
        } else {
            JSONArray()
        }
        for (i in 0..<jsonArray.length()) {
            val obj = jsonArray.get(i)
            // Each element is stored through toString, so a number 5 becomes "5".
            ms_value!!.add(obj.toString())
        }
    }

    fun convertMultiSelectValueToJson(): String {
        val jsonArray = JSONArray()
        if (ms_value != null) {
            for (`val` in ms_value!!) {
                jsonArray.put(`val`)
            }
        }
        return jsonArray.toString()
    }
}
