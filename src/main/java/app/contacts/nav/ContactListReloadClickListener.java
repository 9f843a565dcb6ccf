/*
 * Click handler that calls the contact list fragment's handleBackPress, the same method the
 * back-press callback body calls.
 */
package app.contacts.nav;

import android.view.View;

import com.zoho.stocktracker.ui.contacts.ContactListFragment;

public final class ContactListReloadClickListener implements View.OnClickListener {
    public final ContactListFragment fragment;

    public ContactListReloadClickListener(ContactListFragment contactListFragment) {
        this.fragment = contactListFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.handleBackPress();
    }
}
