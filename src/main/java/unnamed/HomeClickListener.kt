package unnamed

import android.view.View
import app.dialog.AppUtils
import app.homescreen.nav.ActionToContactList
import app.homescreen.nav.HomeToItemCreationAction
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.stocktracker.db.items.Items
import com.zoho.stocktracker.ui.homescreen.HomeScreenFragment
import com.zoho.zanalytics.ZAEvents

/**
 * The home screen's contacts card (type 0: the contact list with all contacts) and the create-item
 * button of its empty view (type 1: the form of a new item); fragment must be a HomeScreenFragment.
 */
class HomeClickListener(val type: Int, val fragment: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fragment = fragment as HomeScreenFragment
        when (type) {
            0 -> {
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.dashboard.contacts)
                AppUtils.navigateSafely(fragment.navController, ActionToContactList("0"))
            }
            1 -> AppUtils.navigateSafely(fragment.navController, HomeToItemCreationAction(Items()))
            else -> throw NullPointerException()
        }
    }
}
