/*
 * Observer that ignores the emitted value. On every change it reloads the category list with the
 * view model's current search text and then stops the swipe-to-refresh indicator.
 */
package app.category.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.category.list.CategoryFragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryListRefreshObserver<T> implements Observer {

    public final CategoryFragment fragment;

    public CategoryListRefreshObserver(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        // The filter is read from the view model at the moment of the change, so the reload
        // respects whatever the user has typed so far.
        this.fragment.loadCategories(CategoryFragment.getCategoryViewModel(this.fragment).searchValue);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.fragment.findCachedView(R.id.swipe_container);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipe_container");
        // The indicator is cleared after the reload is requested, whether or not a swipe started
        // it.
        swipeRefreshLayout.setRefreshing(false);
    }
}
