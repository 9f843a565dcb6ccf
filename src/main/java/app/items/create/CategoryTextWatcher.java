/*
 * Rebuilds the category suggestions on every edit of the category field. The typed text goes
 * through s.p.f.u and is searched by name in the category table of the item view model's database.
 * The resulting cursor backs a new DropdownAdapter, which is stored in adapterHolder and set on
 * the field. The cursor from the previous edit is closed once it has been replaced.
 */
package app.items.create;

import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.dropdown.DropdownAdapter;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.items.create.ItemCreationFragment;

import kotlin.jvm.internal.Intrinsics;
import runtime.support.m;

public final class CategoryTextWatcher implements TextWatcher {
    public final m adapterHolder;
    public final ItemCreationFragment fragment;
    /**
     * Cursor behind the adapter set by the last edit, held only so it can be closed when the next
     * edit replaces it.
     */
    private Cursor previousCursor;

    public CategoryTextWatcher(ItemCreationFragment fragment2, m holder) {
        this.fragment = fragment2;
        this.adapterHolder = holder;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        AutoCompleteTextView appCompatAutoCompleteTextView = (AppCompatAutoCompleteTextView) this.fragment._$_findCachedViewById(R.id.category_value);
        if (appCompatAutoCompleteTextView != null) {
            // Places the suggestion list against the sku_details view instead of directly under
            // the field.
            appCompatAutoCompleteTextView.setDropDownAnchor(R.id.sku_details);
        }
        m holder = this.adapterHolder;
        Context context = this.fragment.M0();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        ItemCreationViewModel viewModel = this.fragment.itemViewModel;
        Intrinsics.checkNotNull(viewModel);
        String name = s.p.f.u(String.valueOf(charSequence)).toString();
        Intrinsics.checkNotNullParameter(name, "name");
        // Suggest categories matching the typed text
        Cursor cursor = viewModel.database.categoryDao().searchByName(name);
        holder.e = new DropdownAdapter(context, cursor, "items");
        ItemCreationFragment itemCreationFragment = this.fragment;
        DropdownAdapter dropdownAdapter = (DropdownAdapter) this.adapterHolder.e;
        AutoCompleteTextView autoCompleteTextView = (AppCompatAutoCompleteTextView) itemCreationFragment._$_findCachedViewById(R.id.category_value);
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setAdapter(dropdownAdapter);
        }
        // Closing happens after the new adapter is set, so the field never shows an adapter whose
        // cursor is closed; if the same cursor object comes back twice, it is kept open.
        Cursor previous = this.previousCursor;
        this.previousCursor = cursor;
        if (previous != null && previous != cursor) {
            previous.close();
        }
    }
}
