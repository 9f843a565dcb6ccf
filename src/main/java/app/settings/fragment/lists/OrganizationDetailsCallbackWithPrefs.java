/*
 * Works like OrganizationDetailsCallback and also saves the fetched organization to the
 * "ServicePrefs" preferences. On success it updates the view model and screen first, then writes
 * org_id, org_name, currency_code and date_format from the same Organization. On failure it shows
 * the error and then hides progress, with no preference change.
 */
package app.settings.fragment.lists;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import app.data.timezone.Organization;
import app.organization.callback.OrganizationCallback;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.ui.settings.organizationdetails.OrganizationDetailsFragment;

import java.util.Objects;

public final class OrganizationDetailsCallbackWithPrefs implements OrganizationCallback {
    public final OrganizationDetailsViewModel viewModel;

    public OrganizationDetailsCallbackWithPrefs(OrganizationDetailsViewModel organizationDetailsViewModel) {
        this.viewModel = organizationDetailsViewModel;
    }

    @Override
    public void onOrganization(Organization orgDetails) {
        Intrinsics.checkNotNullParameter(orgDetails, "orgDetails");
        OrganizationDetailsViewModel organizationDetailsViewModel = this.viewModel;
        Objects.requireNonNull(organizationDetailsViewModel);
        Intrinsics.checkNotNullParameter(orgDetails, "<set-?>");
        organizationDetailsViewModel.organization = orgDetails;
        OrganizationDetailsViewModel.getView(this.viewModel).setProgressVisible(false);
        OrganizationDetailsFragment organizationDetailsFragment = OrganizationDetailsViewModel.getView(this.viewModel);
        Organization organization = this.viewModel.organization;
        Intrinsics.checkNotNull(organization);
        organizationDetailsFragment.showOrganizationDetails(organization);
        // Store the selected organization in the service preferences
        Fragment fragment = OrganizationDetailsViewModel.getView(this.viewModel);
        Objects.requireNonNull(fragment);
        Intrinsics.checkNotNullParameter(orgDetails, "organizations");
        // requireContext throws if the fragment is not attached, after the screen has already been
        // updated.
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter("ServicePrefs", "name");
        SharedPreferences sharedPreferences = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value passed to putString removes that key instead of storing a value.
        editor.putString("org_id", orgDetails.getOrganizationId());
        editor.putString("org_name", orgDetails.getName());
        editor.putString("currency_code", orgDetails.getCurrencyCode());
        editor.putString("date_format", orgDetails.getDateFormat());
        // apply commits the edits to memory at once and writes them to disk asynchronously,
        // without reporting failure.
        editor.apply();
    }

    @Override
    public void onResponse(ResponseHolder response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Reverse order from the success path: the message comes first, then the progress
        // indicator is hidden.
        OrganizationDetailsViewModel.getView(this.viewModel).showMessage(response.getErrorCode(), response.getMessage());
        OrganizationDetailsViewModel.getView(this.viewModel).setProgressVisible(false);
    }
}
