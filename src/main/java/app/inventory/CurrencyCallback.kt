/*
 * Handles the result of a currency fetch. On success it hides progress, keeps the returned list in
 * the view model's pendingItems, stores it through the currency DAO and refreshes the view's
 * currencies. On failure it hides progress and shows the error.
 */
package app.inventory

import app.organization.callback.ResultCallback
import app.data.timezone.Currency
import com.zoho.finance.model.response.ResponseHolder

class CurrencyCallback (private val viewModel: InventoryViewModel) :
    ResultCallback {

    override fun onResult(result: Any?) {
        InventoryViewModel.requireView(viewModel).showProgress(false)

        viewModel.pendingItems = result as ArrayList<Currency>
        viewModel.database.getCurrencyDao().insertAll(viewModel.pendingItems)
        InventoryViewModel.requireView(viewModel).updateCurrencies()
    }

    override fun onResponse(response: ResponseHolder) {
        InventoryViewModel.requireView(viewModel).showProgress(false)
        InventoryViewModel.requireView(viewModel).showError(response.errorCode, response.message)
    }
}
