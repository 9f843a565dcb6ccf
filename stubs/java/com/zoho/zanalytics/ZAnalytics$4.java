/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the crash-consent dialog's "always
 * send" button, under the name the app calls it by. It turns crash reporting on (ZAnalytics keeps the
 * choice); no report is sent.
 */
package com.zoho.zanalytics;

import android.content.DialogInterface;

public class ZAnalytics$4 implements DialogInterface.OnClickListener {
    public final String crashTrace;
    public final String crashInfo;
    public final ZAnalytics.CrashConsentInterface consent;

    public ZAnalytics$4(String crashTrace, String crashInfo, ZAnalytics.CrashConsentInterface consent) {
        this.crashTrace = crashTrace;
        this.crashInfo = crashInfo;
        this.consent = consent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ZAnalytics.enableCrashReportAlone();
        if (consent != null) {
            consent.onCrashConsentAccepted();
        }
    }
}
