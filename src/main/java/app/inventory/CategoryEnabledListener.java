/*
 * Handles the result of one setup request for the organization screen. onResponse ends the loading
 * state and shows the response's error code and message. onFailure stores the category flag as
 * true and marks it as loaded, then calls the activity's onDataLoaded so setup can go on.
 */
package app.inventory;

import app.field.PreferencesKt;
import app.stock.ui.ErrorResponseListener;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.CreateOrganizationActivity;

public final class CategoryEnabledListener implements ErrorResponseListener {


    public final CreateOrganizationActivity activity;

    public CategoryEnabledListener(CreateOrganizationActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(ResponseHolder response) {
        activity.setLoading(false);
        activity.showError(response.getErrorCode(), response.getMessage());
    }


    @Override
    public void onFailure(String message) {
        PreferencesKt.setPreference(CreateOrganizationActivity.getSharedPrefs(activity), "IS_CATEGORY_ENABLE", Boolean.TRUE);
        PreferencesKt.setPreference(CreateOrganizationActivity.getSharedPrefs(activity), "IS_CATEGORY_ENABLE_LOADED", Boolean.TRUE);
        CreateOrganizationActivity.onDataLoaded(activity);
    }


}
