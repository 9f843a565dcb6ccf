/*
 * Refreshes the contact field's suggestions on every edit. Each change queries the fragment's view
 * model with the trimmed text, wraps the returned Cursor in a DropdownAdapter, stores that adapter
 * in the shared holder and sets it on the field. The previous Cursor is remembered so it can be
 * closed once it has been replaced.
 */
package app.adjustment.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.adjustments.AdjustmentFragment;

import app.dropdown.DropdownAdapter;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ContactNameWatcher implements TextWatcher {

    public final AdjustmentFragment fragment;

    /**
     * A shared reference cell: it always holds the newest adapter, so anything else holding the
     * same cell sees the adapter now on the field.
     */
    public final Ref.ObjectRef holder;

    private Cursor previousCursor;

    public ContactNameWatcher(AdjustmentFragment fragment, Ref.ObjectRef holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        Ref.ObjectRef ref = this.holder;
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // Because the text is trimmed, "ab " and "ab" run the same search, and a null sequence
        // becomes the text "null" through String.valueOf.
        Cursor searchItems = AdjustmentFragment.getViewModel(fragment).searchItems(StringsKt.trim((CharSequence) String.valueOf(sequence)).toString());
        ref.element = new DropdownAdapter(requireContext, searchItems,"adjustment");
        AdjustmentFragment over = fragment;
        DropdownAdapter dropDownAdapter = (DropdownAdapter) holder.element;
        ((AppCompatAutoCompleteTextView) over.findCachedView(R.id.contact_value)).setAdapter(dropDownAdapter);
        // The old Cursor is closed only after the new adapter is installed, and only if it is a
        // different object that is still open. A query that returns the same Cursor therefore
        // never closes the one in use.
        if (previousCursor != null && previousCursor != searchItems && !previousCursor.isClosed()) {
            previousCursor.close();
        }
        previousCursor = searchItems;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
