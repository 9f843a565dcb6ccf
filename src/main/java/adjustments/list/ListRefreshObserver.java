/*
 * Reacts to every change of an observed value by reloading the adjustment list, stopping the
 * swipe-refresh spinner and telling the list adapter that its data changed. The value itself is
 * ignored, so any emission, whatever it holds, triggers the full refresh.
 */
package adjustments.list;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.adjustments.list.AdjustmentListFragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ListRefreshObserver<T> implements Observer<T> {
    public final AdjustmentListFragment listFragment;

    public ListRefreshObserver(AdjustmentListFragment adjustmentListFragment) {
        this.listFragment = adjustmentListFragment;
    }

    @Override
    public void onChanged(Object obj) {
        AdjustmentListFragment adjustmentListFragment = this.listFragment;
        adjustmentListFragment.loadAdjustments();
        // The spinner is stopped whether the refresh began with a swipe or not;
        // setRefreshing(false) has no effect when it is already off.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) adjustmentListFragment.getOrFindView(R.id.swipe_container);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipe_container");
        swipeRefreshLayout.setRefreshing(false);
        RecyclerView recyclerView = (RecyclerView) adjustmentListFragment.getOrFindView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        // The adapter may not be set yet; in that case the notify step is skipped and nothing
        // fails.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // No change range is known here, so every visible row is rebound.
            adapter.notifyDataSetChanged();
        }
    }
}
