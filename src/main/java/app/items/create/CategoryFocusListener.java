/*
 * Opens the category field's suggestion dropdown as soon as that field gains focus, finding the
 * field through the fragment's cached views.
 */
package app.items.create;

import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.items.create.ItemCreationFragment;

public final class CategoryFocusListener implements View.OnFocusChangeListener {
    public final ItemCreationFragment fragment;

    public CategoryFocusListener(ItemCreationFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            // Any exception from the lookup or from showDropDown is caught and dropped, so the
            // focus change just leaves the dropdown closed.
            try {
                ((AppCompatAutoCompleteTextView) this.fragment._$_findCachedViewById(R.id.category_value)).showDropDown();
            } catch (Exception e) {
            }
        }
    }
}
