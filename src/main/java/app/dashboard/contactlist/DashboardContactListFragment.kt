/*
 * Shows a dashboard list of contacts for a chosen period, switching between a customer query and a
 * vendor query with the isFirstLoad flag held in the activity-scoped HomeScreenViewModel.
 * setFilterBy stores the period, re-attaches the three tab listeners and calls loadCursorList.
 * loadCursorList runs the matching LineItemDao query, toggles the empty state, swaps the
 * RecyclerView adapter and closes the previous cursor. updateTabStyles then restyles the tabs from
 * the same flag. The ViewModel must be fetched in onCreate before onActivityCreated replays the
 * stored period.
 */
package app.dashboard.contactlist

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dropdown.MainListAdapter
import app.fragment.BaseNavFragment
import app.homescreen.nav.HomeScreenViewModel
import app.inventory.adjustment.LineItemDao
import app.stock.ui.ContactSelectListener
import com.zoho.finance.views.RobotoRegularTextView
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.contacts.Contacts

class DashboardContactListFragment : BaseNavFragment(), ContactSelectListener {

    companion object{
        /**
         * Holds the most recently created fragment; onDestroy clears it only when it still points
         * to the instance being destroyed, so a newer fragment created first keeps its reference.
         */
        var instance : DashboardContactListFragment? = null
    }

    /**
     * Scoped to the host activity (mActivity), so the selected period and the customer/vendor flag
     * are shared with anything else using that activity's provider.
     */
    lateinit var homeScreenViewModel: HomeScreenViewModel

    lateinit var navController : NavController

    /**
     * The cursor behind the current adapter, remembered so the next load can close it.
     */
    private var currentCursor: Cursor? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the view lookups inside setFilterBy find their widgets and
        // the stored period is shown again.
        setFilterBy(homeScreenViewModel.selectedPeriod)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeScreenViewModel = ViewModelProvider(this.mActivity).get(HomeScreenViewModel::class.java)
        instance=this
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) instance = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dashboard_contact_list, container, false)
    }


    fun setFilterBy(filterBy: String) {
        homeScreenViewModel.selectedPeriod=filterBy
        // Listeners are re-created on every call and get this fragment plus a tab index: 0 for
        // view all, 1 for customer, 2 for vendor.
        view?.findViewById<RobotoRegularTextView>(R.id.view_all_layout)?.setOnClickListener(FilterClickListener(0,this))
        view?.findViewById<RobotoRegularTextView>(R.id.customer)?.setOnClickListener(FilterClickListener(1,this))
        view?.findViewById<RobotoRegularTextView>(R.id.vendor)?.setOnClickListener(FilterClickListener(2,this))
        // The list loads before the tabs are restyled, and both read the same isFirstLoad value.
        loadCursorList()
        // Either branch leaves isFirstLoad unchanged and restyles the tabs.
        if(homeScreenViewModel.isFirstLoad){
            homeScreenViewModel.isFirstLoad=true;
            updateTabStyles()
        }else{
            homeScreenViewModel.isFirstLoad=false;
            updateTabStyles()
        }

    }

    /**
     * For example, with selectedPeriod "This Month" and isFirstLoad true, thisMonthCustomers runs,
     * which forwards to queryMonthCursor.
     */
    fun loadCursorList() {
        // The flag picks the customer query, otherwise the vendor query, for the selected period
        val list: Cursor? = when (homeScreenViewModel.selectedPeriod) {
            "This Week" -> {
                if (homeScreenViewModel.isFirstLoad){
                    homeScreenViewModel.database.contactsDao().thisWeekCustomers()
                } else{
                    homeScreenViewModel.database.contactsDao().thisWeekVendors()
                }
            }
            "This Month" -> {
                if (homeScreenViewModel.isFirstLoad) {
                    homeScreenViewModel.database.contactsDao().thisMonthCustomers()
                }else{
                    homeScreenViewModel.database.contactsDao().thisMonthVendors()
                }
            }
            "Last 3 Month" -> {
                if (homeScreenViewModel.isFirstLoad){
                    homeScreenViewModel.database.contactsDao().lastThreeMonthsCustomers()
                }else{
                    homeScreenViewModel.database.contactsDao().lastThreeMonthsVendors()
                }
            }
            "Last 6 Month" -> {
                if (homeScreenViewModel.isFirstLoad){
                    homeScreenViewModel.database.contactsDao().lastSixMonthsCustomers()
                }else{
                    homeScreenViewModel.database.contactsDao().lastSixMonthsVendors()
                }
            }
            "This Year" -> {
                if (homeScreenViewModel.isFirstLoad){
                    homeScreenViewModel.database.contactsDao().thisYearCustomers()
                }else{
                    homeScreenViewModel.database.contactsDao().thisYearVendors()
                }
            }
            "Last Week"->{
                if (homeScreenViewModel.isFirstLoad){
                    homeScreenViewModel.database.contactsDao().lastWeekCustomers()
                }else{
                    homeScreenViewModel.database.contactsDao().lastWeekVendors()
                }
            }

            else -> null
        }

        // selectedPeriod must be one of the six labels above; any other value leaves list null and
        // the assertion throws here.
        if (list!!.count==0){
            // With zero rows the empty layout replaces both the list and the view-all link.
            view?.findViewById<LinearLayout>(R.id.emptyViewLayout)?.visibility=View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility=View.GONE
            view?.findViewById<RobotoRegularTextView>(R.id.view_all_layout)?.visibility=View.GONE
        }else{
            view?.findViewById<LinearLayout>(R.id.emptyViewLayout)?.visibility=View.GONE
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility=View.VISIBLE
            view?.findViewById<RobotoRegularTextView>(R.id.view_all_layout)?.visibility=View.VISIBLE
        }

        // A fresh adapter is built around the new cursor on every load rather than swapping the
        // cursor into the old one.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.also { view ->
            view.adapter=MainListAdapter(this,list,requireContext(),"dashboardContactListFragment")
        }
        // The old cursor is closed only after the new adapter holds the new one, and never when
        // both are the same object, since that would close the cursor still being displayed.
        if (currentCursor !== list) {
            currentCursor?.close()
        }
        currentCursor = list
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.also { view ->
            view.adapter?.notifyDataSetChanged()
        }

        view?.findViewById<RecyclerView>(R.id.recyclerView)?.also { view ->
            if (view.layoutManager is LinearLayoutManager && view.itemDecorationCount == 0) {
                view.addItemDecoration(
                    SpacingItemDecoration(
                        view,
                        view.context,
                        (view.layoutManager as LinearLayoutManager).orientation
                    ).apply {
                        // The divider drawable is required to exist; a missing resource throws
                        // here.
                        val divider = requireContext().getDrawable(R.drawable.divider_line_layer)!!
                        this.setDrawable(divider)
                    }
                )
            }

        }

    }



    override fun onContactSelected(contacts: Contacts) {
        TODO("Not yet implemented")
    }

    /**
     * The selected tab gets the bordered background and the heading color; the other gets the
     * borderless background and the inventory-item color, with isFirstLoad true meaning customer
     * is selected.
     */
    fun updateTabStyles() {
        if (homeScreenViewModel.isFirstLoad){
            view?.findViewById<RobotoRegularTextView>(R.id.customer)?.also { view ->
                view.background=requireContext().getDrawable(R.drawable.rounded_rect_with_border)
            }
            view?.findViewById<RobotoRegularTextView>(R.id.vendor)?.also { view ->
                view.background=requireContext().getDrawable(R.drawable.rounded_rect_without_border)
            }
            view?.findViewById<RobotoRegularTextView>(R.id.vendor)?.also { view ->
                view.setTextColor(ContextCompat.getColor(requireContext(),R.color.dashboard_item_in_inventory))
            }
            view?.findViewById<RobotoRegularTextView>(R.id.customer)?.also { view ->
                view.setTextColor(ContextCompat.getColor(requireContext(),R.color.dashboard_heading_color))
            }
        }else{
            view?.findViewById<RobotoRegularTextView>(R.id.customer)?.also { view ->
                view.background=requireContext().getDrawable(R.drawable.rounded_rect_without_border)
            }
            view?.findViewById<RobotoRegularTextView>(R.id.vendor)?.also { view ->
                view.background=requireContext().getDrawable(R.drawable.rounded_rect_with_border)
            }
            view?.findViewById<RobotoRegularTextView>(R.id.vendor)?.also { view ->
                view.setTextColor(ContextCompat.getColor(requireContext(),R.color.dashboard_heading_color))
            }
            view?.findViewById<RobotoRegularTextView>(R.id.customer)?.also { view ->
                view.setTextColor(ContextCompat.getColor(requireContext(),R.color.dashboard_item_in_inventory))
            }


        }
    }
}

// The three customers or vendors with the most stock moved in each period, from the line items
// (getLineItemDao); each row keeps the adjustment's custom fields, where the contact is named.
private fun SimpleInventoryDB.contactsDao(): LineItemDao = getLineItemDao()
/**
 * Each wrapper forwards straight to one LineItemDao cursor query, so which query answers a given
 * period and tab is decided only by this mapping.
 */
private fun LineItemDao.thisWeekCustomers() = queryThisWeekCustomersCursor()
private fun LineItemDao.thisWeekVendors() = queryTotalsCursor()
private fun LineItemDao.lastWeekCustomers() = queryDraftsCursor()
private fun LineItemDao.lastWeekVendors() = queryItemsCursor()
private fun LineItemDao.thisMonthCustomers() = queryMonthCursor()
private fun LineItemDao.thisMonthVendors() = queryTodayCursor()
private fun LineItemDao.lastThreeMonthsCustomers() = queryStatusCursor()
private fun LineItemDao.lastThreeMonthsVendors() = queryPagedCursor()
private fun LineItemDao.lastSixMonthsCustomers() = queryPendingCursor()
private fun LineItemDao.lastSixMonthsVendors() = querySixMonthVendorsCursor()
private fun LineItemDao.thisYearCustomers() = queryOfflineCursor()
private fun LineItemDao.thisYearVendors() = queryYearCursor()
