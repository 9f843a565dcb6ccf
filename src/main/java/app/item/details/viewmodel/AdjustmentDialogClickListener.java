package app.item.details.viewmodel;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.items.binding.QuantityDialogBaseBinding;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.items.details.ItemDetailsFragment;

import r.t.n;
import r.t.p_2;

/**
 * Opens the quantity adjustment dialog for the current item, building a new binding each time.
 */
public final class AdjustmentDialogClickListener implements View.OnClickListener {
    public final ItemDetailsFragment fragment;

    public AdjustmentDialogClickListener(ItemDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Inflated with no parent because the AlertDialog supplies the container.
        ViewDataBinding inflated = r.n.e.c(LayoutInflater.from(fragment.M0()), R.layout.adjustment_creation, null, false);
        s.k.b.j.e(inflated, "DataBindingUtil.inflate(\u2026nt_creation, null, false)");
        QuantityDialogBaseBinding adjustmentsDialogView = (QuantityDialogBaseBinding) inflated;
        AlertDialog dialog = new AlertDialog.Builder(fragment.M0()).create();
        // Kept on the fragment so the binding and other handlers use this same dialog.
        fragment.adjustmentDialog = dialog;
        if (dialog != null) {
            dialog.setView(adjustmentsDialogView.j_3);
        }
        adjustmentsDialogView.setDialog(fragment.adjustmentDialog);
        ItemDetailsViewModel viewModel = fragment.viewModel;
        // viewModel must be initialised before the click, or this path throws.
        if (viewModel == null) {
            s.k.b.j.j("viewModel");
            throw null;
        }
        adjustmentsDialogView.setItem(viewModel.item);
        // Make the fragment the binding's lifecycle owner, moving the start listener off the previous owner
        n lifecycleOwner = adjustmentsDialogView.q;
        if (lifecycleOwner != fragment) {
            if (lifecycleOwner != null) {
                r.t.h lifecycle = lifecycleOwner.b();
                ViewDataBinding.OnStartListener onStartListener = adjustmentsDialogView.r_3;
                ((p_2) lifecycle).b.e(onStartListener);
            }
            adjustmentsDialogView.q = fragment;
            if (adjustmentsDialogView.r_3 == null) {
                adjustmentsDialogView.r_3 = new ViewDataBinding.OnStartListener(adjustmentsDialogView, null);
            }
            fragment.U.a(adjustmentsDialogView.r_3);
            for (ViewDataBinding.g listener : adjustmentsDialogView.i) {
                if (listener != null) {
                    listener.a.b(fragment);
                }
            }
        }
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
            s.k.b.j.j("viewModel");
            throw null;
        }
        currentViewModel.getQuantityLiveData().l("0");
        TextView quantityView = adjustmentsDialogView.quantiesValue;
        s.k.b.j.e(quantityView, "adjustmentsDialogView.quantiesValue");
        // Each click creates fresh views, so the watcher and the listeners below are attached once
        // per dialog.
        quantityView.addTextChangedListener(new QuantityWatcher(fragment, adjustmentsDialogView));
        // One listener class serves all three buttons, and the first argument tells them apart.
        adjustmentsDialogView.decreaseButton.setOnClickListener(new unnamed.AdjustmentButtonListener(0, fragment, adjustmentsDialogView));
        adjustmentsDialogView.increaseButton.setOnClickListener(new unnamed.AdjustmentButtonListener(1, fragment, adjustmentsDialogView));
        adjustmentsDialogView.cancelButton.setOnClickListener(new unnamed.AdjustmentButtonListener(2, fragment, adjustmentsDialogView));
    }
}
