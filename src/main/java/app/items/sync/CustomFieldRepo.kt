package app.items.sync

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Data
import androidx.work.ListenableWorker
import app.base.BaseApp
import app.field.PreferencesKt.setPreference
import app.inventory.db.ApiResponseHandler
import app.inventory.model.CustomField
import app.inventory.model.CustomFieldList
import app.net.request.NetworkCallback
import app.stock.ui.ErrorResponseListener
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.finance.model.response.ResponseHolder

/**
 * The organization's settings calls: the item preferences (out of stock warning 27, reorder
 * notification 28, negative stock 34, all read back by 32), item categories (26) and the
 * customer and vendor lookup fields of adjustments (listed by 18, made by 24 and 25). A finished
 * call reaches the listener's onFailure with the server's message, a refused one its onResponse;
 * a call the common worker runs (32) answers the worker instead. The ids of the lookup fields are
 * kept in ServicePrefs (CUSTOM_FIELD_CUSTOMER_ID, CUSTOM_FIELD_VENDOR_ID).
 */
class CustomFieldRepo(private val context: Context) : NetworkCallback {

    @JvmField
    val apiClient: ApiResponseHandler = ApiResponseHandler(BaseApp.getInstance())

    // The same client under the name the launch screen uses.
    @JvmField
    val apiController: ApiResponseHandler = apiClient

    lateinit var customFieldCallback: ErrorResponseListener

    @JvmField
    var listenableWorker: CallbackToFutureAdapter.Completer<ListenableWorker.Result>? = null

    init {
        apiClient.setNetworkCallback(this)
    }

    override fun onSuccess(apiConstant: Int?, iResponse: Any?) {
        val response = iResponse as ResponseHolder
        when (apiConstant) {
            32 -> listenableWorker?.set(ListenableWorker.Result.success(workerData(apiConstant, response)))
            18 -> {
                // The lookup fields an adjustment has for its customer and its vendor.
                val fields = BaseApp.gson.fromJson(response.jsonString, CustomFieldList::class.java).fields
                for (field in fields) {
                    saveFieldId(field)
                }
                customFieldCallback.onFailure(response.message ?: "")
            }
            24, 25 -> {
                val data = JsonParser.parseString(response.jsonString).asJsonObject.get("data")
                saveFieldId(BaseApp.gson.fromJson(data, CustomField::class.java))
                customFieldCallback.onFailure(response.message ?: "")
            }
            else -> customFieldCallback.onFailure(response.message ?: "")
        }
    }

    override fun onError(apiConstant: Int?, iResponse: Any?) {
        val response = iResponse as ResponseHolder
        if (apiConstant == 32) {
            listenableWorker?.set(ListenableWorker.Result.failure(workerData(apiConstant, response)))
        } else {
            customFieldCallback.onResponse(response)
        }
    }

    private fun workerData(apiConstant: Int, response: ResponseHolder) = Data.Builder()
        .putInt("api_constants", apiConstant)
        .putString("response", Gson().toJson(response, ResponseHolder::class.java))
        .build()

    private fun saveFieldId(field: CustomField) {
        val prefs = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
        when (field.relatedEntity) {
            "customer" -> setPreference(prefs, "CUSTOM_FIELD_CUSTOMER_ID", field.customFieldId)
            "vendor" -> setPreference(prefs, "CUSTOM_FIELD_VENDOR_ID", field.customFieldId)
        }
    }

    private fun updateItemPreferences(apiConstant: Int, json: String, cb: ErrorResponseListener) {
        customFieldCallback = cb
        val dataHash = hashMapOf<String, Any?>("json" to json)
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.requestUpdate(apiClient, apiConstant, "", "", "FOREGROUND_REQUEST", dataHash = dataHash)
    }

    /** The out of stock warning. */
    fun updateInventoryFlag(enabled: Boolean, cb: ErrorResponseListener) =
        updateItemPreferences(27, "{\"warning_out_of_stock\":$enabled}", cb)

    /** The reorder notification (no mail address). */
    fun updateLoginState(enabled: Boolean, cb: ErrorResponseListener) =
        updateItemPreferences(28, "{\"is_reorder_notification_enabled\":$enabled,\"reorder_notification_email\":\"\"}", cb)

    /** Whether stock may go below zero. */
    fun updatePreference(restricted: Boolean, cb: ErrorResponseListener) =
        updateItemPreferences(34, "{\"restrict_negative_available_stock\":$restricted}", cb)

    /** Turns item categories on. */
    fun loadItems(cb: ErrorResponseListener) {
        customFieldCallback = cb
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendRequest(apiClient, 26, null, "", "FOREGROUND_REQUEST",
            dataHash = hashMapOf<String, Any?>("json" to "{\"is_item_category_enabled\":true}"))
    }

    /** Makes the customer lookup field of adjustments. */
    fun loadCustomers(cb: ErrorResponseListener) = createLookupField(24, "customer", "Customer", cb)

    /** Makes the vendor lookup field of adjustments. */
    fun loadVendors(cb: ErrorResponseListener) = createLookupField(25, "vendor", "Vendor", cb)

    private fun createLookupField(apiConstant: Int, relatedEntity: String, label: String, cb: ErrorResponseListener) {
        customFieldCallback = cb
        val field = CustomField()
        field.setLabel(label)
        field.relatedEntity = relatedEntity
        field.setRelatedListName("contacts")
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendRequest(apiClient, apiConstant, null, "", "FOREGROUND_REQUEST",
            dataHash = hashMapOf<String, Any?>("json" to Gson().toJson(field)))
    }
}
