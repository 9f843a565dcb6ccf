/*
 * Click handler that navigates from organization details to the promotion screen through
 * AppUtils.navigateSafely and then sends an analytics event for the button.
 */
package app.settings.fragment.lists;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;

import app.dialog.AppUtils;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.settings.organizationdetails.OrganizationDetailsFragment;
import com.zoho.zanalytics.ZAEvents;

public final class PromotionClickListener implements View.OnClickListener {
    public final OrganizationDetailsFragment fragment;

    public PromotionClickListener(OrganizationDetailsFragment organizationDetailsFragment) {
        this.fragment = organizationDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        ActionOnlyNavDirections actionOrganizationDetailsToInventoryPromotionFragment = new ActionOnlyNavDirections(R.id.action_organizationDetails_to_inventoryPromotionFragment);
        AppUtils appUtils = AppUtils.NONE;
        NavController navController = this.fragment.navController;
        // A missing navController throws before either the navigation or the event happens.
        if (navController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
        AppUtils.navigateSafely(navController, actionOrganizationDetailsToInventoryPromotionFragment);
        // The event is sent only after the navigation call returns.
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.inventory_promotion.account_details_promotion_btn_click);
    }
}
