/*
 * Holds the state of one inventory adjustment being viewed or edited, and writes it, its line
 * items and the resulting item stock changes into the local Room database. The constructor wires
 * up the shared sync helper and the database, and every call after that runs synchronous DAO
 * queries. Quantity edits go through onQuantityChanged into both the adjustment's lines and the
 * item list view model's lines at the same index. updateDetailsInItemDb later turns the difference
 * between the stored adjustment and the edited one into stock changes. saveAdjustment stores the
 * adjustment as JSON in a query row, and deleteAdjustment reverses stock before removing the
 * records.
 */
package app.adjustment.ui

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import app.items.binding.ItemQuantityBaseBinding
import app.inventory.adjustment.AdjustmentQuery
import app.inventory.adjustment.LineItem
import app.dialog.AppUtils
import adjustments.model.InventoryAdjustmentSync
import app.items.list.nav.ItemListViewModel
import com.google.gson.GsonBuilder
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments
import com.zoho.stocktracker.db.contacts.Contacts
import com.zoho.stocktracker.ui.adjustments.AdjustmentFragment
import com.zoho.stocktracker.ui.adjustments.details.AdjustmentDetailsFragment
import com.zoho.zanalytics.ZAEvents
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class AdjustmentViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    var adjustmentSettings: InventoryAdjustmentSync
   lateinit var servicePrefs: SharedPreferences
    /**
     * Must be assigned before onQuantityChanged runs, since reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemListViewModel: ItemListViewModel
    var adjustmentFragment: AdjustmentFragment? = null
    /**
     * deleteAdjustment reads the lines to reverse from this fragment's adjustment, not from the
     * adjustment field; while this is null no stock is restored.
     */
    @JvmField
    var detailsFragment: AdjustmentDetailsFragment? = null
    @JvmField
    var adjustment: InventoryAdjustments = InventoryAdjustments()
    @JvmField
    var database: SimpleInventoryDB
    var contact: Contacts = Contacts()
    @JvmField
    var context: Context = application
    @JvmField
    var loadingState: MutableLiveData<Boolean> = MutableLiveData()
    @JvmField
    var errorState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * onQuantityChanged acts only while this is exactly "adjustment".
     */
    @JvmField
    var adjustmentType: String = "adjustment"
    @JvmField
    var selectedFilterId: Int = R.id.all
    var hasPendingChanges = false

    init {
        // Reuses the process-wide sync helper, creating and publishing one on first use.
        adjustmentSettings = InventoryAdjustmentSync.INSTANCE ?: InventoryAdjustmentSync(application).also { InventoryAdjustmentSync.INSTANCE = it }
        // Locking on the companion keeps two view models from building two database instances at
        // once. Main-thread queries are allowed because the methods below query synchronously, and
        // a schema mismatch drops and recreates the data instead of migrating it.
        synchronized(SimpleInventoryDB.Companion) {
            if (SimpleInventoryDB.INSTANCE == null) {
                SimpleInventoryDB.INSTANCE = Room.databaseBuilder(application.applicationContext, SimpleInventoryDB::class.java, "SimpleInventory.db").allowMainThreadQueries().fallbackToDestructiveMigration().build()
            }
        }
        database = SimpleInventoryDB.INSTANCE as SimpleInventoryDB
        servicePrefs = application.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
    }

    /**
     * Highlights the plus icon for a positive quantity and the minus icon for a negative one.
     * Zero, or text that is not a number such as "-" or "abc", leaves both unselected. For
     * non-empty text the cursor is first moved to the end of the input.
     */
    fun updateQuantityIcons(adjustmentsDialogView: ItemQuantityBaseBinding, text: String) {
        if (!TextUtils.isEmpty(text) && text.isNotEmpty()) {
            adjustmentsDialogView.quantityInput.setSelection(adjustmentsDialogView.quantityInput.text!!.length)
        }
        val quantity = text.toFloatOrNull()
        if (quantity != null) {
            if (quantity > 0) {
                adjustmentsDialogView.addIcon.background = context.getDrawable(R.drawable.ic_plus_adjustment)
                adjustmentsDialogView.minusIcon.background = context.getDrawable(R.drawable.ic_minus_adjustment_unselected)
            } else if (quantity < 0) {
                adjustmentsDialogView.addIcon.background = context.getDrawable(R.drawable.ic_plus_adjustment_unselected)
                adjustmentsDialogView.minusIcon.background = context.getDrawable(R.drawable.ic_minus_adjustment)
            } else {
                adjustmentsDialogView.addIcon.background = context.getDrawable(R.drawable.ic_plus_adjustment_unselected)
                adjustmentsDialogView.minusIcon.background = context.getDrawable(R.drawable.ic_minus_adjustment_unselected)
            }
        } else {
            adjustmentsDialogView.addIcon.background = context.getDrawable(R.drawable.ic_plus_adjustment_unselected)
            adjustmentsDialogView.minusIcon.background = context.getDrawable(R.drawable.ic_minus_adjustment_unselected)
        }
    }

    /**
     * Undoes each line's effect on stock by subtracting its adjusted quantity: an item at 12 with
     * a line of 5 drops to 7, and a line of -3 raises it to 15. Items are matched by server item
     * id, or by offline item id when that is empty, and lines whose item is not found are skipped.
     * availableStock and quantityAdjusted must be non-null, as both are forced with !!.
     */
    fun deleteAdjustment(id: String) {
        detailsFragment?.adjustment?.line_items?.let {
            it.forEachIndexed { index, lineItem ->
                val item = if (!TextUtils.isEmpty(lineItem.itemId)) {
                    database.getItemsDao().findItemBySku(lineItem.itemId!!)
                } else {
                    database.getItemsDao().findItemBySku(lineItem.offlineItemId)
                }
                item?.let { selItem ->
                    selItem.availableStock = (selItem.availableStock!!.toFloat() - detailsFragment?.adjustment?.line_items!![index].quantityAdjusted!!.toFloat()).toString()
                    database.getItemsDao().updateItem(selItem)
                }
            }
        }
        // The three removals and the analytics event all use the same id, whichever kind was
        // passed in.
        database.getAdjustmentDao().deleteAdjustment(id)
        database.getAdjustmentQueryDao().countByQuery(id)
        database.getLineItemDao().deleteByNumber(id)
        PrivacySettingsActivity.Analytics.trackEvent(ZAEvents.adjustment.delete)
    }

    fun setAdjustment(adjustment: InventoryAdjustments) {
        this.adjustment = adjustment
    }

    /**
     * An adjustment that never reached the server goes the same way as a synced one: stock back,
     * then its row, its queued upload and its lines, all found by the offline id.
     */
    fun deleteOfflineAdjustment(offlineId: String) {
        deleteAdjustment(offlineId)
    }

    /**
     * When both ids are set the offline id takes precedence; the server id is used only when the
     * offline id is empty. Returns null when no row matches.
     */
    fun findAdjustment(): InventoryAdjustments? {
        return if (!TextUtils.isEmpty(adjustment.offline_inventory_adjustment_id)) {
            database.getAdjustmentDao().findByOfflineId(adjustment.offline_inventory_adjustment_id)
        } else {
            database.getAdjustmentDao().findById(adjustment.inventory_adjustment_id)
        }
    }

    /**
     * Wraps the text in % wildcards so it matches anywhere in the field, e.g. "55" becomes "%55%".
     * The returned cursor belongs to the caller, which must close it.
     */
    fun searchItems(name: String): Cursor {
        return database.getContactDao().queryContactsByPhone("%$name%")
    }

    /**
     * Writes the edited quantity of line i into both adjustment.line_items and
     * itemListViewModel.adjustmentList, which must stay index-aligned. Nothing happens unless
     * adjustmentType is "adjustment" and i is in range of both lists. Text that does not parse,
     * such as an empty field or a lone "-", is stored as "0", while valid text is stored as typed,
     * so "2.50" stays "2.50".
     */
    fun onQuantityChanged(s: CharSequence?, i: Int, adjustmentsDialogView: ItemQuantityBaseBinding) {
        if (adjustmentType == "adjustment") {
            if (adjustment.line_items.size > i) {
                if (itemListViewModel.adjustmentList.size > i) {
                    val value = s.toString().toFloatOrNull()
                    updateQuantityIcons(adjustmentsDialogView, s.toString())
                    if (value != null) {
                        adjustment.line_items[i].quantityAdjusted = s.toString()
                        itemListViewModel.adjustmentList[i].quantityAdjusted = s.toString()
                    } else {
                        adjustment.line_items[i].quantityAdjusted = "0"
                        itemListViewModel.adjustmentList[i].quantityAdjusted = "0"
                    }
                }
            }
        }
    }

    /**
     * Converts dateFormated, written in the user's preferred date pattern, into the yyyy-MM-dd
     * form kept in date. Text that does not match the preferred pattern makes parse throw
     * ParseException.
     */
    fun parseAdjustmentDate() {
        adjustment.date = SimpleDateFormat("yyyy-MM-dd").format(SimpleDateFormat(AppUtils.getDateFormatPref(context)).parse(adjustment.dateFormated))
    }

    /**
     * The row key is "adjustment_" plus the server id when one exists, otherwise plus the offline
     * id, so an adjustment with server id 42 maps to "adjustment_42". An existing row with that
     * key is reused and its fields refreshed.
     */
    fun saveAdjustment() {
        var searchText = "adjustment_" + adjustment.offline_inventory_adjustment_id
        if (!TextUtils.isEmpty(adjustment.inventory_adjustment_id)) {
            searchText = "adjustment_" + adjustment.inventory_adjustment_id
        }
        var adjQuery = database.getAdjustmentQueryDao().findQueryById(searchText)
        if (adjQuery == null) {
            adjQuery = AdjustmentQuery()
        }
        adjQuery.pageSize = 13
        adjQuery.filterKey = adjustment.inventory_adjustment_id
        adjQuery.filterValue = adjustment.offline_inventory_adjustment_id
        // The query row's fields carry the adjustment itself: the whole adjustment as
        // pretty-printed JSON with nulls kept, the zuid from ServicePrefs (empty if absent), and
        // the contact ids and contact type.
        adjQuery.organizationId = GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(adjustment)
        adjQuery.sortOrder = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).getString("zuid", "")
        adjQuery.period = adjustment.offlineContactId
        adjQuery.startDate = adjustment.contactId
        adjQuery.endDate =adjustment.contactType
        adjQuery.searchText = searchText
        adjQuery.hasMore = true
        adjQuery.includeArchived = false
        // A row whose pageIndex is 0 is inserted and any other is updated, so which write runs
        // depends on pageIndex, not on whether the row was found.
        if (adjQuery.pageIndex == 0) {
            database.getAdjustmentQueryDao().insertQuery(adjQuery)
        } else {
            database.getAdjustmentQueryDao().updateQuery(adjQuery)
        }
    }

    /**
     * Each line is matched by its server line item id, or by its local id when that is empty. A
     * new line is inserted with the given name and unit. An existing row keeps its other stored
     * fields and takes only the name, unit and new quantity. The lookup runs before the
     * transaction, so only the write is atomic.
     */
    fun updateLineItems(list: ArrayList<LineItem>, itemName: String, itemUnit: String) {
        for (lineItem in list) {
            var existinglineItem: LineItem? = null
            if (!TextUtils.isEmpty(lineItem.lineItemId)) {
                existinglineItem = database.getLineItemDao().findLineItemByNumber(lineItem.lineItemId!!)
            } else {
                existinglineItem = database.getLineItemDao().findLineItemByOfflineId(lineItem.localLineItemId)
            }
            database.runInTransaction {
                if (existinglineItem == null) {
                    lineItem.description = itemName
                    lineItem.unit = itemUnit
                    database.getLineItemDao().insertLineItem(lineItem)
                } else {
                    existinglineItem.description = itemName
                    existinglineItem.unit = itemUnit
                    existinglineItem.quantityAdjusted = lineItem.quantityAdjusted
                    database.getLineItemDao().updateLineItem(existinglineItem)
                }
            }
        }
    }

    /**
     * Brings item stock in line with the adjustment. With hasItem false every line counts as new
     * and adds its quantity. With hasItem true the stored version is compared with the edited one
     * by item id. A changed quantity adds the difference (stock 10, old 3, new 5 gives 12), a
     * dropped line takes its old quantity back out (10 - 3 = 7), and a new line adds its quantity
     * (10 + 5 = 15). Unchanged quantities leave stock alone.
     */
    fun updateDetailsInItemDb(hasItem: Boolean) {
        if (hasItem) {
            // Reconcile item stock between the stored adjustment and the edited one
            runBlocking(Dispatchers.IO) {
                // The work runs on the IO dispatcher while runBlocking holds the caller until
                // every stock write is done. The stored version is read first, so this must run
                // before the edited adjustment replaces it; otherwise there is no difference left
                // to apply.
                val oldAdjustment = findAdjustment()
                oldAdjustment?.let { dbData ->
                    dbData.line_items.forEachIndexed { index, lineItem ->
                        var flag = true
                        // The flag stays true only when no edited line has the same item id, which
                        // marks the old line as removed. Matching uses the server item id only, so
                        // two lines with empty ids count as the same item.
                        adjustment.line_items.forEachIndexed { indexOfLineItem, itemsList ->
                            if (lineItem.itemId == itemsList.itemId) {
                                if (adjustment.line_items[indexOfLineItem].quantityAdjusted != dbData.line_items[index].quantityAdjusted) {//if old quantity and edited quantity is not equal
                                    val item = if (!TextUtils.isEmpty(lineItem.itemId)) {
                                        database.getItemsDao().findItemBySku(lineItem.itemId!!)
                                    } else {
                                        database.getItemsDao().findItemBySku(lineItem.offlineItemId)
                                    }
                                    item?.let {
                                        it.availableStock = (it.availableStock.toDouble() + adjustment.line_items[indexOfLineItem].quantityAdjusted!!.toDouble() - (dbData.line_items[index].quantityAdjusted!!.toDouble())).toString()
                                        database.getItemsDao().updateItem(it)
                                    }
                                }
                                flag = false
                            }
                        }
                        // Line item removed from the edited adjustment
                        if (flag) {
                            val item = if (!TextUtils.isEmpty(lineItem.itemId)) {
                                database.getItemsDao().findItemBySku(lineItem.itemId!!)
                            } else {
                                database.getItemsDao().findItemBySku(lineItem.offlineItemId)
                            }
                            // Before the stock is reduced, the removed line's record is updated by
                            // its item id: with updateOfflineId when the line has a unit,
                            // otherwise with updateStatus using its description.
                            if (!TextUtils.isEmpty(lineItem.unit)) {
                                database.getLineItemDao().updateOfflineId(lineItem.itemId, lineItem.unit)
                            } else {
                                database.getLineItemDao().updateStatus(lineItem.itemId, lineItem.description)
                            }
                            item?.let {
                                it.availableStock = (it.availableStock.toDouble() - dbData.line_items[index].quantityAdjusted!!.toDouble()).toString()
                                database.getItemsDao().updateItem(it)
                            }
                        }
                    }
                    // Line items added in the edited adjustment
                    adjustment.line_items.forEachIndexed { index, lineItem ->
                        var flag = true
                        dbData.line_items.forEach { itemsList ->
                            if (lineItem.itemId == itemsList.itemId) {
                                flag = false
                            }
                        }
                        if (flag) {
                            val item = if (!TextUtils.isEmpty(lineItem.itemId)) {
                                database.getItemsDao().findItemBySku(lineItem.itemId!!)
                            } else {
                                database.getItemsDao().findItemBySku(lineItem.offlineItemId)
                            }
                            item?.let {
                                it.availableStock = (it.availableStock.toDouble() + adjustment.line_items[index].quantityAdjusted!!.toDouble()).toString()
                                database.getItemsDao().updateItem(it)
                            }
                        }
                    }
                }
            }
        } else {
            // With no stored version to compare against, each line's full quantity is added, so an
            // item at 4 with a line of -1 ends at 3.
            adjustment.line_items.forEachIndexed { index, s ->
                val item = if (!TextUtils.isEmpty(s.itemId)) {
                    database.getItemsDao().findItemBySku(s.itemId!!)
                } else {
                    database.getItemsDao().findItemBySku(s.offlineItemId)
                }
                item?.let {
                    it.availableStock = (it.availableStock.toDouble() + adjustment.line_items[index].quantityAdjusted!!.toDouble()).toString()
                    database.getItemsDao().updateItem(it)
                }
            }
        }
    }
}
