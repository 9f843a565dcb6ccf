/*
 * Text watcher for the adjustment dialog's quantity field that keeps the view model in step with
 * what the user types. On each text change it writes the text into the view model's quantity
 * LiveData, then asks the view model to refresh the dialog's adjustment icons using that binding.
 */
package app.item.details.viewmodel;

import android.text.Editable;
import android.text.TextWatcher;

import app.items.binding.QuantityDialogBaseBinding;

import com.zoho.stocktracker.ui.items.details.ItemDetailsFragment;

public final class QuantityWatcher implements TextWatcher {
    public final ItemDetailsFragment fragment;
    public final QuantityDialogBaseBinding binding;

    public QuantityWatcher(ItemDetailsFragment fragment, QuantityDialogBaseBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The quantity is stored first, so updateAdjustmentIcons runs after the LiveData holds the
        // new text; String.valueOf turns a null sequence into "null" rather than failing.
        ItemDetailsFragment.getViewModel(this.fragment).getQuantityLiveData().setValue(String.valueOf(charSequence));
        ItemDetailsFragment.getViewModel(this.fragment).updateAdjustmentIcons(binding);
    }
}
