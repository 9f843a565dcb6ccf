/*
 * Handles the country list result by storing it on the view model, saving it to the local country
 * table and refilling the country field; an error response becomes a shown message instead.
 */
package app.settings.fragment.lists

import app.organization.callback.ResultCallback
import app.data.timezone.Country
import com.zoho.finance.model.response.ResponseHolder

class CountryListCallback(private val presenter: OrganizationDetailsViewModel) : ResultCallback {
    public override fun onResult(`object`: Any?) {
        presenter.categories = `object` as ArrayList<Country>
        // The list is saved before the field is populated, so the table already holds the
        // displayed countries.
        presenter.database.getCountryDao().insertAll(presenter.categories)
        presenter.view.populateCountryField()
    }

    public override fun onResponse(responseHolder: ResponseHolder) {
        presenter.view.showMessage(
            responseHolder.getErrorCode(),
            responseHolder.getMessage()
        )
    }
}
