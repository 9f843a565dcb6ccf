/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the handler that receives the update
 * check's result, under the name the app calls it by. It gets no messages and does nothing.
 */
package com.zoho.zanalytics.inappupdates;

import android.os.Handler;
import android.os.Looper;

public class AppUpdateAlert$11 extends Handler {
    public final AppUpdateAlert alert;

    public AppUpdateAlert$11(AppUpdateAlert alert, Looper looper) {
        super(looper);
        this.alert = alert;
    }
}
