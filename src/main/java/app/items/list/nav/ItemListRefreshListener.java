/*
 * Handles the swipe-to-refresh gesture on the item list, choosing between starting a sync and
 * reloading from the local database. With the network up, it counts the pending records for the
 * stored zuid and the current org id, and only a definite empty result counts as having none. In
 * that case it starts a sync when the fragment has no listMode, or it stops the spinner and shows
 * the no_internet_connection toast when it has one. In every other case it reloads the items for
 * the current search text if listMode is empty, then stops the spinner.
 */
package app.items.list.nav;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.ServicePrefs;
import app.items.dao.PendingRecord;
import app.items.dao.PendingRecordDao;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.ui.items.list.ItemListFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implementation of the swipe-to-refresh listener for the item list.
 */
public final class ItemListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The fragment showing the item list.
     */
    public final ItemListFragment fragment;

    /**
     * Starts a sync when there are no pending records, else reloads the list and updates the view.
     */
    @Override
    public final void onRefresh() {
        ItemListFragment fragment = this.fragment;
        if (PrivacySettingsActivity.SettingsCoupler.SettingsHelper.isNetworkAvailable(fragment.requireContext())) {
            ItemListViewModel itemListViewmodel = fragment.itemListviewModel;
            if (itemListViewmodel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemListviewModel");
                throw null;
            }
            String zuid = itemListViewmodel.preferences.getString("zuid", "");
            String orgId = ServicePrefs.getOrgId(fragment.requireContext());
            SimpleInventoryDB simpleInventoryDB = itemListViewmodel.database;
            PendingRecordDao pendingRecordDao;
            List<PendingRecord> pendingRecords;
            // Any null along the chain (database, dao or result list) leaves the flag false, so
            // that case is handled like having pending records and falls through to the reload
            // path below.
            boolean noPendingRecords = simpleInventoryDB != null
                    && (pendingRecordDao = simpleInventoryDB.getPendingRecordDao()) != null
                    && (pendingRecords = pendingRecordDao.findRange(zuid, orgId)) != null
                    && pendingRecords.size() == 0;
            if (noPendingRecords) {
                if (TextUtils.isEmpty(fragment.listMode)) {
                    // Returning here leaves the spinner running, because this method stops it only
                    // on the other paths.
                    fragment.getMainActivity().startSync("itemlist");
                    return;
                }
                SwipeRefreshLayout swipe_container = (SwipeRefreshLayout) fragment.findCachedView(R.id.swipe_container);
                // checkNotNullExpressionValue throws NullPointerException if the cached view
                // lookup finds nothing.
                Intrinsics.checkNotNullExpressionValue(swipe_container, "swipe_container");
                swipe_container.setRefreshing(false);
                Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (TextUtils.isEmpty(fragment.listMode)) {
            ItemListViewModel itemlistviewModel = fragment.itemListviewModel;
            if (itemlistviewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemListviewModel");
                throw null;
            }
            fragment.loadItems(itemlistviewModel.searchText);
        }
        SwipeRefreshLayout swipe_container3 = (SwipeRefreshLayout) fragment.findCachedView(R.id.swipe_container);
        Intrinsics.checkNotNullExpressionValue(swipe_container3, "swipe_container");
        swipe_container3.setRefreshing(false);
    }

    /**
     * Constructor for an ItemListRefreshListener.
     * @param fragment ItemListFragment object.
     */
    public ItemListRefreshListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }
}
