/*
 * Handles one setup request for the organization screen. onResponse ends the loading state and
 * shows the error code and message. onFailure only marks the customer ID custom field as loaded,
 * storing no value for it, and then calls onDataLoaded on the activity.
 */
package app.inventory;

import app.field.PreferencesKt;
import app.stock.ui.ErrorResponseListener;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.CreateOrganizationActivity;

public final class CustomerIdListener implements ErrorResponseListener {
    public final CreateOrganizationActivity activity;

    public CustomerIdListener(CreateOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ResponseHolder response) {
        activity.setLoading(false);

        activity.showError(response.getErrorCode(), response.getMessage());
    }


    @Override
    public void onFailure(String message) {
        PreferencesKt.setPreference(CreateOrganizationActivity.getSharedPrefs(activity), "CUSTOM_FIELD_CUSTOMER_ID_LOADED", Boolean.TRUE);
        CreateOrganizationActivity.onDataLoaded(activity);
    }


}
