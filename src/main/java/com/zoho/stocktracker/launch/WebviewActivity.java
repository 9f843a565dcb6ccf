/*
 * Shows either a web address or an inline HTML string, both taken from the launching intent, in a
 * single WebView, with the action bar titled from the intent or the app name. onCreate attaches a
 * ChromeClient and a WebClient to the view. WebClient sends every link through openExternalLink,
 * which hands mailto links and three fixed host prefixes to other apps and lets the WebView load
 * the rest. onBackPressed walks the page history while the WebView has focus, which is why
 * onCreate requests focus last.
 */
package com.zoho.stocktracker.launch;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zoho.stocktracker.R;

import java.util.HashMap;
import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * WebviewActivity is a dedicated class for opening links inside the app.
 */
public final class WebviewActivity extends AppCompatActivity {

    /**
     * Checks viewCache first, creating the map on first use; on a miss it calls findViewById and
     * stores the result, so later calls for the same id skip the search. A null result is stored
     * too, but get then returns null, so the search simply repeats.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        final View view = (View) viewCache.get(id);
        if (view == null) {
            final View cacheView = findViewById(id);
            viewCache.put(id, cacheView);
            return cacheView;
        }
        return view;
    }

    /**
     * WebClient overrides the methods related to links and forwards the action to openExternalLink
     */
    public final class WebClient extends WebViewClient {
        /**
         * Used on API 24 and later, where the WebView passes a request object; the url is turned
         * into a string so both overloads share openExternalLink. Returning true stops the WebView
         * from loading the link itself.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            final String string = webResourceRequest.getUrl().toString();
            return openExternalLink(WebviewActivity.this, string);
        }

        /**
         * Overload for older WebView versions with the same rule: true when the link was handed
         * off, false to let the WebView load it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return openExternalLink(WebviewActivity.this, url);
        }
    }

    /**
     * ChromeClient overrides the JavaScript alert handling and keeps the default behaviour
     */
    public final class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(final WebView webView, final String url, final String message, final JsResult jsResult) {
            return super.onJsAlert(webView, url, message, jsResult);
        }
    }

    /**
     * Goes back in the WebView history when possible, otherwise falls back to the default back handling
     */
    @Override
    public void onBackPressed() {
        // Back moves in the page history only when the WebView has focus and has an earlier page;
        // otherwise the press goes to the dispatcher for the normal activity handling.
        if (((WebView) findCachedView(R.id.webview)) != null && ((WebView) findCachedView(R.id.webview)).isFocused()) {
            if (((WebView) findCachedView(R.id.webview)) != null && ((WebView) findCachedView(R.id.webview)).canGoBack()) {
                WebView webView = (WebView) findCachedView(R.id.webview);
                if (webView != null) {
                    webView.goBack();
                    return;
                }
                return;
            }
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        String url = null;
        final Intent extras = getIntent();
        // Each extra reads as null when there is no intent; a non-empty url extra wins over data
        // when both are given.
        final String stringExtra = extras != null ? extras.getStringExtra("url") : null;
        final Intent extras2 = getIntent();
        final String stringExtra2 = extras2 != null ? extras2.getStringExtra("title") : null;
        final Intent extras3 = getIntent();
        final String stringExtra3 = extras3 != null ? extras3.getStringExtra("data") : null;
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        new ProgressDialog(this).
                setMessage(getResources().getString(R.string.zohoinvoice_android_common_loading));
        if (supportActionBar != null) {
            String title = stringExtra2;
            // An empty or missing title extra falls back to the app name.
            if (TextUtils.isEmpty(stringExtra2)) {
                title = getResources().getString(R.string.app_name);
            }
            supportActionBar.setTitle(title);
        }
        WebView webView = (WebView) findCachedView(R.id.webview);
        if (webView != null) {
            webView.setWebChromeClient(new ChromeClient());
        }
        WebView webView2 = (WebView) findCachedView(R.id.webview);
        if (webView2 != null) {
            webView2.setWebViewClient(new WebClient());
        }

        // Load Url or Data from intent to WebView
        if (!TextUtils.isEmpty(stringExtra)) {
            WebView webView3 = (WebView) findCachedView(R.id.webview);
            if (webView3 != null) {
                url = stringExtra;
                Objects.requireNonNull(url);
                webView3.loadUrl(url);
            }
        } else {
            WebView webView3 = (WebView) findCachedView(R.id.webview);
            // Without a url extra this path needs the data extra, and a missing one throws
            // NullPointerException here. The charset is given in the mime type, with null as the
            // encoding argument.
            Objects.requireNonNull(stringExtra3);
            webView3.loadData(stringExtra3, "text/html; charset=UTF-8", null);
        }

        // Request focus for the WebView
        WebView webView3 = (WebView) findCachedView(R.id.webview);
        if (webView3 != null) {
            // Focus lets the isFocused check in onBackPressed pass, so back steps through page
            // history.
            webView3.requestFocus(View.FOCUS_DOWN);
        }

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The up arrow closes the activity; super is still called afterwards.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public HashMap viewCache;

    public static final boolean openExternalLink(final WebviewActivity webviewActivity, final String url) {
        // The prefix checks are case-sensitive because ignoreCase is false, so "MAILTO:x" does not
        // match and stays in the WebView.
        if (StringsKt.startsWith(url, "mailto:", false) ||
                StringsKt.startsWith(url, "zoho.com", false) ||
                StringsKt.startsWith(url, "zoho.in", false) ||
                StringsKt.startsWith(url, "zoho.eu", false)) {
            // A matching link is opened with ACTION_VIEW by whatever app resolves it. If starting
            // it throws, for example when no app handles it, a toast is shown instead. True is
            // returned either way, so the WebView never loads these links.
            try {
                webviewActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                Toast.makeText(webviewActivity, webviewActivity.getString(R.string.application_not_found), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }
}
