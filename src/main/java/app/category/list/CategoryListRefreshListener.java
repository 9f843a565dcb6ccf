/*
 * Swipe-to-refresh handler for the category list. When the network is available, it asks the main
 * activity to refresh the "category" data and returns. This path does not stop the spinner itself.
 * When offline, it shows a no-connection toast, reloads the local list with the current search
 * text and stops the spinner.
 */
package app.category.list;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.category.task.CategoryDetailsViewModel;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.category.list.CategoryFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final CategoryFragment fragment;

    public CategoryListRefreshListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        if (PrivacySettingsActivity.SettingsHelper.INSTANCE.isNetworkAvailable(this.fragment.requireContext())) {
            // The early return keeps the offline toast and local reload from also running after a
            // network refresh request.
            this.fragment.getMainActivity().refreshData("category");
            return;
        }
        // Offline: reload the local list and stop the refresh indicator
        Toast.makeText(this.fragment.getContext(), this.fragment.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        CategoryDetailsViewModel viewModel = this.fragment.categoryViewModel;
        if (viewModel != null) {
            CategoryFragment categoryFragment = this.fragment;
            // Reusing the stored search text keeps the reloaded list filtered the same way the
            // user left it.
            categoryFragment.loadCategories(viewModel.searchValue);
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) categoryFragment.findCachedView(R.id.swipe_container);
            Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipe_container");
            // The spinner is stopped here because no network refresh was started to end it.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Reached only when the fragment's view model was never set. The call throws Kotlin's
        // uninitialized-property exception, so the next line never runs.
        Intrinsics.throwUninitializedPropertyAccessException("categoryViewModel");
        throw null;
    }
}
