/*
 * Click handler that opens the contact-creation screen through the fragment's openCreateContact on
 * every click.
 */
package app.contacts.nav;

import android.view.View;

import com.zoho.stocktracker.ui.contacts.ContactListFragment;

public final class ContactListAddClickListener implements View.OnClickListener {
    public final ContactListFragment fragment;

    public ContactListAddClickListener(ContactListFragment contactListFragment) {
        this.fragment = contactListFragment;
    }

    @Override
    public final void onClick(View view) {
        ContactListFragment contactListFragment = this.fragment;
        int i = ContactListFragment.defaultSortType;
        contactListFragment.openCreateContact();
    }
}
