/*
 * Listener that, on failure, sets the progress bar to 1 with secondary 2, marks custom fields as
 * loaded through IS_CUSTOM_FIELD_LOADED and calls navigateIfDataLoaded so the launch can continue.
 * On a response it switches off the loading state and hands the response to handleOrgError. It
 * stores only the loaded flag, no setting value.
 */
package app.launch;

import android.widget.ProgressBar;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.launch.GSFragmentActivity;

import app.field.PreferencesKt;
import app.stock.ui.ErrorResponseListener;
import kotlin.jvm.internal.Intrinsics;

public final class CustomFieldCallback implements ErrorResponseListener {

    public final GSFragmentActivity activity;

    public CustomFieldCallback(GSFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseHolder response) {
        Intrinsics.checkNotNullParameter(response, "response");
        int zeroIndex = GSFragmentActivity.ZERO_INDEX;
        this.activity.setLoadingState(false);
        this.activity.handleOrgError(response);
    }

    @Override
    public void onFailure(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ProgressBar progressBar = this.activity.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(1);
        }
        ProgressBar progressBar2 = this.activity.progressBar;
        if (progressBar2 != null) {
            progressBar2.setSecondaryProgress(2);
        }
        // The flag is stored before navigateIfDataLoaded runs, so it is already written when that
        // call starts.
        PreferencesKt.setPreference(GSFragmentActivity.getPreferences(this.activity), "IS_CUSTOM_FIELD_LOADED", true);
        GSFragmentActivity.navigateIfDataLoaded(this.activity);
    }
}
