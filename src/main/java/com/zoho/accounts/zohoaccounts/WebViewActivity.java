/*
 * Shows a sign-in page inside a WebView and turns its outcome into a callback. onCreate builds the
 * URL from the intent extra and AccountsConfig, then loads it. It installs a client that checks
 * each navigation against the configured redirect URL; a match hands the redirect to AuthManager
 * and clears shouldHandleResult. onPostCreate, onResume and onPause set up, show and hide the
 * data-centre and feedback icons. When the activity is destroyed with shouldHandleResult still
 * true, onDestroy either reports pendingResult to AuthManager.listener or, for user_change_dc,
 * flips the data centre and restarts the flow named in the intent.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.accounts.chooser.AccountsConfig;
import app.accounts.chooser.AuthError;
import app.accounts.chooser.AuthManager;
import app.accounts.chooser.core.AuthUtils;
import app.accounts.chooser.DcSwitchClickListener;
import app.accounts.chooser.TokenCallback;

import com.zoho.stocktracker.R;

import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {
    public ImageView dcSwitchView;
    public ImageView feedbackView;

    /**
     * Stays true until a redirect is intercepted. onDestroy acts on the result only while it is
     * true, so a handled redirect neither reports an error nor restarts a flow.
     */
    public boolean shouldHandleResult = true;
    /**
     * The outcome onDestroy uses when no redirect was caught. With the default, leaving the page
     * without finishing counts as user_cancelled; the value user_change_dc instead triggers a
     * data-centre switch.
     */
    public AuthError pendingResult = AuthError.user_cancelled;

    /**
     * On API 25 and below, the override is dropped when the installed WebView's versionName has a
     * first space-separated token that parses to an int under 50; for example "45 beta" gives 45,
     * so the override is skipped.
     */
    @Override
    public void applyOverrideConfiguration(Configuration opOverrideConfiguration) {
        if ((Build.VERSION.SDK_INT <= 25)) {
            boolean shouldOverride = true;
            try {
                PackageInfo webViewPackage = getPackageManager().getPackageInfo("com.android.webview", 0);
                int versionCode = Integer.parseInt(webViewPackage.versionName.split(" ")[0]);
                if (versionCode < 50) {
                    shouldOverride = false;
                }
            } catch (Exception e) {
                // Reached when the first package is missing or its version token does not parse as
                // an int. If this lookup fails as well, shouldOverride stays true and the override
                // is applied.
                try {
                    PackageInfo webViewPackage = getPackageManager()
                            .getPackageInfo("com.google.android.webview", 0);
                    int versionCode = Integer.parseInt(webViewPackage.versionName.split(" ")[0]);
                    if (versionCode < 50) {
                        shouldOverride = false;
                    }
                } catch (Exception ignore) {

                }
            }
            // Old WebView versions break when the configuration is overridden
            if (!shouldOverride) {
                return;
            }
        }
        // Reached on API 26 and up, and on older levels whenever no WebView below 50 was found.
        super.applyOverrideConfiguration(opOverrideConfiguration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The page to open comes only from this extra; the activity has no default URL.
        String url = getIntent().getStringExtra("com.zoho.accounts.url");
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        AccountsConfig config = AccountsConfig.instance;
        // With Google sign-in disabled, hidegooglesignin=true is added as an extra parameter
        // through AuthUtils.appendParams before the first load.
        if (!config.googleSignInEnabled) {
            Uri uri = Uri.parse(url);
            HashMap<String, String> extraParams = new HashMap<>();
            extraParams.put("hidegooglesignin", "true");
            uri = AuthUtils.appendParams(uri, extraParams);
            url = uri.toString();
        }
        WebView view = findViewById(R.id.wvWebView);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        view.setWebChromeClient(new WebChromeClient());
        // When an MDM token is configured, the first load carries the headers from
        // AuthUtils.getHeaders. Later navigations get them in shouldOverrideUrlLoading below.
        if (config.mdmToken != null) {
            view.loadUrl(url, AuthUtils.getHeaders(getApplicationContext()));
        } else {
            view.loadUrl(url);
        }
        ProgressBar progressBar = findViewById(R.id.pbProgress);
        // The progress bar is shown at each page start and hidden at each page finish, so it
        // tracks every navigation and not just the first.
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This overload acts on the redirect only on API 23 and below.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    AccountsConfig config = AccountsConfig.instance;
                    // This is a prefix match, so any URL beginning with config.redirectUrl counts
                    // as the redirect, whatever query follows. The URL is stored as the intent
                    // data before this activity is passed to handleRedirect.
                    if (url.startsWith(config.redirectUrl)) {
                        getIntent().setData(Uri.parse(url));
                        // Cleared before handleRedirect is called, so that onDestroy does not also
                        // report an error or restart a flow for a sign-in that completed.
                        shouldHandleResult = false;
                        AuthManager.getInstance(getApplicationContext()).handleRedirect(WebViewActivity.this);
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Request-based overload used from API 24. It checks for the redirect without an
            // API-level guard, and it also re-adds the MDM headers.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Map<String, String> headers = request.getRequestHeaders();
                String url = request.getUrl().toString();
                AccountsConfig config = AccountsConfig.instance;
                if (url.startsWith(config.redirectUrl)) {
                    getIntent().setData(Uri.parse(url));
                    shouldHandleResult = false;
                    AuthManager.getInstance(getApplicationContext()).handleRedirect(WebViewActivity.this);
                    return super.shouldOverrideUrlLoading(view, request);
                }
                // When an MDM token is set and the request has no X-MDM-Token header, the
                // navigation is re-issued with the AuthUtils headers. Returning true cancels the
                // original load, while a request that already carries the header passes through
                // unchanged.
                if (config.mdmToken != null && (headers == null || !headers.containsKey("X-MDM-Token"))) {
                    view.loadUrl(request.getUrl().toString(), AuthUtils.getHeaders(getApplicationContext()));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

        });
    }

    /**
     * Reads the config, then runs super.onDestroy, and only afterwards acts on the result. Nothing
     * happens here once a redirect has cleared shouldHandleResult.
     */
    @Override
    public void onDestroy() {
        final AccountsConfig config = AccountsConfig.instance;
        super.onDestroy();
        if (shouldHandleResult) {
            // Any result other than user_change_dc, including the default user_cancelled, goes to
            // the static AuthManager.listener. Nothing is reported when that listener is null.
            if (pendingResult != AuthError.user_change_dc) {
                TokenCallback listener = AuthManager.listener;
                if(listener != null) {
                    listener.onError(pendingResult);
                }
            } else {
                // Switches between the global and the other data centre before restarting. The
                // restarted flow and the icon chosen in onPostCreate then both follow the new
                // value.
                config.globalDc = !config.globalDc;
                // Names the flow that opened this page: 0 is login with the stored login_params, 1
                // is custom sign-up and 2 is sign-in. A missing extra gives -1, which matches no
                // case, so only the data-centre flag changes.
                int flow = getIntent().getIntExtra("com.zoho.accounts.url_for", -1);
                switch (flow) {
                    case 0:
                        AuthManager.getInstance(getApplicationContext()).startAuthFlow(AuthManager.listener,
                                AuthUtils.toParamMap(AuthUtils.getString(this, "login_params")));
                        break;
                    case 1: {
                        AuthManager authManager = AuthManager.getInstance(getApplicationContext());
                        TokenCallback callback = AuthManager.listener;
                        String signUpUrl = AuthUtils.getString(getApplicationContext(), "custom_sign_up_url");
                        String signUpCnUrl = AuthUtils.getString(getApplicationContext(), "custom_sign_up_cn_url");
                        // Sign-up needs a stored custom_sign_up_url. Without one the listener gets
                        // custom_sign_up_exception, and with no listener nothing happens. The CN
                        // URL may be null and is passed on as it is.
                        if (signUpUrl != null) {
                            authManager.signUp(callback, signUpUrl, null, signUpCnUrl);
                        } else if (callback != null) {
                            callback.onError(AuthError.custom_sign_up_exception);
                        }
                        break;
                    }
                    case 2:
                        AuthManager.getInstance(getApplicationContext()).startSignIn(AuthManager.listener);
                        break;
                }
            }
        }
    }

    /**
     * Hides both icons whenever the activity leaves the foreground; onResume restores them from
     * the config flags.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dcSwitchView != null) {
            dcSwitchView.setVisibility(View.GONE);
        }
        if (feedbackView != null) {
            feedbackView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after onCreate and before onResume, and looks up the two icon views that onPause and
     * onResume later toggle. When either feature is enabled, it sets the data-centre icon from
     * config.globalDc (true picks data_center_com, false picks data_center_cn) and attaches a
     * DcSwitchClickListener bound to this activity.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        dcSwitchView = findViewById(R.id.dcSwitch);
        feedbackView = findViewById(R.id.feedback);
        AccountsConfig config = AccountsConfig.instance;
        if (config.dcSwitchEnabled || config.feedbackEnabled) {
            float emailWidth = getResources().getDisplayMetrics().density;
            float emailHeight = getResources().getDisplayMetrics().density;
            float width = getResources().getDisplayMetrics().density;
            Rect rect = new Rect();
            Window win = getWindow();  // Get the Window
            win.getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = Math.abs(rect.top - win.findViewById(Window.ID_ANDROID_CONTENT).getTop());
            TypedValue tv = new TypedValue();
            float actionBarHeight = 0;
            if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToFloat(tv.data);
            }
            float margin = getResources().getDisplayMetrics().density;
            if (config.dcSwitchEnabled || config.feedbackEnabled) {
                int res = config.globalDc ? R.drawable.data_center_com : R.drawable.data_center_cn;
                Drawable icon = getDrawable(res);
                dcSwitchView.setImageDrawable(icon);
                dcSwitchView.setOnClickListener(new DcSwitchClickListener(this));
            }
        }
    }

    /**
     * Visibility is read from the current config on each resume, so a flag changed while the
     * activity was paused takes effect on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dcSwitchView != null) {
            dcSwitchView.setVisibility(AccountsConfig.instance.dcSwitchEnabled ? View.VISIBLE : View.GONE);
        }
        if (feedbackView != null) {
            feedbackView.setVisibility(AccountsConfig.instance.feedbackEnabled ? View.VISIBLE : View.GONE);
        }
    }
}
