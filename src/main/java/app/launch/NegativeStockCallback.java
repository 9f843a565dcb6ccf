/*
 * Listener for the updatePreference(false) request made on organization selection. On failure it
 * sets the progress bar to 2 with secondary 3, marks IS_NEGATIVE_STOCK_ENABLED_LOADED true and
 * stores IS_NEGATIVE_STOCK_ENABLED as false, then calls navigateIfDataLoaded. On a response it
 * ends the loading state and passes the response to handleOrgError.
 */
package app.launch;

import android.widget.ProgressBar;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.launch.GSFragmentActivity;

import app.field.PreferencesKt;
import app.stock.ui.ErrorResponseListener;
import kotlin.jvm.internal.Intrinsics;

public final class NegativeStockCallback implements ErrorResponseListener {

    public final GSFragmentActivity activity;

    public NegativeStockCallback(GSFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseHolder response) {
        Intrinsics.checkNotNullParameter(response, "response");
        int zeroIndex = GSFragmentActivity.ZERO_INDEX;
        activity.setLoadingState(false);
        this.activity.handleOrgError(response);
    }

    @Override
    public void onFailure(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ProgressBar progressBar = activity.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(2);
        }
        ProgressBar progressBar2 = this.activity.progressBar;
        if (progressBar2 != null) {
            progressBar2.setSecondaryProgress(3);
        }
        PreferencesKt.setPreference(GSFragmentActivity.getPreferences(this.activity), "IS_NEGATIVE_STOCK_ENABLED_LOADED", true);
        // False matches the value the request was sent with, unlike the out-of-stock, reorder and
        // category listeners, which store true on failure.
        PreferencesKt.setPreference(GSFragmentActivity.getPreferences(this.activity), "IS_NEGATIVE_STOCK_ENABLED", false);
        GSFragmentActivity.navigateIfDataLoaded(this.activity);
    }
}
