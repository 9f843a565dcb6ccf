/*
 * Completes an in-app update when clicked, through the activity's update alert. If the activity
 * has no alert, the click does nothing.
 */
package app.inventory;

import android.view.View;

import com.zoho.stocktracker.MainNavigationActivity;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.zoho.zanalytics.inappupdates.AppUpdateAlert;

public final class UpdateAlertClickListener implements View.OnClickListener {
    public final MainNavigationActivity activity;

    public UpdateAlertClickListener(MainNavigationActivity mainNavigationActivity) {
        this.activity = mainNavigationActivity;
    }

    @Override
    public final void onClick(View view) {
        AppUpdateAlert appUpdateAlert = this.activity.appUpdateAlert;
        if (appUpdateAlert != null) {
            // The update manager is built on the first click and kept on the alert, so later
            // clicks reuse it.
            if (appUpdateAlert.c == null) {
                appUpdateAlert.c = AppUpdateManagerFactory.create(appUpdateAlert.a_4);
            }
            // completeUpdate triggers completion of a flexible update that has already been
            // downloaded.
            appUpdateAlert.c.completeUpdate();
        }
    }
}
