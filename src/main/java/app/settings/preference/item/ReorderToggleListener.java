/*
 * Turns each change of the reorder point switch into a CustomFieldRepo.updateLoginState call,
 * raising the loading flag and handing a ReorderCallback the new state.
 */
package app.settings.preference.item;

import android.content.Context;
import android.widget.CompoundButton;

import com.zoho.stocktracker.ui.settings.preference.ItemPreferenceFragment;

import app.items.sync.CustomFieldRepo;
import kotlin.jvm.internal.Intrinsics;

public final class ReorderToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ItemPreferenceFragment fragment;

    public ReorderToggleListener(ItemPreferenceFragment itemPreferenceFragment) {
        this.fragment = itemPreferenceFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.fragment.isLoading.setValue(Boolean.valueOf(true));
        // requireContext throws on a fragment that is not attached, so the request is only sent
        // while isAdded holds.
        if (this.fragment.isAdded()) {
            Context context = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            new CustomFieldRepo(context).updateLoginState(z, new ReorderCallback(this.fragment, z));
        }
    }
}
