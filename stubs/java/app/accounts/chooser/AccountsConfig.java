package app.accounts.chooser;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the sign-in SDK's configuration holder (the SDK is not served): one shared instance
 * whose fields the application fills at start (client id, server, redirect URL, scopes) and the
 * sign-in code reads.
 */
public class AccountsConfig {

    public static final AccountsConfig instance = new AccountsConfig();

    public String clientId;
    public String serverUrl;
    public String redirectUrl;
    public String scopes;
    public String tokenType;
    public String keyAlias;
    public String baseUrl;

    public boolean customSignUp;
    public boolean signingIn;
    public String loginId;
    public boolean readOnly;

    public String restrictedEmail;
    public boolean restrictLogin;
    public boolean restrictionEnabled;
    public String mdmRestrictLogin;
    public String mdmDefaultDc;
    public String mdmToken;

    public boolean cnDomain;
    public boolean cnAccounts;
    public boolean globalDc = true;
    public boolean googleSignInEnabled;
    public boolean dcSwitchEnabled;
    public boolean feedbackEnabled;

    /** The data-centre list the server sent in X-Location-Meta, or null. */
    public JSONArray locationMeta;

    /** The data-centre details CategoryListView.create reads: the location meta's text. */
    public String dcDetails;

    public void setLocationMeta(Context context, String locationMeta) {
        if (TextUtils.isEmpty(locationMeta)) {
            return;
        }
        try {
            this.locationMeta = new JSONArray(locationMeta);
            this.dcDetails = locationMeta;
        } catch (JSONException ignored) {
        }
    }

    /** The accounts server: baseUrl when set, else the configured server URL. */
    public String resolveBaseUrl() {
        return TextUtils.isEmpty(baseUrl) ? serverUrl : baseUrl;
    }
}
