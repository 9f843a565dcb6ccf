/*
 * Declares the Room database for the app's offline data, with one abstract DAO getter per data
 * group that Room implements. It hands out one shared instance through getInstance, which builds
 * it lazily under a lock on the companion object and returns the same object afterwards.
 */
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
    abstract fun getOrganizationDetailsDao(): OrganizationDetailsDao
    abstract fun getAdjustmentDao(): AdjustmentDao
    abstract fun getContactDao(): ContactDao
    abstract fun getCountryDao(): CountryDao
    abstract fun getCategoryDao(): CategoryDao
    abstract fun getCurrencyDao(): CurrencyDao
    abstract fun getStateDao(): StateDao
    abstract fun getLineItemDao(): LineItemDao
    abstract fun getStateItemDao(): StateItemDao
    abstract fun getAdjustmentQueryDao(): AdjustmentQueryDao
    abstract fun getItemsDao(): ItemsDao
    abstract fun getPendingRecordDao(): PendingRecordDao
    abstract fun getRecordDao(): RecordDao
    abstract fun getOfflineContactDao(): OfflineContactDao

    companion object {

        /**
         * Null until the first getInstance call. It is public and mutable, so code reading it
         * directly can see null.
         */
        var INSTANCE: SimpleInventoryDB? = null
        fun getInstance(context: Context): SimpleInventoryDB {
            // Locking makes the check and the build one step, so concurrent first callers cannot
            // open two databases on the same file.
            synchronized(this) {
                // The builder takes the application context, so the singleton keeps no Activity
                // alive.
                if (INSTANCE == null) {
                    // configure the database builder, then build the single instance
                    val builder = Room.databaseBuilder(context.applicationContext, SimpleInventoryDB::class.java, "SimpleInventory.db")
                    // Room otherwise throws when a query runs on the main thread.
                    builder.allowMainThreadQueries()
                    // A schema version change without a migration drops and recreates the tables,
                    // losing stored data, instead of failing.
                    builder.fallbackToDestructiveMigration()
                    INSTANCE = builder.build() as SimpleInventoryDB
                }
                return INSTANCE!!
            }
        }
    }
}
