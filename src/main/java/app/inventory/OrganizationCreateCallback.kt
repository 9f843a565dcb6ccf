/*
 * Receives the result of creating an organization. On error it hides progress and shows the error.
 * On success it saves the new organization's id, name, currency code and date format, along with
 * fixed flags, to the "ServicePrefs" preferences. It then has the application reload those
 * preferences and starts several CustomFieldRepo calls, each reporting to its own listener bound
 * to the activity.
 */
package app.inventory

import android.content.Context
import app.organization.callback.OrganizationCallback
import app.data.timezone.Organization
import app.items.sync.CustomFieldRepo
import com.zoho.finance.model.response.ResponseHolder
import com.zoho.stocktracker.CreateOrganizationActivity
import com.zoho.stocktracker.common.AppDelegate

class OrganizationCreateCallback (private val activity: CreateOrganizationActivity) :
    OrganizationCallback {

    override fun onResponse(response: ResponseHolder) {
        activity.showProgress(false)
        activity.showError(response.errorCode, response.message)
    }

    override fun onOrganization(orgDetails : Organization) {
        val organizationList = ArrayList<Organization>()
        organizationList.add(orgDetails)

        val sharedPreferences = activity.getSharedPreferences(
            "ServicePrefs",
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString("org_id", organizationList[0].organizationId)
        editor.putString("org_name", organizationList[0].name)
        editor.putString("currency_code", organizationList[0].currencyCode)
        editor.putBoolean("IS_PRICE_ENABLE", true)
        editor.putBoolean("is_OAuth", true)
        editor.putString("date_format",organizationList[0].dateFormat)
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so loadPreferences on the next line already sees the new values.
        editor.apply()

        val applicationContext = activity.applicationContext
        (applicationContext as AppDelegate).loadPreferences()
        activity.showProgress(true)
        CustomFieldRepo(applicationContext).updateInventoryFlag(
            true,
            OutOfStockEnabledListener(activity)
        )

        CustomFieldRepo(applicationContext).updateLoginState(
            true,
            ReorderEnabledListener(activity)
        )

        CustomFieldRepo(applicationContext).loadItems(CategoryEnabledListener(activity))

        CustomFieldRepo(applicationContext).loadCustomers(CustomerIdListener(activity))

        CustomFieldRepo(applicationContext).loadVendors(VendorIdListener(activity))

        CustomFieldRepo(applicationContext).updatePreference(
            false,
            NegativeStockListener(activity)
        )
    }
}
