/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): a value is valid when it is not
 * blank; no limit is ever reached. b is the same object as instance.
 */
package com.zoho.zanalytics;

public class Validator {
    public static final Validator instance = new Validator();
    public static final Validator b = instance;

    public boolean isValid(String type, String value) {
        return value != null && !value.trim().isEmpty();
    }

    public boolean h(String type, String value) {
        return isValid(type, value);
    }

    public boolean isNull(Object value) {
        return value == null;
    }

    public boolean b() {
        return false;
    }
}
