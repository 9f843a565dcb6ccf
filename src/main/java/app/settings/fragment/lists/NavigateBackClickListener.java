/*
 * Click handler that navigates up from the organization details screen, throwing if the fragment's
 * navController was never set.
 */
package app.settings.fragment.lists;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.navigation.NavController;

import com.zoho.stocktracker.ui.settings.organizationdetails.OrganizationDetailsFragment;

public final class NavigateBackClickListener implements View.OnClickListener {
    public final OrganizationDetailsFragment fragment;

    public NavigateBackClickListener(OrganizationDetailsFragment organizationDetailsFragment) {
        this.fragment = organizationDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        NavController navController = this.fragment.navController;
        if (navController != null) {
            navController.navigateUp();
        } else {
            // This helper always throws, so the following `throw null` never runs; it only
            // satisfies the compiler.
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
    }
}
