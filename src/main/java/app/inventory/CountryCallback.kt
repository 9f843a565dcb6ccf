/*
 * Handles the result of a country fetch for the inventory view model. On success it hides
 * progress, stores the returned countries through the country DAO and asks the view to refresh its
 * country list. On failure it hides progress and shows the error code and message.
 */
package app.inventory

import app.organization.callback.ResultCallback
import app.data.timezone.Country
import com.zoho.finance.model.response.ResponseHolder

class CountryCallback (private val viewModel: InventoryViewModel) :
    ResultCallback {

    override fun onResult(result: Any?) {
        InventoryViewModel.requireView(viewModel).showProgress(false)

        val appSettings : ArrayList<Country> =  result as ArrayList<Country>

        viewModel.database.getCountryDao().insertAll(appSettings)
        InventoryViewModel.requireView(viewModel).updateCountries()
    }

    override fun onResponse(response: ResponseHolder) {
        InventoryViewModel.requireView(viewModel).showProgress(false)
        InventoryViewModel.requireView(viewModel).showError(response.errorCode, response.message)
    }
}
