package app.items.list.nav;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.items.list.ItemListFragment;

import androidx.lifecycle.Observer;

/**
 * Observes when the items are added in the db.
 */
public final class ItemsLoadObserver<T> implements Observer<T> {

    /**
     * The fragment showing the item list.
     */
    public final ItemListFragment fragment;

    /**
     * When the list in db updates, loads the list from db.
     * @param o changed value.
     */
    @Override
    public void onChanged(Object o) {
        // Reloads with the view model's current search text, so the refreshed list keeps the
        // active search.
        this.fragment.loadItems(this.fragment.getItemListviewModel().searchText);
        // The cached view lookups are null-checked, so a missing view skips its step instead of
        // throwing.
        SwipeRefreshLayout swipe_container = (SwipeRefreshLayout) this.fragment.findCachedView(R.id.swipe_container);
        if (swipe_container != null) {
            swipe_container.setRefreshing(false);
        }
        this.fragment.updateFilterCounts();
        RecyclerView recyclerView = (RecyclerView) this.fragment.findCachedView(R.id.recyclerView);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                // Runs only when the list has an adapter set.
                adapter.notifyDataSetChanged();
                return;
            }
        }

    }

    /**
     * Constructor for an ItemsLoadObserver.
     * @param fragment ItemListFragment object.
     */
    public ItemsLoadObserver(ItemListFragment fragment) {
        this.fragment = fragment;
    }
}
