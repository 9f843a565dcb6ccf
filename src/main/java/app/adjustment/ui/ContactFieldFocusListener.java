/*
 * Opens the suggestion drop-down of AdjustmentFragment's contact field as soon as that field gains
 * focus.
 */
package app.adjustment.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.adjustments.AdjustmentFragment;

public final class ContactFieldFocusListener implements View.OnFocusChangeListener {

    public final AdjustmentFragment fragment;

    public ContactFieldFocusListener(AdjustmentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Losing focus does nothing. Any exception, such as a missing cached view or a view of another
     * type, is swallowed, so a focus change cannot crash the screen.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) { if (hasFocus) { try { ((AppCompatAutoCompleteTextView) fragment.findCachedView(R.id.contact_value)).showDropDown(); } catch (Exception ignored) {} } }

}
