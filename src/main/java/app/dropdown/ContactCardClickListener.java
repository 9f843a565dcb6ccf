/*
 * Passes a click on a contact card to the adapter's contactClickListener, casting the e field of
 * the bound m value to Contacts.
 */
package app.dropdown;

import android.view.View;

import com.zoho.stocktracker.db.contacts.Contacts;

import app.stock.ui.ContactSelectListener;
import kotlin.jvm.internal.Intrinsics;
import runtime.support.m;

public final class ContactCardClickListener implements View.OnClickListener {
    public final MainListAdapter.ViewHolder holder;
    public final m contact;

    public ContactCardClickListener(MainListAdapter.ViewHolder holder, m contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {
        ContactSelectListener listener = this.holder.adapter.contactClickListener;
        // If the listener is unset, Kotlin's UninitializedPropertyAccessException is raised naming
        // mOnContactCardClickListener, so the throw null after it is never reached.
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOnContactCardClickListener");
            throw null;
        }
        else {
            listener.onContactSelected((Contacts) this.contact.e);
        }
    }
}
