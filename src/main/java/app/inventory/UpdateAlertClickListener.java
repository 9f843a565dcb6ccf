package app.inventory;

import android.view.View;

import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.zanalytics.inappupdates.AppUpdateAlert;

public final class UpdateAlertClickListener implements View.OnClickListener {
    public final MainNavigationActivity activity;

    public UpdateAlertClickListener(MainNavigationActivity mainNavigationActivity) {
        this.activity = mainNavigationActivity;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing when the activity has no update alert.
        AppUpdateAlert appUpdateAlert = this.activity.appUpdateAlert;
        if (appUpdateAlert != null) {
            // Field c is created only on the first click that finds it null, and is reused
            // afterwards.
            if (appUpdateAlert.c == null) {
                appUpdateAlert.c = b.d.a.c.b.b_2.o(appUpdateAlert.a_4);
            }
            appUpdateAlert.c.e();
        }
    }
}
