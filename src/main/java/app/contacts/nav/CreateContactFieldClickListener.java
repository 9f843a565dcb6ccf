/*
 * Click handler that asks the create-contact fragment to show its exit confirmation, passing the
 * fragment's own cancel click listener to that confirmation.
 */
package app.contacts.nav;

import android.view.View;

import com.zoho.stocktracker.ui.contacts.CreateContactFragment;

public final class CreateContactFieldClickListener implements View.OnClickListener {
    public final CreateContactFragment fragment;

    public CreateContactFieldClickListener(CreateContactFragment createContactFragment) {
        this.fragment = createContactFragment;
    }

    @Override
    public final void onClick(View view) {
        CreateContactFragment createContactFragment = this.fragment;
        createContactFragment.showExitConfirmation(createContactFragment.getCancelClickListener());
    }
}
