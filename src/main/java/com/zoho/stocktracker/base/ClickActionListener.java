/*
 * Runs one of two actions against an activity chosen at construction when a dialog button is
 * clicked. With WEBVIEW_ACTION it assembles a support message from the app domain, the stored
 * login id, the app version and the SDK level, then opens WebviewActivity with it. With
 * LOGOUT_ACTION it unregisters the stored login from analytics and asks AuthStorage to log out the
 * current user. Both branches cast the target to BaseActivity, and the button index passed to
 * onClick is ignored.
 */
package com.zoho.stocktracker.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.accounts.chooser.AuthManager;
import app.accounts.chooser.AuthStorage;
import app.accounts.chooser.UserAccount;
import app.base.BaseApp;
import app.dialog.DialogCallback;

import com.google.gson.Gson;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.launch.WebviewActivity;
import com.zoho.zanalytics.ZAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class ClickActionListener implements DialogInterface.OnClickListener {

    public static final int LOGOUT_ACTION = 1;

    public static final int WEBVIEW_ACTION = 0;

    /**
     * 0 selects the web view branch and 1 selects the logout branch; the value is fixed at
     * construction.
     */
    public final int actionType;
    /**
     * Declared as Object but cast to BaseActivity on every click, so any other type fails with
     * ClassCastException when the button is pressed, not at construction.
     */
    public final Object target;


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionType) {
            case WEBVIEW_ACTION:
                Intent intent = new Intent(((BaseActivity) target), WebviewActivity.class);

                Activity activity = ((BaseActivity) target);
                // The three slots feed the account_verification_info format string: the base
                // domain, the login id and the subject line built below.
                Object[] formatArgs = new Object[3];
                Gson gson = BaseApp.gson;
                formatArgs[0] = BaseApp.getInstance().dcBaseDomain;
                Activity prefsActivity = ((BaseActivity) target);
                int actionType = (BaseActivity.defaultCode);
                SharedPreferences p = prefsActivity.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE);
                // A missing login id reads as an empty string, both here and in the subject below.
                formatArgs[1] = p.getString("login_id", "");

                Activity subjectActivity = ((BaseActivity) target);
                String code = subjectActivity.getString(R.string.zohofinance_android_contact_account_verification);
                Intrinsics.checkNotNullExpressionValue(code, "getString(R.string.zohof…act_account_verification)");
                String version = null;
                PackageInfo pInfo = null;
                Activity versionActivity = subjectActivity;
                // If the app's own package cannot be found, the version becomes an empty string
                // and the click still goes on.
                try {
                    pInfo = versionActivity.getPackageManager().getPackageInfo(versionActivity.getPackageName(), 0);
                    version = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.getMessage();
                    version = "";
                }
                // The subject takes five arguments in order: the app name plus " Android", the
                // version name, the verification contact string, the login id and the SDK level as
                // text.
                String msg = subjectActivity.getString(R.string.zohofinance_android_contact_subject,
                        subjectActivity.getString(R.string.app_name) + " Android",
                        version, code, subjectActivity.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).getString("login_id", ""), Build.VERSION.SDK_INT + "");
                Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.zohof… + Build.VERSION.SDK_INT)");
                formatArgs[2] = msg;

                // formatArgs is passed as the varargs array itself, so its three elements become
                // three separate format arguments rather than one nested argument.
                intent.putExtra("data", activity.getString(R.string.account_verification_info, formatArgs));
                ((BaseActivity) target).startActivity(intent);
                break;
            case LOGOUT_ACTION:
                Context context = (BaseActivity) target;
                SharedPreferences sharedPreferences = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE);
                String loginId = sharedPreferences.getString("login_id", "");
                // Analytics unregistering runs only when a login id is stored, and any exception
                // it throws is swallowed so logout still proceeds.
                if (!TextUtils.isEmpty(loginId)) {
                    try {
                        ZAnalytics.userManager().forUser(loginId).unregister();
                    } catch (Exception ignored) {
                    }
                }
                AuthManager mAuthManager = AuthManager.getInstance(context);
                DialogCallback mCallback = new DialogCallback(true, context);
                UserAccount usererror = AuthManager.currentUser;
                AuthStorage mStorage = AuthStorage.getInstance(mAuthManager.context);
                // Logs out the user held in AuthManager.currentUser, passing a DialogCallback
                // built on the same activity.
                mStorage.logout(false, usererror, mCallback);
                break;
            default:
                // Any action type other than 0 or 1 reaches here, and throwing null raises a
                // NullPointerException.
                throw null;
        }
    }

    /**
     * Stores the action and target as given without checking either; an unknown action type fails
     * only when the button is clicked.
     */
    public ClickActionListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }
}
