/*
 * Handles the contact sync in the launch activity. onFailure marks the contact list as loaded,
 * records the sync time, sets progress to 3 with secondary 4, and asks the activity to move on if
 * its data is ready. onResponse ends the loading state and passes the response to org error
 * handling.
 */
package app.launch;

import kotlin.jvm.internal.Intrinsics;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.launch.GSFragmentActivity;

import app.field.PreferencesKt;
import app.stock.ui.ErrorResponseListener;
import app.dialog.AppUtils;

public final class ContactSyncCallback implements ErrorResponseListener {

    public final GSFragmentActivity activity;

    public ContactSyncCallback(GSFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        PreferencesKt.setPreference(GSFragmentActivity.getPreferences(activity), "CONTACT_LIST_LOADED", Boolean.TRUE);
        // The timestamp comes from AppUtils.getIsoTimestamp at the moment this runs, which is
        // stored alongside the loaded flag.
        PreferencesKt.setPreference(GSFragmentActivity.getPreferences(activity), "LAST_CONTACT_SYNC_TIME", AppUtils.getIsoTimestamp());
        // These are the same progress values the adjustment callback sets; both bar updates
        // tolerate a null bar.
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(3);
        }
        if (activity.progressBar != null) {
            activity.progressBar.setSecondaryProgress(4);
        }
        GSFragmentActivity.navigateIfDataLoaded(activity);
    }

    @Override
    public void onResponse(ResponseHolder response) {
        Intrinsics.checkNotNullParameter(response, "response");
        activity.setLoadingState(false);
        activity.handleOrgError(response);
    }

}
