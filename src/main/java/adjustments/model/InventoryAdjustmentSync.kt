/*
 * Keeps inventory adjustments in step between the local Room database and the server.
 * saveAndEnqueue copies an adjustment into a queued query row and schedules a WorkManager job, and
 * enqueuePendingAdjustment rebuilds the same job input from a stored row, so the two must map
 * fields to the same keys. Server replies arrive through the NetworkCallback methods onSuccess and
 * onError, which branch on callback type: 13 (the value saveAndEnqueue puts in api_constants), 14
 * (the type fetchAdjustmentsPage requests with) and 15. On success the local adjustment is
 * inserted or updated and its line items are re-keyed, and on failure the error is written onto
 * the queued row and the adjustment. Both callbacks end with syncIfNeeded.
 */
package adjustments.model

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.room.Room
import app.base.BaseApp
import app.dialog.AppUtils
import app.inventory.adjustment.AdjustmentCursorMapper
import app.inventory.adjustment.AdjustmentDao
import app.inventory.adjustment.AdjustmentQueryDao
import app.inventory.adjustment.LineItem as AdjustmentLineItems
import app.inventory.adjustment.LineItemDao
import app.inventory.adjustment.AdjustmentQuery
import app.inventory.adjustment.AdjustmentResponse
import app.inventory.db.ApiResponseHandler
import app.inventory.db.CoroutineDispatch
import app.items.sync.ItemSyncManager
import app.net.request.NetworkCallback
import app.rating.RatingPrefs
import app.stock.ui.ErrorResponseListener
import com.android.volley.Request
import com.google.gson.GsonBuilder
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.finance.model.response.ResponseHolder
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments
import com.zoho.stocktracker.ui.adjustments.model.AdjustmentsWorker
import com.zoho.zanalytics.ZAEvents
import java.io.Serializable
import kotlinx.coroutines.Dispatchers

/**
 * Construction opens or reuses the shared database and the ItemSyncManager singleton, then
 * registers this object as the callback of its own ApiResponseHandler, so replies to requests sent
 * through requestManager come back to onSuccess and onError here.
 */
class InventoryAdjustmentSync(@JvmField val context: Context) : NetworkCallback, Serializable {
    @JvmField
    val requestManager: ApiResponseHandler
    @JvmField
    val database: SimpleInventoryDB
    private val prefs: SharedPreferences
    /**
     * Assigned here only by fetchAdjustmentsPage; because it is lateinit, the type 14 and 15
     * branches throw UninitializedPropertyAccessException if a reply of those types arrives before
     * that call.
     */
    lateinit var adjustmentCallback: ErrorResponseListener

    companion object {
        @JvmField
        var INSTANCE: InventoryAdjustmentSync? = null
        /**
         * Re-keys an adjustment's line items: old rows are dropped and the given items are
         * inserted under the new key. The work is handed to CoroutineDispatch.launch on
         * Dispatchers.IO, not run inline, so it is not part of the caller's database transaction.
         */
        fun updateLineItemTable(repo : InventoryAdjustmentSync,newId: String?,oldId: String?,lineItemList: ArrayList<AdjustmentLineItems>?){
            CoroutineDispatch
                .launch(Dispatchers.IO){
                    val lineItems = lineItemList

                    // Old rows are deleted only when both ids are known; with a null id nothing is
                    // deleted and the items are still inserted.
                    if (oldId != null && newId !=null) {
                        repo.database.adjustmentLineItemsDao.deleteByAdjustmentId(oldId)
                    }
                    if (lineItems != null) {
                        // With newId "901" and oldId "off-7", every item gets "901"; with an empty
                        // newId they keep "off-7". In that case oldId must be non-null, or the as
                        // String cast throws.
                        if (!TextUtils.isEmpty(newId)) {
                            lineItems.map {
                                it.offline_inventory_adjustment_id = newId as String
                            }
                        } else  {
                            lineItems.map {
                                it.offline_inventory_adjustment_id = oldId as String
                            }
                        }
                        repo.database.adjustmentLineItemsDao.insert(lineItems)
                    }
                }
        }
    }
    init {
        requestManager = ApiResponseHandler(BaseApp.getInstance()!!)
        // Without this registration the handler would have no target for its replies, and
        // onSuccess and onError would never run.
        requestManager.setNetworkCallback(this)
        // Creates the shared database instance on first use
        synchronized(SimpleInventoryDB.Companion) {
            if (SimpleInventoryDB.INSTANCE == null) {
                // Synchronizing on the companion lets only one thread build the database, so
                // concurrent constructions share a single instance.
                val builder = Room.databaseBuilder(context!!.applicationContext, SimpleInventoryDB::class.java, "SimpleInventory.db")
                // Lets DAO calls such as those inside onSuccess and onError run on the main thread
                // without Room throwing.
                builder.allowMainThreadQueries()
                // On a schema change with no migration, Room drops and recreates the tables,
                // discarding stored adjustments and queued rows.
                builder.fallbackToDestructiveMigration()
                SimpleInventoryDB.INSTANCE = builder.build() as SimpleInventoryDB?
            }
        }
        database = SimpleInventoryDB.INSTANCE as SimpleInventoryDB
        // Double-checked creation: the outer null test skips the lock once the manager exists, and
        // the inner test stops a second thread that waited on the lock from creating another one.
        if (ItemSyncManager.instance == null) {
            synchronized(ItemSyncManager::class.java) {

                if (ItemSyncManager.instance == null) {
                    ItemSyncManager.instance = ItemSyncManager(context!!)
                }
            }
        }
        // The "zuid" value read from these prefs scopes queued rows in syncIfNeeded and is stored
        // on each row by saveAndEnqueue.
        prefs = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
    }
    override fun onSuccess(callbackType: Int?, responseObj: Any?) {
        // The reply must be a ResponseHolder; any other object throws ClassCastException before
        // any branch runs.
        val responseHolder: ResponseHolder = responseObj as ResponseHolder
        if (callbackType != null) {
            if (callbackType == 13) {
                RatingPrefs.getInstance().addRatingScore(3, context)
                val adjCursorMapper =
                    BaseApp.getGson().fromJson(
                        responseHolder.jsonString,
                        AdjustmentCursorMapper::class.java
                    )
                val adjustment: InventoryAdjustments? = adjCursorMapper.adjustment
                // Each of these four keys must be present in dataHash as a string, since casting
                // null with as String throws before the transaction starts.
                adjustment?.offline_inventory_adjustment_id = responseHolder.dataHash?.get("offline_adjustment_id") as String
                adjustment?.offlineContactId = responseHolder.dataHash?.get("offline_contact_id") as String
                adjustment?.contactId = responseHolder.dataHash?.get("contact_id") as String
                adjustment?.contactType = responseHolder.dataHash?.get("contactType") as String
                // Replaces the local copy with the synced adjustment and clears its pending queue entry
                database.runInTransaction(Runnable {
                    var adjustment = adjustment
                    var id: Int
                    // With no offline id the row is found by its server id; otherwise the line
                    // items are re-keyed first and the row is found by its offline id.
                    if (TextUtils.isEmpty(adjustment?.offline_inventory_adjustment_id)) {
                        id = database.adjustmentDao.getRowIdById(adjustment?.inventory_adjustment_id!!)
                        updateLineItemTable(this,
                            adjustment?.inventory_adjustment_id!!,
                            adjustment?.offline_inventory_adjustment_id, adjustment?.line_items)
                    } else {
                        updateLineItemTable(this, adjustment?.inventory_adjustment_id!!,
                            adjustment?.offline_inventory_adjustment_id, adjustment?.line_items)
                        id = database.adjustmentDao.getRowIdById(adjustment?.offline_inventory_adjustment_id!!)
                    }
                    // A result of 0 from getRowIdById means no local row existed, so the adjustment
                    // is inserted. Otherwise that value becomes its _id and the row is updated in
                    // place.
                    if (id == 0) {
                        database.adjustmentDao.insert(adjustment)
                    } else {
                        adjustment!!._id = id
                        database.adjustmentDao.update(adjustment!!)
                    }
                    if (!TextUtils.isEmpty(adjustment?.offline_inventory_adjustment_id)) {
                        database.adjustmentQueryDao.deleteQueryByEntityId(adjustment?.offline_inventory_adjustment_id!!)
                    } else {
                        database.adjustmentQueryDao.deleteQueryByEntityId(adjustment?.inventory_adjustment_id!!)
                    }
                })
            }
        }
        // Type 15 hands only the response message to the listener.
        if (callbackType != null) {
            if (callbackType == 15) {
                adjustmentCallback!!.onFailure(responseHolder.message)
            }
        }
        if (callbackType != null) {
            if (callbackType == 14) {
                // The parsed page is stored through UpdateAdjustmentListCoroutine before any next
                // page is requested.
                val list: AdjustmentResponse = BaseApp.getGson().fromJson(
                    responseHolder.jsonString, AdjustmentResponse::class.java
                )
                CoroutineDispatch
                    .runBlocking(block = UpdateAdjustmentListCoroutine(this, list, responseHolder, null))
                // The page context must be present, since the !! throws on null. For example, page
                // 2 with more pages left requests page 3, passing on the last modified time when
                // it has one.
                if (list.getPageContext()?.getHasMorePage()!!) {
                    val next_page: Int = list.getPageContext()?.getPage()!! + 1
                    val last_modified_time: String? = list.getPageContext()?.getLastModifiedTime()
                    if (TextUtils.isEmpty(last_modified_time)) {
                        fetchAdjustmentsPage(null, next_page, adjustmentCallback!!)
                    } else {
                        fetchAdjustmentsPage(last_modified_time, next_page, adjustmentCallback!!)
                    }
                }
            }
        }
        // Runs after every reply type, including types that matched no branch above.
        syncIfNeeded()
    }

    fun syncIfNeeded() {
        // Queued rows are listed for the stored user id and the current organization; a missing
        // zuid reads as an empty string.
        val zuid: String? = prefs.getString("zuid", "")
        var organizationId: String? = BaseApp.getInstance()!!.orgId
        val queries: List<AdjustmentQuery> =
            database.adjustmentQueryDao.listQueriesByStatus(
                zuid, organizationId
            )
        // A notification is set only when no queued row is left for this user and organization.
        if (queries!!.isEmpty()) {
            AppUtils.setNotification(context)
        }
    }

    fun saveAndEnqueue(adjustments: InventoryAdjustments) {
        // The tag names the adjustment by its server id when it has one, else by its offline id:
        // offline "off-7" with no server id gives "adjustment_off-7", and server id "901" gives
        // "adjustment_901".
        var tag = "adjustment_" + adjustments.offline_inventory_adjustment_id
        if (!TextUtils.isEmpty(adjustments.inventory_adjustment_id)) {
            tag = "adjustment_" + adjustments.inventory_adjustment_id
        }
        // Reusing the row stored under the same tag keeps a single queued entry per adjustment
        // across repeated saves.
        var mQuery: AdjustmentQuery? = database.adjustmentQueryDao.findQueryById(tag)
        if (mQuery == null) {
            mQuery = AdjustmentQuery()
        }
        // These fields are read back under fixed keys by enqueuePendingAdjustment: pageSize as
        // api_constants, organizationId as json_string, filterKey as entity_id, filterValue as
        // offline_adjustment_id, period, startDate and endDate as the contact fields, and
        // searchText as the tag.
        mQuery!!.pageSize = 13
        mQuery!!.filterKey = adjustments.inventory_adjustment_id
        mQuery!!.filterValue = adjustments.offline_inventory_adjustment_id
        mQuery!!.organizationId = GsonBuilder().serializeNulls()
            .create()
            .toJson(adjustments)
        mQuery!!.sortOrder = prefs.getString("zuid", "")
        mQuery!!.setPeriod(adjustments.offlineContactId)
        mQuery!!.setStartDate(adjustments.contactId)
        mQuery!!.setEndDate(adjustments.contactType)
        mQuery!!.searchText = tag
        // A row whose pageIndex is 0 is inserted, and any other value updates the existing row.
        if (mQuery!!.pageIndex == 0) {
            database.adjustmentQueryDao.insertQuery(mQuery)
        } else {
            database.adjustmentQueryDao.updateQuery(mQuery)
        }
        // serializeNulls keeps fields that are null in the JSON, so the request body lists every
        // field.
        val requestJson: String = GsonBuilder().serializeNulls().create().toJson(adjustments)
        val inputData = HashMap<String, Any?>()
        inputData["api_constants"] = 13
        inputData["json_string"] = requestJson
        inputData["entity_id"] = adjustments.inventory_adjustment_id
        inputData["offline_adjustment_id"] = adjustments.offline_inventory_adjustment_id
        inputData["offline_contact_id"] = adjustments.offlineContactId
        inputData["contact_id"] = adjustments.contactId
        inputData["contactType"] = adjustments.contactType
        inputData["tag"] = tag
        // The map keys match the dataHash keys that onSuccess and onError read for type 13.
        val data = Data(inputData)
        Data.toByteArrayInternal(data);
        enqueueWork(data, tag)
    }

    fun enqueuePendingAdjustment(mAdjustment: AdjustmentQuery) {
        // Rebuilds the same input map saveAndEnqueue creates, reading each value from the query
        // field where saveAndEnqueue stored it.
        val tag: String? = mAdjustment.searchText
        val inputMap = HashMap<String, Any?>()
        inputMap["api_constants"] = mAdjustment.pageSize
        inputMap["json_string"] = mAdjustment.organizationId
        // An empty filterKey becomes an empty entity_id, which onError then treats as having no
        // server id.
        inputMap["entity_id"] =
            if (TextUtils.isEmpty(mAdjustment.filterKey)) "" else mAdjustment.filterKey
        inputMap["offline_adjustment_id"] = mAdjustment.filterValue
        inputMap["offline_contact_id"] = mAdjustment.period
        inputMap["contact_id"] = mAdjustment.startDate
        inputMap["contactType"] = mAdjustment.endDate
        inputMap["tag"] = mAdjustment.searchText
        val data = Data(inputMap)
        Data.toByteArrayInternal(data);
        // searchText must be non-null here, or the !! throws before any work is scheduled.
        enqueueWork(data, tag!!)
    }

    fun enqueueWork(inputData: Data, tag: String) {
        // Cancelling earlier work with the same tag leaves at most one pending upload per
        // adjustment, the one with the newest data.
        WorkManager.getInstance()
            .cancelAllWorkByTag(tag);
        // The job waits until the device has a network connection before it runs.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val oneTimeRequest = (OneTimeWorkRequest.Builder(
            AdjustmentsWorker::class.java
        ))
            .addTag(tag).addTag("syncing_data_using_workmanager")
            .setConstraints(constraints)
            .setInputData(inputData)
            .build()
        WorkManager.getInstance()
            .enqueue(oneTimeRequest)
    }

    fun fetchAdjustmentsPage(lastModifiedTime: String?, nextPage: Int, cb: ErrorResponseListener) {
        // For page 3 the query begins "&formatneeded=true&page=3&per_page=200", so each request
        // asks for up to 200 adjustments.
        var url = "&formatneeded=true&page=" + nextPage + "&per_page=200&detailedlist=true&filter_by=AdjustmentType.Qty"
        if (!TextUtils.isEmpty(lastModifiedTime)) {
            // The last modified time is appended only when it is non-empty.
            url = url + PrivacySettingsActivity.SettingsHelper.buildEncodedParam("&last_modified_time=", lastModifiedTime)
        }
        // The listener is stored before the request goes out, so a reply that comes back to
        // onSuccess or onError finds it set.
        adjustmentCallback = cb
        // The result returns through requestManager as callback type 14.
        PrivacySettingsActivity.SettingsHelper.requestFetch(
            requestManager, 14, "", url,
            "FOREGROUND_REQUEST", Request.Priority.HIGH, "", null, null
        )
    }

    override fun onError(callbackType: Int?, responseObj: Any?) {
        val responseHolder: ResponseHolder = responseObj as ResponseHolder
        var offlineAdjustmentId: String
        if (callbackType != null) {
            if (callbackType == 13) {
                // Both keys must hold strings in dataHash, or the casts throw before the
                // transaction.
                offlineAdjustmentId = responseHolder.dataHash?.get("offline_adjustment_id") as String
                val offlineId = responseHolder.dataHash?.get("entity_id") as String
                // Stores the failure details on the queued request and the local adjustment
                database.runInTransaction(Runnable {
                    var mQuery: AdjustmentQuery?
                    var adjustment: InventoryAdjustments?
                    if (TextUtils.isEmpty(offlineId)) {
                        mQuery = database.adjustmentQueryDao.findQueryByOfflineId(offlineAdjustmentId)
                        adjustment = database.adjustmentDao.findByNumber(offlineAdjustmentId)
                    } else {
                        mQuery = database.adjustmentQueryDao.findQueryByEntityId(offlineId)
                        adjustment = database.adjustmentDao.findByNumber(offlineId)
                    }
                    if (mQuery != null) {
                        // An empty message keeps any message already stored, while the error code
                        // is always overwritten.
                        if (!TextUtils.isEmpty(responseHolder.message)) {
                            mQuery!!.sortField = responseHolder.message
                        }
                        mQuery!!.limit = responseHolder.errorCode
                        mQuery!!.isAscending = false
                        database.adjustmentQueryDao.updateQuery(mQuery)
                    }
                    // A missing row on either side is skipped, so the other side is still updated.
                    if (adjustment != null) {
                        if (!TextUtils.isEmpty(responseHolder.message)) {
                            adjustment.errorMessage = responseHolder.message
                        }
                        adjustment.errorCode = responseHolder.errorCode
                        database.adjustmentDao.update(adjustment)
                    }
                })
                var message: String? = responseHolder.message
            }
        }
        if (callbackType != null) {
            if (callbackType == 15) {
                adjustmentCallback!!.onResponse(responseHolder)
            }
        }
        if (callbackType != null) {
            if (callbackType == 14) {
                // Error code 1000 sends only the internal error event and hands the listener the
                // message. Any other code logs the message, code and callback type as event
                // properties and passes the whole response to the listener.
                if (responseHolder.errorCode == 1000) {
                    PrivacySettingsActivity.SettingsHelper.sendEvent(ZAEvents.adjustment.internal_error)
                    adjustmentCallback!!.onFailure(responseHolder.message)
                } else {
                    val propertyMap: MutableMap<String, String> = HashMap()
                    propertyMap["error"] = responseHolder.message
                    // Appending an empty string turns the numbers into the strings the property
                    // map needs.
                    propertyMap["error_code"] = responseHolder.errorCode.toString() + ""
                    propertyMap["api_call"] = callbackType.toString() + ""
                    PrivacySettingsActivity.SettingsHelper.sendEventWithProperties(
                        ZAEvents.adjustment.adjustment_list_load_error, propertyMap
                    )
                    adjustmentCallback!!.onResponse(responseHolder)
                }
            }
        }
        // Runs after every error type as well.
        syncIfNeeded()
    }

}

// The tables under the names this sync uses: adjustments (getAdjustmentDao), queued adjustment
// uploads (getAdjustmentQueryDao), line items (getLineItemDao); a line item keeps its adjustment's
// server id in its unit field (the adjustmentId column), as UpdateLineItemsCoroutine stores it.
private val SimpleInventoryDB.adjustmentDao: AdjustmentDao get() = getAdjustmentDao()
private val SimpleInventoryDB.adjustmentQueryDao: AdjustmentQueryDao get() = getAdjustmentQueryDao()
/**
 * Each extension only forwards to the database's own accessor or DAO method under the name the
 * sync code uses.
 */
private val SimpleInventoryDB.adjustmentLineItemsDao: LineItemDao get() = getLineItemDao()
private fun AdjustmentQueryDao.deleteQueryByEntityId(id: String): Int = countByQuery(id)
private fun LineItemDao.deleteByAdjustmentId(adjustmentId: String) = deleteByNumber(adjustmentId)
/**
 * Inserts items one at a time in list order; an empty list inserts nothing.
 */
private fun LineItemDao.insert(lineItems: List<AdjustmentLineItems>) = lineItems.forEach { insertLineItem(it) }
private var AdjustmentLineItems.offline_inventory_adjustment_id: String?
    get() = unit
    set(value) {
        unit = value
    }
