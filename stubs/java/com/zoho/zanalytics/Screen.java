/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): a recorded screen (b name, c time).
 */
package com.zoho.zanalytics;

public class Screen {
    public String b;
    public long c;
}
