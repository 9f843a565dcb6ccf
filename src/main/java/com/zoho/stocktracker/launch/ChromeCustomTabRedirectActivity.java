package com.zoho.stocktracker.launch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.accounts.chooser.AuthManager;

/**
 * ChromeCustomTabRedirectActivity receives the Chrome Custom Tab login redirect and hands it to the AuthManager
 */
public final class ChromeCustomTabRedirectActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is created through super first, and only then is the redirect passed to
        // AuthManager.
        super.onCreate(savedInstanceState);
        AuthManager.getInstance(this).handleRedirect(this);
    }
}
