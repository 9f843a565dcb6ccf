/*
 * Turns local item changes into WorkManager jobs and fetches the server's item list page by page,
 * sharing one Room database and one instance of this manager. Each queued change is first saved as
 * a pending record keyed by a work tag, so retryItemSync can rebuild the same job later and
 * deleteItem can cancel it. Replies from syncClient come back through onSuccess and onError,
 * routed by request constant. Worker constants complete mListenableWorker, and page constant 3
 * parses the page and may request the next one. fetchItemPage must run before a page reply
 * arrives, and mListenableWorker must be assigned before a worker reply arrives, since both are
 * lateinit.
 */
package app.items.sync

import android.content.Context
import android.text.TextUtils
import androidx.room.Room
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.items.dao.PendingRecord
import app.inventory.adjustment.LineItem
import app.stock.ui.ErrorResponseListener
import app.items.dao.PendingRecordDao
import app.inventory.adjustment.LineItemDao
import app.inventory.db.ApiResponseHandler
import app.inventory.db.CoroutineDispatch
import app.dialog.ServicePrefs
import app.net.request.NetworkCallback
import app.base.BaseApp
import app.items.list.nav.ItemsResponse
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.finance.model.response.ResponseHolder
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.items.Items
import com.zoho.stocktracker.ui.items.ItemWorker
import com.zoho.zanalytics.ZAEvents
import java.util.ArrayList

/**
 * Acts as the NetworkCallback for its own syncClient, so every reply to a request sent through
 * that client lands in this class.
 */
class ItemSyncManager(private val context: Context) : NetworkCallback {

    /**
     * Registered with this manager as its callback in init.
     */
    @JvmField
    val syncClient: ApiResponseHandler = ApiResponseHandler(BaseApp.getInstance())
    /**
     * Set by fetchItemPage and read by both page-reply branches; reading it before any page fetch
     * throws because it is lateinit.
     */
    lateinit var mItemListCB: ErrorResponseListener
    /**
     * Completed exactly once per worker reply with success or failure; it must be assigned before
     * a reply for constants 9, 4, 5 or 6 arrives.
     */
    lateinit var mListenableWorker: CallbackToFutureAdapter.Completer<ListenableWorker.Result>

    @JvmField
    val database: SimpleInventoryDB

    init {
        syncClient.setNetworkCallback(this)
        // Locking on the companion keeps two managers created at once from each building their own
        // database.
        synchronized(SimpleInventoryDB.Companion) {
            if (SimpleInventoryDB.INSTANCE == null) {
                val databaseBuilder = Room.databaseBuilder(
                    context.applicationContext,
                    SimpleInventoryDB::class.java,
                    "SimpleInventory.db"
                )
                // Every DAO call in this class runs synchronously on the calling thread, which may
                // be the main thread.
                databaseBuilder.allowMainThreadQueries()
                // When the schema version changes without a migration, Room drops and recreates
                // the tables, so unsynced pending records are lost.
                databaseBuilder.fallbackToDestructiveMigration()
                SimpleInventoryDB.INSTANCE = databaseBuilder.build()
            }
        }
        // Reuses whichever instance is stored, whether built here or earlier.
        database = SimpleInventoryDB.INSTANCE as SimpleInventoryDB
    }

    override fun onSuccess(apiConStant: Int?, iResponse: Any?) {
        // A reply that is not a ResponseHolder throws ClassCastException here.
        val response = iResponse as ResponseHolder
        when (apiConStant) {
            // Requests run by the sync worker
            9, 4, 5, 6 -> {
                // The worker output carries the constant and the whole reply as JSON, so the
                // worker's observers can tell which request finished.
                mListenableWorker.set(
                    ListenableWorker.Result.success(
                        Data.Builder()
                            .putInt("api_constants", apiConStant!!)
                            .putString("response", Gson().toJson(response, ResponseHolder::class.java))
                            .build()
                    )
                )
            }

            // Item list page
            3 -> {
                // The parsed page is handed to ItemListUpdateCoroutine before the next page is
                // requested, so pages are stored in request order.
                val itemList = BaseApp.gson.fromJson(response.jsonString, ItemsResponse::class.java)
                CoroutineDispatch.launch(ItemListUpdateCoroutine(this, itemList, response, null))
                if (itemList.pageContext?.hasMorePage!!) {
                    // Example: a reply for page 2 with more pages and an empty lastModifiedTime
                    // calls fetchItemPage(null, 3, mItemListCB); with a time set, that time is
                    // sent along.
                    if (TextUtils.isEmpty(itemList.pageContext?.lastModifiedTime)) {
                        fetchItemPage(null, itemList.pageContext?.page!! + 1, mItemListCB)
                    } else {
                        fetchItemPage(
                            itemList.pageContext?.lastModifiedTime, itemList.pageContext?.page!! + 1,
                            mItemListCB
                        )
                    }
                }
            }
        }
    }

    override fun onError(apiConStant: Int?, iResponse: Any?) {
        val response = iResponse as ResponseHolder
        when (apiConStant) {
            // Requests run by the sync worker
            9, 4, 5, 6 -> {
                // Failure completes the same future with the same data shape as success, differing
                // only in the result type.
                mListenableWorker.set(
                    ListenableWorker.Result.failure(
                        Data.Builder()
                            .putInt("api_constants", apiConStant!!)
                            .putString("response", Gson().toJson(response, ResponseHolder::class.java))
                            .build()
                    )
                )
            }

            // Item list page
            3 -> {
                // Page-load failures are tracked with the message, error code and constant before
                // the listener sees the reply.
                PrivacySettingsActivity.SettingsHelper.track(
                    ZAEvents.Items.item_list_load_error,
                    hashMapOf(
                        "error" to response.message,
                        "error_code" to response.errorCode.toString(),
                        "api_call" to apiConStant.toString(),
                    )
                )
                mItemListCB.onResponse(response)
            }
        }
    }

    /**
     * Builds a work tag, stores or refreshes the pending record for that tag, and queues an
     * ItemWorker job whose input mirrors that record.
     */
    fun enqueueItemSync(items: Items, entityId: String?, apiConstant: Int, documentID: String) {
        // Example: offlineItemId "a1" with constant 4 gives tag "items_a14".
        var tag = "items_" + items.offlineItemId + apiConstant
        // Items that already exist on the server are tagged by their server id
        if (!TextUtils.isEmpty(entityId)) {
            // Once the item has a server id, the tag switches to that id, so the same item
            // re-queued with the same constant replaces its earlier job.
            tag = "items_" + items.itemId + apiConstant
            if (apiConstant != 8) {
                // Documents are dropped for every constant except 8, so such jobs carry no
                // document paths and position 0.
                items.documents = ArrayList()
            }
        }
        // Each document of request 7 gets its own work tag
        if (apiConstant == 7) {
            // Example: itemId "55" with documentID "d2" gives "items_55d2", so each document gets
            // a job of its own.
            tag = "items_" + items.itemId + documentID
        }
        val documentsList = items.documents

        // The lookup by tag makes repeated calls with the same tag update one record instead of
        // adding duplicates.
        var pendingRecord = database.getPendingRecordDao().getRecordByTag(tag)
        if (pendingRecord == null) {
            pendingRecord = PendingRecord()
        }

        // These fields are the ones retryItemSync reads back: status holds the constant, itemName
        // the server id, sku the offline id, reorderLevel the item JSON, itemId the stock and
        // categoryName the tag.
        pendingRecord.status = apiConstant
        pendingRecord.itemName = items.itemId
        pendingRecord.sku = items.offlineItemId

        val gsonBuilder = GsonBuilder()
        gsonBuilder.serializeNulls()
        pendingRecord.reorderLevel = gsonBuilder.create().toJson(items)
        pendingRecord.itemId = items.availableStock
        pendingRecord.setSyncAction(documentID)
        pendingRecord.documents = documentsList
        pendingRecord.offlineItemId = items.offlineCategoryId
        pendingRecord.categoryName = tag
        pendingRecord.organizationId = ServicePrefs.getOrgId(context)
        // A rowId of 0 is taken as not yet stored and inserted; any other value updates the
        // existing row.
        if (pendingRecord.rowId == 0) {
            database.getPendingRecordDao().insertRecord(pendingRecord)
        } else {
            database.getPendingRecordDao().updateRecord(pendingRecord)
        }

        val gsonBuilder1 = GsonBuilder()
        gsonBuilder1.serializeNulls()
        val jsonParams = gsonBuilder1.create().toJson(items)

        // Only local files that have not been uploaded yet
        val documentPaths = ArrayList<String>()
        if (documentsList != null) {
            for (document in documentsList) {
                // A document is sent only when it has a local file and no documentID yet, so files
                // already uploaded are not sent again.
                if (!TextUtils.isEmpty(document.fileLocalPath) && TextUtils.isEmpty(document.documentID)) {
                    documentPaths.add(document.fileLocalPath)
                }
            }
        }

        // A missing stock value is sent as "0", and position is the number of file paths queued.
        val inputData: Data = Data.Builder()
            .putInt("api_constants", apiConstant)
            .putString("json_string", jsonParams)
            .putStringArray("documents", documentPaths.toTypedArray())
            .putString("entity_id", entityId)
            .putString("available_stock", if(!TextUtils.isEmpty(items.availableStock)) items.availableStock else "0")
            .putString("offlineCategoryId", items.offlineCategoryId)
            .putString("offlineItemId", items.offlineItemId)
            .putString("documentID", documentID)
            .putInt("position", documentPaths.size)
            .putString("tag", tag)
            .build()
        enqueueWork(inputData, tag)
    }

    /**
     * Requeues a stored pending record unless work with its tag is already running or enqueued.
     */
    fun retryItemSync(mItem: PendingRecord) {
        val tag = mItem.categoryName!!
        var isWorkerRunning = false
        val instance = WorkManager.getInstance()
        // get() blocks the caller until WorkManager answers, and only the first WorkInfo for the
        // tag is checked.
        val statuses: ListenableFuture<List<WorkInfo>> = instance.getWorkInfosByTag(tag)
        try {
            val workInfoList = statuses.get()
            if (!workInfoList.isEmpty()) {
                val workInfo = workInfoList[0]
                if (workInfo.state == WorkInfo.State.RUNNING || workInfo.state == WorkInfo.State.ENQUEUED) {
                    isWorkerRunning = true
                }
            }
        } catch (e: Exception) {
            // A failed lookup counts as not running
        }
        // If the lookup throws, the flag stays false and the job is requeued.
        if(!isWorkerRunning) {
            val documentsList = mItem.documents
            val documentPaths = ArrayList<String>()
            if(documentsList != null) {
                for (document in documentsList) {
                    if(!TextUtils.isEmpty(document.fileLocalPath) && TextUtils.isEmpty(document.documentID)) {
                        documentPaths.add(document.fileLocalPath)
                    }
                }
            }
            // Maps the stored fields back to the same input keys enqueueItemSync uses; an empty
            // server id becomes "" and an empty stock "0".
            val inputData: Data = Data.Builder()
                .putInt("api_constants", mItem.status)
                .putString("json_string", mItem.reorderLevel)
                .putStringArray("documents", documentPaths.toTypedArray())
                .putString("entity_id", if(TextUtils.isEmpty(mItem.itemName)) "" else mItem.itemName)
                .putString("offlineCategoryId", mItem.offlineItemId)
                .putString("offlineItemId", mItem.sku)
                .putString("available_stock", if (!TextUtils.isEmpty(mItem.itemId)) mItem.itemId else "0")
                .putString("documentID", mItem.syncAction)
                .putInt("position", documentPaths.size)
                .putString("tag", mItem.categoryName)
                .build()
            enqueueWork(inputData, tag)
        }
    }

    /**
     * isOffline picks whether itemId is matched against the offline id or the server id when
     * finding the record's tag.
     */
    fun deleteItem(itemId: String, isOffline: Boolean) {
        var pendingRecord: PendingRecord?
        if(isOffline) {
            pendingRecord = database.getPendingRecordDao().getRecordByOfflineItemId(itemId)
        } else {
            pendingRecord = database.getPendingRecordDao().getRecordByItemId(itemId)
        }
        if (pendingRecord != null) {
            // Cancels the queued job for the record's tag before the local rows are removed.
            WorkManager.getInstance(context).cancelAllWorkByTag(pendingRecord.categoryName!!)
        }
        database.getItemsDao().deleteByOfflineId(itemId)
        database.getPendingRecordDao().deleteByItemId(itemId)
    }

    /** Removes an item that never reached the server, by its offline id (deleteItem). */
    fun deleteOfflineItem(offlineItemId: String, isOffline: Boolean) = deleteItem(offlineItemId, isOffline)

    /** Stores the item: a new one (no local id) is inserted, an existing one updated (ItemSaveTask). */
    fun saveItem(items: Items, context: Context) = ItemSaveTask(this, items, context).run()

    /**
     * Cancelling by tag first leaves at most one job queued through this method for each tag.
     */
    fun enqueueWork(inputData: Data, tag: String) {
        WorkManager.getInstance(context).cancelAllWorkByTag(tag)
        // The job waits until a network connection is available.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // The shared second tag marks every job from this method, beside its own tag.
        val readDataRequest = OneTimeWorkRequest.Builder(ItemWorker::class.java)
            .addTag(tag)
            .addTag("syncing_data_using_workmanager")
            .setConstraints(constraints)
            .setInputData(inputData)
            .build()
        WorkManager.getInstance(context).enqueue(readDataRequest)
    }

    /**
     * Here items is the last-modified time; each call overwrites the listener used for all later
     * page replies.
     */
    fun fetchItemPage(items: String?, page: Int, cb: ErrorResponseListener) {
        mItemListCB = cb
        // Pages hold 200 records and only inventory-type items are requested.
        var url = "&formatneeded=true&page=$page&per_page=200&filter_by=ItemType.Inventory"
        if (!TextUtils.isEmpty(items)) {
            url += PrivacySettingsActivity.SettingsHelper.buildEncodedParam("&last_modified_time=", items)
        }
        // Constant 3 routes the reply to the item-list branches of onSuccess and onError.
        PrivacySettingsActivity.SettingsHelper.requestFetch(syncClient, 3, "", url, "FOREGROUND_REQUEST")
    }

    companion object {

        /**
         * Holds the one manager built by getInstance.
         */
        @JvmField
        var instance: ItemSyncManager? = null

        /** The shared manager, made on first use. */
        @JvmStatic
        fun getInstance(context: Context): ItemSyncManager {
            // The application context is stored, so the singleton does not keep an Activity alive.
            synchronized(ItemSyncManager::class.java) {
                if (instance == null) {
                    instance = ItemSyncManager(context.applicationContext)
                }
                return instance!!
            }
        }

        /**
         * Copies an item's name and offline id onto its line items, found by server id when
         * present and by offline id otherwise.
         */
        @JvmStatic
        fun updateItemRecords(manager: ItemSyncManager, items: Items) {
            var records: List<LineItem>
            if (!TextUtils.isEmpty(items.itemId)) {
                records = manager.database.getLineItemDao().getLineItemsByItemId(items.itemId)
            } else {
                records = manager.database.getLineItemDao().getLineItemsByOfflineItemId(items.offlineItemId)
            }
            for (lineItem in records) {
                lineItem.setItemName(items.itemName)
                lineItem.setOfflineItemId(items.offlineItemId)
                // Each line item is saved on its own; with no matches nothing is written.
                manager.database.getLineItemDao().updateLineItem(lineItem)
            }
        }
    }
}

// The pending-item table (getPendingRecordDao) and the line items (getLineItemDao) under the names this
// manager calls them by.
private fun SimpleInventoryDB.getPendingRecordDao(): PendingRecordDao = getPendingRecordDao()
/**
 * Finds a pending record by its tag through findById.
 */
private fun PendingRecordDao.getRecordByTag(tag: String): PendingRecord? = findById(tag)
/**
 * Finds a pending record by offline item id through findByOfflineId.
 */
private fun PendingRecordDao.getRecordByOfflineItemId(offlineItemId: String): PendingRecord? = findByOfflineId(offlineItemId)
/**
 * Finds a pending record by server item id through findByName.
 */
private fun PendingRecordDao.getRecordByItemId(itemId: String): PendingRecord? = findByName(itemId)
private fun PendingRecordDao.deleteByItemId(itemId: String): Int = countPending(itemId)
/**
 * Lists line items for a server item id.
 */
private fun LineItemDao.getLineItemsByItemId(itemId: String?): List<LineItem> = listLineItems(itemId)
/**
 * Lists line items for an offline item id.
 */
private fun LineItemDao.getLineItemsByOfflineItemId(offlineItemId: String?): List<LineItem> = listLineItemsByItem(offlineItemId)
