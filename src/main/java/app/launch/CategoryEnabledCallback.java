/*
 * Listener for the loadItems request made when an organization is selected. On failure it treats
 * categories as enabled: it sets the progress bar to 3 with secondary 4, writes IS_CATEGORY_ENABLE
 * and its loaded flag as true, then calls navigateIfDataLoaded. On a response it switches off the
 * loading state and passes the response to the activity's handleOrgError.
 */
package app.launch;

import android.widget.ProgressBar;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.launch.GSFragmentActivity;

import app.field.PreferencesKt;
import app.stock.ui.ErrorResponseListener;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryEnabledCallback implements ErrorResponseListener {

    public final GSFragmentActivity activity;

    public CategoryEnabledCallback(GSFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ProgressBar progressBar = activity.progressBar;
        // The bar is read afresh and checked for null before each update, since the activity may
        // not have one.
        if (progressBar != null) {
            progressBar.setProgress(3);
        }
        ProgressBar progressBar2 = activity.progressBar;
        if (progressBar2 != null) {
            progressBar2.setSecondaryProgress(4);
        }
        PreferencesKt.setPreference(GSFragmentActivity.getPreferences(activity), "IS_CATEGORY_ENABLE", true);
        PreferencesKt.setPreference(GSFragmentActivity.getPreferences(activity), "IS_CATEGORY_ENABLE_LOADED", true);
        GSFragmentActivity.navigateIfDataLoaded(activity);
    }

    @Override
    public void onResponse(ResponseHolder response) {
        Intrinsics.checkNotNullParameter(response, "response");
        int zeroIndex = GSFragmentActivity.ZERO_INDEX;
        activity.setLoadingState(false);
        this.activity.handleOrgError(response);
    }
}
