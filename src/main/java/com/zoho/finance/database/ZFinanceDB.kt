/*
 * Declares the Room database that stores GpsTrackingLog rows and exposes them through TrackingDao.
 * DatabaseProvider builds it once on demand and then hands out the cached instance.
 */
package com.zoho.finance.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import mc.TrackingDao
import nc.GpsTrackingLog

@Database(
    entities = [GpsTrackingLog::class], version = 4
)
abstract class ZFinanceDB : RoomDatabase() {

    abstract fun getTrackingDao(): TrackingDao

    object DatabaseProvider {
        /**
         * Synchronizing makes the null check and the build a single step, so concurrent first
         * calls build the database only once.
         */
        @Synchronized
        fun getInstance(context: Context): ZFinanceDB {
            // If no migration covers the stored schema version, Room drops and recreates the
            // tables, losing logged rows. allowMainThreadQueries lets callers query from the UI
            // thread.
            return instance ?: Room
                .databaseBuilder(context.applicationContext,
                    ZFinanceDB::class.java, "ZFinance.db")
                .addMigrations(
                    DatabaseMigrations.firstMigration, DatabaseMigrations.secondMigration,
                    DatabaseMigrations.thirdMigration, DatabaseMigrations.fourthMigration,
                    DatabaseMigrations.fifthMigration, DatabaseMigrations.sixthMigration,
                    DatabaseMigrations.seventhMigration, DatabaseMigrations.eighthMigration,
                    DatabaseMigrations.ninthMigration
                )
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
                .apply {
                    instance = this
                }
        }
    }

    companion object {
        var instance: ZFinanceDB? = null
    }
}
