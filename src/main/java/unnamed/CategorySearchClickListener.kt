/*
 * Routes clicks on the category list screen by an integer action code, casting fragment to
 * CategoryFragment each time. Codes 0, 1 and 4 open the sort or create-category dialogs, with 1
 * and 4 doing the same thing. Codes 2 and 3 swap the top bar and the search bar and show or hide
 * the keyboard, and any other code throws NullPointerException.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import com.zoho.finance.views.RobotoRegularEditText
import com.zoho.stocktracker.R
import com.zoho.stocktracker.ui.category.list.CategoryFragment

class CategorySearchClickListener(val action: Int, val fragment: Any) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        when (action) {
            0 -> (fragment as CategoryFragment).showSortDialog()
            1 -> (fragment as CategoryFragment).showCreateCategoryDialog()
            2 -> {
                // opens the search bar and shows the keyboard
                with(fragment as CategoryFragment) {
                    // The custom menu and the search layout take the top area in turn, one set
                    // GONE while the other is VISIBLE.
                    requireView().findViewById<LinearLayout>(R.id.top_bar_custom_menu).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.search_layout).visibility =
                        View.VISIBLE
                    // The field is focused before showSoftInput, which with SHOW_IMPLICIT asks the
                    // input method to open for that focused view.
                    requireView().findViewById<RobotoRegularEditText>(R.id.searchInputTv)
                        .requestFocus()
                    (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(
                            requireView().findViewById<RobotoRegularEditText>(R.id.searchInputTv),
                            InputMethodManager.SHOW_IMPLICIT
                        )
                }
            }
            3 -> {
                // closes the search bar, hides the keyboard and clears the filter
                with(fragment as CategoryFragment) {
                    requireView().findViewById<LinearLayout>(R.id.top_bar_custom_menu).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.search_layout).visibility =
                        View.GONE
                    (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(
                            requireView().findViewById<RobotoRegularEditText>(R.id.searchInputTv)
                                .windowToken,
                            0
                        )
                    // The list is reloaded with an empty filter before the field text is cleared,
                    // so all categories are shown again.
                    loadCategories("")
                    requireView().findViewById<RobotoRegularEditText>(R.id.searchInputTv)
                        .setText("")
                }
            }
            4 -> (fragment as CategoryFragment).showCreateCategoryDialog()
            else -> throw NullPointerException()
        }
    }
}
