/*
 * Writes a failed background request's outcome into its pending record and item row, in a mode set
 * by the worker's onError: 0 for an item save, 1 for a document upload, 2 for a document delete.
 * It runs as a Runnable passed to runInTransaction, so both updates commit together. Mode 0
 * receives entity id, offline item id and the response holder; modes 1 and 2 receive tag, response
 * holder and entity id.
 */
package com.zoho.stocktracker.ui.items

import android.text.TextUtils
import app.items.dao.PendingRecord as ItemStock
import com.zoho.finance.model.response.ResponseHolder
import com.zoho.stocktracker.db.items.Items

/**
 * The untyped fields are cast in run according to mode, so a value of the wrong type throws
 * ClassCastException.
 */
class ItemWorkerTask(private  val mode:Int,private val worker:ItemWorker,private val first:Any?,private val second:Any?,private val third:Any?):Runnable {
    override fun run() {
        when (this.mode) {
            0 -> {
                val item:ItemStock?
                val itemMain:Items?

                if(TextUtils.isEmpty(this.first as String?)){
                    item = this.worker.inventoryDb.pendingRecordDao.findByOfflineId(second as String?)
                    itemMain=this.worker.inventoryDb.itemsDao.getItemById(second)
                } else{
                    item = this.worker.inventoryDb.pendingRecordDao.findByName(this.first)
                    itemMain=this.worker.inventoryDb.itemsDao.getItemById(this.first)
                }

                if (item!=null) {

                    // A non-empty message overwrites openingStock, retryCount takes the response's
                    // errorCode, and isDirty goes back to false after doWork set it.
                    if (!TextUtils.isEmpty((third as ResponseHolder).message)) {
                        item.openingStock=third.message
                    }

                    item.retryCount=third.errorCode
                    item.isDirty=false

                    this.worker.inventoryDb.pendingRecordDao.updateRecord(item)
                }



                // The item row gets the same message and code, so the item shows the failure even
                // when no pending record was found.
                if (itemMain!=null) {

                    if (!TextUtils.isEmpty((third as ResponseHolder).message)) {
                        itemMain.errorMessage=third.message

                    }

                    itemMain.errorCode=third.errorCode

                    this.worker.inventoryDb.itemsDao.update(itemMain)
                }
            }
            1 -> {
                val item = this.worker.inventoryDb.pendingRecordDao.findById(first as String?)
                if (item != null) {

                    if (!TextUtils.isEmpty((second as ResponseHolder).message)) {
                        item.openingStock = second.message
                    }

                    // Unlike modes 0 and 2, this mode clears isDirty below only when the item row
                    // exists as well.
                    item.retryCount = second.errorCode

                    this.worker.inventoryDb.pendingRecordDao.updateRecord(item)
                }



                val itemMain=this.worker.inventoryDb.itemsDao.getItemById(third as String?)
                if (itemMain!=null) {

                    if (!TextUtils.isEmpty((second as ResponseHolder).message)) {
                        itemMain.errorMessage=second.message

                    }

                    itemMain.errorCode=second.errorCode

                    if (item != null) {
                        item.isDirty=false
                        this.worker.inventoryDb.pendingRecordDao.updateRecord(item)
                    }


                    this.worker.inventoryDb.itemsDao.update(itemMain)



                }

            }
            // Same pending record steps as mode 1, except that isDirty is cleared whenever the
            // record exists.
            2 -> {
                val item = this.worker.inventoryDb.pendingRecordDao.findById(first as String?)

                if (item!=null) {

                    if (!TextUtils.isEmpty((second as ResponseHolder).message)) {
                        item.openingStock=second.message

                    }

                    item.retryCount=second.errorCode
                    item.isDirty=false

                    this.worker.inventoryDb.pendingRecordDao.updateRecord(item)
                }


                val itemMain=this.worker.inventoryDb.itemsDao.getItemById(third as String?)
                if (itemMain!=null) {

                    if (!TextUtils.isEmpty((second as ResponseHolder).message)) {
                        itemMain.errorMessage=second.message

                    }

                    itemMain.errorCode=second.errorCode

                    this.worker.inventoryDb.itemsDao.update(itemMain)

                }

            }
            else -> throw NullPointerException()
        }
    }
}
