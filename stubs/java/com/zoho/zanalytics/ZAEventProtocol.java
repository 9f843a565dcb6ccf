/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the type of the event constants in
 * ZAEvents, with the member the app reads.
 */
package com.zoho.zanalytics;

public interface ZAEventProtocol {
    long getValue();
}
