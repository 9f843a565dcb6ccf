/*
 * Applies the filter chosen in a bottom-sheet dialog on the adjustment list. It reads the checked
 * radio button, stores that button's id in the view model, reloads the list and closes the dialog.
 * The dialog, its inflated layout and the list fragment are all passed in at construction.
 */
package adjustments.list;

import android.view.View;
import android.widget.RadioGroup;

import app.adjustment.ui.AdjustmentViewModel;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.adjustments.list.AdjustmentListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FilterApplyListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final View dialogLayout;
    public final AdjustmentListFragment listFragment;

    public FilterApplyListener(AdjustmentListFragment adjustmentListFragment, View view, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog) {
        this.listFragment = adjustmentListFragment;
        this.dialogLayout = view;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdjustmentListFragment adjustmentListFragment = this.listFragment;
        View view2 = this.dialogLayout;
        Intrinsics.checkNotNullExpressionValue(view2, "dialoglayout");
        // The radio group is looked up in the dialog's own layout, not in the fragment's view.
        RadioGroup radioGroup = (RadioGroup) view2.findViewById(R.id.filter_radio_group);
        Intrinsics.checkNotNullExpressionValue(radioGroup, "dialoglayout.filter_radio_group");
        // getCheckedRadioButtonId returns -1 when no button is checked, and that -1 is stored as
        // the filter id unchanged.
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        AdjustmentViewModel adjustmentViewModel = adjustmentListFragment.adjustmentViewModel;
        // An unassigned view model throws UninitializedPropertyAccessException, so neither the
        // reload nor the dismiss happens.
        if (adjustmentViewModel != null) {
            adjustmentViewModel.selectedFilterId = checkedRadioButtonId;
            // The id is stored before loadAdjustments is called, so the new value is in place when
            // the reload starts; the dialog is dismissed last.
            adjustmentListFragment.loadAdjustments();
            this.dialog.dismiss();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adjustmentViewModel");
        throw null;
    }
}
