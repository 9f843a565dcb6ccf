/*
 * Handles a click by making the fragment's host activity, which must be a MainNavigationActivity,
 * perform a back press.
 */
package app.category.details

import android.view.View
import com.zoho.stocktracker.MainNavigationActivity
import com.zoho.stocktracker.ui.category.details.CategoryDetailsFragment

internal class BackClickListener(private val fragment: CategoryDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.activity as MainNavigationActivity).onBackPressed()
    }

}
