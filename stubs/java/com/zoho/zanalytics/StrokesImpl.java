/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the object the app hands to the
 * engine at start-up. It holds nothing.
 */
package com.zoho.zanalytics;

public class StrokesImpl {
}
