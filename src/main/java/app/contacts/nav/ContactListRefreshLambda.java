/*
 * Back-press callback body for the contact list. When invoked with its OnBackPressedCallback, it
 * calls the fragment's handleBackPress and returns Unit.
 */
package app.contacts.nav;

import com.zoho.stocktracker.ui.contacts.ContactListFragment;

import androidx.activity.OnBackPressedCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContactListRefreshLambda extends Lambda<Unit> implements Function1<OnBackPressedCallback, Unit> {
    public final ContactListFragment fragment;

    public ContactListRefreshLambda(ContactListFragment contactListFragment) {
        super(1);
        this.fragment = contactListFragment;
    }

    @Override
    public Unit invoke(OnBackPressedCallback obj) {
        // A null receiver throws here, before handleBackPress runs.
        Intrinsics.checkNotNullParameter(obj, "$receiver");
        this.fragment.handleBackPress();
        return Unit.INSTANCE;
    }
}
