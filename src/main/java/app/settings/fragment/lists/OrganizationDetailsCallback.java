/*
 * Receives the result of an organization fetch for OrganizationDetailsViewModel. On success it
 * stores the organization in the view model, hides progress and shows the details. On failure it
 * hides progress and shows the response's error code and message. Each callback reaches the
 * fragment through OrganizationDetailsViewModel.getView, which throws if the view was never set.
 */
package app.settings.fragment.lists;

import kotlin.jvm.internal.Intrinsics;

import app.data.timezone.Organization;
import app.organization.callback.OrganizationCallback;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.ui.settings.organizationdetails.OrganizationDetailsFragment;

import java.util.Objects;

public final class OrganizationDetailsCallback implements OrganizationCallback {
    public final OrganizationDetailsViewModel viewModel;

    public OrganizationDetailsCallback(OrganizationDetailsViewModel organizationDetailsViewModel) {
        this.viewModel = organizationDetailsViewModel;
    }

    @Override
    public void onOrganization(Organization orgDetails) {
        Intrinsics.checkNotNullParameter(orgDetails, "orgDetails");
        OrganizationDetailsViewModel organizationDetailsViewModel = this.viewModel;
        Objects.requireNonNull(organizationDetailsViewModel);
        Intrinsics.checkNotNullParameter(orgDetails, "<set-?>");
        // Stored first, because the display step below reads the organization back from the view
        // model.
        organizationDetailsViewModel.organization = orgDetails;
        OrganizationDetailsViewModel.getView(this.viewModel).setProgressVisible(false);
        OrganizationDetailsFragment organizationDetailsFragment = OrganizationDetailsViewModel.getView(this.viewModel);
        Organization organization = this.viewModel.organization;
        Intrinsics.checkNotNull(organization);
        organizationDetailsFragment.showOrganizationDetails(organization);
    }

    @Override
    public void onResponse(ResponseHolder response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Progress is hidden before the message is shown.
        OrganizationDetailsViewModel.getView(this.viewModel).setProgressVisible(false);
        OrganizationDetailsViewModel.getView(this.viewModel).showMessage(response.getErrorCode(), response.getMessage());
    }
}
