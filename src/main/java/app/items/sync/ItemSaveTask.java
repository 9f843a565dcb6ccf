/*
 * Writes one item to the local database and shows a toast with the outcome. An item whose _id is 0
 * is inserted; any other item is updated and then passed to ItemSyncManager.updateItemRecords.
 */
package app.items.sync;

import android.content.Context;
import android.widget.Toast;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.items.Items;

public final class ItemSaveTask implements Runnable {
    public final Context context;

    /**
     * Both branches depend on its _id, so a caller must leave it at 0 for a new item.
     */
    public final Items item;

    public final ItemSyncManager itemSyncManager;

    public ItemSaveTask(ItemSyncManager itemSyncManager, Items items, Context context) {
        this.itemSyncManager = itemSyncManager;
        this.item = items;
        this.context = context;
    }

    @Override
    public final void run() {
        // A new item has no local id yet, so it is inserted instead of updated
        if (this.item.get_id() == 0) {
            try {
                this.itemSyncManager.database.getItemsDao().insertItem(this.item);
                Toast.makeText(this.context, this.context.getResources().getString(R.string.item_stored), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Insert failures show an error toast. Update failures below show one too.
                Toast.makeText(this.context, this.context.getResources().getString(R.string.item_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                this.itemSyncManager.database.getItemsDao().updateItem(this.item);
                // Runs only after updateItem returns; if it throws, the error toast shows even
                // though updateItem has already completed.
                ItemSyncManager.updateItemRecords(this.itemSyncManager, this.item);
                Toast.makeText(this.context, this.context.getResources().getString(R.string.item_updated), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this.context, this.context.getResources().getString(R.string.item_error), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
