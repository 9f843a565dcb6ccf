/*
 * Runnable that fills AdjustmentFragment's contact field with the name of the contact held by the
 * fragment's ContactsViewModel.
 */
package app.adjustment.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.adjustments.AdjustmentFragment;

import app.contacts.nav.ContactsViewModel;

public final class ContactNameSetter implements Runnable {

    public final AdjustmentFragment fragment;

    public ContactNameSetter(AdjustmentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment's contactsViewModel must already be set when this runs. A null value throws at
     * the check, before the field's text is changed.
     */
    @Override
    public final void run() {
        AutoCompleteTextView contactField = (AppCompatAutoCompleteTextView) fragment.findCachedView(R.id.contact_value);
        ContactsViewModel contactsViewModel = fragment.contactsViewModel;
        Intrinsics.checkNotNull(contactsViewModel);
        contactField.setText(contactsViewModel.getContact().getContactName());
    }
}
