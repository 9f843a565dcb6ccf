/*
 * Handles one setup request for the organization screen. onResponse shows the response's error
 * code and message. onFailure marks the negative stock setting as loaded, stores the setting as
 * false, and then calls onDataLoaded on the activity so setup can move on.
 */
package app.inventory;

import app.field.PreferencesKt;
import app.stock.ui.ErrorResponseListener;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.CreateOrganizationActivity;

public final class NegativeStockListener implements ErrorResponseListener {

    public final CreateOrganizationActivity activity;

    public NegativeStockListener(CreateOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseHolder response) {
        activity.showError(response.getErrorCode(), response.getMessage());
    }


    @Override
    public void onFailure(String message) {
        // Both keys are written before onDataLoaded is called.
        PreferencesKt.setPreference(CreateOrganizationActivity.getSharedPrefs(activity), "IS_NEGATIVE_STOCK_ENABLED_LOADED", Boolean.TRUE);
        PreferencesKt.setPreference(CreateOrganizationActivity.getSharedPrefs(activity), "IS_NEGATIVE_STOCK_ENABLED", Boolean.FALSE);
        CreateOrganizationActivity.onDataLoaded(activity);
    }
}
