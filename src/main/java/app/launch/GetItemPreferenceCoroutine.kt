/*
 * Loads the item preferences for the launch activity through a background work request and acts on
 * each result the work reports. On success it parses the stored response into SettingsResponse. It
 * then copies the preference flags into the "ServicePrefs" shared preferences and has the
 * application reload them. Navigation is attempted afterwards, even when no preferences came back.
 * On failure the parsed error goes to the activity's organization error handling. All result
 * handling is posted to the main thread in the activity's lifecycle scope.
 */
package app.launch

import android.content.Context
import androidx.lifecycle.lifecycleScope
import androidx.work.Data
import app.base.BaseApp as BaseAppDelegate
import app.settings.model.SettingsResponse
import app.stock.ui.Result
import app.work.CommonWorkScheduler
import com.google.gson.Gson
import com.zoho.finance.model.response.ResponseHolder
import com.zoho.stocktracker.common.AppDelegate
import com.zoho.stocktracker.launch.GSFragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

suspend fun GSFragmentActivity.getItemPreference() {
    val activity = this
    // The api id 32 is sent both in the work input and as the scheduler's third argument.
    val taskData = Data.Builder().putInt("api_constants", 32).build()
    // collect suspends the caller until the flow completes, handling every emitted result in turn.
    CommonWorkScheduler.INSTANCE.enqueueWork(taskData, applicationContext, 32).collect { result ->
            when (result) {
                is Result.Success -> {
                    val data = result.data
                    // The UI and preference work runs on Dispatchers.Main inside lifecycleScope,
                    // so it is cancelled if the activity's lifecycle is destroyed.
                    lifecycleScope.launch(Dispatchers.Main) {
                        val jsonResponse = data.getString("response")
                        // A missing "response" key yields an empty holder, whose jsonString can
                        // make the Gson parse below return null.
                        val response: ResponseHolder = if (jsonResponse != null) Gson().fromJson(jsonResponse, ResponseHolder::class.java) else ResponseHolder()
                        val jsonString = response.jsonString
                        val settingsResponse = BaseAppDelegate.gson.fromJson(jsonString, SettingsResponse::class.java)
                        val preferences = settingsResponse?.preferences
                        // With no preferences nothing is written, but navigation below still runs.
                        if(preferences!=null){
                            val servicePreferences = activity.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
                            val preferenceEditor = servicePreferences.edit()
                            preferenceEditor.putBoolean("is_sku_enabled", preferences.isSkuEnabled)
                            preferenceEditor.putBoolean("IS_CATEGORY_ENABLE", preferences.isItemCategoryEnabled)
                            preferenceEditor.putBoolean("IS_REORDER_ENABLE", preferences.isReorderNotificationEnabled)
                            preferenceEditor.putBoolean("IS_OUT_OF_STOCK_ENABLE", preferences.isOutOfStockWarning)
                            preferenceEditor.putBoolean("IS_NEGATIVE_STOCK_ENABLED", preferences.isRestrictNegativeStock)
                            // This flag records that preferences have been fetched at least once.
                            preferenceEditor.putBoolean("IS_ITEM_PREFERENCE_LOADED",true)
                            preferenceEditor.apply()
                            (activity.applicationContext as AppDelegate).loadPreferences()
                        }
                        GSFragmentActivity.navigateIfDataLoaded(activity)
                    }
                }
                is Result.Failure -> {
                    val error = result.data
                    lifecycleScope.launch(Dispatchers.Main) {
                        val jsonResponse = error.getString("response")
                        val response = jsonResponse?.let { Gson().fromJson(jsonResponse, ResponseHolder::class.java) } ?: ResponseHolder()
                        activity.handleOrgError(response)
                    }
                }
                else -> {}
            }
        }
}
