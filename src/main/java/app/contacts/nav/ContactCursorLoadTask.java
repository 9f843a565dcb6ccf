package app.contacts.nav;

import android.content.Context;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import app.dropdown.MainListAdapter;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.contacts.ContactListFragment;

import runtime.support.j;

/**
 * Replaces the contact list's adapter with one built over the given cursor.
 */
public final class ContactCursorLoadTask implements Runnable {
    public final Cursor cursor;
    public final ContactListFragment fragment;

    public ContactCursorLoadTask(ContactListFragment contactListFragment, Cursor cursor) {
        this.fragment = contactListFragment;
        this.cursor = cursor;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = (RecyclerView) this.fragment.findCachedViewById(R.id.recyclerView);
        j.e(recyclerView, "recyclerView");
        ContactListFragment contactListFragment = this.fragment;
        Cursor contactCursor = this.cursor;
        Context context = contactListFragment.requireContext();
        j.e(context, "requireContext()");
        // A new adapter is made on every run, and the previous one is replaced, not reused.
        recyclerView.setAdapter(new MainListAdapter(contactListFragment, contactCursor, context, "contactListFragment"));
        RecyclerView recyclerView2 = (RecyclerView) this.fragment.findCachedViewById(R.id.recyclerView);
        j.e(recyclerView2, "recyclerView");
        RecyclerView.Adapter adapter = recyclerView2.getAdapter();
        // This is the adapter just set above, so it is not null here.
        j.d(adapter);
        adapter.notifyDataSetChanged();
    }
}
