/*
 * Handles the result of a state fetch. On success it hides progress, stores the returned states
 * through the state DAO, which CreateButtonListener later queries by name, and refreshes the
 * view's states. On failure it hides progress and shows the error.
 */
package app.inventory

import app.organization.callback.ResultCallback
import app.data.timezone.State
import com.zoho.finance.model.response.ResponseHolder

class StateCallback (private val viewModel: InventoryViewModel) :
    ResultCallback {

    override fun onResult(result: Any?) {
        InventoryViewModel.requireView(viewModel).showProgress(false)

        val appSettings : ArrayList<State> =  result as ArrayList<State>

        viewModel.database.getStateDao().insertAll(appSettings)
        InventoryViewModel.requireView(viewModel).updateStates()
    }

    override fun onResponse(response: ResponseHolder) {
        InventoryViewModel.requireView(viewModel).showProgress(false)
        InventoryViewModel.requireView(viewModel).showError(response.errorCode, response.message)
    }
}
