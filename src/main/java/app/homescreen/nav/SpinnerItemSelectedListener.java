/*
 * Reacts to a new choice in the home screen spinner. It stores the chosen label as the view
 * model's selectedPeriod and then refreshes, in order, the active item tabs, the report chart and
 * the dashboard contact list filter. Each screen is skipped when its getInstance returns null.
 */
package app.homescreen.nav;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.chart.ReportsFragment;
import app.dashboard.contactlist.DashboardContactListFragment;
import app.homescreen.activeitems.ActiveItemFragment;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.homescreen.HomeScreenFragment;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final HomeScreenFragment fragment;

    public SpinnerItemSelectedListener(HomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int which, long id) {
        // The label is read from the spinner itself, not from the position passed in.
        Spinner spinner = (Spinner) this.fragment.getCachedView(R.id.spinner);
        Intrinsics.checkNotNullExpressionValue(spinner, "spinner");
        String selected = spinner.getSelectedItem().toString();
        HomeScreenViewModel viewModel = HomeScreenFragment.getViewModel(this.fragment);
        // A null view model throws NullPointerException before the period is stored.
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(selected, "<set-?>");
        viewModel.selectedPeriod = selected;
        {
            ActiveItemFragment activeItemFragment = ActiveItemFragment.Companion.getInstance();
            if (activeItemFragment != null) {
                activeItemFragment.setupTabs();
            }
        }
        {
            ReportsFragment reportsFragment = ReportsFragment.Companion.getInstance();
            if (reportsFragment != null) {
                // A failure while building the chart is logged as non-fatal, so the contact list
                // below is still updated.
                try {
                    reportsFragment.setupChart();
                } catch (Exception e) {
                    PrivacySettingsActivity.SettingsCoupler.SettingsHelper.logNonFatal(e);
                }
            }
        }
        {
            DashboardContactListFragment dashboardFragment = DashboardContactListFragment.Companion.getInstance();
            if (dashboardFragment != null) {
                // Reads the period back from the view model, so this is the same label stored
                // above.
                dashboardFragment.setFilterBy(HomeScreenFragment.getViewModel(this.fragment).selectedPeriod);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
