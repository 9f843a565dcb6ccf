/*
 * Runs one queued item request in the background, chosen by the integer under the "api_constants"
 * input key: 2 sends an item's JSON with its documents, 8 uploads documents and 7 deletes one
 * document. The worker registers itself as the network callback of its ApiResponseHandler, so
 * results come back through onSuccess or onError. Those callbacks read the request's values back
 * from the dataHash that doWork filled. Before sending, doWork marks the pending record named by
 * "tag" as dirty; success merges the server reply into the local tables, and failure hands the
 * record and item to an ItemWorkerTask run in a database transaction. doWork, onSuccess and
 * onError each end in resetSyncIfIdle.
 */
package com.zoho.stocktracker.ui.items

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.inventory.db.ApiResponseHandler
import app.inventory.adjustment.LineItem
import app.items.dao.ItemWrapper
import app.items.dao.ItemsDao
import app.inventory.adjustment.AdjustmentDao
import app.inventory.adjustment.AdjustmentQuery
import app.inventory.adjustment.AdjustmentQueryDao
import app.inventory.adjustment.LineItemDao
import app.dialog.AppUtils
import adjustments.model.InventoryAdjustmentSync
import app.items.sync.ItemSyncManager
import app.base.BaseApp
import app.net.request.NetworkCallback
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.finance.model.response.ResponseHolder
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments
import com.zoho.stocktracker.db.items.Items
import com.zoho.zanalytics.ZAEvents
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements NetworkCallback so apiClient reports results to this same instance, and the callbacks
 * depend on the dataHash keys set in doWork.
 */
class ItemWorker(private val context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams),
    NetworkCallback {
    private var servicePrefs: SharedPreferences
    /**
     * inventoryDb and mDB both come from SimpleInventoryDB.getInstance; doWork reads through mDB,
     * while the callbacks and ItemWorkerTask use inventoryDb.
     */
    var inventoryDb: SimpleInventoryDB
    lateinit var mDB: SimpleInventoryDB
    private val syncManager: InventoryAdjustmentSync
    var apiClient: ApiResponseHandler
    /**
     * Taken from ItemSyncScreen.current at construction; when non-null, hideButtonFromAttachments
     * is called with true in doWork and with false from each callback.
     */
    var detailsFragment: ItemSyncScreen? = null

    init {
        this.inventoryDb = SimpleInventoryDB.getInstance(this.applicationContext)
        this.apiClient = ApiResponseHandler(this.applicationContext)
        this.detailsFragment = ItemSyncScreen.current
        // This registration is what routes the request results back to onSuccess and onError of
        // this worker.
        this.apiClient.setNetworkCallback((this))
        this.mDB = SimpleInventoryDB.getInstance(context)
        // Called only for its side effect, because the returned instance is not kept.
        ItemSyncManager.getInstance(context)
        this.syncManager = InventoryAdjustmentSync(context)
        // Read in resetSyncIfIdle for the "zuid" user key.
        this.servicePrefs = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
    }

    override suspend fun doWork(): Result {
        AppUtils.showSyncNotification(this.context)

        // A missing "api_constants" gives 0, which matches no branch below, so only the dirty
        // flag, the screen call and the idle check run.
        val reqId = inputData.getInt("api_constants", 0)
        val entityId = inputData.getString("entity_id")
        val offlineItemId = inputData.getString("offlineItemId")
        val tagId = inputData.getString("tag")

        // The "tag" input is required: without it the !! throws here, before any request is sent.
        val itemStock = this.mDB.pendingRecordDao.findById(tagId!!)
        if (itemStock != null) {
            // The error paths in ItemWorkerTask set isDirty back to false.
            itemStock.isDirty = true
            mDB.pendingRecordDao.updateRecord(itemStock)
        }

        if (this.detailsFragment != null) {

            // Launched on GlobalScope so the screen call does not hold up doWork; null ids are
            // passed as empty strings.
            GlobalScope.launch {
                this@ItemWorker.detailsFragment!!.hideButtonFromAttachments(true, entityId ?: "", offlineItemId ?: "")
            }

        }

        when (reqId) {

            // Item save: the JSON, stock text and offline ids travel in dataHash so onSuccess and
            // onError can read them back from the ResponseHolder.
            2 -> {
                val jsonString = inputData.getString("json_string")

                // A missing "documents" value, or one that is not a string array, yields null, and
                // the loop below then adds nothing.
                val docs = inputData.keyValueMap["documents"] as? Array<String>
                val availableStock = inputData.getString("available_stock")
                val offlineCategoryId = inputData.getString("offlineCategoryId")

                val data = HashMap<String, Any?>()
                data["json"] = jsonString
                data["offlineItemId"] = offlineItemId
                data["entity_id"] = entityId
                data["available_stock"] = availableStock
                data["offlineCategoryId"] = offlineCategoryId

                val tempList = mutableListOf<String>()
                // Null and empty paths are dropped, so for example ["a.jpg", "", "b.jpg"] becomes
                // [a.jpg, b.jpg].
                docs?.forEach { path ->
                    if (!TextUtils.isEmpty(path)) {
                        tempList.add(path)
                    }
                }
                data["docPath"] = tempList
                data["keyToUploadDocument"] = "image"
                // entityId must be non-null here; an empty string is accepted, and onSuccess
                // treats it as an item created offline.
                PrivacySettingsActivity.SettingsHelper.sendRequest(
                    this.apiClient,
                    reqId,
                    entityId!!,
                    "&formatneeded=true",
                    "BACKGROUND_REQUEST",
                    dataHash = data)

            }



            // Document upload: onSuccess uses position to place the returned documents, and
            // onError uses tag to find the pending record.
            8 -> {
                val documentList = inputData.keyValueMap["documents"] as? Array<String>
                val metaData = HashMap<String, Any?>()
                val tempList = mutableListOf<String>()
                documentList?.forEach { path ->
                    if (!TextUtils.isEmpty(path)) {
                        tempList.add(path)
                    }
                }
                metaData["docPath"] = tempList
                metaData["keyToUploadDocument"] = "image"
                metaData["entity_id"] = entityId
                metaData["tag"] = tagId
                // Defaults to 0 when the input has no position.
                val first = inputData.getInt("position",0)
                metaData["position"] = first

                PrivacySettingsActivity.SettingsHelper.uploadDocument(this.apiClient,8,entityId!!,"",dataHash = metaData)
                PrivacySettingsActivity.SettingsHelper.sendEvent(ZAEvents.item_details_images.upload)
            }
            // Document delete: the id goes into the query string as "&document_ids=" plus the id,
            // and into dataHash for the callbacks.
            7 -> {
                val filePath = inputData.getString("documentID")
                val organizationId = "&document_ids=" + filePath

                val metaData=HashMap<String, Any?>()
                metaData["document_id"]=filePath
                metaData["entity_id"]=entityId
                metaData["tag"]=tagId

                PrivacySettingsActivity.SettingsHelper.deleteDocument(this.apiClient,7,entityId!!,organizationId,dataHash = metaData)
                PrivacySettingsActivity.SettingsHelper.sendEvent(ZAEvents.item_details_images.delete)
            }

        }

        // Each callback also ends with this check, so whichever run finds no pending records left
        // cancels the notification.
        resetSyncIfIdle()

        return Result.success()
    }

    /**
     * Cancels the sync notification only when findRange returns no pending records for the stored
     * user id (empty string if unset) and the app's organization.
     */
    private fun resetSyncIfIdle() {
        val userId = servicePrefs.getString("zuid", "")
        // Throws if the application instance is not set yet.
        val organizationId: String = BaseApp.getInstance()!!.orgId

        val pending = this.inventoryDb.pendingRecordDao.findRange(userId, organizationId)
        if (pending.isEmpty()) {
            AppUtils.cancelNotification(context)
        }
    }

    override fun onSuccess(requestCode: Int?, data: Any?) {
        // Shadows the parameter; a data object that is not a ResponseHolder throws here.
        val data=data as ResponseHolder
        if (this.detailsFragment != null) {
            GlobalScope.launch {
                this@ItemWorker.detailsFragment!!.hideButtonFromAttachments(false, data.dataHash?.get("entity_id") as String, "")
            }
        }
        when(requestCode){
            2 -> {
                // The item inside the wrapper may be null, which skips the id copies, but the
                // transaction below requires it to be non-null.
                val itemWrapper = BaseApp.gson.fromJson(data.jsonString, ItemWrapper::class.java)
                val backgroundItem=itemWrapper.item

                if(backgroundItem!=null){
                    val offlineItemId=data.dataHash?.get("offlineItemId") as String
                    backgroundItem.offlineItemId=offlineItemId
                }

                if(data.dataHash?.get("offlineCategoryId")!=null && backgroundItem!=null){
                    val offlineCategoryId=data.dataHash?.get("offlineCategoryId") as String
                    backgroundItem.offlineCategoryId=offlineCategoryId
                }

                // An empty entity_id means the request created an item that until now existed only
                // offline.
                val entityId=data.dataHash?.get("entity_id") as String

                // Items created offline: point their pending adjustments at the server item id
                if (TextUtils.isEmpty(entityId)) {
                    if(backgroundItem!=null){
                        // availableStock is set from the stock text that doWork stored with the
                        // request.
                        backgroundItem.availableStock = data.dataHash?.get("available_stock") as String
                    }

                    val sourceItem = this.inventoryDb.adjustmentDao.getAdjustmentsByOfflineItemId(backgroundItem?.offlineItemId)
                    val batch = this.inventoryDb.adjustmentQueryDao.findPendingByOfflineId(backgroundItem?.offlineItemId)

                    // Each stored adjustment for the offline item gets the server itemId on its
                    // first line item and on every line item matched by offline item id and
                    // adjustment id; the adjustment is then saved.
                    for (adj in sourceItem) {
                        val firstLine: LineItem = adj.line_items[0]
                        firstLine.itemId = backgroundItem?.itemId!!
                        val relLines = this.inventoryDb.lineItemDao.findLineItems(backgroundItem!!.offlineItemId, adj.offline_inventory_adjustment_id)
                        for (relLine in relLines) {
                            relLine.itemId = backgroundItem.itemId
                            this.inventoryDb.lineItemDao.updateLineItem(relLine)
                        }
                        this.inventoryDb.adjustmentDao.updateAdjustment(adj)
                    }
                    // Queued adjustments keep their JSON body in organizationId: each is parsed,
                    // its first line item is repointed to the server itemId, and it is
                    // re-serialized, flagged hasMore, saved and handed to syncManager again.
                    for (record in batch) {
                        val envelope = BaseApp.gson.fromJson(record.organizationId, InventoryAdjustments::class.java)
                        val firstEntry: LineItem = envelope.line_items[0]


                        firstEntry.itemId = backgroundItem!!.itemId
                        val builder = com.google.gson.GsonBuilder()
                        // serializeNulls keeps null fields in the stored JSON instead of dropping
                        // them.
                        builder.serializeNulls()
                        val updated = builder.create().toJson(envelope)
                        record.organizationId = updated
                        record.hasMore = true
                        this.inventoryDb.adjustmentQueryDao.updateRecord(record)
                        this.syncManager.enqueuePendingAdjustment(record)

                    }
                }


                // The row lookup, category name, document trim, insert or update and countPending
                // call run in one transaction, so they commit together.
                this.inventoryDb.runInTransaction(Runnable {
                    // Look up row by whichever id we have
                    val localId =
                        if (backgroundItem!!.offlineItemId.isNullOrEmpty())
                            // Without an offline id, the row is found by server itemId; a result
                            // of 0 means no local row and leads to insert below.
                            this.inventoryDb.itemsDao.getRowIdByItemId(backgroundItem.itemId)
                        else
                            this.inventoryDb.itemsDao.getRowIdByOfflineId(backgroundItem.offlineItemId)

                    // Resolve category name
                    if (backgroundItem.offlineCategoryId.isNullOrEmpty().not()) {
                        backgroundItem.category = this.inventoryDb.categoryDao
                            .findByCategoryId(backgroundItem.offlineCategoryId!!).category_name
                    }

                    // Keep only the first document (if any)
                    backgroundItem.documents?.takeIf { it.isNotEmpty() }?.let { docs ->
                        val first = docs[0]
                        // Documents [d1, d2, d3], for example, become [d1].
                        backgroundItem.documents!!.clear()
                        backgroundItem.documents!!.add(first)
                    }

                    // Insert / update
                    if (localId == 0) {
                        this.inventoryDb.itemsDao.insert(backgroundItem)
                    } else {
                        // Copying the local row id makes update target the existing row instead of
                        // adding a new one.
                        backgroundItem._id = localId
                        this.inventoryDb.itemsDao.update(backgroundItem)
                    }
                    // The pending record is addressed by offline id when one exists, otherwise by
                    // server itemId.
                    if(backgroundItem.offlineItemId.isNullOrEmpty().not()){
                        this.inventoryDb.pendingRecordDao.countPending(backgroundItem.offlineItemId)
                    } else {
                        this.inventoryDb.pendingRecordDao.countPending(backgroundItem.itemId!!)
                    }
                })

            }

            8 -> {
                val updated = BaseApp.gson.fromJson(data.jsonString, Items::class.java)
                val remote = updated.documents
                val entityId = data.dataHash?.get("entity_id") as String
                // The cast reads the Int that doWork stored and fails if position is missing.
                val startIndex = data.dataHash?.get("position") as Int


                val local = this.inventoryDb.itemsDao.getItemById(entityId)
                // The uploaded documents replace the local entries starting at this index
                val offset = local.documents!!.size - startIndex
                // With 5 local documents and position 3, offset is 2, so remote[0] and remote[1]
                // overwrite slots 2 and 3; the local list needs a slot for every remote entry from
                // offset on.
                for (i in remote!!.indices) {
                    local.documents!![i + offset] = remote[i]
                }
                // Persist
                this.inventoryDb.itemsDao.update(local)
                // The key joins "items_", the entity id and the request code 8; entity "42", for
                // example, gives "items_428".
                this.inventoryDb.pendingRecordDao.countPending("items_" + entityId + "8")
            }
            7 -> {
                val documentId = data.dataHash?.get("document_id") as String
                val entityId = data.dataHash?.get("entity_id") as String

                // The key joins "items_", the entity id and the document id; entity "42" with
                // document "7" gives "items_427".
                this.inventoryDb.pendingRecordDao.countPending("items_" + entityId + documentId)
            }
        }
        resetSyncIfIdle()

    }



    /**
     * Error carries the request code, so the branches mirror onSuccess. The stock and
     * item updates run in a transaction.
     */
    override fun onError(error: Int?, data: Any?) {
        val data=data as ResponseHolder
        if (this.detailsFragment != null) {
            GlobalScope.launch {
                this@ItemWorker.detailsFragment!!.hideButtonFromAttachments(false, data.dataHash?.get("entity_id") as String, "")
            }
        }

        when(error){
            2 -> {
                val offlineItemId=data.dataHash?.get("offlineItemId") as String
                val entityId=data.dataHash?.get("entity_id") as String

                // Mode 0 takes entityId, offlineItemId and the holder in that order;
                // ItemWorkerTask looks up by offline id when entityId is empty.
                val worker=ItemWorkerTask(0,this@ItemWorker,entityId,offlineItemId,data)
                this.inventoryDb.runInTransaction(worker)

                data.message
            }

            8 -> {
                val tag=data.dataHash?.get("tag") as String
                val entityId=data.dataHash?.get("entity_id") as String

                // Modes 1 and 2 take tag, then the holder, then entityId, an order that differs
                // from mode 0.
                val worker=ItemWorkerTask(1,this@ItemWorker,tag,data,entityId)
                this.inventoryDb.runInTransaction(worker)

                data.message

            }
            7 -> {
                val tag=data.dataHash?.get("tag") as String
                val entityId=data.dataHash?.get("entity_id") as String

                val worker=ItemWorkerTask(2,this@ItemWorker,tag,data,entityId)
                this.inventoryDb.runInTransaction(worker)

                data.message

            }
        }
        resetSyncIfIdle()
    }
}

// The tables under the names the item worker and its task (ItemWorkerTask) use: items
// (getItemsDao), pending items (getPendingRecordDao), categories (getCategoryDao), adjustments
// (getAdjustmentDao), queued adjustments (getAdjustmentQueryDao), line items (getLineItemDao).
internal val SimpleInventoryDB.itemsDao get() = getItemsDao()
internal val SimpleInventoryDB.pendingRecordDao get() = getPendingRecordDao()
internal val SimpleInventoryDB.categoryDao get() = getCategoryDao()
internal val SimpleInventoryDB.adjustmentDao get() = getAdjustmentDao()
internal val SimpleInventoryDB.adjustmentQueryDao get() = getAdjustmentQueryDao()
internal val SimpleInventoryDB.lineItemDao get() = getLineItemDao()
/**
 * The local row id for an offline item comes from countByCategory, and onSuccess treats 0 as no
 * row.
 */
internal fun ItemsDao.getRowIdByOfflineId(offlineItemId: String?): Int = countByCategory(offlineItemId)
internal fun ItemsDao.insert(item: Items) = insertItem(item)
internal fun ItemsDao.update(item: Items) = updateItem(item)
/**
 * These aliases rename the DAO calls used by onSuccess and forward their arguments unchanged.
 */
internal fun AdjustmentDao.getAdjustmentsByOfflineItemId(offlineItemId: String?): List<InventoryAdjustments> = listByItemId(offlineItemId)
internal fun AdjustmentDao.updateAdjustment(adjustment: InventoryAdjustments) = update(adjustment)
internal fun AdjustmentQueryDao.findPendingByOfflineId(offlineItemId: String?): List<AdjustmentQuery> = listQueries(offlineItemId)
internal fun AdjustmentQueryDao.updateRecord(query: AdjustmentQuery) = updateQuery(query)
internal fun LineItemDao.findLineItems(offlineItemId: String?, offlineAdjustmentId: String?): List<LineItem> =
    listLineItemsInRange(offlineItemId, offlineAdjustmentId)
