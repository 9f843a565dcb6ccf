/*
 * Handles the state list result by storing it in the view model's contacts property, saving it
 * through getStateDao and refilling the state field; an error response becomes a shown message
 * instead.
 */
package app.settings.fragment.lists

import app.organization.callback.ResultCallback
import app.data.timezone.State
import com.zoho.finance.model.response.ResponseHolder

class StateListCallback(private val presenter: OrganizationDetailsViewModel) : ResultCallback {
    public override fun onResult(`object`: Any?) {
        presenter.contacts = `object` as ArrayList<State>
        // The list is saved before the field is populated, so the table already holds the
        // displayed states.
        presenter.database.getStateDao().insertAll(presenter.contacts)

        presenter.view.populateStateField()
    }

    public override fun onResponse(responseHolder: ResponseHolder) {

        presenter.view.showMessage(
            responseHolder.getErrorCode(),
            responseHolder.getMessage()
        )
    }
}
