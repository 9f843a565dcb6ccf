/*
 * Handles the adjustment sync that ItemSyncCallback starts during launch. onFailure marks the
 * adjustment list as loaded, stores the sync time, moves the progress bar to 3 with secondary 4,
 * and lets the activity decide whether to move on. onResponse ends the loading state and passes
 * the response to the activity's org error handling.
 */
package app.launch;

import kotlin.jvm.internal.Intrinsics;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.launch.GSFragmentActivity;

import app.field.PreferencesKt;
import app.stock.ui.ErrorResponseListener;
import app.dialog.AppUtils;

public final class AdjustmentSyncCallback implements ErrorResponseListener {

    public final GSFragmentActivity activity;

    public AdjustmentSyncCallback(GSFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        PreferencesKt.setPreference(GSFragmentActivity.getPreferences(activity), "IS_ADJUSTMENT_LIST_LOADED", Boolean.TRUE);
        PreferencesKt.setPreference(GSFragmentActivity.getPreferences(activity), "LAST_ADJUSTMENT_SYNC_TIME", AppUtils.getIsoTimestamp());
        // The progress bar may be null, so each update is guarded separately; the secondary value
        // runs one step ahead of the primary.
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(3);
        }
        if (activity.progressBar != null) {
            activity.progressBar.setSecondaryProgress(4);
        }
        // This is called after both preferences are written, so any check it makes of them sees
        // the new values.
        GSFragmentActivity.navigateIfDataLoaded(activity);
    }

    @Override
    public void onResponse(ResponseHolder response) {
        Intrinsics.checkNotNullParameter(response, "response");
        activity.setLoadingState(false);
        activity.handleOrgError(response);
    }

}
