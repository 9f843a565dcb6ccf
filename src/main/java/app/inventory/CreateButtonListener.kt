/*
 * Checks the create-organization form field by field and, once every check passes, sends the
 * organization to the setup repository. The fields are checked in order: name, country, state,
 * time zone, currency. Country, state, time zone and currency are looked up by their typed text in
 * local DAOs. The first failing field gets an error, takes focus and ends the click. Values that
 * pass are written onto the view model's data source as each check succeeds, so a later failure
 * leaves the earlier fields already set. The outcome of the request comes back through
 * OrganizationCreateCallback.
 */
package app.inventory

import android.text.TextUtils
import android.view.View
import app.inventory.db.ApiResponseHandler
import app.inventory.db.DbRequestHandler
import app.organization.callback.CompanySetupRepository
import app.data.timezone.Address
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.finance.views.RobotoRegularEditText
import com.zoho.stocktracker.CreateOrganizationActivity
import com.zoho.stocktracker.R
import com.zoho.stocktracker.common.AppDelegate
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.views.RobotoRegularAutocompleteTextView
import com.zoho.zanalytics.ZAEvents

class CreateButtonListener(private val activity: CreateOrganizationActivity):View.OnClickListener {
    override fun onClick(v: View) {
        val orgNameEdit : RobotoRegularEditText? = activity.findViewById(R.id.org_name_edit)
        if (TextUtils.isEmpty(orgNameEdit?.text.toString()) )
        {
            orgNameEdit?.error =  activity.resources.getString(R.string.org_name_check)
            orgNameEdit?.requestFocus()
        }
        else {

            val viewModel = activity.organizationViewModel
            val population = viewModel.dataSource
            population.name = orgNameEdit?.text.toString()
            // A new Address replaces any earlier one on each click, so address values from a
            // previous attempt do not carry over.
            population.address = Address()

            var countryCode: String?
            val countryEdit : RobotoRegularAutocompleteTextView? = activity.findViewById(R.id.country_edit)
            var countryName: String = countryEdit?.text.toString()

            // The typed country name is the lookup key. A null code means the name matched no
            // stored country, for example a misspelled name.
            countryCode = viewModel.database.getCountryDao().getCountryCodeById(countryName)

            if (countryCode == null || TextUtils.isEmpty(countryName))
            {
                countryEdit?.error = activity.resources.getString(R.string.country_check)
                countryEdit?.requestFocus()
            }
            else {

                population.address!!.countryCode = countryCode
                population.address!!.country = countryName

                var stateCode: String?
                val stateEdit : RobotoRegularAutocompleteTextView? = activity.findViewById(R.id.state_edit)
                val stateName: String = stateEdit?.text.toString()

                // The state code is looked up before the code knows whether it is needed. Only the
                // US branch below uses it.
                stateCode = viewModel.database.getStateDao().getIdByText(stateName)

                // An empty state skips the state step, so a US address with no state still goes on
                // to the time zone check. For any country other than US, the typed state is
                // neither checked nor stored.
                if (!TextUtils.isEmpty(stateName))
                {
                    countryCode = viewModel.database.getCountryDao().getCountryCodeById(countryName)
                    // A US address needs a state that resolves to a known state code
                    if (countryCode == "US") {
                        if (stateCode == null) {
                            stateEdit?.error = activity.resources.getString(R.string.state_check)
                            stateEdit?.requestFocus()
                            return
                        }
                        population.address!!.state = stateName
                        population.address!!.stateCode = stateCode
                    }
                }

                var timeZoneCode: String?
                val timeZoneEdit : RobotoRegularAutocompleteTextView? = activity.findViewById(R.id.timeZone_edit)
                val timeZoneName: String = timeZoneEdit?.text.toString()

                // Time zones are looked up through the state item DAO by their displayed text.
                // This is the same table that TimeZoneCallback fills.
                timeZoneCode = viewModel.database.getStateItemDao().getIdByText(timeZoneName)

                if (timeZoneCode == null || TextUtils.isEmpty(timeZoneName))
                {
                    timeZoneEdit?.error = activity.resources.getString(R.string.timeZone_check)
                    timeZoneEdit?.requestFocus()
                }
                else {

                    // The time zone stored on the organization is the looked-up code, not the text
                    // shown in the field.
                    population.timeZone = timeZoneCode
                    val currencyEdit : RobotoRegularAutocompleteTextView? = activity.findViewById(R.id.currency_edit)
                    val currencyName: String = currencyEdit?.text.toString()

                    // The typed currency must match exactly one stored currency code. Zero matches
                    // or several matches are both rejected.
                    if(viewModel.database.getCurrencyDao().countByCurrencyCode(currencyName) != 1 || TextUtils.isEmpty(currencyName)) {
                        currencyEdit?.error = activity.resources.getString(R.string.currency_check)
                        currencyEdit?.requestFocus()
                    }
                    else
                    {
                        // For currency, the typed text itself is stored as the code. No separate
                        // lookup result is used.
                        population.currencyCode = currencyName

                        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.Organization.Create_button)
                        activity.showProgress(true)

                        // The !! throws if AppDelegate.sharedInstance has not been set by this
                        // point.
                        val sharedInstance = AppDelegate.sharedInstance!!
                        var callback = ApiResponseHandler(sharedInstance)

                        // The repository is built with a response handler and a database request
                        // handler over the app's inventory database. OrganizationCreateCallback
                        // receives the result and hides this progress indicator on error.
                        val organizationRepository = CompanySetupRepository.getInstance(
                            callback,
                            DbRequestHandler(
                                SimpleInventoryDB.getInstance(activity.applicationContext)
                            )
                        )

                        organizationRepository.createOrganization(
                            population,
                            OrganizationCreateCallback(activity)
                        )
                        activity.showProgress(true)

                    }
                }
            }
        }
    }
}
