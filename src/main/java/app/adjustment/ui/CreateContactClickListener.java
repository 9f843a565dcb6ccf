/*
 * Click handler that sends an analytics event and then opens the create-contact screen from
 * AdjustmentFragment, passing a new, empty Contacts object.
 */
package app.adjustment.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.db.contacts.Contacts;
import com.zoho.stocktracker.ui.adjustments.AdjustmentFragment;
import com.zoho.zanalytics.ZAEvents;

import app.dialog.AppUtils;

public final class CreateContactClickListener implements View.OnClickListener {

    public final AdjustmentFragment fragment;

    public CreateContactClickListener(AdjustmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View p1) {
        // The event is sent before navigation, whatever navigateSafely then does.
        PrivacySettingsActivity.SettingsHelper.INSTANCE.sendEvent(ZAEvents.adjustment.create_contact);
        Contacts contact = new Contacts();
        Intrinsics.checkNotNullParameter(contact, "contact");
        AdjustmentToCreateContactDirections direction = new AdjustmentToCreateContactDirections(contact);
        // Navigation goes through AppUtils.navigateSafely with the fragment's NavController rather
        // than calling the controller directly.
        AppUtils.navigateSafely(this.fragment.getNavController(), direction);
    }
}
