/*
 * Click handler that runs the fragment's back navigation by passing contactClearListener to
 * navigateTo, the same call AdjustmentNavLambda makes on a back press.
 */
package app.adjustment.ui;

import android.view.View;

import com.zoho.stocktracker.ui.adjustments.AdjustmentFragment;

public final class NavigateBackClickListener implements View.OnClickListener {

    public final AdjustmentFragment fragment;

    public NavigateBackClickListener(AdjustmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View p1) { fragment.navigateTo(fragment.contactClearListener); }

}
