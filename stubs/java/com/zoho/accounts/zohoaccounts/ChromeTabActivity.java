package com.zoho.accounts.zohoaccounts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.accounts.chooser.AccountsConfig;
import app.accounts.chooser.AuthManager;

/**
 * Stand-in for the sign-in SDK's browser tab (the SDK is not served; the sign-in service is not
 * rebuilt): the sign-in page signs in any user at once. The user is the login_id of the page
 * address, else user@example.com. The page answers as the real one redirects back to the app: with
 * a code for the stand-in accounts server (StandInAccountsServer), the user's location and that
 * server's address, and hands the answer to AuthManager.handleRedirect, the app's own code. Started
 * again without an address (as handleRedirect does to close the tab), it only closes.
 */
public class ChromeTabActivity extends Activity {

    /** Cleared by AuthManager when the redirect has arrived. */
    public boolean w = true;

    public static final String DEFAULT_USER = "user@example.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("com.zoho.accounts.url");
        if (url == null) {
            finish();
            return;
        }
        String loginId = Uri.parse(url).getQueryParameter("login_id");
        if (loginId == null || loginId.isEmpty()) {
            loginId = DEFAULT_USER;
        }
        StandInAccountsServer server = StandInAccountsServer.get();
        String redirectUrl = AccountsConfig.instance.redirectUrl;
        Uri redirect = Uri.parse(redirectUrl != null ? redirectUrl : "app://").buildUpon()
                .appendQueryParameter("code", server.issueCode(loginId))
                .appendQueryParameter("gt_hash", "stand-in")
                .appendQueryParameter("gt_sec", "stand-in")
                .appendQueryParameter("location", "us")
                .appendQueryParameter("accounts-server", server.baseUrl())
                .build();
        setIntent(new Intent(Intent.ACTION_VIEW, redirect));
        AuthManager.getInstance(getApplicationContext()).handleRedirect(this);
    }
}
