/*
 * Click handler that lets the contact form pick a device contact only while READ_CONTACTS is
 * granted. Otherwise it requests the permission through PermissionHelper, passing 1 and the
 * fragment.
 */
package app.contacts.nav;

import android.view.View;
import androidx.core.content.ContextCompat;

import app.field.PermissionHelper;
import com.zoho.stocktracker.ui.contacts.CreateContactFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CreateContactClickListener implements View.OnClickListener {
    public final CreateContactFragment fragment;

    public CreateContactClickListener(CreateContactFragment createContactFragment) {
        this.fragment = createContactFragment;
    }

    @Override
    public final void onClick(View view) {
        CreateContactFragment createContactFragment = this.fragment;
        int i = CreateContactFragment.defaultState;
        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
        androidx.fragment.app.FragmentActivity activity = createContactFragment.getActivity();
        // The fragment must be attached to an activity; a null activity throws before the
        // permission check.
        Intrinsics.checkNotNull(activity);
        // 0 is PackageManager.PERMISSION_GRANTED, so any other result takes the request branch.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == 0) {
            createContactFragment.pickContact();
        } else {
            // This click does not pick a contact. A later click after the permission is granted
            // takes the first branch.
            permissionHelper.requestPermission(1, createContactFragment);
        }
    }
}
