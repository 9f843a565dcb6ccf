package com.zoho.stocktracker.db

import android.content.Context
import app.data.timezone.CountryDao
import app.data.timezone.CurrencyDao
import app.data.timezone.StateDao
import app.data.timezone.StateItemDao
import app.inventory.model.OrganizationDetailsDao
import app.inventory.adjustment.AdjustmentDao
import app.inventory.adjustment.AdjustmentQueryDao
import app.inventory.adjustment.LineItemDao
import app.category.CategoryDao
import app.category.RecordDao
import app.contacts.dao.ContactDao
import app.contacts.dao.OfflineContactDao
import app.items.dao.ItemsDao
import app.items.dao.PendingRecordDao
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Maintaining all data of SimpleInventory in offline
 */

abstract class SimpleInventoryDB : RoomDatabase() {
    abstract fun getItemDao(): OrganizationDetailsDao
    abstract fun getCategoryDao(): AdjustmentDao
    abstract fun getUnitDao(): ContactDao
    abstract fun getLocationDao(): CountryDao
    abstract fun getTaxDao(): CategoryDao
    abstract fun getWarehouseDao(): CurrencyDao
    abstract fun getContactDao(): StateDao
    abstract fun getItemGroupDao(): LineItemDao
    abstract fun getSettingsDao(): StateItemDao
    abstract fun getAdjustmentDao(): AdjustmentQueryDao
    abstract fun getVendorDao(): ItemsDao
    abstract fun getStockDao(): PendingRecordDao
    abstract fun getOrderDao(): RecordDao
    abstract fun getLineItemDao(): OfflineContactDao

    companion object {

        var INSTANCE: SimpleInventoryDB? = null
        /**
         * One shared database per process. The application context keeps the instance from holding
         * an activity, and the lock stops concurrent first calls from building it twice.
         */
        fun getInstance(context: Context): SimpleInventoryDB {
            synchronized(this) {
                if (INSTANCE == null) {
                    // configure the database builder, then build the single instance
                    val builder = Room.databaseBuilder(context.applicationContext, SimpleInventoryDB::class.java, "SimpleInventory.db")
                    builder.allowMainThreadQueries()
                    builder.fallbackToDestructiveMigration()
                    INSTANCE = builder.build() as SimpleInventoryDB
                }
                // Cannot be null here, because the branch above assigns it while still holding the
                // lock.
                return INSTANCE!!
            }
        }
    }
}
