/*
 * Handles the time zone result by storing a SimpleState list in timeZones, saving it through
 * getStateItemDao and refilling the time zone field; an error response becomes a shown message
 * instead.
 */
package app.settings.fragment.lists

import app.organization.callback.ResultCallback
import app.data.timezone.SimpleState
import com.zoho.finance.model.response.ResponseHolder

class TimeZoneListCallback(private val presenter: OrganizationDetailsViewModel) : ResultCallback {
    public override fun onResult(`object`: Any?) {
        presenter.timeZones = `object` as ArrayList<SimpleState>
        // The list is saved before the field is populated, so the table already holds the
        // displayed entries.
        presenter.database.getStateItemDao().insertAll(presenter.timeZones)
        presenter.view.populateTimeZoneField()
    }

    public override fun onResponse(responseHolder: ResponseHolder) {
        presenter.view.showMessage(
            responseHolder.getErrorCode(),
            responseHolder.getMessage()
        )
    }
}
