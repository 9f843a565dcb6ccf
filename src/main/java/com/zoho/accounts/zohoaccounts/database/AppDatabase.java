package com.zoho.accounts.zohoaccounts.database;

import r.z.k;

import app.auth.db.TokenDao;
import app.auth.db.UserDao;

/**
 * Room database exposing DAOs for stored users and their OAuth tokens.
 */
public abstract class AppDatabase extends k {
    public abstract UserDao userDao();
    public abstract TokenDao tokenDao();
}
