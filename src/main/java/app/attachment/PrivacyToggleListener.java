/*
 * Reacts to a privacy switch. It first shows the activity's progress dialog when one exists.
 * Turning the switch on then saves the settings through the activity's settings coupler, and
 * turning it off refreshes them instead.
 */
package app.attachment;

import android.app.ProgressDialog;
import android.widget.CompoundButton;

import com.zoho.finance.activities.PrivacySettingsActivity;

public final class PrivacyToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PrivacySettingsActivity activity;

    public PrivacyToggleListener(PrivacySettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override  // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PrivacySettingsActivity self = this.activity;
        // A missing or failing progress dialog does not stop the settings update
        try {
            ProgressDialog progressDialog = self.progressDialog;
            if(progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
        // Only one coupler call happens per change; the early return stops a refresh from
        // following a save.
        if(isChecked) {
            self.getSettingsCoupler().onSettingsSave();
            return;
        }

        self.getSettingsCoupler().onSettingsRefresh();
    }
}
