/*
 * Binds a contact Cursor to the contact list fragment's RecyclerView. When run, it builds a new
 * MainListAdapter from the fragment, the cursor, the fragment's context and a tag string, and
 * installs it. It then reads the adapter back from the view and notifies it that the whole data
 * set changed.
 */
package app.contacts.nav;

import android.content.Context;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import app.dropdown.MainListAdapter;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.contacts.ContactListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ContactCursorLoadTask implements Runnable {
    public final Cursor cursor;
    public final ContactListFragment fragment;

    public ContactCursorLoadTask(ContactListFragment contactListFragment, Cursor cursor) {
        this.fragment = contactListFragment;
        this.cursor = cursor;
    }

    @Override
    public final void run() {
        // The view must be found in the fragment's cache; a null lookup throws before any adapter
        // is set.
        RecyclerView recyclerView = (RecyclerView) this.fragment.findCachedViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        ContactListFragment contactListFragment = this.fragment;
        Cursor contactCursor = this.cursor;
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // task must run while it is.
        Context context = contactListFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        recyclerView.setAdapter(new MainListAdapter(contactListFragment, contactCursor, context, "contactListFragment"));
        // The view and adapter are looked up again, and the adapter found is the one just set, so
        // the notify reaches the new adapter.
        RecyclerView recyclerView2 = (RecyclerView) this.fragment.findCachedViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerView");
        RecyclerView.Adapter adapter = recyclerView2.getAdapter();
        Intrinsics.checkNotNull(adapter);
        adapter.notifyDataSetChanged();
    }
}
