/*
 * Shows a home-screen list of line items for the selected period and switches it between sales and
 * purchases. onCreate fetches the shared HomeScreenViewModel, whose isSalesMode and selectedPeriod
 * drive the rest. onActivityCreated then calls setupTabs, which wires the three tab views, loads
 * the list and styles the active tab. loadItems picks one of twelve cursor queries by period and
 * mode, hands the cursor to a MainListAdapter, closes the cursor it replaces and toggles the empty
 * view. The companion's instance gives static access to the live fragment.
 */
package app.homescreen.activeitems

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dropdown.MainListAdapter
import app.fragment.BaseNavFragment
import app.homescreen.nav.HomeScreenViewModel
import app.inventory.adjustment.LineItemDao
import com.zoho.finance.views.RobotoRegularTextView
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.SimpleInventoryDB

class ActiveItemFragment : BaseNavFragment() {

    /**
     * Set in onCreate; because it is lateinit, reading it before then throws.
     */
    lateinit var homeScreenViewModel: HomeScreenViewModel
    /**
     * Set in onViewCreated from the view, so it exists only once the view does.
     */
    lateinit var navController: NavController

    private var viewAllLayout: RobotoRegularTextView? = null
    private var sales: RobotoRegularTextView? = null
    private var purchase: RobotoRegularTextView? = null
    private var recyclerView: RecyclerView? = null
    private var emptyViewLayout: LinearLayout? = null
    /**
     * The cursor the current adapter reads, kept so that the next loadItems can close it.
     */
    private var currentCursor: Cursor? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)
        // The callback is registered with this fragment as lifecycle owner, so it is removed when
        // the fragment is destroyed. Until then, back navigates up instead of running the
        // activity's default handling.
        mActivity.onBackPressedDispatcher.addCallback(this) {
            // throws if the view model was never set
            homeScreenViewModel
            navController.navigateUp()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onCreateView and onViewCreated, so view is non-null and the view model
        // is set when setupTabs looks up its views.
        setupTabs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeScreenViewModel = getViewModel(HomeScreenViewModel::class.java)
        // Holds the most recently created fragment for static access. Only onCreate assigns it;
        // onDestroy clears it.
        instance = this
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        // The field is cleared only if no newer fragment has replaced it, for example when a
        // recreated fragment's onCreate runs before the old one's onDestroy.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.active_item_fragment, container, false)
    }

    fun setupTabs() {
        viewAllLayout = view?.findViewById(R.id.view_all_layout)
        // Each tab gets a ViewClickListener with its own index (0, 1 or 2) and this fragment.
        viewAllLayout?.setOnClickListener(ViewClickListener(0, this))
        sales = view?.findViewById(R.id.sales)
        sales?.setOnClickListener(ViewClickListener(1, this))
        purchase = view?.findViewById(R.id.purchase)
        purchase?.setOnClickListener(ViewClickListener(2, this))
        // Items load before the tabs are styled, using whatever isSalesMode the view model already
        // holds.
        loadItems()
        if (homeScreenViewModel.isSalesMode) {
            selectSalesTab()
        } else {
            // The purchase tab gets the bordered background and heading colour, and the sales tab
            // gets the tinted borderless one, the mirror of selectSalesTab.
            homeScreenViewModel.isSalesMode = false
            purchase?.background = requireContext().getDrawable(R.drawable.rounded_rect_with_border)
            sales?.background = requireContext().getDrawable(R.drawable.rounded_rect_without_border)
            sales?.background?.setTint(ContextCompat.getColor(requireContext(), R.color.dashboard_rounded_rect_color))
            purchase?.setTextColor(ContextCompat.getColor(requireContext(), R.color.dashboard_heading_color))
            sales?.setTextColor(ContextCompat.getColor(requireContext(), R.color.dashboard_item_in_inventory))
        }
    }

    /**
     * selectedPeriod must be one of the six labels below. Any other value leaves cursor null, and
     * the !! then throws a NullPointerException. For example, "This Month" with isSalesMode false
     * runs purchasesThisMonth.
     */
    fun loadItems() {
        val cursor = when (homeScreenViewModel.selectedPeriod) {
            "This Week" -> if (homeScreenViewModel.isSalesMode) homeScreenViewModel.database.lineItemDao.salesThisWeek() else homeScreenViewModel.database.lineItemDao.purchasesThisWeek()
            "Last Week" -> if (homeScreenViewModel.isSalesMode) homeScreenViewModel.database.lineItemDao.salesLastWeek() else homeScreenViewModel.database.lineItemDao.purchasesLastWeek()
            "This Month" -> if (homeScreenViewModel.isSalesMode) homeScreenViewModel.database.lineItemDao.salesThisMonth() else homeScreenViewModel.database.lineItemDao.purchasesThisMonth()
            "Last 3 Month" -> if (homeScreenViewModel.isSalesMode) homeScreenViewModel.database.lineItemDao.salesLastThreeMonths() else homeScreenViewModel.database.lineItemDao.purchasesLastThreeMonths()
            "Last 6 Month" -> if (homeScreenViewModel.isSalesMode) homeScreenViewModel.database.lineItemDao.salesLastSixMonths() else homeScreenViewModel.database.lineItemDao.purchasesLastSixMonths()
            "This Year" -> if (homeScreenViewModel.isSalesMode) homeScreenViewModel.database.lineItemDao.salesThisYear() else homeScreenViewModel.database.lineItemDao.purchasesThisYear()
            else -> null
        }
        // An empty result shows the empty view and hides both the list and the view-all link; a
        // non-empty one does the reverse.
        if (cursor!!.count == 0) {
            emptyViewLayout = view?.findViewById(R.id.emptyViewLayout)
            emptyViewLayout?.visibility = View.VISIBLE
            recyclerView = view?.findViewById(R.id.recyclerView)
            recyclerView?.visibility = View.GONE
            viewAllLayout = view?.findViewById(R.id.view_all_layout)
            viewAllLayout?.visibility = View.GONE
        } else {
            emptyViewLayout = view?.findViewById(R.id.emptyViewLayout)
            emptyViewLayout?.visibility = View.GONE
            recyclerView = view?.findViewById(R.id.recyclerView)
            recyclerView?.visibility = View.VISIBLE
            viewAllLayout = view?.findViewById(R.id.view_all_layout)
            viewAllLayout?.visibility = View.VISIBLE
        }
        recyclerView = view?.findViewById(R.id.recyclerView)
        // A new adapter is set on every call, even when the cursor is empty.
        recyclerView?.adapter = MainListAdapter(cursor, requireContext(), homeScreenViewModel.isSalesMode, "activeItemFragment")
        // The old cursor is closed only when it is a different object, so reloading with the same
        // cursor doesn't close the one the new adapter reads.
        if (currentCursor !== cursor) {
            currentCursor?.close()
        }
        currentCursor = cursor
        recyclerView?.let { list ->
            if (list.layoutManager is LinearLayoutManager && list.itemDecorationCount == 0) {
                val divider = ItemSpacingDecoration(
                    list,
                    list.context,
                    (list.layoutManager as LinearLayoutManager).orientation
                )
                // ContextCompat.getDrawable returns null for a missing resource, and the !! would
                // then throw.
                divider.setDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.divider_line_layer
                    )!!
                )
                list.addItemDecoration(divider)
            }
        }
    }

    /**
     * Marks the sales tab selected and the purchase tab unselected, and sets isSalesMode true. It
     * does not reload the items, so a caller that needs new data must also call loadItems.
     */
    fun selectSalesTab() {
        this.sales?.background = requireContext().getDrawable(R.drawable.rounded_rect_with_border)
        this.purchase?.background = requireContext().getDrawable(R.drawable.rounded_rect_without_border)
        this.purchase?.background?.setTint(ContextCompat.getColor(requireContext(), R.color.dashboard_rounded_rect_color))
        this.purchase?.setTextColor(ContextCompat.getColor(requireContext(), R.color.dashboard_item_in_inventory))
        this.sales?.setTextColor(ContextCompat.getColor(requireContext(), R.color.dashboard_heading_color))
        homeScreenViewModel.isSalesMode = true
    }

    companion object {
        /**
         * Only this class writes it, in onCreate and onDestroy; other code can only read it, and
         * it may be null.
         */
        var instance: ActiveItemFragment? = null
            private set
    }
}

/**
 * Shorthand so that loadItems can write database.lineItemDao.
 */
private val SimpleInventoryDB.lineItemDao: LineItemDao
    get() = getLineItemDao()

// The three items sold (quantity out) or bought (quantity in) most in each period, from the line
// items (getLineItemDao).
private fun LineItemDao.salesThisWeek() = queryWeekNegativeCursor()
/**
 * loadItems pairs these functions by period and picks the sales or the purchases one by
 * isSalesMode.
 */
private fun LineItemDao.purchasesThisWeek() = queryCursor()
private fun LineItemDao.salesLastWeek() = queryByIdCursor()
private fun LineItemDao.purchasesLastWeek() = queryItemNamesByItem()
private fun LineItemDao.salesThisMonth() = queryByNumberCursor()
private fun LineItemDao.purchasesThisMonth() = queryRecentCursor()
private fun LineItemDao.salesLastThreeMonths() = queryFailedCursor()
private fun LineItemDao.purchasesLastThreeMonths() = queryByItemCursor()
private fun LineItemDao.salesLastSixMonths() = queryUploadedCursor()
private fun LineItemDao.purchasesLastSixMonths() = queryCountCursor()
private fun LineItemDao.salesThisYear() = queryUnsyncedCursor()
private fun LineItemDao.purchasesThisYear() = queryLatestCursor()
