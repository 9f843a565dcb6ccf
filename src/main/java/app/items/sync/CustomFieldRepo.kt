package app.items.sync

import android.content.Context
import app.base.BaseApp
import app.inventory.db.ApiResponseHandler
import app.inventory.model.ReorderNotificationSettings
import app.inventory.model.StockRestrictionSettings
import app.inventory.model.WarningOutOfStockSettings
import app.net.request.NetworkCallback
import app.stock.ui.ErrorResponseListener
import com.android.volley.Request
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.finance.model.response.ResponseHolder

/**
 * Sends the organization's item preferences (27 out-of-stock warning, 28 reorder notification, 34
 * negative-stock restriction) as a PUT of settings/preferences/items. As with the other sync
 * managers, a success hands the server's message to the callback's onFailure and an error hands
 * the response to its onResponse.
 */
class CustomFieldRepo(context: Context) : NetworkCallback {

    val apiClient: ApiResponseHandler = ApiResponseHandler(context.applicationContext)

    private lateinit var preferenceCallback: ErrorResponseListener

    init {
        apiClient.setNetworkCallback(this)
    }

    fun updateInventoryFlag(enabled: Boolean, cb: ErrorResponseListener) {
        val settings = WarningOutOfStockSettings()
        settings.setWarningOutOfStock(enabled)
        updateItemPreferences(27, settings, cb)
    }

    fun updateLoginState(enabled: Boolean, cb: ErrorResponseListener) {
        val settings = ReorderNotificationSettings()
        settings.setReorderNotificationEnabled(enabled)
        updateItemPreferences(28, settings, cb)
    }

    fun updatePreference(restricted: Boolean, cb: ErrorResponseListener) {
        val settings = StockRestrictionSettings()
        settings.setRestrictNegativeAvailableStock(restricted)
        updateItemPreferences(34, settings, cb)
    }

    private fun updateItemPreferences(apiId: Int, settings: Any, cb: ErrorResponseListener) {
        preferenceCallback = cb
        val dataHash = hashMapOf<String, Any?>("json" to BaseApp.gson.toJson(settings))
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.requestUpdate(apiClient, apiId, "", "",
                "FOREGROUND_REQUEST", Request.Priority.HIGH, "", dataHash)
    }

    override fun onSuccess(apiConstant: Int?, response: Any?) {
        when (apiConstant) {
            27, 28, 34 -> preferenceCallback.onFailure((response as ResponseHolder).message ?: "")
        }
    }

    override fun onError(apiConstant: Int?, response: Any?) {
        when (apiConstant) {
            27, 28, 34 -> preferenceCallback.onResponse(response as ResponseHolder)
        }
    }
}
