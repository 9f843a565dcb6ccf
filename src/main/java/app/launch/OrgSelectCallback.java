/*
 * Handles the organization picked at launch. onOrganization saves it on the activity, turns the
 * loading state on, then issues six CustomFieldRepo requests, each with its own listener from this
 * package; those listeners write their preference flags on failure and then call
 * navigateIfDataLoaded. onResponse instead turns loading off and passes the response to the
 * activity's handleOrgError.
 */
package app.launch;

import android.content.Context;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.launch.GSFragmentActivity;

import app.organization.callback.OrganizationCallback;
import app.data.timezone.Organization;
import app.items.sync.CustomFieldRepo;
import kotlin.jvm.internal.Intrinsics;

public final class OrgSelectCallback implements OrganizationCallback {

    public final GSFragmentActivity activity;

    public OrgSelectCallback(GSFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrganization(Organization orgDetails) {
        Intrinsics.checkNotNullParameter(orgDetails, "orgDetails");
        // Saved before any request is issued.
        GSFragmentActivity.saveOrganization(this.activity, orgDetails);
        this.activity.setLoadingState(true);
        Context appContext = this.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
        // Each request gets a new CustomFieldRepo built on the application context. The listeners
        // set fixed progress values, several the same (four of them set 2 with secondary 3), so
        // the bar shows whichever failure ran last rather than a running count.
        new CustomFieldRepo(appContext).updateInventoryFlag(true, new OutOfStockCallback(this.activity));
        appContext = this.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
        new CustomFieldRepo(appContext).updateLoginState(true, new ReorderCallback(this.activity));
        appContext = this.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
        new CustomFieldRepo(appContext).loadItems(new CategoryEnabledCallback(this.activity));
        appContext = this.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
        new CustomFieldRepo(appContext).loadCustomers(new CustomerIdCallback(this.activity));
        appContext = this.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
        new CustomFieldRepo(appContext).loadVendors(new VendorIdCallback(this.activity));
        appContext = this.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
        // This is the only request sent with false; its listener stores IS_NEGATIVE_STOCK_ENABLED
        // as false on failure.
        new CustomFieldRepo(appContext).updatePreference(false, new NegativeStockCallback(this.activity));
    }

    @Override
    public void onResponse(ResponseHolder response) {
        Intrinsics.checkNotNullParameter(response, "response");
        int zeroIndex = GSFragmentActivity.ZERO_INDEX;
        this.activity.setLoadingState(false);
        this.activity.handleOrgError(response);
    }
}
