/*
 * Observer for a Boolean LiveData on the contact list. On any change it stops the swipe-to-refresh
 * spinner and shows what the view model's searchContacts returns for an empty query. The emitted
 * true or false does not change what happens.
 */
package app.contacts.nav;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.contacts.ContactListFragment;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class ContactListObserver<T> implements Observer {
    public final ContactListFragment fragment;

    public ContactListObserver(ContactListFragment contactListFragment) {
        this.fragment = contactListFragment;
    }

    @Override
    public void onChanged(Object obj) {
        // A value that is not a Boolean throws ClassCastException before the spinner is stopped.
        Boolean bool = (Boolean) obj;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.fragment.findCachedViewById(R.id.swipe_container);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipe_container");
        swipeRefreshLayout.setRefreshing(false);
        ContactListFragment contactListFragment = this.fragment;
        // The empty string is the query, and whatever searchContacts returns for it replaces the
        // shown list.
        contactListFragment.showContacts(contactListFragment.getViewModel().searchContacts(""));
    }
}
