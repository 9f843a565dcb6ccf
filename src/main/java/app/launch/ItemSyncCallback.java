/*
 * Handles the item sync in the launch activity and chains the next step. onFailure marks the item
 * list as loaded, stores the sync time, sets progress to 2 with secondary 3, then fetches the
 * first adjustment page with an AdjustmentSyncCallback, which carries the launch on. onResponse
 * ends the loading state and passes the response to org error handling.
 */
package app.launch;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.launch.GSFragmentActivity;

import app.field.PreferencesKt;
import adjustments.model.InventoryAdjustmentSync;
import app.stock.ui.ErrorResponseListener;
import app.dialog.AppUtils;

public final class ItemSyncCallback implements ErrorResponseListener {

    public final GSFragmentActivity activity;

    public ItemSyncCallback(GSFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        PreferencesKt.setPreference(GSFragmentActivity.getPreferences(activity), "IS_ITEM_LIST_LOADED", Boolean.TRUE);
        // The sync time is stored together with the loaded flag, before the adjustment fetch
        // begins.
        PreferencesKt.setPreference(GSFragmentActivity.getPreferences(activity), "LAST_ITEM_SYNC_TIME", AppUtils.getIsoTimestamp());
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(2);
        }
        if (activity.progressBar != null) {
            activity.progressBar.setSecondaryProgress(3);
        }
        GSFragmentActivity context = this.activity;
        // The sync object gets the application context, while the callback keeps the activity so
        // it can update the progress bar and navigation.
        Context applicationContext = this.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        // Fetching starts at page 1; from here on, AdjustmentSyncCallback takes over the
        // preferences, progress and navigation check.
        new InventoryAdjustmentSync(applicationContext).fetchAdjustmentsPage("", 1, new AdjustmentSyncCallback(context));
    }

    @Override
    public void onResponse(ResponseHolder response) {
        Intrinsics.checkNotNullParameter(response, "response");
        activity.setLoadingState(false);
        activity.handleOrgError(response);
    }

}
