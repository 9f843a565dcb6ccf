/*
 * Backs an item details screen: it holds the current item, a pending quantity adjustment typed
 * into a dialog, and a loading flag, and it writes stock changes to the local database. The
 * quantity adjustment flow runs in order: addQuantity and updateAdjustmentIcons keep the dialog in
 * step with quantityLiveData, then createAdjustment persists an adjustment, its query record and
 * line item, and updates stock. launchApiCall sends item and document requests through a work
 * scheduler. It collects the resulting flow and calls back into itemDetailsFragment on success.
 */
package app.item.details.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import com.github.mikephil.charting.data.Entry
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.finance.model.AttachmentDetails
import com.zoho.finance.model.response.ResponseHolder
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments
import com.zoho.stocktracker.db.items.Items
import com.zoho.stocktracker.ui.items.details.ItemDetailsFragment
import com.zoho.zanalytics.ZAEvents
import adjustments.model.InventoryAdjustmentSync
import app.dialog.AppUtils
import app.inventory.adjustment.AdjustmentQuery
import app.inventory.adjustment.LineItem
import app.items.binding.QuantityDialogBaseBinding
import app.items.sync.ItemSyncManager
import app.work.CommonWorkScheduler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ItemDetailsViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val application: Application = application
    var item: Items? = null
    var requestType: String? = "download"
    val loadingStatus = MutableLiveData<Boolean>()
    /**
     * Holds the pending adjustment as text; quantityDisplay is the same LiveData exposed
     * read-only, so both always show the same value.
     */
    val quantityLiveData = MutableLiveData("0")
    val chartEntries = ArrayList<Entry>()
    val labels = ArrayList<String>()

    var repository: ItemSyncManager
    val database: SimpleInventoryDB
    var quantityDisplay : LiveData<String> = quantityLiveData
    var itemDetailsFragment: ItemDetailsFragment? = null
    /**
     * Picks which entry of item.documents is sent for request codes 5 and 6, so it must be a valid
     * index into that list.
     */
    var documentIndex : Int = 0

    init {
        item = Items()
        repository = ItemSyncManager.getInstance(application)
        database = SimpleInventoryDB.getInstance(application)
    }

    fun updateAdjustmentIcons(adjustmentsDialogView: QuantityDialogBaseBinding) {
        // Unparsable or null text counts as zero, so "-2" lights only the minus icon, "3" only the
        // plus icon, and "" or "abc" leaves both unselected.
        val quantity = quantityDisplay.value?.toFloatOrNull() ?: 0.0f
        val minusIcon = if (quantity < 0.0f) {
            R.drawable.ic_minus_adjustment
        } else {
            R.drawable.ic_minus_adjustment_unselected
        }
        val addIcon = if (quantity > 0.0f) {
            R.drawable.ic_plus_adjustment
        } else {
            R.drawable.ic_plus_adjustment_unselected
        }
        adjustmentsDialogView.addIcon.setBackground(application.getDrawable(addIcon))
        adjustmentsDialogView.minusIcon.setBackground(application.getDrawable(minusIcon))
        // Puts the cursor after the last character of the current text.
        adjustmentsDialogView.quantityInput.setSelection(quantityDisplay.value?.length ?: 0)
    }

    /**
     * Requires item to be non-null, because it is dereferenced with !!, and quantity to parse as a
     * number. The line item takes the dialog text, while the stock math and the adjustment use the
     * quantity argument.
     */
    fun createAdjustment(quantity: String) {
        val lineItem = LineItem(item, quantityLiveData.value)
        val inventoryAdjustments = InventoryAdjustments(lineItem, quantity, application)
        lineItem.description = inventoryAdjustments.offline_inventory_adjustment_id
        var searchKey = if (!TextUtils.isEmpty(inventoryAdjustments.inventory_adjustment_id)) {
            "adjustment_" + inventoryAdjustments.inventory_adjustment_id
        } else {
            "adjustment_" + inventoryAdjustments.offline_inventory_adjustment_id
        }

        // Reuses a stored query whose key matches searchKey, or starts a fresh one whose pageIndex
        // is still 0.
        val inventoryQuery = database.getAdjustmentQueryDao().findQueryById(searchKey) ?: AdjustmentQuery()
        inventoryQuery.pageSize = 13
        inventoryQuery.filterKey = inventoryAdjustments.inventory_adjustment_id
        inventoryQuery.filterValue = inventoryAdjustments.offline_inventory_adjustment_id
        inventoryQuery.organizationId = GsonBuilder().serializeNulls().create().toJson(inventoryAdjustments)
        inventoryQuery.sortOrder  = application.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).getString("zuid", "")
        inventoryQuery.setPeriod(inventoryAdjustments.offlineContactId)
        inventoryQuery .startDate = inventoryAdjustments.contactId
        inventoryQuery.setEndDate(inventoryAdjustments.contactType)
        inventoryQuery.filterName = item!!.offlineItemId
        inventoryQuery.searchText = searchKey
        inventoryQuery.isAscending = false
        // An index of 0 means the entry is not stored yet
        if (inventoryQuery.pageIndex == 0) {
            // Inserts a new record and updates a reused one, so the same key is not stored twice.
            database.getAdjustmentQueryDao().insertQuery(inventoryQuery)
        } else {
            database.getAdjustmentQueryDao().updateQuery(inventoryQuery)
        }
        // Only an item with a server id is queued for sync; otherwise the offline item id is set
        // here, before the insert below, so it is saved with the adjustment.
        if (!TextUtils.isEmpty(item!!.itemId)) {
            InventoryAdjustmentSync(application).saveAndEnqueue(inventoryAdjustments)
        } else {
            inventoryAdjustments.offline_item_id = item!!.offlineItemId
        }
        database.getAdjustmentDao().insert(inventoryAdjustments)
        Toast.makeText(
                application,
                application.resources.getString(R.string.adjustment_created),
                Toast.LENGTH_LONG
        ).show()
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.adjustment.create)
        // Adds the adjustment to the stored stock: "10" plus "-3" gives 7.0, saved as "7.0". A
        // non-numeric value in either one throws NumberFormatException.
        val totalQuantity = item!!.availableStock.toDouble() + quantity.toDouble()
        item!!.availableStock = java.lang.Double.toString(totalQuantity)
        database.getItemsDao().updateItem(item)
        database.getLineItemDao().insertLineItem(lineItem)
        // Resets the dialog quantity once everything is saved.
        quantityLiveData.value = "0"
    }

    /**
     * Returns the Job, so a caller can cancel the collection. Any request code other than 4, 5, 6
     * or 9 sends only an empty Data.
     */
    fun launchApiCall(apiConstant :Int,loadingStatusValue : Boolean = true): Job {
        return viewModelScope.launch {
            var map = HashMap<String, Any?>()
            when (apiConstant) {
               9 -> {
                   map["itemId"] = item?.itemId
                   // Sends the opposite of the current state: an "active" item sends false, and
                   // any other status sends true.
                   map["isActive"] = item?.itemStatus != "active"
                   map["api_constants"] = apiConstant
               }
               4 -> {
                   map["itemId"] = item?.itemId
                   map["api_constants"] = apiConstant
               }
                5 ,6 -> {
                    // If documents is null, the "documents" entry is null. Otherwise the chosen
                    // entry is serialized to JSON with Gson.
                    val attachmentRequest = item?.documents?.get(documentIndex)?.let {Gson().toJson(it, AttachmentDetails::class.java) }
                    map["documents"] = attachmentRequest
                    map["api_constants"] = apiConstant
                }
            }
            val data = Data.Builder().putAll(map).build()
                CommonWorkScheduler.INSTANCE.enqueueWork(data, application, apiConstant).collect { result ->
                    when (result) {
                        is app.stock.ui.Result.Empty -> {
                            // Uses the caller's value, so a call with false can run without
                            // showing a loader.
                            loadingStatus.value = loadingStatusValue
                        }
                        is app.stock.ui.Result.Success -> {
                            viewModelScope.launch(Dispatchers.Main) {
                                val data = result.data
                                // Branches on the code echoed back in the result data, not on
                                // apiConstant; a missing code reads as 0 and matches no branch.
                                when (data.getInt("api_constants", 0)) {
                                    9 -> {
                                        item?.apply {
                                            // Flips locally only after success: "active" becomes
                                            // "inactive", and any other value, null included,
                                            // becomes "active".
                                            itemStatus = if (item?.itemStatus == "active") "inactive" else "active"
                                        }
                                        database.getItemsDao().updateItem(item)
                                        itemDetailsFragment?.apply {
                                            // Touches the activity only while the fragment is
                                            // attached. updateStockButton is still called when it
                                            // is not.
                                            if (isAdded) {
                                                requireActivity().invalidateOptionsMenu()
                                                addScrollListener()
                                            }
                                            updateStockButton(true)
                                        }
                                    }
                                    4 -> {
                                        // Removes the item locally and leaves the screen; a null
                                        // itemId is passed as "".
                                        repository.deleteItem(item?.itemId ?: "", false)
                                        itemDetailsFragment?.navController?.navigateUp()
                                    }
                                    5, 6 -> {
                                        val responseJson = data.getString("response")
                                        val response: ResponseHolder = responseJson?.let {
                                            Gson().fromJson(it,ResponseHolder::class.java)
                                        } ?: ResponseHolder()
                                        // Ends only this inner coroutine when either path is
                                        // missing, so no attachment is shown, but collection
                                        // continues.
                                        val filePath = response.getDataHash()?.get("filePath") as? String ?: return@launch
                                        val fileUri = response.getDataHash()?.get("fileuri") as? String ?: return@launch
                                        itemDetailsFragment?.showAttachment(filePath, fileUri)
                                    }
                                }
                            }
                            // Set right after the inner launch returns, without waiting for that
                            // coroutine to finish.
                            loadingStatus.value = false
                        }
                        is app.stock.ui.Result.Failure -> {
                            viewModelScope.launch(Dispatchers.Main) {
                                    // Passes the failure data to ApiFailureCoroutine and runs it
                                    // on the main dispatcher.
                                    ApiFailureCoroutine(this@ItemDetailsViewModel, result.data, null).invokeSuspend(Unit)
                            }
                            loadingStatus.value = false
                        }
                    }
                }

        }
    }

    fun addQuantity(quantity: Int, adjustmentsDialogView: QuantityDialogBaseBinding) {
        // A null or unparsable current value makes the amount the new value: "" plus 2 gives "2".
        // A parsable one adds to it, for example "1.5" plus 1 gives 2.5, formatted by
        // AppUtils.decimalFormat.
        val quantity1 = quantityLiveData.value?.toFloatOrNull()
        if (quantity1 != null) {
            quantityLiveData.value = AppUtils.decimalFormat.format(quantityLiveData.value!!.toDouble() + quantity)
        } else {
            quantityLiveData.value = quantity.toString()
        }
        // Writes the value back into the input so the field matches the LiveData.
        adjustmentsDialogView.quantityInput.setText(quantityLiveData.value)
    }

}
