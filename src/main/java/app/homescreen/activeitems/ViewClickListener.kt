package app.homescreen.activeitems

import android.view.View
import app.dialog.AppUtils
import app.homescreen.nav.ActionToItemList
import app.items.list.nav.ItemListViewModel
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.zanalytics.ZAEvents

/**
 * The links of the dashboard's item tab: 0 opens the list of all items, 1 shows the items sold
 * most and 2 the items bought most in the selected period.
 */
class ViewClickListener(val type: Int, val fragment: ActiveItemFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.dashboard.sales_view_all)
                fragment.getViewModel(ItemListViewModel::class.java).viewMode = 1
                AppUtils.navigateSafely(fragment.navController, ActionToItemList(null))
            }
            1 -> {
                fragment.homeScreenViewModel.isSalesMode = true
                fragment.setupTabs()
            }
            2 -> {
                fragment.homeScreenViewModel.isSalesMode = false
                fragment.setupTabs()
            }
        }
    }
}
