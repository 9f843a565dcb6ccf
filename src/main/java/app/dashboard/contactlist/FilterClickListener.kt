package app.dashboard.contactlist

import android.view.View
import app.dialog.AppUtils
import app.homescreen.nav.ActionToContactList
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.zanalytics.ZAEvents

/**
 * The links of the dashboard's contact tab: 0 opens the contact list on the side shown (customers
 * by sales, page "1", or vendors by purchase, page "2"), 1 shows the top customers and 2 the top
 * vendors of the selected period.
 */
class FilterClickListener(val type: Int, val fragment: DashboardContactListFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = fragment.homeScreenViewModel
        when (type) {
            0 -> {
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.dashboard.contact_view_all)
                AppUtils.navigateSafely(fragment.navController, ActionToContactList(if (viewModel.isFirstLoad) "1" else "2"))
            }
            1 -> {
                viewModel.isFirstLoad = true
                fragment.setFilterBy(viewModel.selectedPeriod)
            }
            2 -> {
                viewModel.isFirstLoad = false
                fragment.setFilterBy(viewModel.selectedPeriod)
            }
        }
    }
}
