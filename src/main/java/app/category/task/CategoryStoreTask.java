/*
 * Saves one Category through the sync manager's category DAO and reports the outcome with a short
 * toast on the given context. An _id of 0 marks a new row to insert; any other id updates the
 * existing row.
 */
package app.category.task;

import android.content.Context;
import android.widget.Toast;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.category.Category;

public final class CategoryStoreTask implements Runnable {
    public final Category category;
    public final CategorySyncManager repo;

    public CategoryStoreTask(CategorySyncManager categorySyncManager, Category category, Context context) {
        this.repo = categorySyncManager;
        this.category = category;
        this.context = context;
    }

    public final Context context;

    @Override
    public final void run() {
        // a category without a local id is new and gets inserted, otherwise it is updated
        if (this.category.get_id() == 0) {
            // Only the insert path catches failures and shows the error toast. An update that
            // throws leaves run with no toast.
            try {
                this.repo.database.getCategoryDao().insert(this.category);
                Toast.makeText(this.context, this.context.getResources().getString(R.string.category_stored), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this.context, this.context.getResources().getString(R.string.category_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            this.repo.database.getCategoryDao().update(this.category);
            Toast.makeText(this.context, this.context.getResources().getString(R.string.category_stored), Toast.LENGTH_SHORT).show();
        }
    }
}
