package app.inventory.db;

import com.zoho.stocktracker.db.SimpleInventoryDB;

import runtime.support.j;

public final class DbRequestHandler implements CoroutineDispatch {
    public final SimpleInventoryDB database;

    public DbRequestHandler(SimpleInventoryDB simpleInventoryDB) {
        j.f(simpleInventoryDB, "mDB");
        this.database = simpleInventoryDB;
    }

    @Override
    public void dispatch(int i, Object obj, CoroutineDispatch.DbResultCallback dbResultCallback) {
        j.f(dbResultCallback, "callback");
        if (i == 1) {
            dbResultCallback.onResult(this.database.getItemDao().getOrganizationDetails());
        }
    }
}
