/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the in-app update events the app
 * tells apart.
 */
package com.zoho.zanalytics.inappupdates;

public enum AppUpdateAlertEvents {
    FLEXIBLE_FLOW_DOWNLOADED
}
