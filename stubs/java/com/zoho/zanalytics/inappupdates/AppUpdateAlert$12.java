/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the listener for Play's update
 * info while the alert fragment is shown, under the name the app calls it by. It does nothing.
 */
package com.zoho.zanalytics.inappupdates;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

public class AppUpdateAlert$12 implements OnSuccessListener<AppUpdateInfo> {
    public final AppUpdateAlert alert;
    public final AppUpdateAlertFragment fragment;

    public AppUpdateAlert$12(AppUpdateAlert alert, AppUpdateAlertFragment fragment) {
        this.alert = alert;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
    }
}
