/*
 * Keeps contacts in step with the server. enqueueContactSave stores a contact as a queued save row
 * and schedules a WorkManager job tagged with the contact's id, while fetchContactPage requests
 * pages of the contact list. Replies come back through onSuccess and onError and are keyed by call
 * code: 16 for a contact save, 17 for a list page. A saved contact is written locally, queued
 * adjustment uploads that name its offline id are rewritten and requeued, and its queued save row
 * is deleted. fetchContactPage must run before any code-17 reply, because it sets the callback
 * those paths use.
 */
package app.contacts.sync

import adjustments.model.InventoryAdjustmentSync
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.base.BaseApp
import app.contacts.dao.ContactRow
import app.contacts.dao.ContactsResponse
import app.contacts.dao.OfflineContact
import app.inventory.adjustment.CustomField
import app.inventory.adjustment.AdjustmentQuery as OfflineAdjustment
import app.inventory.adjustment.AdjustmentQueryDao
import app.contacts.dao.ContactDao
import app.inventory.db.ApiResponseHandler
import app.inventory.db.CoroutineDispatch
import app.net.request.NetworkCallback
import app.rating.RatingPrefs
import app.stock.ui.ErrorResponseListener
import app.dialog.AppUtils
import com.android.volley.Request
import com.google.gson.GsonBuilder
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.finance.model.response.ResponseHolder
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments
import com.zoho.stocktracker.db.contacts.Contacts
import com.zoho.stocktracker.ui.contacts.model.ContactsWorker
import com.zoho.zanalytics.ZAEvents
import java.io.Serializable
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.room.Room

class ContactSyncManager(context: Context) : NetworkCallback, Serializable {

    @JvmField
    val context: Context
    var requestClient: ApiResponseHandler
    @JvmField
    val database: SimpleInventoryDB
    var prefs: SharedPreferences
    var adjustmentSync: InventoryAdjustmentSync
    /**
     * Set only in fetchContactPage. The code-17 branches of onSuccess and onError read it, so a
     * reply that arrives before that call throws UninitializedPropertyAccessException.
     */
    lateinit var mContactCB: ErrorResponseListener

    init {
        this.context = context
        // The application instance must already be set, or this throws.
        requestClient = ApiResponseHandler(BaseApp.getInstance()!!)
        // This manager registers itself as the handler's callback, so replies to requests sent
        // through requestClient come to onSuccess and onError.
        requestClient.setCallback(this)
        // Same lock and lazy build as in ContactsViewModel, so both share one database instance.
        synchronized(SimpleInventoryDB.Companion) {
            if (SimpleInventoryDB.INSTANCE == null) {
                val builder = Room.databaseBuilder(context.applicationContext, SimpleInventoryDB::class.java, "SimpleInventory.db")
                builder.allowMainThreadQueries()
                builder.fallbackToDestructiveMigration()
                SimpleInventoryDB.INSTANCE = builder.build() as SimpleInventoryDB
            }
        }
        database = SimpleInventoryDB.INSTANCE as SimpleInventoryDB
        // The "zuid" value in these prefs is stored on every queued save and used by
        // ensureSyncScheduled; when it is missing it reads as "".
        prefs = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
        adjustmentSync = InventoryAdjustmentSync(context)
    }

    override fun onSuccess(apiCall: Int?, data: Any) {

        // Any data that is not a ResponseHolder throws ClassCastException here.
        val holder = data as ResponseHolder

        // 16 is also the entity type and the api_constants value that enqueueContactSave puts on a
        // queued save.
        if (apiCall == 16) {

            RatingPrefs.instance.incrementRatingScore(context)

            PrivacySettingsActivity.Util.instance.trackEvent(ZAEvents.contacts.create)

            val row = BaseApp.gson.fromJson(holder.jsonString, ContactRow::class.java)
            val contact: Contacts? = row.contact

            // Restore the offline id that was sent along with the request
            if (contact != null) {
                // Casting a missing entry to String throws, so the request data must carry
                // offline_contact_id.
                contact.offlineContactId = holder.dataHash?.get("offline_contact_id") as String
            }

            database.runInTransaction {

                val id: Int
                // With no offline id the row is found by server id, otherwise by offline id. A
                // result of 0 means no row, so the contact is inserted; any other value becomes
                // its _id and the row is updated. contact!! throws if the reply held no contact.
                id = if (TextUtils.isEmpty(contact?.offlineContactId)) {
                    database.getContactDao().countContactsByName(contact!!.contactId!!)
                } else {
                    database.getContactDao().countContactsByName(contact!!.offlineContactId!!)
                }
                if (id == 0) {
                    database.getContactDao().saveContact(contact)
                } else {
                    contact._id = id
                    database.getContactDao().updateContact(contact)
                }

                // Queued adjustment uploads found by the contact's offline id; a null offline id
                // is passed on to the DAO unchanged.
                val adjustmentList: List<OfflineAdjustment> = database.getAdjustmentQueryDao().findByContactId(contact.offlineContactId)


                var inventoryAdjustment: InventoryAdjustments

                for (offlineAdjustment in adjustmentList) {
                    // Each queued upload keeps its adjustment JSON in organizationId. It is
                    // parsed, and the first custom field and the adjustment itself get the server
                    // contact id and type. The JSON is written back with nulls kept, then the row
                    // is saved and enqueued again. customFields[0] throws on an empty list, and
                    // contactType!! throws when the reply has no type.
                    inventoryAdjustment = BaseApp.gson.fromJson(offlineAdjustment.organizationId, InventoryAdjustments::class.java)
                    val customFields = inventoryAdjustment.custom_fields
                    val fieldZio2: CustomField = customFields[0] as CustomField
                    fieldZio2.contactId = contact.contactId
                    inventoryAdjustment.contactId = contact.contactId
                    inventoryAdjustment.contactType = contact.contactType!!

                    val jsonBuilder = GsonBuilder()
                    jsonBuilder.serializeNulls()
                    offlineAdjustment.organizationId = jsonBuilder.create().toJson(inventoryAdjustment)
                    database.getAdjustmentQueryDao().updateOfflineAdjustment(offlineAdjustment)
                    adjustmentSync.syncAdjustment(offlineAdjustment)
                }

                // The queued save row is deleted by offline id when there is one, else by server
                // id, matching the lookup order used above.
                if (!TextUtils.isEmpty(contact.offlineContactId))
                    database.getOfflineContactDao().deleteByAnyId(contact.offlineContactId!!)
                else {
                    database.getOfflineContactDao().deleteByAnyId(contact.contactId!!)
                }
            }

        } else if (apiCall == 17) {
            // Code 17 carries one page of the contact list.
            val contactList = BaseApp.gson.fromJson(holder.jsonString,
                ContactsResponse::class.java
            )

            // The page, the holder and this manager are handed to UpdateContactInLocal through
            // CoroutineDispatch, which stores the contacts.
            CoroutineDispatch.instance.launchTask(block = UpdateContactInLocal(
                    this,
                    contactList,
                    holder, null
                )
            )

            val pageContext = contactList.pageContext

            // hasMorePage!! throws when the reply has no page context or flag. The next request
            // reuses the reply's lastModifiedTime if it has one; for example, page 3 with more to
            // come leads to a request for page 4 with the same callback.
            if (pageContext?.hasMorePage!!) {
                if (TextUtils.isEmpty(pageContext.lastModifiedTime)) {
                    fetchContactPage(null, pageContext.page!! + 1, mContactCB)
                } else {
                    fetchContactPage(pageContext.lastModifiedTime, pageContext.page!! + 1, mContactCB)
                }
            }
        }
        // Runs after every reply, whatever the call code.
        ensureSyncScheduled()
    }

    override fun onError(apiCall: Int?, data: Any) {
        val holder = data as ResponseHolder

        if (apiCall == 16) {

            // Both casts throw when a key is missing. enqueueContactSave sends entity_id as "" for
            // a contact with no server id, so an empty value chooses the lookup by offline id.
            val offlineId = holder.dataHash?.get("offline_contact_id") as String

            val entityId = holder.dataHash?.get("entity_id") as String

            database.runInTransaction {

                val offlineContact: OfflineContact? = if (TextUtils.isEmpty(entityId)) {
                    database.getOfflineContactDao().findByOfflineId(offlineId)
                } else {
                    database.getOfflineContactDao().findByEntityId(entityId)
                }
                // The error code is always recorded, but the message only when it is non-empty, so
                // a blank reply does not wipe an earlier message. Setting isSyncing to false
                // releases the queued save.
                if (offlineContact != null) {
                    if (!TextUtils.isEmpty(holder.message)) {
                        offlineContact.errorMessage = holder.message
                    }
                    offlineContact.errorCode = holder.errorCode
                    offlineContact.isSyncing = false
                    database.getOfflineContactDao().updateOfflineContact(offlineContact)
                }

                // The local contact row gets the same error fields, looked up by the same id.
                val contact: Contacts? = if (TextUtils.isEmpty(entityId)) {
                    database.getContactDao().findContact(offlineId)
                } else {
                    database.getContactDao().findContact(entityId)
                }
                if (contact != null) {
                    if (!TextUtils.isEmpty(holder.message)) {
                        contact.errorMessage = holder.message
                    }
                    contact.errorCode = holder.errorCode
                    database.getContactDao().updateContact(contact)
                }
            }
        } else if (apiCall == 17) {
            // A failed page fetch is sent to analytics with its message, error code and call code,
            // then the holder is passed to the callback stored by fetchContactPage.
            val properties = HashMap<String, String>()
            properties["error"] = holder.message
            properties["error_code"] = holder.errorCode.toString()
            properties["api_call"] = apiCall.toString()
            PrivacySettingsActivity.Util.instance.trackEventWithProperties(ZAEvents.contacts.contact_list_error, properties)
            mContactCB.onResponse(holder)
        }
        ensureSyncScheduled()
    }

    /**
     * No work is scheduled here. The app notification is cancelled when findSucceededByZuidAndZoid
     * returns nothing for the stored zuid and current organisation. BaseApp.getInstance()!! throws
     * if the app instance is unset.
     */
    fun ensureSyncScheduled() {
        val zuid = prefs.getString("zuid", "")
        val orgId = BaseApp.getInstance()!!.orgId
        if (database.getOfflineContactDao().findSucceededByZuidAndZoid(zuid, orgId).isEmpty()) {
            AppUtils.cancelNotification(context)
        }
    }

    fun enqueueContactSave(contact: Contacts) {
        // The tag uses the server id when there is one, else the offline id. The same tag finds an
        // existing queued save to overwrite, and enqueueWork cancels earlier jobs carrying it, so
        // repeated saves of one contact reuse the row and replace the job.
        var tag: String = "contact_" + contact.offlineContactId
        if (!TextUtils.isEmpty(contact.contactId)) tag = "contact_" + contact.contactId


        val existingOfflineContact: OfflineContact? =
            database.getOfflineContactDao().findByUniqueWorkerTag(tag)
        val offlineContact: OfflineContact =
            if (existingOfflineContact != null) existingOfflineContact else OfflineContact()
        // Entity type 16 matches the call code that onSuccess and onError handle for a contact
        // save.
        offlineContact.entityType = 16
        offlineContact.entityId = contact.contactId
        offlineContact.offlineId = contact.offlineContactId
        val jsonBuilder = GsonBuilder()
        jsonBuilder.serializeNulls()
        offlineContact.jsonString = jsonBuilder.create().toJson(contact)
        offlineContact.zuid = prefs.getString("zuid", "")
        offlineContact.uniqueWorkerTag = tag
        // rowId 0 marks a row that was not found by tag, so it is inserted; otherwise the found
        // row is updated.
        if (offlineContact.rowId == 0) database.getOfflineContactDao().insertOfflineContact(offlineContact)
        else database.getOfflineContactDao().updateOfflineContact(offlineContact)

        // The request body comes from constructJsonString, kept apart from the full Gson copy
        // stored in the queued row.
        val postJson = contact.constructJsonString()

        val conf = GsonBuilder()
        conf.serializeNulls()
        val gson = conf.create()

        gson.toJson(contact)

        val data =
            HashMap<String, Any?>()
        // offline_contact_id and entity_id are the keys onSuccess and onError read from the
        // reply's dataHash. entity_id is "" rather than null so those methods can test it with
        // isEmpty.
        data["api_constants"] = 16
        data["json_string"] = postJson
        data["entity_id"] =
            if (!TextUtils.isEmpty(contact.contactId)) contact.contactId else ""
        data["offline_contact_id"] = contact.offlineContactId

        data["tag"] = tag

        val workData: Data = Data(data)
        // The byte array is not kept. The call throws IllegalStateException when the data exceeds
        // WorkManager's size limit, which happens before any work is enqueued.
        Data.toByteArrayInternal(workData)

        enqueueWork(workData, tag)
    }

    fun enqueueWork(inputData: Data, tag: String) {

        // Cancelling by tag first leaves only the newest request for a contact. Every job also
        // carries the shared tag "syncing_data_using_workmanager" and waits for a connected
        // network.
        WorkManager.getInstance().cancelAllWorkByTag(tag)
        val constraintsBuilder = Constraints.Builder()
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
        val mConstraints: Constraints = constraintsBuilder.build()
        val builder = OneTimeWorkRequest.Builder(ContactsWorker::class.java)
        builder.addTag(tag)
        builder.addTag("syncing_data_using_workmanager")
        builder.setConstraints(mConstraints)
        builder.setInputData(inputData)
        val mWorkRequest: OneTimeWorkRequest = builder.build()
        WorkManager.getInstance().enqueue(mWorkRequest)

    }

    /**
     * Stores cb for later pages and errors, then requests 200 contacts per page as code 17. Page 2
     * with no time gives "&formatneeded=true&page=2&per_page=200&detailedlist=true"; a non-empty
     * lastModifiedTime is appended through buildParam.
     */
    fun fetchContactPage(lastModifiedTime: String?, page: Int, cb: ErrorResponseListener) {
        mContactCB = cb
        var url = "&formatneeded=true&page=" + page + "&per_page=200&detailedlist=true"
        if (!TextUtils.isEmpty(lastModifiedTime)) {
            url += PrivacySettingsActivity.Util.instance.buildParam(
                "&last_modified_time=",
                lastModifiedTime
            )
        }

        PrivacySettingsActivity.Util.instance.requestFetch(requestClient, 17, "",
            url, "FOREGROUND_REQUEST", Request.Priority.HIGH, "", null, null)
    }

    companion object {
        @JvmField
        var instance: ContactSyncManager? = null
    }
}

// The names this manager calls things by: contacts (getContactDao), queued contact saves
// (getOfflineContactDao), queued adjustment uploads (getAdjustmentQueryDao, rows of AdjustmentQuery); a
// queued save is syncing while its isSyncedToServer column is set.
private fun ApiResponseHandler.setCallback(callback: app.net.request.NetworkCallback) = setNetworkCallback(callback)
/**
 * onError calls this with either an offline id or a server id, and both go to findContactByPhone.
 */
private fun ContactDao.findContact(id: String): Contacts? = findContactByPhone(id)
private fun AdjustmentQueryDao.findByContactId(offlineContactId: String?): List<OfflineAdjustment> = listQueriesByItem(offlineContactId)
private fun AdjustmentQueryDao.updateOfflineAdjustment(query: OfflineAdjustment) = updateQuery(query)
private fun InventoryAdjustmentSync.syncAdjustment(query: OfflineAdjustment) = enqueuePendingAdjustment(query)
private var OfflineContact.isSyncing: Boolean
    get() = syncedToServer
    set(value) { syncedToServer = value }
