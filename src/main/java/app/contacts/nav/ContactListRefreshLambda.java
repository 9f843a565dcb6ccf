package app.contacts.nav;

import com.zoho.stocktracker.ui.contacts.ContactListFragment;

import r.a.b_2;
import s.f;
import s.k.a.l;
import runtime.support.j;
import runtime.support.k;

/**
 * Invoking this runs the fragment's back-press handling; the receiver argument plays no other
 * part.
 */
public final class ContactListRefreshLambda extends k implements l<b_2, f> {
    public final ContactListFragment fragment;

    public ContactListRefreshLambda(ContactListFragment contactListFragment) {
        super(1);
        this.fragment = contactListFragment;
    }

    @Override
    public Object f(Object obj) {
        j.f((b_2) obj, "$receiver");
        this.fragment.handleBackPress();
        return f.a;
    }
}
