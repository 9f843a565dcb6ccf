/*
 * Keeps categories in the local Room database in step with the server by storing edits, tracking
 * uploads that are still waiting, queuing WorkManager jobs, paging through the server list and
 * applying server replies. Requests go out through an ApiResponseHandler that reports back to this
 * object's onSuccess and onError, which branch on the request constant. Constant 10 is the
 * category upload, 11 goes to mDeleteCategoryCB and 12 is a list page. A successful upload writes
 * the server copy of the category and releases pending items that were waiting on it. Both reply
 * handlers end by clearing the sync notification once nothing is left pending.
 */
package app.category.task

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.room.Room
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.base.BaseApp
import app.category.CategoryCursor
import app.category.UserRecord
import app.category.details.CategoryDetailsModel as CategoryResponse
import app.category.CategoryDao
import app.category.RecordDao
import app.category.task.CategoryStoreTask as StoreCategoryTask
import app.items.dao.PendingRecord
import app.items.dao.PendingRecordDao
import com.zoho.finance.activities.PrivacySettingsActivity.FinanceUtil as ZAnalyticsManager
import app.category.list.CategoryListModel
import app.dialog.AppUtils
import app.inventory.db.ApiResponseHandler
import app.inventory.db.CoroutineDispatch
import app.items.sync.ItemSyncManager
import app.net.request.NetworkCallback
import app.rating.RatingPrefs
import app.stock.ui.ErrorResponseListener
import com.android.volley.Request
import com.google.gson.GsonBuilder
import com.zoho.finance.model.response.ResponseHolder
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.category.Category
import com.zoho.stocktracker.db.items.Items
import com.zoho.stocktracker.ui.category.model.CategoryWorker
import com.zoho.zanalytics.ZAEvents
import java.util.HashMap

class CategorySyncManager(@JvmField val context: Context) : NetworkCallback {
    @JvmField
    val database: SimpleInventoryDB
    /**
     * ServicePrefs holds the current user id under "zuid"; reads pass an empty string as the
     * default.
     */
    private val prefs: SharedPreferences
    private lateinit var itemsRepo: ItemSyncManager
    /**
     * Set by fetchCategoryPage and reused for every following page; failed list requests are
     * reported through it.
     */
    lateinit var mCategoryListCB: ErrorResponseListener

    /**
     * Not assigned in this class; it must be set before a reply with constant 11 arrives, or the
     * lateinit access throws.
     */
    lateinit var mDeleteCategoryCB: ErrorResponseListener
    /**
     * Registering this manager as the handler's callback is what routes every request sent here
     * back into onSuccess and onError.
     */
    var requestManager: ApiResponseHandler = ApiResponseHandler(BaseApp.getInstance()!!).apply {
        setNetworkCallback(this@CategorySyncManager)
    }

    init {
        synchronized(SimpleInventoryDB.Companion) {
            val ctx = this.context.applicationContext
            if (SimpleInventoryDB.getInstance() == null) {
                SimpleInventoryDB.setInstance(Room.databaseBuilder(ctx,
                        SimpleInventoryDB::class.java, "SimpleInventory.db")
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build())
            }
        }
        database = SimpleInventoryDB.getInstance()!!
        itemsRepo = ItemSyncManager.getInstance(context)
        prefs = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
    }

    // Cancels the sync notification once no pending records remain for the current user and organization.
    private fun cancelNotificationIfSynced() {
        val zuid = prefs.getString("zuid", "")
        val eId = BaseApp.getInstance()!!.orgId
        val offlineCategoryData = database.recordDao.findAllByCodeAndName(zuid!!, eId)
        if (offlineCategoryData.isEmpty()) {
            AppUtils.cancelNotification(context)
        }
    }

    fun deleteCategory(categoryDetails: CategoryCursor) {
        // A category created offline is keyed by offlineCategoryId, so that id is used first; only
        // a category without one falls back to category_id, which must then be non-null or the !!
        // throws.
        if (TextUtils.isEmpty(categoryDetails.category.offlineCategoryId)) {
            database.categoryDao.deleteByCategoryId(categoryDetails.category.category_id!!)
            database.recordDao.deleteByCategoryId(categoryDetails.category.category_id!!)
        } else {
            database.categoryDao.deleteByCategoryId(categoryDetails.category.offlineCategoryId)
            database.recordDao.deleteByCategoryId(categoryDetails.category.offlineCategoryId)
        }
    }

    fun storeCategoryLocally(category: Category, context: Context) {
        // Room runs StoreCategoryTask inside one transaction, so if it throws, its writes are
        // rolled back together.
        database.runInTransaction(StoreCategoryTask(this, category, context))
    }

    fun updateOfflineStatus(category: Category, tag: String) {
        // An existing record filed under this tag is reused, and otherwise a new UserRecord is
        // started; either way every field below is overwritten with the current category.
        var record = database.recordDao.findByTag(tag)
        if (record == null) {
            record = UserRecord()
        }
        // The value 10 matches the api_constants that saveCategory puts in the work input, the
        // same constant onSuccess and onError branch on for a category upload.
        record.apiConstant = 10
        record.entityId = category.category_id
        record.offlineId = category.offlineCategoryId
        // serializeNulls keeps null fields in the JSON, so the stored copy has the same keys as
        // the one saveCategory sends to the worker.
        val gson = GsonBuilder().apply {
            serializeNulls()
        }
        record.jsonString = gson.create().toJson(category)
        record.tag = tag
        record.zuid = prefs.getString("zuid", "")
        if (record.id == 0) {
            database.recordDao.insert(record)
        } else {
            database.recordDao.insert(record)
        }
    }

    fun fetchCategoryPage(page: Int, cb: ErrorResponseListener) {
        mCategoryListCB = cb
        // For page 3 this gives "&page=3&per_page=200", so each request asks for up to 200
        // categories.
        val params = "&page=" + page + "&per_page=" + 200
        // Constant 12 routes the reply to the list branches of onSuccess and onError; a list
        // request passes an empty entity id and an empty prefix.
        requestManager.sendRequest(12, "", params, "FOREGROUND_REQUEST", Request.Priority.HIGH, "")
    }

    fun enqueueSyncWork(inputData: Data, tag: String) {
        // Cancelling by tag first drops an earlier queued upload for the same category, so the job
        // enqueued below carries the latest saved JSON.
        WorkManager.getInstance().cancelAllWorkByTag(tag)
        // The worker starts only while a network connection is available; until then the job stays
        // queued.
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        val syncRequestBuilder = OneTimeWorkRequest.Builder(CategoryWorker::class.java)
        syncRequestBuilder.addTag(tag)
        // The second, shared tag groups every sync job enqueued here, whatever the category.
        syncRequestBuilder.addTag("syncing_data_using_workmanager")
        val workRequest = syncRequestBuilder
                .setConstraints(constraints)
                .setInputData(inputData)
                .build()
        WorkManager.getInstance().enqueue(workRequest)
    }

    override fun onSuccess(api_constants: Int?, data: Any?) {
        // Both callbacks expect a ResponseHolder; any other data type fails this cast.
        val responeHolder = data as ResponseHolder
        when (api_constants) {
            10 -> {
                RatingPrefs.getInstance().incrementRatingScore(context)
                val categoryResponse = BaseApp.gson.fromJson(responeHolder.jsonString, CategoryResponse::class.java)
                val category = categoryResponse.category
                // The offline id comes from the request's dataHash, not from the server JSON, so
                // it must have been sent as a String under "offlineCategoryId"; a missing entry
                // makes the cast throw.
                category?.offlineCategoryId = responeHolder.dataHash?.get("offlineCategoryId") as String

                // Everything in this block runs in one transaction, so the category row, its
                // waiting record and the pending items change together.
                database.runInTransaction {
                    when {
                        // The local row is looked up by the offline id when there is one, and
                        // otherwise by category_id. If the offline id matches row 5, _id becomes 5
                        // and that row is updated; a lookup result of 0 means no row exists, so
                        // the category is inserted.
                        TextUtils.isEmpty(category!!.offlineCategoryId) -> {
                            val oldDetailsId = database.categoryDao.getIdByCategoryId(category.category_id!!)
                            if (oldDetailsId == 0) database.categoryDao.insert(category) else {
                                category._id = oldDetailsId
                                database.categoryDao.update(category)
                            }
                        }

                        else -> {
                            val oldDetailsId = database.categoryDao.getIdByCategoryId(category.offlineCategoryId)
                            if (oldDetailsId == 0) database.categoryDao.insert(category) else {
                                category._id = oldDetailsId
                                database.categoryDao.update(category)
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(category.offlineCategoryId))
                        database.recordDao.deleteByCategoryId(category.offlineCategoryId)
                    else
                        database.recordDao.deleteByCategoryId(category.category_id!!)
                    // Items saved while this category existed only offline are held as pending
                    // records keyed by its offline id. Each one now gets the server category_id
                    // and name in its JSON, is marked ready, and is handed to ItemSyncManager.
                    if (!TextUtils.isEmpty(category.offlineCategoryId)) {
                        val pendingRecords = database.pendingRecordDao.findByCategoryId(category.offlineCategoryId)
                        val categoryId = category.category_id
                        val catOfflineCategoryId = category.offlineCategoryId
                        val catName = category.category_name
                        for (pendingRecord in pendingRecords) {
                            val item = BaseApp.gson.fromJson(pendingRecord.itemJson, Items::class.java)
                            item?.categoryId = categoryId
                            item?.offlineCategoryId = catOfflineCategoryId
                            item?.category = catName
                            val documents = pendingRecord.documents
                            // A pending record with documents gets an empty documents list in its
                            // item JSON; the record's own documents field is left unchanged.
                            if (documents != null && !documents.isBlank()) {
                                item.documents = ArrayList()
                            }
                            val gson = GsonBuilder().apply {
                                serializeNulls()
                            }
                            pendingRecord.itemJson = gson.create().toJson(item)
                            pendingRecord.isReady = true
                            database.pendingRecordDao.update(pendingRecord)
                            itemsRepo.enqueueWork(pendingRecord)
                        }
                    }
                }
            }
            12 -> {
                val categoryList = BaseApp.gson.fromJson(responeHolder.jsonString, CategoryListModel::class.java)
                // The page is handed to CategoryListUpdater through CoroutineDispatch.launch, and
                // the check for a next page follows straight after.
                CoroutineDispatch.launch(CategoryListUpdater(this, categoryList, responeHolder, null))
                // Paging continues while pageContext reports more pages: page 1 with hasMorePage
                // true requests page 2 with the same callback. A null pageContext or hasMorePage
                // throws at the !!.
                if (categoryList.pageContext?.hasMorePage!!) {
                    if (TextUtils.isEmpty(categoryList.pageContext?.lastModifiedTime)) {
                        fetchCategoryPage(categoryList.pageContext?.page!! + 1, mCategoryListCB)
                    } else {
                        fetchCategoryPage(categoryList.pageContext?.page!! + 1, mCategoryListCB)
                    }
                }
            }
            11 -> mDeleteCategoryCB.onFailure(responeHolder.message)
        }
        cancelNotificationIfSynced()

    }

    override fun onError(api_constant: Int?, data: Any?) {
        val responeHolder = data as ResponseHolder
        when (api_constant) {
            10 -> {
                // As in onSuccess, a missing offlineCategoryId in dataHash makes this cast throw.
                val offlineCategoryId = responeHolder.dataHash?.get("offlineCategoryId") as String
                // An absent entity_id becomes an empty string, which means the category has no
                // server id yet, so the lookups below use the offline id instead.
                val categoryId = if (responeHolder.dataHash != null && responeHolder.dataHash["entity_id"] != null)
                    responeHolder.dataHash["entity_id"] as String
                else
                    ""

                database.runInTransaction {
                    var pre: UserRecord?
                    var oldDetails: Category? = null
                    if (TextUtils.isEmpty(categoryId)) {
                        pre = database.recordDao.findLatestByCode(offlineCategoryId)
                        oldDetails = database.categoryDao.findByCategoryId(offlineCategoryId)
                    } else {
                        pre = database.recordDao.findFirstByCode(categoryId)
                        oldDetails = database.categoryDao.findByCategoryId(categoryId)
                    }

                    // The waiting record stores the server's message and error code and is set
                    // inactive; an empty message leaves the earlier message in place.
                    if (pre != null) {
                        if (!TextUtils.isEmpty(responeHolder.message))
                            pre.ownerName = responeHolder.message
                        pre.priority = responeHolder.errorCode
                        pre.active = false
                        database.recordDao.update(pre)
                    }

                    // The category row stores the same message and code, and here too an empty
                    // message does not overwrite an earlier one.
                    if (oldDetails != null) {
                        if (!TextUtils.isEmpty(responeHolder.message))
                            oldDetails.errorMessage = responeHolder.message
                        oldDetails.errorCode = responeHolder.errorCode
                        database.categoryDao.update(oldDetails)
                    }
                }
            }

            11 -> mDeleteCategoryCB.onResponse(responeHolder)

            12 -> {
                // A failed list page is sent as an analytics event carrying the message, the error
                // code and the constant, then passed on to the list callback.
                val params = HashMap<String, String>()
                params["error"] = responeHolder.message
                params["error_code"] = responeHolder.errorCode.toString()
                params["api_call"] = api_constant.toString()
                ZAnalyticsManager.sendEventWithProperties(ZAEvents.category.category_list_load_error, params)
                mCategoryListCB.onResponse(responeHolder)
            }
        }
        cancelNotificationIfSynced()
    }
}

// The tables and fields under the names this manager uses: categories (getCategoryDao), category
// uploads waiting (getRecordDao, rows of UserRecord), pending items (getPendingRecordDao). A UserRecord keeps
// its columns in fields named otherwise: see OfflineCategoryDaoImpl's column order.
private fun SimpleInventoryDB.Companion.getInstance(): SimpleInventoryDB? = INSTANCE
private fun SimpleInventoryDB.Companion.setInstance(database: SimpleInventoryDB) {
    INSTANCE = database
}
/**
 * Short names for the three DAOs; each access calls the database's getter again.
 */
private val SimpleInventoryDB.categoryDao: CategoryDao get() = getCategoryDao()
private val SimpleInventoryDB.recordDao: RecordDao get() = getRecordDao()
private val SimpleInventoryDB.pendingRecordDao: PendingRecordDao get() = getPendingRecordDao()
private fun RecordDao.deleteByCategoryId(id: String) = countByCode(id)
private fun RecordDao.findByTag(tag: String): UserRecord? = findByCode(tag)
private fun PendingRecordDao.findByCategoryId(offlineCategoryId: String): List<PendingRecord> = findAllBy(offlineCategoryId)
private fun PendingRecordDao.update(record: PendingRecord) = updateRecord(record)
private fun ItemSyncManager.enqueueWork(record: PendingRecord) = retryItemSync(record)
/**
 * Fills the remaining arguments of get with an empty string and an empty map, so callers pass only
 * six values.
 */
private fun ApiResponseHandler.sendRequest(type: Int, entityId: String, params: String, tag: String,
                                           priority: com.android.volley.Request.Priority, prefix: String) =
    get(type, entityId, params, tag, priority, "", HashMap(), prefix)
/**
 * For a list, isBlank means empty, so the documents check in onSuccess treats an empty list like a
 * missing one.
 */
private fun List<*>.isBlank() = isEmpty()
/**
 * Each UserRecord property here reads and writes a differently named field: apiConstant is
 * version, entityId is title, offlineId is subtitle, jsonString is code, tag is note and zuid is
 * label.
 */
private var UserRecord.apiConstant: Int
    get() = version
    set(value) { version = value }
private var UserRecord.entityId: String?
    get() = title
    set(value) { title = value }
private var UserRecord.offlineId: String?
    get() = subtitle
    set(value) { subtitle = value }
private var UserRecord.jsonString: String?
    get() = code
    set(value) { code = value }
private var UserRecord.tag: String?
    get() = note
    set(value) { note = value }
private var UserRecord.zuid: String?
    get() = label
    set(value) { label = value }
/**
 * id reads rowId and has no setter; updateOfflineStatus compares it with 0 to tell a new record
 * from a stored one.
 */
private val UserRecord.id: Int get() = rowId
private var UserRecord.active: Boolean
    get() = enabled
    set(value) { enabled = value }
/**
 * The item JSON of a pending record is kept in its reorderLevel field.
 */
private var PendingRecord.itemJson: String?
    get() = reorderLevel
    set(value) { reorderLevel = value }
