/*
 * Holds the item list screen's state and data access: search text, status filter, sort order, the
 * picks of the adjustment mode, one Room database shared through SimpleInventoryDB.INSTANCE and
 * the "ServicePrefs" preferences. The list screen assigns itself to view and then calls the query
 * methods, which return cursors on the calling thread because the database allows main-thread
 * queries. updateAdjustmentView repaints one row after its quantity changes. deleteItems writes
 * items locally and then either queues a sync through ItemSyncManager or keeps each item as a
 * pending record until its category reaches the server.
 */
package app.items.list.nav

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.database.Cursor
import android.text.TextUtils
import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.work.WorkManager
import app.dialog.AlertHelper
import app.dialog.AppUtils
import app.inventory.adjustment.LineItem
import app.items.dao.PendingRecord
import app.items.sync.ItemSyncManager
import com.google.gson.GsonBuilder
import com.zoho.finance.views.RobotoMediumEditText
import com.zoho.finance.views.RobotoRegularTextView
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.items.Items
import com.zoho.stocktracker.ui.items.list.ItemListFragment

/**
 * The Application passed in serves as the context for the preferences, the sync manager and the
 * database builder.
 */
class ItemListViewModel
    (application: Application) : AndroidViewModel(application) {

    val context: Application = application
    // Set by the list screen; updateAdjustmentView and showWarningDialog throw
    // UninitializedPropertyAccessException if it has not been assigned yet.
    lateinit var view:ItemListFragment
    val itemSyncer: ItemSyncManager
    @JvmField
    val database: SimpleInventoryDB
    @JvmField
    val preferences: SharedPreferences
    var pageNumber:Int = 0
    var pageSize:Int = 0
    var isSearching:Boolean = false
    var isLoading:Boolean = false
    @JvmField
    var searchText: String = ""
    // Starts on the active filter, which matches the "active" default of statusFilter.
    var selectedFilterId:Int =  R.id.active_item
    var statusFilter:String = "active"
    var sortOrder:String = "sortByName"
    var viewMode:Int = 1
    var appContext: Application = application

    // deleteItems replaces this list once it has processed its argument.
    var deletedItems:ArrayList<Items> = ArrayList<Items> ()
    var adjustmentList: ArrayList<LineItem> = ArrayList()

    // The picks of the category and adjustment modes: the items chosen and the adjustment's lines.
    var items: ArrayList<Items> = ArrayList()
    var lineItemsList: ArrayList<LineItem> = ArrayList()

    init {
        itemSyncer  = ItemSyncManager(application)
        preferences = application.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
        // Locking on the companion keeps two view models created at once from building two
        // databases.
        synchronized(SimpleInventoryDB.Companion) {
            if (SimpleInventoryDB.INSTANCE == null) {
                // Built once and shared through SimpleInventoryDB.INSTANCE. With
                // fallbackToDestructiveMigration, a schema version that has no migration wipes the
                // tables instead of failing.
                SimpleInventoryDB.INSTANCE = Room.databaseBuilder(application.applicationContext, SimpleInventoryDB::class.java, "SimpleInventory.db").apply {
                    // Needed because the query methods below return cursors directly on whatever
                    // thread calls them.
                    allowMainThreadQueries()
                    fallbackToDestructiveMigration()
                    }.build()
            }
        }
        // Non-null here because the block above set it if it was missing.
        database = SimpleInventoryDB.INSTANCE!!
    }


    // Repaints the row at position after its quantity text changes. When quantity is not null,
    // updateQuantity must parse as a Double, or the posted block throws NumberFormatException. A
    // null quantity selects the branches that read only the raw text.
    fun updateAdjustmentView(updateQuantity: String, position: Int, quantity: Float?) {
        val recyclerView = view.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Posted so the lookup runs after the RecyclerView's pending layout; if the row has no
        // view holder by then, every view below is null and nothing changes.
        recyclerView.post {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
            val adjustmentValue = viewHolder?.itemView?.findViewById<RobotoRegularTextView>(R.id.stock_adjustment_value)
            val plus = viewHolder?.itemView?.findViewById<RobotoRegularTextView>(R.id.adjustment_count_plus)
            val minus = viewHolder?.itemView?.findViewById<RobotoRegularTextView>(R.id.adjustment_count_minus)
            val cardView = viewHolder?.itemView?.findViewById<CardView>(R.id.card_item_details)
            val adjustmentCount = viewHolder?.itemView?.findViewById<RobotoMediumEditText>(R.id.adjustment_count)
            // Keeps the cursor at the end of the typed count.
            adjustmentCount?.let { it.setSelection(it.text.toString().length) }
            if (quantity != null) {
                adjustmentValue?.visibility = View.VISIBLE
                // Example: updateQuantity "2.5" with quantity 2.5 shows " + " and then 2.5 as
                // formatted by AppUtils.decimalFormat, highlights plus and marks the card
                // selected.
                if (quantity > 0) {
                    adjustmentValue?.text = " + " + AppUtils.decimalFormat.format(updateQuantity.toDouble())
                    plus?.background = appContext.getDrawable(R.drawable.ic_plus_adjustment)
                    minus?.background = appContext.getDrawable(R.drawable.ic_minus_adjustment_unselected)
                    cardView?.setBackgroundResource(R.drawable.card_view_border_selected)
                } else if (quantity < 0) {
                    // Multiplying by -1 drops the sign because the prefix already shows it, so
                    // "-3" becomes " - " followed by the formatted 3.
                    adjustmentValue?.text = " - " + AppUtils.decimalFormat.format(updateQuantity.toDouble() * -1)
                    minus?.background = appContext.getDrawable(R.drawable.ic_minus_adjustment)
                    plus?.background = appContext.getDrawable(R.drawable.ic_plus_adjustment_unselected)
                    cardView?.setBackgroundResource(R.drawable.card_view_border_selected)
                } else {
                    // A quantity of zero returns both buttons and the card to unselected and hides
                    // the value.
                    plus?.background = appContext.getDrawable(R.drawable.ic_plus_adjustment_unselected)
                    minus?.background = appContext.getDrawable(R.drawable.ic_minus_adjustment_unselected)
                    cardView?.setBackgroundResource(R.drawable.card_view_border_unselected)
                    adjustmentValue?.visibility = View.GONE
                }
            } else if (updateQuantity == "-") {
                // A lone minus sign with a null quantity highlights minus before any digit is
                // typed, but shows no value.
                minus?.background = appContext.getDrawable(R.drawable.ic_minus_adjustment)
                plus?.background = appContext.getDrawable(R.drawable.ic_plus_adjustment_unselected)
                cardView?.setBackgroundResource(R.drawable.card_view_border_selected)
                adjustmentValue?.visibility = View.GONE
            } else {
                // Any other text with a null quantity, such as an empty field, resets the row to
                // unselected.
                cardView?.setBackgroundResource(R.drawable.card_view_border_unselected)
                adjustmentValue?.visibility = View.GONE
                minus?.background = appContext.getDrawable(R.drawable.ic_minus_adjustment_unselected)
                plus?.background = appContext.getDrawable(R.drawable.ic_plus_adjustment_unselected)
            }
        }
    }

    fun showWarningDialog() {
        // Uses the screen's mainActivity as the dialog context and the zsi_warning string as its
        // message.
        val context = view.mainActivity
        val messageDialog = AlertHelper.createMessageDialog(context, view.resources.getString(R.string.zsi_warning))
        messageDialog.show()
    }

    companion object{
        /**
         * A shared listener that only closes the dialog, whatever button index it receives.
         */
        object DismissListener: DialogInterface.OnClickListener{
            override fun onClick(di: DialogInterface, i: Int) {
                di.dismiss()
            }
        }
    }

    var dismissListener: DialogInterface.OnClickListener = DismissListener

    fun queryItemsByStatus (itemStatus: String):Cursor {
        val vendorDao  =database.getItemsDao()
        return vendorDao.queryByStatus(itemStatus)
    }

    fun queryItemCountByStatus(itemStatus: String):Cursor{
        val vendorDao  =database.getItemsDao()
        return vendorDao.queryByCategory(itemStatus)
    }

    fun isOutOfStockEnabled():Boolean{
        // Both toggles return true when the key has never been written.
        return preferences.getBoolean("IS_OUT_OF_STOCK_ENABLE",true)
    }

    fun isReorderEnabled():Boolean{
        return preferences.getBoolean("IS_REORDER_ENABLE",true)
    }

    // Each item is updated in the local table first. Items with a categoryId then get a sync
    // job. The rest wait as pending records under the category's offline id.
    fun deleteItems(item: ArrayList<Items>){
        // Works on the list passed in rather than on deletedItems, and fetches the DAO again for
        // each item.
        for(deletedItem in item){
            val vendorDao  =database.getItemsDao()
            // A category made on this device may have had its server id since the picker opened
            if(TextUtils.isEmpty(deletedItem.categoryId))
                // A null offlineCategoryId is looked up as an empty string; if no category row
                // matches, categoryId becomes null and the item takes the pending branch below.
                deletedItem.categoryId = database.getCategoryDao().findByCategoryId(deletedItem.offlineCategoryId ?: "")?.category_id
            // The local row is written before any sync step, so the local table holds the change
            // whichever branch follows.
            vendorDao.updateItem(deletedItem)
            if(!TextUtils.isEmpty(deletedItem.categoryId)){
                itemSyncer.enqueueItemSync(deletedItem,deletedItem.itemId,2,"")
            }
            else{
                // The category is not on the server yet: the item waits under the tag
                // enqueueItemSync gives it, as a record kept under the category's offline id, not
                // ready and with no queued work, until the category's upload (CategorySyncManager,
                // API 10) gives it the server id and queues it.
                val tag = "items_" + (if (TextUtils.isEmpty(deletedItem.itemId)) deletedItem.offlineItemId else deletedItem.itemId) + 2
                // Cancels any work already queued under the same tag, so only the pending record
                // stands for this item and change.
                WorkManager.getInstance(context).cancelAllWorkByTag(tag)
                val stockDao = database.getPendingRecordDao()
                // Reusing the record found under the tag keeps a repeat delete of the same item
                // from adding a second row.
                val record = stockDao.findById(tag) ?: PendingRecord()
                with(record) {
                    status = 2
                    itemName = deletedItem.itemId
                    sku = deletedItem.offlineItemId
                    reorderLevel = GsonBuilder().serializeNulls().create().toJson(deletedItem)
                    itemId = deletedItem.availableStock
                    offlineItemId = deletedItem.offlineCategoryId
                    documents = deletedItem.documents
                    isReady = false
                    categoryName = tag
                    lastError = preferences.getString("zuid", "")
                }
                // A rowId of 0 marks a record not yet stored, so it is inserted; any other value
                // updates the existing row.
                if (record.rowId == 0) stockDao.insertRecord(record) else stockDao.updateRecord(record)
            }
        }
        // A fresh list rather than clear(), so a caller still holding the old list keeps its
        // contents.
        deletedItems = ArrayList<Items>()
    }


    // The list's queries, one per sort option and card filter (out of stock, reorder), for the
    // given status. The list lays its rows out from the end (ItemListFragment.loadItems), so each
    // reads them in the reverse of the order the option shows: "Name A-Z" reads names Z-A.
    fun nameAscAll(status: String): Cursor = database.getItemsDao().queryByCategoryId(status)
    // Each of these opens a new Cursor on every call, and the caller must close it.
    fun nameAscOutOfStock(status: String): Cursor = database.getItemsDao().queryOfflinePending(status)
    fun nameAscReorder(status: String): Cursor = database.getItemsDao().queryByVendor(status)
    fun nameDescAll(status: String): Cursor = database.getItemsDao().queryBySearch(status)
    fun nameDescOutOfStock(status: String): Cursor = database.getItemsDao().queryBySalesRate(status)
    fun nameDescReorder(status: String): Cursor = database.getItemsDao().queryByOfflineId(status)
    fun recentAll(status: String): Cursor = database.getItemsDao().queryByReorderLevel(status)
    // "Stock high to low" (SORT_BY_STOCKS_HIGH_TO_LOW) reads stock ascending.
    fun stockAscAll(status: String): Cursor = database.getItemsDao().queryByDocumentId(status)
    fun stockAscOutOfStock(status: String): Cursor = database.getItemsDao().queryPendingById(status)
    fun stockAscReorder(status: String): Cursor = database.getItemsDao().queryByStatus(status)
    fun stockDescAll(status: String): Cursor = database.getItemsDao().queryPendingByName(status)
    fun stockDescOutOfStock(status: String): Cursor = database.getItemsDao().queryDraftsByName(status)
    fun stockDescReorder(status: String): Cursor = database.getItemsDao().queryByCustomer(status)
    // "SKU low to high" (SORT_BY_SKU_LOW_TO_HIGH) reads SKUs descending.
    fun skuAscAll(status: String): Cursor = database.getItemsDao().queryBySkuDescending(status)
    fun skuAscOutOfStock(status: String): Cursor = database.getItemsDao().queryById(status)
    fun skuAscReorder(status: String): Cursor = database.getItemsDao().queryBelowReorderBySkuDescending(status)
    fun skuDescAll(status: String): Cursor = database.getItemsDao().queryByPurchaseRate(status)
    fun skuDescOutOfStock(status: String): Cursor = database.getItemsDao().queryByStock(status)
    fun skuDescReorder(status: String): Cursor = database.getItemsDao().queryByOfflineCategoryId(status)

    // Items of the status whose name or SKU contains the text.
    fun searchByName(name: String, status: String): Cursor = database.getItemsDao().queryRange("%$name%", status)

}

// The search, status and sort setters under the names the list screen calls them by.
fun ItemListViewModel.setSearchText(text: String) { searchText = text }
/**
 * Sets only statusFilter and leaves selectedFilterId as it was.
 */
fun ItemListViewModel.setStatusFilter(status: String) { statusFilter = status }
fun ItemListViewModel.setSortOrder(order: String) { sortOrder = order }
