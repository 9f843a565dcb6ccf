/*
 * Runnable that calls clearAllTables on the database it was built with, so the wipe can be handed
 * to any executor or thread.
 */
package app.launch;

import com.zoho.stocktracker.db.SimpleInventoryDB;

public final class ClearDatabaseTask implements Runnable {

    public final SimpleInventoryDB db;

    @Override
    public final void run() {
        this.db.clearAllTables();
    }

    public ClearDatabaseTask(SimpleInventoryDB db) {
        this.db = db;
    }
}
