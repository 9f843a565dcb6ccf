/*
 * Listener for the updateLoginState(true) request made on organization selection. On failure it
 * sets the progress bar to 3 with secondary 4, writes IS_REORDER_ENABLE and
 * IS_REORDER_ENABLE_LOADED as true, then calls navigateIfDataLoaded. On a response it ends the
 * loading state and passes the response to handleOrgError.
 */
package app.launch;

import android.widget.ProgressBar;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.launch.GSFragmentActivity;

import app.field.PreferencesKt;
import app.stock.ui.ErrorResponseListener;
import kotlin.jvm.internal.Intrinsics;

public final class ReorderCallback implements ErrorResponseListener {

    public final GSFragmentActivity activity;

    public ReorderCallback(GSFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ProgressBar progressBar = activity.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(3);
        }
        ProgressBar progressBar2 = this.activity.progressBar;
        if (progressBar2 != null) {
            progressBar2.setSecondaryProgress(4);
        }
        // The setting is written before its loaded flag, and both before navigateIfDataLoaded, so
        // that call finds both already stored.
        PreferencesKt.setPreference(GSFragmentActivity.getPreferences(this.activity), "IS_REORDER_ENABLE", true);
        PreferencesKt.setPreference(GSFragmentActivity.getPreferences(this.activity), "IS_REORDER_ENABLE_LOADED", true);
        GSFragmentActivity.navigateIfDataLoaded(this.activity);
    }

    @Override
    public void onResponse(ResponseHolder response) {
        Intrinsics.checkNotNullParameter(response, "response");
        int zeroIndex = GSFragmentActivity.ZERO_INDEX;
        this.activity.setLoadingState(false);
        this.activity.handleOrgError(response);
    }
}
