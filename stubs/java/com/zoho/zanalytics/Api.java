/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): one tracked API call.
 */
package com.zoho.zanalytics;

public class Api {
    public long endTime;
    public int statusCode;
    public String errorMessage;
}
