/*
 * Spinner listener that copies the text of the date-format field into the view model's
 * Organization each time an item is selected.
 */
package app.settings.fragment.lists;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.AdapterView;

import app.data.timezone.Organization;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.settings.organizationdetails.OrganizationDetailsFragment;
import com.zoho.stocktracker.views.RobotoRegularAutocompleteTextView;

public final class DateFormatSelectedListener implements AdapterView.OnItemSelectedListener {
    public final OrganizationDetailsFragment fragment;

    public DateFormatSelectedListener(OrganizationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        RobotoRegularAutocompleteTextView robotoRegularAutocompleteTextView = (RobotoRegularAutocompleteTextView) this.fragment.findCachedView(R.id.dateformat_edit);
        // If the cached view is absent, String.valueOf receives null and stores the literal string
        // "null" as the date format.
        String valueOf = String.valueOf(robotoRegularAutocompleteTextView != null ? robotoRegularAutocompleteTextView.getText() : null);
        Organization organization = this.fragment.organizationViewModel.organization;
        // A null organization throws before anything is set.
        Intrinsics.checkNotNull(organization);
        organization.setDateFormat(valueOf);
    }

    /**
     * Nothing to do when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
