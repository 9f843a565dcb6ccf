/*
 * Handles the category sync in the launch activity. onFailure marks the category list as loaded,
 * sets the progress bar to 2 with secondary 3, and asks the activity to move on if its data is
 * ready. onResponse ends the loading state and passes the response to org error handling.
 */
package app.launch;

import kotlin.jvm.internal.Intrinsics;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.launch.GSFragmentActivity;

import app.field.PreferencesKt;
import app.stock.ui.ErrorResponseListener;

public final class CategorySyncCallback implements ErrorResponseListener {

    public final GSFragmentActivity activity;

    public CategorySyncCallback(GSFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // The key is written with a trailing space, so a reader must use exactly this string to
        // see the flag.
        PreferencesKt.setPreference(GSFragmentActivity.getPreferences(activity), "IS_CATEGORY_LIST_LOADED ", Boolean.TRUE);
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(2);
        }
        if (activity.progressBar != null) {
            activity.progressBar.setSecondaryProgress(3);
        }
        // Runs only after the flag is written, so any check of that flag made here sees it as set.
        GSFragmentActivity.navigateIfDataLoaded(activity);
    }

    @Override
    public void onResponse(ResponseHolder response) {
        Intrinsics.checkNotNullParameter(response, "response");
        activity.setLoadingState(false);
        activity.handleOrgError(response);
    }

}
