/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): a context for the SDK's strings; it
 * reads them from the context it wraps.
 */
package com.zoho.zanalytics;

import android.content.Context;
import android.content.ContextWrapper;

public class LocalizedContextWrapper extends ContextWrapper {
    public LocalizedContextWrapper(Context base) {
        super(base);
    }

    public static LocalizedContextWrapper a(Context context) {
        return new LocalizedContextWrapper(context);
    }
}
