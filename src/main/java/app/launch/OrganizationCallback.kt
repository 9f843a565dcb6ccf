/*
 * Continues organization creation once a country list arrives. Response errors go to the
 * activity's error handling. A result saves the countries, resolves the organization's country id
 * by code, shows loading and asks the organization repository to create the organization.
 */
package app.launch

import app.organization.callback.ResultCallback
import app.data.timezone.Organization
import com.zoho.finance.model.response.ResponseHolder
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.launch.GSFragmentActivity
import app.data.timezone.Country

class OrganizationCallback( val activity: GSFragmentActivity,  val database: SimpleInventoryDB, val organization: Organization) : ResultCallback {

    override fun onResponse(response: ResponseHolder) {
        activity.handleOrgError(response)
    }

    override fun onResult(result: Any?) {
        // The result is cast without a check; anything other than a list of Country fails here or
        // when its elements are read.
        database.getCountryDao().insertAll(result as ArrayList<Country>)
        // A null address skips the assignment, and with it the lookup; a null countryCode throws
        // NullPointerException.
        organization.address?.country = database.getCountryDao().getIdByCountryCode(organization.address!!.countryCode!!)
        activity.setLoadingState(true)
        activity.mOrgRepo.createOrganization(organization, OrgSelectCallback(activity))
    }
}
