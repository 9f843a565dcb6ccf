/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the user tasks handed to the engine.
 * Running one stores and sends nothing.
 */
package com.zoho.zanalytics;

public enum LPRunner implements Runnable {
    UPDATE_USER,
    USER_OPT_IN_OR_OUT,
    REMOVE_USER;

    public UInfo info;

    @Override
    public void run() {
    }
}
