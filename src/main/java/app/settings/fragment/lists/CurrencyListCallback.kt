/*
 * Handles the currency list result by storing it on the view model, saving it to the local
 * currency table and refilling the currency field; an error response becomes a shown message
 * instead.
 */
package app.settings.fragment.lists

import app.organization.callback.ResultCallback
import app.data.timezone.Currency
import com.zoho.finance.model.response.ResponseHolder

class CurrencyListCallback(private val presenter: OrganizationDetailsViewModel) : ResultCallback {
    public override fun onResult(`object`: Any?) {
        presenter.items = `object` as ArrayList<Currency>
        // The list is saved before the field is populated, so the table already holds the
        // displayed currencies.
        presenter.database.getCurrencyDao().insertAll(presenter.items)
        presenter.view.populateCurrencyField()
    }

    public override fun onResponse(responseHolder: ResponseHolder) {
        presenter.view.showMessage(
            responseHolder.getErrorCode(),
            responseHolder.getMessage()
        )
    }
}
