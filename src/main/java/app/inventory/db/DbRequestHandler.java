/*
 * Runs numbered requests against the inventory database and passes each result to a callback. Only
 * request code 1 is handled; it reads the stored organization details.
 */
package app.inventory.db;

import com.zoho.stocktracker.db.SimpleInventoryDB;

import kotlin.jvm.internal.Intrinsics;

public final class DbRequestHandler implements CoroutineDispatch {
    public final SimpleInventoryDB database;

    public DbRequestHandler(SimpleInventoryDB simpleInventoryDB) {
        Intrinsics.checkNotNullParameter(simpleInventoryDB, "mDB");
        this.database = simpleInventoryDB;
    }

    @Override
    public void dispatch(int i, Object obj, CoroutineDispatch.DbResultCallback dbResultCallback) {
        Intrinsics.checkNotNullParameter(dbResultCallback, "callback");
        // Any other code returns without calling the callback, and obj is never read.
        if (i == 1) {
            dbResultCallback.onResult(this.database.getOrganizationDetailsDao().getOrganizationDetails());
        }
    }
}
