/*
 * Handles the save button on the adjustment details screen. It resets the fragment's view model to
 * a fresh, empty InventoryAdjustments and then navigates up.
 */
package adjustments.details;

import android.view.View;

import app.adjustment.ui.AdjustmentViewModel;

import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;
import com.zoho.stocktracker.ui.adjustments.details.AdjustmentDetailsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SaveClickListener implements View.OnClickListener {
    public final AdjustmentDetailsFragment detailsFragment;

    public SaveClickListener(AdjustmentDetailsFragment adjustmentDetailsFragment) {
        this.detailsFragment = adjustmentDetailsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdjustmentDetailsFragment adjustmentDetailsFragment = this.detailsFragment;
        AdjustmentViewModel adjustmentViewModel = adjustmentDetailsFragment.adjustmentViewModel;
        // The view model is a late-initialized fragment property. If the fragment has not assigned
        // it yet, the click throws UninitializedPropertyAccessException and does not navigate.
        if (adjustmentViewModel != null) {
            // The reset comes first, so the view model already holds the blank adjustment when
            // navigation leaves this screen.
            adjustmentViewModel.setAdjustment(new InventoryAdjustments());
            AdjustmentDetailsFragment.getNavController(adjustmentDetailsFragment).navigateUp();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adjustmentViewModel");
        throw null;
    }
}
