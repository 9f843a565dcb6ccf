/*
 * Shows the stock item list as a RecyclerView fed by database cursors, and reuses the same screen
 * as a picker for adding items to a category or to an inventory adjustment. The category in the
 * navigation argument decides listMode in onCreate. listMode then drives the menu, the empty-state
 * text, the bottom navigation and what onItemEdited does with a tapped item. Filter, sort and
 * toggle state live in ItemListViewModel, and changes made here end in loadItems, which picks a
 * query from sortOrder and the isSearching/isLoading flags, rebuilds the adapter and refreshes the
 * filter-card counts. Picked items and line items are saved as Gson JSON in onSaveInstanceState
 * and read back in onActivityCreated and onViewStateRestored.
 */
package com.zoho.stocktracker.ui.items.list

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.gson.reflect.TypeToken
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.finance.views.RobotoBoldTextView
import com.zoho.finance.views.RobotoMediumTextView
import com.zoho.finance.views.RobotoRegularEditText
import com.zoho.finance.views.RobotoRegularTextView
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments
import com.zoho.stocktracker.db.category.Category
import com.zoho.stocktracker.db.items.Items
import com.zoho.stocktracker.ui.items.create.BarCodeScanningActivity
import com.zoho.zanalytics.ZAEvents
import app.base.BaseApp
import app.field.PermissionHelper
import app.field.PreferencesKt.setPreference
import app.dropdown.MainListAdapter
import app.fragment.BaseNavFragment
import app.items.binding.ItemListBaseBinding
import app.stock.ui.ItemActionListener
import app.inventory.adjustment.LineItem
import app.adjustment.ui.AdjustmentViewModel
import app.category.list.CategoryToItemCreationAction
import app.category.task.CategoryDetailsViewModel
import app.items.list.nav.ActionItemListFragmentToCategoryDetailsFragment
import app.items.list.nav.ItemListBackPressedHandler
import app.items.list.nav.ItemListFragmentArgs
import app.items.list.nav.ItemListNavClickListener
import app.items.list.nav.ItemListRefreshListener
import app.items.list.nav.ItemListToItemCreationAction
import app.items.list.nav.ItemListToItemDetailsAction
import app.items.list.nav.ItemListViewModel
import app.items.list.nav.ItemsLoadObserver
import app.items.list.nav.SearchTextWatcher
import app.items.list.nav.setSearchText
import app.items.list.nav.setSortOrder
import app.items.list.nav.setStatusFilter
import app.dialog.AppUtils
import app.dialog.ServicePrefs
import unnamed.SearchClickListener
import java.io.Serializable

/**
 * Open and Serializable; outside listener classes such as SearchTextWatcher, ItemsLoadObserver and
 * ItemListBackPressedHandler receive this instance, so its public members are also their entry
 * points.
 */
open class ItemListFragment : BaseNavFragment(), View.OnClickListener, Serializable, ItemActionListener {

    /**
     * Set in onCreateView; onActivityCreated writes listMode into its searchText variable.
     */
    private var binding: ItemListBaseBinding? = null
    /**
     * Replaced with a fresh reversed LinearLayoutManager on every loadItems call. onPause reads it
     * with !!, so loadItems must run before the fragment pauses, and onActivityCreated ensures
     * that.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Scroll state captured in onPause and reapplied by each later loadItems call; only onPause
     * writes it, so every reload returns to the last paused position.
     */
    private var layoutManagerState: Parcelable? = null
    // CategoryFragment, a subclass, has its own getNavController; the listeners read the field.
    @get:JvmName("getListNavController")
    lateinit var navController: NavController

    /**
     * Holds the adjustment whose line items this list edits in adjustment mode; saved whole under
     * the "adjustment" key.
     */
    private lateinit var adjustmentViewModel: AdjustmentViewModel

    /**
     * Read by the outside listeners; assigned in onCreate and again in onActivityCreated from
     * getViewModel.
     */
    lateinit var itemListviewModel: ItemListViewModel
    /**
     * Only assigned when the fragment has arguments; the category branches of onItemEdited and
     * onOptionsItemSelected read it, so they depend on arguments having been passed.
     */
    private lateinit var categoryDetails: Category
    /**
     * Its isNewCategory flag hides the Add menu item and, in loadItems, the empty-state layout.
     */
    private lateinit var categoryViewmodel: CategoryDetailsViewModel

    /**
     * One of "adjustment", "categoryCreation", "categoryDetailsToItems" or the empty string for
     * the plain list, derived in onCreate; exposed to Java as a plain field.
     */
    @JvmField
    var listMode: String = ""

    /**
     * Writes state only after onActivityCreated has set the view model. The item and line-item
     * lists are stored as Gson JSON strings, and every key here must match the ones read back in
     * onActivityCreated and onViewStateRestored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (::itemListviewModel.isInitialized) {
            with(itemListviewModel) {
                val gson = BaseApp.gson
                val itemsJson = gson.toJson(items)
                val adjustents = gson.toJson(lineItemsList)

                outState.putString("searchText", searchText)
                outState.putString("items", itemsJson)
                outState.putString("lineItems", adjustents)
                outState.putSerializable("adjustment", adjustmentViewModel.adjustment)
                outState.putInt("viewMode", viewMode)
                outState.putString("status", statusFilter)
                outState.putString("selectedSortBy", sortOrder)
                // pageNumber is stored under the sort key and selectedFilterId under the filter
                // key; both hold radio button ids from the sort dialog.
                outState.putInt("currentSelectedSortItem", pageNumber)
                outState.putInt("currentSelectedFilterItem", selectedFilterId)
            }
        }
    }

    /**
     * Wires the list once the view exists: it restores saved state, loads once, attaches the
     * listeners and sets card, toolbar and bottom-navigation visibility from listMode and the
     * feature flags. onViewStateRestored runs after this and reloads the list again, which applies
     * the filter mode chosen near the end of this method.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        itemListviewModel = getViewModel(ItemListViewModel::class.java)

        // Gives the view model a back reference to this fragment.
        itemListviewModel.view = this

        // The binding's searchText variable receives the mode string.
        binding?.searchText = listMode
        PrivacySettingsActivity.Analytics.recordScreen("item_list")
        // After process death or a configuration change, rebuilds the picked items, line items,
        // filter mode and sort state from the keys written in onSaveInstanceState.
        if (null != savedInstanceState) {
            if (null != savedInstanceState.getSerializable("adjustment")) {
                val savedAdjustment =
                    savedInstanceState.getSerializable("adjustment") as InventoryAdjustments
                adjustmentViewModel.setAdjustment(savedAdjustment)
            }
            val gson = BaseApp.gson
            // The TypeToken subclass keeps the ArrayList<Items> element type at runtime; without
            // it Gson would fill the list with generic maps instead of Items.
            val typeItems = SavedItemsTypeToken().type
            val savedItems =
                gson.fromJson<ArrayList<Items>>(savedInstanceState.getString("items"), typeItems)
            itemListviewModel.items = savedItems
            val typeLineItems = SavedLineItemsTypeToken().type
            val savedLineItems =
                gson.fromJson<ArrayList<LineItem>>(savedInstanceState.getString("lineItems"), typeLineItems)
            itemListviewModel.lineItemsList = savedLineItems
            itemListviewModel.viewMode =
                savedInstanceState.getInt("viewMode")

            // A missing key falls back to an empty string for each of these three values.
            itemListviewModel.setSearchText(savedInstanceState.getString("searchText", ""))
            itemListviewModel.setStatusFilter(savedInstanceState.getString("status", ""))
            itemListviewModel.setSortOrder(savedInstanceState.getString("selectedSortBy", ""))
            itemListviewModel.pageNumber =
                savedInstanceState.getInt("currentSelectedSortItem")
            itemListviewModel.selectedFilterId =
                savedInstanceState.getInt("currentSelectedFilterItem")
        } else {
            // A fresh start clears any search text left in the view model.
            this.itemListviewModel.setSearchText("")
        }
        // These run on every call, after any restore, so the sort starts as name A-Z and the
        // group-by choice as items; pageNumber and pageSize hold the radio ids that showSortDialog
        // pre-checks.
        this.itemListviewModel.pageNumber = R.id.item_name_az
        this.itemListviewModel.setSortOrder(ApplicationConstants.SORT_BY_NAME)
        this.itemListviewModel.pageSize = R.id.items

        mActivity.hideKeyboard()

        // An empty keyword sends loadItems to the sort-order branch rather than the name search.
        loadItems("")

        // SearchTextWatcher receives every change to the search box, including the setText calls
        // in onActivityResult and onViewStateRestored.
        requireView().findViewById<RobotoRegularEditText>(R.id.searchInputTv)
            .addTextChangedListener(SearchTextWatcher(this))

        // The toolbar title reads list_item for the plain list and selected_items in any picker
        // mode.
        val findViewById1 = view?.findViewById<Toolbar>(R.id.toolbar_list)
        view?.findViewById<RobotoBoldTextView>(R.id.title_text)?.text =
            resources.getString(R.string.list_item)
        if (listMode.isNotEmpty()) {
            view?.findViewById<RobotoBoldTextView>(R.id.title_text)?.text =
                resources.getString(R.string.selected_items)
        }
        mActivity.setSupportActionBar(findViewById1)
        // Navigation icon clicks go to ItemListNavClickListener with this fragment.
        findViewById1?.setNavigationOnClickListener(ItemListNavClickListener(this))

        val actionBar = mActivity.supportActionBar
        actionBar?.elevation = 0.toFloat()
        requireView().findViewById<RobotoBoldTextView>(R.id.title_text).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.black)
        )
        actionBar?.setDisplayShowTitleEnabled(false)
        // Only the picker modes show the Up arrow.
        if (listMode.isNotEmpty()) {
            actionBar?.setDisplayHomeAsUpEnabled(true)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_container).setColorSchemeResources(
            R.color.colorAccent,
            android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_blue_dark
        )

        // Pull-to-refresh is handed to ItemListRefreshListener; onViewStateRestored stops the
        // spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_container)
            .setOnRefreshListener(ItemListRefreshListener(this))

        // Both filter cards, the promotion layout and its close icon share onClick below, which
        // tells them apart by view identity.
        view?.findViewById<CardView>(R.id.item_out_of_stock_card)?.setOnClickListener(this)

        view?.findViewById<CardView>(R.id.to_be_reorder_card)?.setOnClickListener(this)

        view?.findViewById<View>(R.id.inventory_promotion_layout)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.promotion_close_icon)?.setOnClickListener(this)

        // Each of these five controls gets a SearchClickListener with its own integer code, 0 to
        // 4, and this fragment.
        view?.findViewById<AppCompatImageButton>(R.id.sort_option)
            ?.setOnClickListener(SearchClickListener(0, this))

        view?.findViewById<Button>(R.id.create_item_button)
            ?.setOnClickListener(SearchClickListener(1, this))

        view?.findViewById<RobotoBoldTextView>(R.id.barcode_scanner)
            ?.setOnClickListener(SearchClickListener(2, this))

        view?.findViewById<RobotoRegularTextView>(R.id.search_tv)
            ?.setOnClickListener(SearchClickListener(3, this))

        view?.findViewById<AppCompatImageButton>(R.id.search_close_button)
            ?.setOnClickListener(SearchClickListener(4, this))

        // Observation is scoped to viewLifecycleOwner, so ItemsLoadObserver stops receiving data
        // once the view is destroyed.
        mActivity.dataLiveData.observe(
            viewLifecycleOwner,
            ItemsLoadObserver(this)
        )

        // Counts are set before the filter mode is reapplied; the feature-flag checks further down
        // can still hide either card.
        updateFilterCounts()

        // viewMode picks which filter card looks selected: 1 none, 2 out of stock, 3 to be
        // reordered. A missing saved key restores 0, which matches no branch. These calls only set
        // flags and styling; the reload in onViewStateRestored applies them to the list.
        when (itemListviewModel.viewMode) {
            1 -> {
                clearFilterSelection()
            }
            2 -> {
                applyOutOfStockFilter()
            }
            3 -> {
                applyToBeReorderFilter()
            }
        }
        // This callback will only be called when this fragment is at least Started.
        mActivity.onBackPressedDispatcher.addCallback(this, onBackPressed = ItemListBackPressedHandler(this))

        // Hide the out of stock / to be reordered cards when those features are disabled
        if (this.itemListviewModel.isOutOfStockEnabled()) {
            view?.findViewById<CardView>(R.id.item_out_of_stock_card)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<CardView>(R.id.item_out_of_stock_card)?.visibility = View.GONE
        }

        if (this.itemListviewModel.isReorderEnabled()) {
            view?.findViewById<CardView>(R.id.to_be_reorder_card)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<CardView>(R.id.to_be_reorder_card)?.visibility = View.GONE
        }
        // The plain list shows the activity's bottom navigation and the adjustments button; picker
        // modes hide both.
        if (listMode.isEmpty()) {
            mActivity.findViewById<BottomNavigationView>(R.id.navigation)?.visibility =
                View.VISIBLE
            mActivity.findViewById<FloatingActionButton>(R.id.move_to_adjustments)?.show()
        } else {
            mActivity.findViewById<BottomNavigationView>(R.id.navigation)?.visibility =
                View.GONE
            mActivity.findViewById<FloatingActionButton>(R.id.move_to_adjustments)?.hide()
        }
        updatePromotionCardVisibility()
    }

    /**
     * Called with an item and the entered text in value. Category modes stamp the item with this
     * fragment's category and toggle it in items. Adjustment mode adds, updates or removes the
     * item's LineItem. Any other calling name changes nothing.
     */
    override fun onItemEdited(item: Items, callingFragmentName: String, value: String) {
        with(itemListviewModel) {

            // The category fields are set on the item even when this call removes it from items.
            if (callingFragmentName.contains("categoryDetailsToItems") || callingFragmentName.contains(
                    "categoryCreation"
                )
            ) {
                item.category = categoryDetails.category_name
                item.offlineCategoryId = categoryDetails.offlineCategoryId
                item.categoryId = categoryDetails.category_id
                // A second pick of an item already in items removes it, so repeated calls toggle
                // membership; contains and remove rely on Items equality.
                if (!items.contains(item)) {
                    items.add(item)
                } else {
                    items.remove(item)
                }
            } else if (callingFragmentName.contains("adjustment")) {
                val df = AppUtils.decimalFormat
                val quantity = df.format(value.toDouble())
                var doAdd = true
                // Looks for an existing line item with the same itemId. Example: one holds "3" and
                // value is "0", so it is removed together with the item and nothing is added. With
                // value "5" its quantity is overwritten and doAdd still ends false.
                for ((itemIndex, lineItem) in lineItemsList.withIndex()) {
                    if (item.itemId == lineItem.itemId) {
                        // If the formatted text doesn't parse as a float, the existing line item
                        // stays as it is, and still no new one is added.
                        if (quantity.toFloatOrNull() != null) {
                            if (quantity.toFloat() == 0f || itemIndex == -1) {
                                lineItemsList.removeAt(itemIndex)
                                items.remove(item)
                                doAdd = false
                                // The list can't be iterated any further after removing from it
                                break
                            } else {
                                lineItemsList[itemIndex].quantityAdjusted = quantity
                            }
                        }
                        doAdd = false
                    }
                }
                // Only an item without a line item gets a new one, and a first entry of 0 is still
                // added because the zero check applies only to existing line items. Example: a
                // first entry of 2 gives a LineItem whose localLineItemId is "SI_" followed by the
                // current epoch milliseconds.
                if (doAdd) {
                    lineItemsList.add(
                        LineItem().apply {
                            itemName = item.itemName
                            itemId = item.itemId
                            localLineItemId =
                                ApplicationConstants.LINEITEMID_OFFLINE_PREFIX + System.currentTimeMillis()
                            quantityAdjusted = quantity
                            sku = item.sku
                            offlineItemId = item.offlineItemId
                        }
                    )
                }
            }
        }
    }

    /**
     * Handles the barcode scanner's result: the code goes into the search box, which shows the
     * search layout and reaches SearchTextWatcher. The !! makes a result intent without the
     * barcode_result extra throw.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultIntent)
        if (resultIntent != null && requestCode == DEFAULT_REQUEST_CODE) {
            val code = resultIntent.getStringExtra("barcode_result")!!
            view?.findViewById<LinearLayout>(R.id.search_layout)?.visibility =
                View.VISIBLE
            view?.findViewById<RobotoRegularEditText>(R.id.searchInputTv)?.setText(code)
        }
    }

    /**
     * Decides listMode from the navigation argument before any view exists, and sets the
     * active-items filter as the starting state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoryViewmodel = getViewModel(CategoryDetailsViewModel::class.java)
        if (this.arguments != null) {
            // No category in the arguments yields a placeholder with _id -1, which maps to the
            // plain list.
            categoryDetails = if (ItemListFragmentArgs.fromBundle(requireArguments()).category != null) {
                ItemListFragmentArgs.fromBundle(requireArguments()).category!!
            } else {
                val category = Category()
                category._id = -1
                category
            }

            // Example: empty name with _id 0 gives adjustment; a named category with _id 0 gives
            // categoryCreation; _id -1 gives the plain list; any other _id, say 12, gives
            // categoryDetailsToItems. The name matters only when _id is 0.
            listMode = if (TextUtils.isEmpty(categoryDetails.category_name) && categoryDetails._id == 0) {
                "adjustment"
            } else if (categoryDetails._id == 0) {
                "categoryCreation"
            } else if (categoryDetails._id == -1) {
                ""
            } else {
                "categoryDetailsToItems"
            }
        }
        adjustmentViewModel = getViewModel(AdjustmentViewModel::class.java)
        // The starting filter is active items; onActivityCreated may replace it from saved state.
        itemListviewModel = getViewModel(ItemListViewModel::class.java).also {
            it.selectedFilterId = R.id.active_item
            it.setStatusFilter("active")
        }
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    /**
     * Picker modes replace the whole menu with a single Done item tinted colorAccent. The plain
     * list adds an Add item unless the category view model reports a new category.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        when {
            listMode.isNotEmpty() -> {
                menu.clear()
                menu.add(
                    Menu.NONE,
                    ApplicationConstants.DONE_MENU_ITEM_ID,
                    Menu.NONE,
                    resources.getString(R.string.done)
                ).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

                // After clear() Done is the only item, so index 0 is Done; the span tints the full
                // title.
                val item = menu.getItem(0)
                val s: SpannableString = SpannableString(item.title.toString())
                val color: Int = ContextCompat.getColor(requireContext(), R.color.colorAccent)
                s.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    s.length,
                    0
                )
                menu.getItem(0).title = s
            }
            TextUtils.isEmpty(listMode) -> {
                if (!categoryViewmodel.isNewCategory) {
                    menu.add(
                        Menu.NONE, ApplicationConstants.ADD_MENU_ITEM_ID, Menu.NONE,
                        resources.getString(R.string.add)
                    )
                        .setIcon(R.drawable.ic_baseline_add_24)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                }
            }
        }
    }

    /**
     * Inflates through DataBindingUtil with attachToParent false, because the fragment framework
     * attaches the returned root itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.item_list_fragment,
            container,
            false
        )
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        mActivity.hideKeyboard()
    }

    /**
     * In adjustment mode only the soft keyboard changes: it is hidden, then toggled with
     * SHOW_FORCED for the focused view's window. In other modes the item is looked up by row id;
     * if the row still exists its details open, otherwise the list is reloaded.
     */
    override fun onItemDeleted(item: Items) {
        if (listMode ==
            "adjustment"
        ) {
            mActivity.hideKeyboard()
            val activity: Activity = mActivity
            val currentFocusedView = activity.currentFocus

            (
                activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                ).toggleSoftInputFromWindow(
                currentFocusedView?.applicationWindowToken,
                InputMethodManager.SHOW_FORCED, 0
            )
        } else {
            // database is asserted non-null; a null result from getItemByRowId is what separates a
            // missing row from a present one.
            val vendor = itemListviewModel.database!!.getItemsDao()
                .getItemByRowId(item._id)
            if ((
                vendor != null
                )
            ) {
                val action = ItemListToItemDetailsAction(item)
                AppUtils.navigateSafely(navController, action)
            } else {
                loadItems("")
            }
        }
    }

    /**
     * Sort keys passed to setSortOrder and compared in loadItems, the promotion-card preference
     * key, and the ids of the two menu items this fragment adds.
     */
    object ApplicationConstants {

        const val SORT_BY_MOST_RECENT: String = "sortByMostRecent"
        const val SORT_BY_NAME: String = "sortByName"
        const val SORT_BY_STOCKS_LOW_TO_HIGH: String = "sortByStock"
        const val SORT_BY_STOCKS_HIGH_TO_LOW: String = "sortByStock_l_h"
        const val SORT_BY_SKU_LOW_TO_HIGH: String = "sortBySKU"
        const val SORT_BY_SKU_HIGH_TO_LOW: String = "sortBySKU_h_l"
        const val SORT_BY_NAME_DESCENDING = "sortByName_ZA"

        /**
         * Prefix for localLineItemId on line items created in onItemEdited.
         */
        const val LINEITEMID_OFFLINE_PREFIX: String = "SI_"
        const val KEY_IS_PROMOTION_CARD_CLOSED = "IS_ITEM_PROMOTION_CARD_CLOSED"
        const val DONE_MENU_ITEM_ID = 1
        const val ADD_MENU_ITEM_ID = 2
    }

    /**
     * Refreshes the two filter cards and the sort-dot indicator from the database, for the current
     * status filter only. use closes each cursor once its count is read.
     */
    fun updateFilterCounts() {
        with(itemListviewModel) {
            // queryItemCountByStatus is the query loadItems runs for the out-of-stock filter under
            // most-recent sort, so its row count becomes the badge. Example: 3 rows with the
            // feature on shows the card with "3"; 0 rows hides it.
            val outOfStockCount = queryItemCountByStatus(statusFilter).use { it.count }
            when {
                outOfStockCount > 0 && isOutOfStockEnabled() -> {
                    this@ItemListFragment.view?.findViewById<CardView>(
                        R.id.item_out_of_stock_card
                    )?.visibility =
                        View.VISIBLE
                    this@ItemListFragment.view?.findViewById<RobotoMediumTextView>(
                        R.id
                            .out_of_stock_value
                    )?.visibility = View.VISIBLE
                    this@ItemListFragment.view?.findViewById<RobotoMediumTextView>(R.id.out_of_stock_value)?.text =
                        outOfStockCount.toString()
                }
                else -> {
                    this@ItemListFragment.view?.findViewById<CardView>(
                        R.id.item_out_of_stock_card
                    )?.visibility =
                        View.GONE
                }
            }
            // queryItemsByStatus likewise backs the reorder filter, and its row count is the
            // reorder badge.
            val reorderCount = queryItemsByStatus(statusFilter).use { it.count }
            when {
                reorderCount > 0 && isReorderEnabled() -> {
                    this@ItemListFragment.view?.findViewById<CardView>(
                        R.id.to_be_reorder_card
                    )?.visibility = View.VISIBLE
                    this@ItemListFragment.view?.findViewById<RobotoMediumTextView>(
                        R.id
                            .to_be_received_value
                    )?.visibility = View.VISIBLE
                    this@ItemListFragment.view?.findViewById<RobotoMediumTextView>(R.id.to_be_received_value)?.text =
                        reorderCount.toString()
                }
                else -> {
                    this@ItemListFragment.view?.findViewById<CardView>(
                        R.id.to_be_reorder_card
                    )?.visibility = View.GONE
                }
            }
            // The dot marks a non-default choice: any filter besides active, or any sort besides
            // name A-Z.
            if (selectedFilterId != R.id.active_item ||
                pageNumber != R.id.item_name_az
            ) {
                this@ItemListFragment.view?.findViewById<View>(R.id.sort_selected_dot_view)
                    ?.visibility = View.VISIBLE
            } else {
                this@ItemListFragment.view?.findViewById<View>(R.id.sort_selected_dot_view)
                    ?.visibility = View.GONE
            }
        }
    }

    /**
     * Starts the scanner straight away when PermissionHelper reports permission; otherwise
     * PermissionHelper asks for it with code 3.
     */
    fun onBarcodeScanRequested() {
        PrivacySettingsActivity.Analytics.recordEvent(ZAEvents.Items.list_barcode_scaner)
        val pm = PermissionHelper
        if (pm.checkPermission(activity)) {
            startBarcodeScanner()
        } else {
            pm.requestPermission(3, this)
        }
    }

    /**
     * Builds the bottom-sheet dialog for filter, sort and group-by, and pre-checks each radio
     * group from the radio ids stored in the view model. Done applies all three and reloads; the
     * close icon dismisses without changes.
     */
    fun showSortDialog() {
        val dialog: BottomSheetDialog
        val inflater = layoutInflater
        val dialoglayout = inflater.inflate(R.layout.sort_dialog_layout, null)

        // Group-by is only offered when categories are enabled.
        if (!AppUtils.isCategoryEnabled(requireContext())) {
            dialoglayout.findViewById<RadioGroup>(R.id.groupby_radio_group).visibility =
                View.GONE
            dialoglayout.findViewById<RobotoMediumTextView>(R.id.group_by_label).visibility =
                View.GONE
        } else {
            dialoglayout.findViewById<RadioGroup>(R.id.groupby_radio_group).visibility =
                View.VISIBLE
            dialoglayout.findViewById<RobotoMediumTextView>(R.id.group_by_label).visibility =
                View.VISIBLE
        }
        val filterrGroup =
            dialoglayout.findViewById<RadioGroup>(R.id.filter_radio_group)
        filterrGroup.check(itemListviewModel.selectedFilterId)
        val sortGroup = dialoglayout.findViewById<RadioGroup>(R.id.sort_radio_group)
        sortGroup.check(itemListviewModel.pageNumber)
        val groupGroup = dialoglayout.findViewById<RadioGroup>(R.id.groupby_radio_group)
        groupGroup.check(itemListviewModel.pageSize)
        dialog = BottomSheetDialog(requireContext(), 0)

        dialog.setContentView(dialoglayout)
        dialog.show()
        // Stretches the dialog content to full height and sets the sheet behavior's state to 3.
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            val layoutParams = dialoglayout.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialoglayout.layoutParams = layoutParams
            behavior.setState(3)
        }

        val doneButton = dialoglayout.findViewById<Button>(R.id.done_button)
        doneButton.setOnClickListener {
            // selectedGroupBy holds the filter group's checked id and selectedGroup the group-by
            // group's; checkedRadioButtonId is -1 when nothing is checked.
            val selectedGroupBy =
                dialoglayout.findViewById<RadioGroup>(R.id.filter_radio_group).checkedRadioButtonId
            val selectedSort =
                dialoglayout.findViewById<RadioGroup>(R.id.sort_radio_group).checkedRadioButtonId
            val selectedGroup =
                dialoglayout.findViewById<RadioGroup>(R.id.groupby_radio_group).checkedRadioButtonId

            val itemViewModel = itemListviewModel
            // A group-by choice only navigates from the other destination: category from
            // item_list, items from categoryFragment. Both pop back to home_fragment and keep it,
            // so the two views replace each other instead of stacking.
            when (selectedGroup) {
                R.id.category -> {
                    if (this.navController.currentDestination!!.id ==
                        R.id.item_list
                    ) {
                        val options =
                            NavOptions.Builder().setPopUpTo(R.id.home_fragment, false).build()
                        this.navController.navigate(
                            R.id.action_item_list_to_categoryFragment,
                            Bundle(),
                            options
                        )
                        PrivacySettingsActivity.Analytics.recordEvent(ZAEvents.Items.changed_item_to_category)
                    }
                }
                R.id.items -> {
                    if (this.navController.currentDestination!!.id ==
                        R.id.categoryFragment
                    ) {
                        // The placeholder category with _id -1 makes onCreate in the new list
                        // fragment choose the plain list.
                        val category = Category()
                        category._id = -1
                        val options =
                            NavOptions.Builder().setPopUpTo(R.id.home_fragment, false).build()
                        val bundle = Bundle()
                        // Category is put in the bundle as Parcelable or as Serializable,
                        // whichever it implements.
                        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
                            bundle.putParcelable(
                                "category",
                                category as Parcelable
                            )
                        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
                            bundle.putSerializable("category", category as Serializable)
                        }
                        this.navController.navigate(
                            R.id.action_categoryFragment_to_itemListFragment,
                            bundle,
                            options
                        )
                        PrivacySettingsActivity.Analytics.recordEvent(ZAEvents.Items.changed_item_to_category)
                    }
                }
            }
            // Each sort radio id is stored in pageNumber with its matching sort key; no selection
            // or an unknown id falls back to name A-Z. Example: by_stock_h_l stores
            // SORT_BY_STOCKS_HIGH_TO_LOW.
            when (selectedSort) {
                R.id.item_name_az -> {
                    itemViewModel.pageNumber = R.id.item_name_az
                    itemViewModel.setSortOrder(ApplicationConstants.SORT_BY_NAME)
                }
                R.id.item_name_za -> {
                    itemViewModel.pageNumber = R.id.item_name_za
                    itemViewModel.setSortOrder(ApplicationConstants.SORT_BY_NAME_DESCENDING)
                }
                R.id.most_recent -> {
                    itemViewModel.pageNumber = R.id.most_recent
                    itemViewModel.setSortOrder(ApplicationConstants.SORT_BY_MOST_RECENT)
                }
                R.id.by_stock_h_l -> {
                    itemViewModel.pageNumber = R.id.by_stock_h_l
                    itemViewModel.setSortOrder(ApplicationConstants.SORT_BY_STOCKS_HIGH_TO_LOW)
                }
                R.id.by_stock_l_h -> {
                    itemViewModel.pageNumber = R.id.by_stock_l_h
                    itemViewModel.setSortOrder(ApplicationConstants.SORT_BY_STOCKS_LOW_TO_HIGH)
                }
                R.id.by_sku_l_h -> {
                    itemViewModel.pageNumber = R.id.by_sku_l_h
                    itemViewModel.setSortOrder(ApplicationConstants.SORT_BY_SKU_LOW_TO_HIGH)
                }
                R.id.by_sku_h_l -> {
                    itemViewModel.pageNumber = R.id.by_sku_h_l
                    itemViewModel.setSortOrder(ApplicationConstants.SORT_BY_SKU_HIGH_TO_LOW)
                }
                else -> {
                    itemViewModel.pageNumber = R.id.item_name_az
                    itemViewModel.setSortOrder(ApplicationConstants.SORT_BY_NAME)
                }
            }
            // Only inactive_item selects inactive; every other id, including none checked, selects
            // active.
            when (selectedGroupBy) {
                R.id.inactive_item -> {
                    itemViewModel.selectedFilterId = R.id.inactive_item
                    itemViewModel.setStatusFilter("inactive")
                }
                else -> {
                    itemViewModel.selectedFilterId = R.id.active_item
                    itemViewModel.setStatusFilter("active")
                }
            }
            PrivacySettingsActivity.Analytics.recordEvent(ZAEvents.Items.filter_change)
            itemListviewModel = itemViewModel
            // null skips the name search and reloads with the new sort and status.
            loadItems(null)
            dialog.dismiss()
        }
        dialoglayout.findViewById<ImageView>(R.id.bottom_shheet_close_button)
            .setOnClickListener(DismissDialogClickListener(dialog))
    }

    /**
     * Picks a cursor, sets the empty-state view and rebuilds the adapter and layout manager around
     * it. A non-empty searchedKeyword only chooses the search branch; the text searched is the
     * view model's searchText, which must then be non-null.
     */
    fun loadItems(searchedKeyword: String?) {
        val vendors: Cursor?
        if (!TextUtils.isEmpty(searchedKeyword)) {
            val name = itemListviewModel.searchText!!
            val filterSearch = itemListviewModel.statusFilter
            vendors = itemListviewModel.searchByName(name, filterSearch)
        } else {
            // sortOrder picks a family of queries and the flags pick within it: isSearching gives
            // the OutOfStock query, isLoading the Reorder query, neither the All query. Each query
            // takes statusFilter. SORT_BY_STOCKS_LOW_TO_HIGH runs the stockDesc queries and
            // SORT_BY_STOCKS_HIGH_TO_LOW the stockAsc ones; unknown keys fall back to recentAll.
            vendors = with(itemListviewModel) {
                when (sortOrder) {
                    ApplicationConstants.SORT_BY_NAME -> {
                        when {
                            isSearching -> nameAscOutOfStock(statusFilter)
                            isLoading -> nameAscReorder(statusFilter)
                            else -> nameAscAll(statusFilter)
                        }
                    }
                    ApplicationConstants.SORT_BY_NAME_DESCENDING -> {
                        when {
                            isSearching -> nameDescOutOfStock(statusFilter)
                            isLoading -> nameDescReorder(statusFilter)
                            else -> nameDescAll(statusFilter)
                        }
                    }
                    ApplicationConstants.SORT_BY_MOST_RECENT -> {
                        when {
                            isSearching -> queryItemCountByStatus(statusFilter)
                            isLoading -> queryItemsByStatus(statusFilter)
                            else -> recentAll(statusFilter)
                        }
                    }
                    ApplicationConstants.SORT_BY_STOCKS_LOW_TO_HIGH -> {
                        when {
                            isSearching -> stockDescOutOfStock(statusFilter)
                            isLoading -> stockDescReorder(statusFilter)
                            else -> stockDescAll(statusFilter)
                        }
                    }
                    ApplicationConstants.SORT_BY_STOCKS_HIGH_TO_LOW -> {
                        when {
                            isSearching -> stockAscOutOfStock(statusFilter)
                            isLoading -> stockAscReorder(statusFilter)
                            else -> stockAscAll(statusFilter)
                        }
                    }
                    ApplicationConstants.SORT_BY_SKU_LOW_TO_HIGH -> {
                        when {
                            isSearching -> skuAscOutOfStock(statusFilter)
                            isLoading -> skuAscReorder(statusFilter)
                            else -> skuAscAll(statusFilter)
                        }
                    }
                    ApplicationConstants.SORT_BY_SKU_HIGH_TO_LOW -> {
                        when {
                            isSearching -> skuDescOutOfStock(statusFilter)
                            isLoading -> skuDescReorder(statusFilter)
                            else -> skuDescAll(statusFilter)
                        }
                    }
                    else -> {
                        recentAll(statusFilter)
                    }
                }
            }
        }

        // The cursor is asserted non-null. An empty result shows the empty layout unless the
        // category view model is on a new category, and the create button appears only in the
        // plain list with the active filter.
        if (vendors!!.count == 0) {
            if (!categoryViewmodel.isNewCategory) {
                if (listMode.isNotEmpty()) {
                    view?.findViewById<RobotoRegularTextView>(R.id.empty_item_list_info)
                        ?.text = resources.getString(R.string.item_empty_active)
                    view?.findViewById<Button>(R.id.create_item_button)?.visibility =
                        View.GONE
                } else {
                    if (itemListviewModel.statusFilter.equals("active")) {
                        view?.findViewById<RobotoRegularTextView>(R.id.empty_item_list_info)
                            ?.text = resources.getString(R.string.item_empty_active)
                        view?.findViewById<Button>(R.id.create_item_button)?.visibility =
                            View.VISIBLE
                    } else {
                        view?.findViewById<RobotoRegularTextView>(R.id.empty_item_list_info)
                            ?.text = resources.getString(R.string.item_empty_inactive)
                        view?.findViewById<Button>(R.id.create_item_button)?.visibility =
                            View.GONE
                    }
                }
                view?.findViewById<LinearLayout>(R.id.emptyViewLayout)?.visibility =
                    View.VISIBLE
            } else {
                view?.findViewById<LinearLayout>(R.id.emptyViewLayout)?.visibility =
                    View.GONE
            }
        } else
            view?.findViewById<LinearLayout>(R.id.emptyViewLayout)?.visibility = View.GONE

        // A new adapter is built on each load over the fresh cursor, and is handed the view
        // model's own items and lineItemsList.
        val listAdapter = MainListAdapter(
            this, vendors, requireContext(), listMode,
            this.itemListviewModel.items, this.itemListviewModel.lineItemsList, this.itemListviewModel
        )
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = listAdapter

        // reverseLayout with stackFromEnd lays rows out from end to start, so cursor row 0 sits at
        // the bottom.
        layoutManager = LinearLayoutManager(context)
        layoutManager!!.setReverseLayout(true)
        layoutManager!!.setStackFromEnd(true)
        val lm = layoutManager!!
        val restoredLayout = layoutManagerState
        // Only a LinearLayoutManager.SavedState from onPause is restored; before the first pause
        // the state is null and the list starts at its default position.
        if (restoredLayout is LinearLayoutManager.SavedState) {
            lm.onRestoreInstanceState(restoredLayout)
        }
        view?.findViewById<RecyclerView>(R.id.recyclerView)
            ?.layoutManager = layoutManager
        // Card counts are refreshed after every load.
        updateFilterCounts()
    }

    /**
     * Opens the scanner activity for a result under DEFAULT_REQUEST_CODE, handled in
     * onActivityResult; an exception from starting it is caught, so the list stays open.
     */
    fun startBarcodeScanner() {
        try {
            startActivityForResult(
                Intent(activity, BarCodeScanningActivity::class.java),
                DEFAULT_REQUEST_CODE
            )
        } catch (e: Exception) {
            "Problem while scanning Barcode ${e.stackTrace}"
        }
    }

    /**
     * navController is set here, before onActivityCreated attaches the listeners that use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Getting a reference to the NavController from the view.
        navController = Navigation.findNavController(view)
    }

    /**
     * Keeps the scroll state for the next loadItems; layoutManager is non-null because
     * onActivityCreated has already loaded once.
     */
    override fun onPause() {
        super.onPause()
        layoutManagerState = layoutManager!!.onSaveInstanceState()
    }

    /**
     * Only request code 4 is handled. The camera permission is checked again through ContextCompat
     * rather than read from grantResults; if granted the scanner starts, otherwise a short
     * snackbar appears on the home_app layout.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            4 -> {
                if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    startBarcodeScanner()
                } else {
                    val snackbar: Snackbar = Snackbar.make(
                        requireView().findViewById<LinearLayout>(
                            R.id.home_app
                        ),
                        getString(R.string.camera_permission_not_granted),
                        Snackbar.LENGTH_SHORT
                    )
                    snackbar.show()
                }
            }
        }
    }

    /**
     * Runs after onActivityCreated and does the reload that shows the restored state. Saved items
     * come back only in picker modes and saved line items only in adjustment mode, while the
     * search text always comes back.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (null != savedInstanceState) {
            val gson = BaseApp.gson
            if (listMode.isNotEmpty()) {
                val typeItems = RestoredItemsTypeToken().type
                val restoredItems =
                    gson.fromJson<ArrayList<Items>>(savedInstanceState.getString("items"), typeItems)
                itemListviewModel.items = restoredItems
            }
            if (listMode ==
                "adjustment"
            ) {
                val typeLineItems = RestoredLineItemsTypeToken().type
                val restoredLineItems = gson.fromJson<ArrayList<LineItem>>(
                    savedInstanceState.getString("lineItems"),
                    typeLineItems
                )
                itemListviewModel.lineItemsList = restoredLineItems
            }

            val restoredSearchText: String =
                savedInstanceState.getString("searchText", "")
            itemListviewModel.setSearchText(restoredSearchText)
        }

        // A non-empty restored search text sends this load through searchByName.
        loadItems(searchedKeyword = itemListviewModel.searchText)

        // With a search active, the search box is refilled, the app bar collapsed, the custom top
        // menu hidden and the search layout shown.
        if (!TextUtils.isEmpty(itemListviewModel.searchText)) {
            val findViewById =
                requireView().findViewById<RobotoRegularEditText>(R.id.searchInputTv)
            findViewById!!.setText(itemListviewModel.searchText)
            val appBarLayout =
                view?.findViewById<AppBarLayout>(R.id.home_app_bar_layout)
            if (appBarLayout != null) {
                appBarLayout.setExpanded(false)
            }
            val searchCustomMenu =
                view?.findViewById<LinearLayout>(R.id.top_bar_custom_menu)
            if (searchCustomMenu != null) {
                searchCustomMenu.visibility = View.GONE
            }
            val editSearchLayout =
                view?.findViewById<LinearLayout>(R.id.search_layout)
            if (editSearchLayout != null) {
                editSearchLayout.visibility = View.VISIBLE
            }
        }
        // Ends any refresh spinner still running at restore time.
        val swipeRefreshLayout =
            view?.findViewById<SwipeRefreshLayout>(R.id.swipe_container)
        swipeRefreshLayout?.isRefreshing = false

        // Asks the adapter set by loadItems to rebind every row.
        view?.findViewById<RecyclerView>(R.id.recyclerView)
            ?.adapter?.notifyDataSetChanged()
    }

    /**
     * Handled views are matched by identity against this fragment's views. After any click,
     * including unmatched ones, the list reloads without a keyword so a new filter takes effect.
     */
    override fun onClick(clickedView: View?) {
        when (clickedView) {
            // The out-of-stock card toggles: isSearching true means that filter is already on, so
            // a second tap clears it.
            view?.findViewById<CardView>(R.id.item_out_of_stock_card) -> {
                requireView().findViewById<RobotoRegularEditText>(
                    R.id.searchInputTv
                ).clearFocus()
                if (!itemListviewModel.isSearching) {
                    PrivacySettingsActivity.Analytics.recordEvent(ZAEvents.Items.clicked_out_of_stock_filter)
                    applyOutOfStockFilter()
                } else {
                    clearFilterSelection()
                }
            }
            // The reorder card toggles the same way, using isLoading.
            view?.findViewById<CardView>(R.id.to_be_reorder_card) -> {
                if (!itemListviewModel.isLoading) {
                    PrivacySettingsActivity.Analytics.recordEvent(ZAEvents.Items.clicked_reorder_filter)
                    applyToBeReorderFilter()
                } else {
                    clearFilterSelection()
                }
            }
            view?.findViewById<View>(R.id.inventory_promotion_layout) -> {
                val directions = ActionOnlyNavDirections(
                    R.id.action_item_list_to_inventoryPromotionFragment
                )
                AppUtils.navigateSafely(navController, directions)
                PrivacySettingsActivity.Analytics.recordEvent(ZAEvents.inventory_promotion.item_list_promotion_card_click)
            }
            // The close state is stored in shared preferences under KEY_IS_PROMOTION_CARD_CLOSED,
            // so updatePromotionCardVisibility hides the card now and on later visits.
            view?.findViewById<ImageView>(R.id.promotion_close_icon) -> {
                setPreference(
                    ServicePrefs.mSharedPreferences,
                    ItemListFragment.ApplicationConstants.KEY_IS_PROMOTION_CARD_CLOSED,
                    true
                )
                PrivacySettingsActivity.Analytics.recordEvent(ZAEvents.inventory_promotion.item_list_promotion_close_btn_click)
                updatePromotionCardVisibility()
            }
            else -> clickedView.toString()
        }
        loadItems(null)
    }

    /**
     * Turns on the out-of-stock filter: marks this card selected and the other unselected, and
     * sets isSearching, which loadItems reads to pick the OutOfStock queries. It doesn't reload;
     * the list changes on the next loadItems.
     */
    fun applyOutOfStockFilter() {
        view?.findViewById<CardView>(R.id.item_out_of_stock_card)
            ?.setBackgroundResource(R.drawable.card_view_border_selected_for_out_of_stock)
        view?.findViewById<CardView>(R.id.to_be_reorder_card)
            ?.setBackgroundResource(R.drawable.card_view_border_unselected_for_to_be_reorder)
        view?.findViewById<CardView>(R.id.item_out_of_stock_card)?.elevation = 4f
        itemListviewModel.isLoading = false
        itemListviewModel.isSearching = true
        // viewMode 2 is saved and reapplied by onActivityCreated.
        itemListviewModel.viewMode = 2
    }

    /**
     * Same as the out-of-stock filter but sets isLoading and viewMode 3; the two filters exclude
     * each other because each one clears the other's flag.
     */
    fun applyToBeReorderFilter() {
        view?.findViewById<CardView>(R.id.to_be_reorder_card)
            ?.setBackgroundResource(R.drawable.card_view_border_selected_for_to_be_reorder)
        view?.findViewById<CardView>(R.id.item_out_of_stock_card)
            ?.setBackgroundResource(R.drawable.card_view_border_unselected_for_out_of_stock)
        view?.findViewById<CardView>(R.id.to_be_reorder_card)?.elevation = 4f
        itemListviewModel.isLoading = true
        itemListviewModel.isSearching = false
        itemListviewModel.viewMode = 3
    }

    /**
     * Resets both cards to unselected with no elevation and clears both flags, so loadItems picks
     * the All queries; viewMode 1 marks no filter.
     */
    fun clearFilterSelection() {
        view?.findViewById<CardView>(R.id.item_out_of_stock_card)
            ?.setBackgroundResource(R.drawable.card_view_border_unselected_for_out_of_stock)
        view?.findViewById<CardView>(
            R.id.to_be_reorder_card
        )?.setBackgroundResource(R.drawable.card_view_border_unselected_for_to_be_reorder)
        view?.findViewById<CardView>(R.id.item_out_of_stock_card)?.elevation = 0f
        view?.findViewById<CardView>(
            R.id.to_be_reorder_card
        )?.elevation = 0f
        itemListviewModel.isSearching = false
        itemListviewModel.isLoading = false
        itemListviewModel.viewMode = 1
    }

    /**
     * Four TypeToken subclasses: the saved and restored pairs capture the same two list types for
     * Gson.
     */
    class SavedItemsTypeToken : TypeToken<ArrayList<Items>>()
    class SavedLineItemsTypeToken : TypeToken<ArrayList<LineItem>>()
    class RestoredItemsTypeToken : TypeToken<ArrayList<Items>>()
    class RestoredLineItemsTypeToken : TypeToken<ArrayList<LineItem>>()

    /**
     * The creation action depends on the current destination: item_list has its own, and any other
     * destination uses the category one. Both pass a blank Items.
     */
    fun navigateToCreateItem() {
        if (navController.currentDestination!!.id ==
            R.id.item_list
        ) {
            val item = Items()
            val action =
                ItemListToItemCreationAction(item)
            AppUtils.navigateSafely(navController, action)
        } else {
            val item = Items()
            val action = CategoryToItemCreationAction(item)
            AppUtils.navigateSafely(navController, action)
        }
    }

    /**
     * Done in categoryCreation hands the collected items to deleteItems and then opens the
     * category details. In categoryDetailsToItems it does the same and then goes up. In any other
     * mode it only goes up. Add opens item creation. Returning false lets other menu handlers see
     * the selection too.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId ==
            ApplicationConstants.DONE_MENU_ITEM_ID
        ) {
            if (listMode ==
                "categoryCreation"
            ) {
                itemListviewModel.deleteItems(itemListviewModel.items)
                val action = ActionItemListFragmentToCategoryDetailsFragment(categoryDetails)
                AppUtils.navigateSafely(navController, action)
            } else if (listMode ==
                "categoryDetailsToItems"
            ) {
                itemListviewModel.deleteItems(itemListviewModel.items)
                navController.navigateUp()
            } else {
                navController.navigateUp()
            }
        }

        if (item.itemId ==
            ApplicationConstants.ADD_MENU_ITEM_ID
        ) {
            navigateToCreateItem()
        }
        return false
    }

    /**
     * Replaces the picker's lists with the adjustment's line items: items is emptied and
     * lineItemsList refilled with each line item's copy(), which must be non-null.
     */
    fun loadLineItemsFromAdjustment() {
        with(itemListviewModel) {
            items.clear()
            lineItemsList.clear()
            lineItemsList.addAll(
                adjustmentViewModel.adjustment.line_items.map {
                    it.copy()!!
                }
            )
        }
    }

    /**
     * Shown only in the plain list, when AppUtils reports the inventory populated and the closed
     * preference is not true; the preference defaults to false, so the card shows until it is
     * closed.
     */
    fun updatePromotionCardVisibility() {
        if (AppUtils.isInventoryPopulated(mActivity) &&
            !ServicePrefs.mSharedPreferences.getBoolean(
                ItemListFragment.ApplicationConstants.KEY_IS_PROMOTION_CARD_CLOSED,
                false
            ) && TextUtils.isEmpty(listMode)
        ) {
            view?.findViewById<View>(R.id.inventory_promotion_layout)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.inventory_promotion_layout)?.visibility = View.GONE
        }
    }

    // The fragment's views by id, as its listeners look them up.
    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Delegates to findCachedView, so a subclass override changes both.
     */
    fun findCachedViewById(id: Int): View? = findCachedView(id)

    /**
     * Dismisses the sort sheet from its close icon without applying any choice.
     */
    class DismissDialogClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    companion object {
        /**
         * Request code for the barcode scanner activity; onActivityResult acts only on this code.
         */
        const val DEFAULT_REQUEST_CODE = 0
    }
}
