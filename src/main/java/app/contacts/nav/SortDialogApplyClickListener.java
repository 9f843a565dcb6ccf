/*
 * Apply handler for the contact sort bottom sheet. It reads the checked ids of the sort and filter
 * radio groups from the dialog layout and stores them on the fragment's ContactsViewModel as
 * sortOrderId and filterId. It then reloads the contacts with those two ids and dismisses the
 * dialog.
 */
package app.contacts.nav;

import android.view.View;
import android.widget.RadioGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.contacts.ContactListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SortDialogApplyClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final View dialogLayout;
    public final ContactListFragment fragment;

    public SortDialogApplyClickListener(ContactListFragment contactListFragment, View view, BottomSheetDialog dialog) {
        this.fragment = contactListFragment;
        this.dialogLayout = view;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ContactsViewModel viewModel = this.fragment.getViewModel();
        View view2 = this.dialogLayout;
        Intrinsics.checkNotNullExpressionValue(view2, "dialoglayout");
        RadioGroup radioGroup = (RadioGroup) view2.findViewById(R.id.sort_radio_group);
        Intrinsics.checkNotNullExpressionValue(radioGroup, "dialoglayout.sort_radio_group");
        // getCheckedRadioButtonId returns -1 when no button is checked, and that -1 is stored and
        // passed to the load unchanged.
        viewModel.sortOrderId = radioGroup.getCheckedRadioButtonId();
        ContactsViewModel viewModel2 = this.fragment.getViewModel();
        View view3 = this.dialogLayout;
        Intrinsics.checkNotNullExpressionValue(view3, "dialoglayout");
        RadioGroup radioGroup2 = (RadioGroup) view3.findViewById(R.id.filter_radio_group);
        Intrinsics.checkNotNullExpressionValue(radioGroup2, "dialoglayout.filter_radio_group");
        viewModel2.filterId = radioGroup2.getCheckedRadioButtonId();
        ContactListFragment contactListFragment = this.fragment;
        // Both ids are read back from the view model, so the load uses exactly the values just
        // stored there.
        contactListFragment.loadContacts(contactListFragment.getViewModel().sortOrderId, this.fragment.getViewModel().filterId);
        // The dialog is dismissed only after its radio groups have been read.
        this.dialog.dismiss();
    }
}
