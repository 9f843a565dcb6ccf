/*
 * Declares the Room database and the user and token DAOs it exposes.
 */
package com.zoho.accounts.zohoaccounts.database;

import androidx.room.RoomDatabase;

import app.auth.db.TokenDao;
import app.auth.db.UserDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract UserDao userDao();
    public abstract TokenDao tokenDao();
}
