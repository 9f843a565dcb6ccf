package app.contacts.nav;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.contacts.ContactListFragment;

import r.t.w_2;
import runtime.support.j;

/**
 * On every emission it stops the refresh spinner and reloads all contacts with an empty search,
 * whatever the Boolean holds.
 */
public final class ContactListObserver<T> implements w_2 {
    public final ContactListFragment fragment;

    public ContactListObserver(ContactListFragment contactListFragment) {
        this.fragment = contactListFragment;
    }

    @Override
    public void a(Object obj) {
        Boolean bool = (Boolean) obj;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.fragment._$_findCachedViewById(R.id.swipe_container);
        j.e(swipeRefreshLayout, "swipe_container");
        swipeRefreshLayout.setRefreshing(false);
        ContactListFragment contactListFragment = this.fragment;
        contactListFragment.showContacts(contactListFragment.getViewModel().searchContacts(""));
    }
}
