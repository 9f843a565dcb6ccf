/*
 * Handles the result of a time zone fetch, where time zones are SimpleState rows kept in the state
 * item DAO. On success it refreshes the view, hides progress, keeps the list in the view model's
 * sections and stores it. On failure it hides progress and shows the error.
 */
package app.inventory

import app.organization.callback.ResultCallback
import app.data.timezone.SimpleState as TimeZone
import com.zoho.finance.model.response.ResponseHolder

class TimeZoneCallback (private val viewModel: InventoryViewModel) :
    ResultCallback {

    override fun onResult(result: Any?) {
        InventoryViewModel.requireView(viewModel).updateTimeZones()
        InventoryViewModel.requireView(viewModel).showProgress(false)
        val appSettings : ArrayList<TimeZone> =  result as ArrayList<TimeZone>

        viewModel.sections = appSettings
        viewModel.database.getStateItemDao().insertAll(appSettings)
    }

    override fun onResponse(response: ResponseHolder) {
        InventoryViewModel.requireView(viewModel).showProgress(false)
        InventoryViewModel.requireView(viewModel).showError(response.errorCode, response.message)
    }
}
