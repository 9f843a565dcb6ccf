/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the crash-consent dialog's "do not
 * send" button, under the name the app calls it by.
 */
package com.zoho.zanalytics;

import android.content.DialogInterface;

public class ZAnalytics$6 implements DialogInterface.OnClickListener {
    public final ZAnalytics.CrashConsentInterface consent;

    public ZAnalytics$6(ZAnalytics.CrashConsentInterface consent) {
        this.consent = consent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (consent != null) {
            consent.onCrashConsentDeclined();
        }
    }
}
