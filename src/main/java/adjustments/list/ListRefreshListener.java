/*
 * Handles a swipe-to-refresh on the adjustment list. With no network it shows a short toast and
 * stops the spinner; otherwise it asks the main activity to sync the "adjustment" module.
 */
package adjustments.list;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.adjustments.list.AdjustmentListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AdjustmentListFragment listFragment;

    public ListRefreshListener(AdjustmentListFragment adjustmentListFragment) {
        this.listFragment = adjustmentListFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        AdjustmentListFragment adjustmentListFragment = this.listFragment;
        // When offline, the spinner has to be switched off here, because no sync starts and
        // nothing else on this path ends the refresh.
        if (!PrivacySettingsActivity.SettingsCoupler.SettingsHelper.isNetworkAvailable(adjustmentListFragment.requireContext())) {
            Toast.makeText(adjustmentListFragment.getContext(), adjustmentListFragment.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) adjustmentListFragment.getOrFindView(R.id.swipe_container);
            Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipe_container");
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // This branch leaves the spinner running; ListRefreshObserver turns it off when its
        // observed value changes.
        adjustmentListFragment.getMainActivity().syncModule("adjustment");
    }
}
