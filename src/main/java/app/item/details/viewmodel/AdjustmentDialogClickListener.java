/*
 * Builds and shows a quantity-adjustment dialog when the view is clicked. It inflates the
 * adjustment layout through data binding, creates an AlertDialog and stores it in the fragment's
 * adjustmentDialog field, then binds the dialog, the view model's current item and the fragment as
 * lifecycle owner. Before wiring a text watcher and three stock-adjustment click listeners, it
 * resets the view model's quantity to "0", so the fragment's viewModel must be initialized before
 * any click.
 */
package app.item.details.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.items.binding.QuantityDialogBaseBinding;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.items.details.ItemDetailsFragment;


public final class AdjustmentDialogClickListener implements View.OnClickListener {
    public final ItemDetailsFragment fragment;

    public AdjustmentDialogClickListener(ItemDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The layout is inflated with a null parent and attachToParent false, because its root is
        // handed to the dialog through setView rather than added to a view hierarchy.
        ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(fragment.requireContext()), R.layout.adjustment_creation, null, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate(\u2026nt_creation, null, false)");
        QuantityDialogBaseBinding adjustmentsDialogView = (QuantityDialogBaseBinding) inflated;
        AlertDialog dialog = new AlertDialog.Builder(fragment.requireContext()).create();
        fragment.adjustmentDialog = dialog;
        if (dialog != null) {
            dialog.setView(adjustmentsDialogView.mRoot);
        }
        adjustmentsDialogView.setDialog(fragment.adjustmentDialog);
        ItemDetailsViewModel viewModel = fragment.viewModel;
        // viewModel is a Kotlin lateinit property, so reading it before assignment throws
        // UninitializedPropertyAccessException and no further step runs.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        adjustmentsDialogView.setItem(viewModel.getItem());
        // Make the fragment the binding's lifecycle owner
        adjustmentsDialogView.setLifecycleOwner(fragment);
        // The field was reassigned just above, so this dismiss and the show below act on the same,
        // newly created dialog instance.
        AlertDialog previousDialog = fragment.adjustmentDialog;
        if (previousDialog != null) {
            previousDialog.dismiss();
        }
        AlertDialog adjustmentDialog = fragment.adjustmentDialog;
        if (adjustmentDialog != null) {
            adjustmentDialog.show();
        }
        ItemDetailsViewModel currentViewModel = fragment.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Each time the dialog opens, the quantity starts at "0"; after that, the watcher attached
        // below overwrites it on every edit.
        currentViewModel.getQuantityLiveData().setValue("0");
        TextView quantityView = adjustmentsDialogView.quantityInput;
        Intrinsics.checkNotNullExpressionValue(quantityView, "adjustmentsDialogView.quantiesValue");
        quantityView.addTextChangedListener(new QuantityWatcher(fragment, adjustmentsDialogView));
        // All three listeners get the same fragment and binding and differ only by the first
        // argument: 0 for the add icon, 1 for the minus icon and 2 for the add button.
        adjustmentsDialogView.addIcon.setOnClickListener(new unnamed.AdjustStockClickListener(0, fragment, adjustmentsDialogView));
        adjustmentsDialogView.minusIcon.setOnClickListener(new unnamed.AdjustStockClickListener(1, fragment, adjustmentsDialogView));
        adjustmentsDialogView.addButton.setOnClickListener(new unnamed.AdjustStockClickListener(2, fragment, adjustmentsDialogView));
    }
}
