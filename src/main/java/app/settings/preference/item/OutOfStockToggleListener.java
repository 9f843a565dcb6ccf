/*
 * Sends each change of the out of stock switch to CustomFieldRepo.updateInventoryFlag, with an
 * OutOfStockCallback that clears the loading flag and keeps the new state.
 */
package app.settings.preference.item;

import android.content.Context;
import android.widget.CompoundButton;

import com.zoho.stocktracker.ui.settings.preference.ItemPreferenceFragment;

import app.items.sync.CustomFieldRepo;
import kotlin.jvm.internal.Intrinsics;

public final class OutOfStockToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ItemPreferenceFragment fragment;

    public OutOfStockToggleListener(ItemPreferenceFragment itemPreferenceFragment) {
        this.fragment = itemPreferenceFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.fragment.isLoading.setValue(Boolean.valueOf(true));
        // requireContext throws when the fragment is not attached, so the request is only built
        // while isAdded holds.
        if (this.fragment.isAdded()) {
            Context context = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            // The request and its callback carry the same z, so the value stored later is the one
            // the switch showed.
            new CustomFieldRepo(context).updateInventoryFlag(z, new OutOfStockCallback(this.fragment, z));
        }
    }
}
