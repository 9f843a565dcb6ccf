package com.zoho.accounts.zohoaccounts;

import android.content.Context;

import app.accounts.chooser.AuthUtils;

/**
 * Stand-in for the sign-in SDK's key handling (the SDK is not served): b sets up the app's key
 * pair (here only marks it present, as "publickey"); a decrypts the secret the sign-in redirect
 * carries, which the stand-in sign-in page sends as plain text.
 */
public class CryptoUtil {

    public static String a(Context context, String encrypted) {
        return encrypted;
    }

    public static void b(Context context) {
        if (AuthUtils.getString(context, "publickey") == null) {
            AuthUtils.saveString(context, "publickey", "stand-in");
        }
    }
}
