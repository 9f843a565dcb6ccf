/*
 * Handles clicks on an item list screen, with type picking the action on the fragment. Type 0
 * shows the sort dialog when listMode is empty and otherwise starts a barcode scan; 1 opens item
 * creation and 2 starts a scan. Types 3 and 4 undo each other. Type 3 collapses the app bar, swaps
 * the top menu for the search row, focuses the input and shows the keyboard. Type 4 restores the
 * menu and app bar, hides the keyboard, reloads items with an empty query and clears the input.
 * Any other type throws.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import com.google.android.material.appbar.AppBarLayout
import com.zoho.finance.views.RobotoRegularEditText
import com.zoho.stocktracker.R
import com.zoho.stocktracker.ui.items.list.ItemListFragment

class SearchClickListener(@JvmField val type: Int , @JvmField val fragment: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type){
            0 -> if (TextUtils.isEmpty((fragment as ItemListFragment).listMode)) {
                (fragment as ItemListFragment).showSortDialog()
            } else
                (fragment as ItemListFragment).onBarcodeScanRequested()
            1 -> (fragment as ItemListFragment).navigateToCreateItem()
            2 -> (fragment as ItemListFragment).onBarcodeScanRequested()
            3-> {
                val fragment = this.fragment as ItemListFragment
                val appBarLayout = (fragment.findCachedViewById(R.id.home_app_bar_layout) as AppBarLayout?)
                // Views are looked up as nullable and changed through safe calls, so a missing
                // view is skipped instead of failing.
                appBarLayout?.setExpanded(false)
                (fragment.findCachedViewById(R.id.top_bar_custom_menu) as LinearLayout?)?.visibility = View.GONE
                (fragment.findCachedViewById(R.id.search_layout) as LinearLayout?)?.visibility = View.VISIBLE
                (fragment.findCachedViewById(R.id.searchInputTv) as RobotoRegularEditText?)?.requestFocus()
                val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The flag value 1 is InputMethodManager.SHOW_IMPLICIT.
                imm.showSoftInput(fragment.findCachedViewById(R.id.searchInputTv) as RobotoRegularEditText?, 1)
            }
            4->{
                val fragment = this.fragment as ItemListFragment
                (fragment.findCachedViewById(R.id.top_bar_custom_menu) as LinearLayout?)?.visibility = View.VISIBLE
                (fragment.findCachedViewById(R.id.search_layout) as LinearLayout?)?.visibility = View.GONE
                (fragment.findCachedViewById(R.id.home_app_bar_layout) as AppBarLayout?)?.setExpanded(true)

                val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Unlike the other lookups this cast is non-null, so a missing input view throws
                // here; flag 0 passes no hide options.
                imm.hideSoftInputFromWindow((fragment.findCachedViewById(R.id.searchInputTv) as RobotoRegularEditText).windowToken, 0)
                // Items reload with an empty query so the list no longer shows search results, and
                // then the input text is cleared.
                fragment.loadItems("")
                (fragment.findCachedViewById(R.id.searchInputTv) as RobotoRegularEditText?)?.setText("")
            }
            else -> throw NullPointerException()
        }
    }
}
