package adjustments.list;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.adjustments.list.AdjustmentListFragment;

import r.t.w_2;

import runtime.support.j;

/**
 * Any emitted value triggers a reload. The value itself is never read.
 */
public final class ListRefreshObserver<T> implements w_2 {
    public final AdjustmentListFragment listFragment;

    public ListRefreshObserver(AdjustmentListFragment adjustmentListFragment) {
        this.listFragment = adjustmentListFragment;
    }

    @Override
    public void a(Object obj) {
        AdjustmentListFragment adjustmentListFragment = this.listFragment;
        adjustmentListFragment.loadList();
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) adjustmentListFragment.getOrFindView(R.id.swipe_container);
        j.e(swipeRefreshLayout, "swipe_container");
        // The swipe spinner is cleared after loadList is called, whether or not this refresh
        // started it.
        swipeRefreshLayout.setRefreshing(false);
        RecyclerView recyclerView = (RecyclerView) adjustmentListFragment.getOrFindView(R.id.recyclerView);
        j.e(recyclerView, "recyclerView");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With no adapter attached yet, only the reload and the spinner reset happen.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
