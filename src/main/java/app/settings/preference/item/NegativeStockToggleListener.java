/*
 * Handles the negative stock switch by first counting the rows that the items DAO's queryAll
 * returns. If there are any rows, an error dialog is shown, the switch is unchecked and no request
 * is sent. If there are none and the fragment is attached, the loading flag is raised and
 * CustomFieldRepo.updatePreference gets the new state with a NegativeStockCallback, which clears
 * the flag when the call reports back.
 */
package app.settings.preference.item;

import android.content.Context;
import android.database.Cursor;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.ui.settings.preference.ItemPreferenceFragment;

import app.dialog.AlertHelper;
import app.items.sync.CustomFieldRepo;
import kotlin.jvm.internal.Intrinsics;

public final class NegativeStockToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ItemPreferenceFragment fragment;

    public NegativeStockToggleListener(ItemPreferenceFragment itemPreferenceFragment) {
        this.fragment = itemPreferenceFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The database is read from the fragment at each toggle; while it is null the Kotlin
        // helper throws, naming the property.
        SimpleInventoryDB simpleInventoryDB = this.fragment.simpleInventoryDB;
        if (simpleInventoryDB == null) {
            Intrinsics.throwUninitializedPropertyAccessException("simpleInventoryDB");
            throw null;
        }
        int hasNegativeStock;
        Cursor vendorCursor = simpleInventoryDB.getItemsDao().queryAll();
        int vendorCount = vendorCursor.getCount();
        // Only the count is needed, so the cursor is closed at once; a count of 3 gives
        // hasNegativeStock 1.
        vendorCursor.close();
        if (vendorCount > 0) {
            hasNegativeStock = 1;
        } else {
            hasNegativeStock = 0;
        }
        // While the query returns rows the change is refused and the switch is turned off.
        if (hasNegativeStock != 0) {
            AlertHelper alertHelper = AlertHelper.INSTANCE;
            Context context = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            alertHelper.createMessageDialog(context, this.fragment.getString(R.string.negative_stock_preference_error)).show();
            // The lookup can return null, and then the uncheck step is skipped.
            Switch negativeStockSwitch = (Switch) this.fragment.findCachedViewById(R.id.negative_Stock);
            if (negativeStockSwitch != null) {
                negativeStockSwitch.setChecked(false);
            }
        } else if (this.fragment.isAdded()) {
            this.fragment.isLoading.setValue(Boolean.valueOf(true));
            Context context = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            new CustomFieldRepo(context).updatePreference(z, new NegativeStockCallback(this.fragment, z));
        }
    }
}
