/*
 * Runs the shared rating screen for this app and sends written feedback. onCreate registers this
 * activity as the rating coupler and as the network callback of its ApiResponseHandler, and
 * prepares a non-cancelable progress dialog. sendFeedback shows the dialog and posts the text as
 * JSON. The outcome arrives in onSuccess, which opens an email chooser addressed to support
 * carrying the text plus app, device and account details. Otherwise it arrives in onError, which
 * shows the server message. Each handler hides the dialog and finishes. trackEvent maps rating
 * action codes to analytics events.
 */
package com.zoho.stocktracker.ui.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.net.request.NetworkCallback;
import app.inventory.db.ApiResponseHandler;
import app.rating.RatingActivity;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.R;
import com.zoho.zanalytics.ZAEvents;

import java.util.HashMap;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ZSIRatingActivity extends RatingActivity implements RatingActivity.RatingCoupler, NetworkCallback {
    /**
     * Created in onCreate with this activity as its callback; sendFeedback sends through it.
     */
    public ApiResponseHandler apiController;
    /**
     * Created and configured in onCreate, then shown and dismissed only through
     * setProgressVisible.
     */
    public ProgressDialog progressDialog;
    public HashMap viewCache6;

    /**
     * Returns a cached view, or finds it and stores it. Null results are searched again on the
     * next call.
     */
    @Override
    public View getCachedView(int i) {
        if (this.viewCache6 == null) {
            this.viewCache6 = new HashMap();
        }
        View view = (View) this.viewCache6.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache6.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public Typeface getBodyTypeface() {
        Typeface regularTypeface = PrivacySettingsActivity.SettingsCoupler.SettingsHelper.getRegularTypeface(this);
        // Throws if the shared helper returns no typeface.
        Intrinsics.checkNotNull(regularTypeface);
        return regularTypeface;
    }

    @Override
    public String getAppName() {
        String string = getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.app_name)");
        return string;
    }

    @Override
    public Typeface getTitleTypeface() {
        Typeface mediumTypeface = PrivacySettingsActivity.SettingsCoupler.SettingsHelper.getMediumTypeface(this);
        Intrinsics.checkNotNullExpressionValue(mediumTypeface, "FinanceUtil.getRobotoMediumTypeface(this)");
        return mediumTypeface;
    }

    @Override
    public void logError(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "e");
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.logNonFatal(exc);
    }

    @Override
    public void onError(Integer num, Object obj) {
        ResponseHolder responseHolder = (ResponseHolder) obj;
        setProgressVisible(false);
        Toast.makeText(this, responseHolder.getMessage(), Toast.LENGTH_LONG).show();
        // The screen closes after the error is shown, so the typed feedback is not kept.
        finish();
    }

    @Override
    public void onSuccess(Integer num, Object obj) {
        // The response arguments are not read; a successful send only leads on to the email step.
        try {
            setProgressVisible(false);
            // The login id defaults to empty when it is not stored, which leaves the subject with
            // a blank id.
            String string = getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).getString("login_id", "");
            String string2 = getString(R.string.zohofinance_feedback_subject, getString(R.string.app_name), string);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.zohof…ing.app_name), userEmail)");
            EditText editText = (EditText) findViewById(R.id.feedback_et);
            String valueOf = String.valueOf(editText != null ? editText.getText() : null);
            TextView textView = (TextView) findViewById(R.id.send_feedback_btn);
            Object tag;
            String obj2;
            // The rating comes from the send button's tag, or "" when the button or its tag is
            // missing.
            if (textView == null || (tag = textView.getTag()) == null || (obj2 = tag.toString()) == null) {
                obj2 = "";
            }
            Resources resources = getResources();
            SharedPreferences sharedPreferences = getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE);
            StringBuilder sb = new StringBuilder();
            // The user's text leads the body only when it is non-empty. The diagnostic block
            // always follows, after three line breaks.
            if (!TextUtils.isEmpty(valueOf)) {
                sb.append(valueOf);
            }
            sb.append("\n\n\n");
            sb.append("======================");
            sb.append("\n");
            sb.append(resources.getString(R.string.zohofinance_rating));
            sb.append("    ");
            sb.append(obj2);
            sb.append("\n");
            sb.append(resources.getString(R.string.zohofinance_common_android_appversion));
            sb.append("    ");
            // getPackageInfo can throw the checked NameNotFoundException, which the catch below
            // passes on through sneakyThrow.
            sb.append(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            sb.append("\n");
            sb.append(resources.getString(R.string.zohofinance_common_android_orgid));
            sb.append("    ");
            sb.append(sharedPreferences.getString("org_id", ""));
            sb.append("\n");
            sb.append(resources.getString(R.string.zohofinance_device));
            sb.append("    ");
            sb.append(Build.MANUFACTURER);
            sb.append("/");
            sb.append(Build.MODEL);
            sb.append("/");
            // The device line reads maker, model and SDK level joined by slashes, for example
            // "maker/model/33".
            sb.append(Build.VERSION.SDK_INT);
            sb.append("\n");
            sb.append(resources.getString(R.string.zohofinance_common_dc));
            sb.append("  ");
            // Falls back to the fixed default domain when none is saved.
            sb.append(sharedPreferences.getString("dc_basedomain", "vendor.example"));
            sb.append("\n");
            sb.append(resources.getString(R.string.zohofinance_appstore));
            sb.append("    ");
            String installerPackageName = getPackageManager().getInstallerPackageName(getPackageName());
            // An empty or null installer name is replaced by the localized "unknown" text.
            if (TextUtils.isEmpty(installerPackageName)) {
                installerPackageName = resources.getString(R.string.zohofinance_common_android_unknown);
            }
            sb.append(installerPackageName);
            sb.append("\n");
            sb.append("======================");
            String sb2 = sb.toString();
            Intrinsics.checkNotNullExpressionValue(sb2, "FinanceUtil.getRatingFee\u2026)?.tag?.toString() ?: \"\")");
            String string3 = getString(R.string.app_support_email);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.app_support_email)");
            Intrinsics.checkNotNullParameter(string2, "feedbackSubject");
            Intrinsics.checkNotNullParameter(sb2, "feedbackText");
            Intrinsics.checkNotNullParameter(string3, "supportEmail");
            Intent intent = new Intent("android.intent.action.SEND");
            Intent putExtra = intent.putExtra("android.intent.extra.EMAIL", new String[]{string3});
            putExtra.putExtra("android.intent.extra.SUBJECT", string2);
            Intent putExtra2 = intent.putExtra("android.intent.extra.TEXT", sb2);
            Intrinsics.checkNotNullExpressionValue(putExtra2, "sendIntent.putExtra(Inte\u2026EXTRA_TEXT, feedbackText)");
            intent.setType("plain/text");
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.zohoinvoice_android_common_feedback_emailvia)));
            // Finishes right after launching the chooser, so this screen is not returned to from
            // the mail app.
            finish();
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown as it is, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Shows or hides the dialog. Any exception, including the uninitialized-property one raised
     * inside the try, is logged as non-fatal instead of propagating.
     */
    public final void setProgressVisible(boolean z) {
        try {
            if (z) {
                ProgressDialog progressDialog2 = this.progressDialog;
                if (progressDialog2 != null) {
                    progressDialog2.show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                    throw null;
                }
            } else {
                ProgressDialog progressDialog3 = this.progressDialog;
                if (progressDialog3 != null) {
                    progressDialog3.dismiss();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                    throw null;
                }
            }
        } catch (Exception e) {
            PrivacySettingsActivity.SettingsCoupler.SettingsHelper.logNonFatal(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it takes effect for the views the
        // base class creates.
        setTheme(R.style.AppTheme);
        Intrinsics.checkNotNullParameter(this, "<set-?>");
        // The coupler is set before super.onCreate so the base class has it during its own setup.
        mRatingCoupler = this;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        // Uses the application context, with this activity as the callback, so responses come back
        // to onSuccess and onError.
        this.apiController = new ApiResponseHandler(applicationContext, this);
        ProgressDialog progressDialog2 = new ProgressDialog(this);
        this.progressDialog = progressDialog2;
        if (progressDialog2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }
        progressDialog2.setMessage(getString(R.string.zohoinvoice_android_common_loding_message));
        ProgressDialog progressDialog3 = this.progressDialog;
        if (progressDialog3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }
        // Non-cancelable, so the user cannot dismiss it while the request is running.
        progressDialog3.setCancelable(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void sendFeedback(String str) {
        try {
            Intrinsics.checkNotNullParameter(str, "text");
            // The dialog stays shown until onSuccess or onError hides it.
            setProgressVisible(true);
            ApiResponseHandler apiResponseHandler = this.apiController;
            if (apiResponseHandler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAPIRequestController");
                throw null;
            }
            Intrinsics.checkNotNullParameter(this, "context");
            Intrinsics.checkNotNullParameter(str, "message");
            String string = getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).getString("login_id", "");
            JSONObject jSONObject = new JSONObject();
            // The payload holds feedback_type "support_general", a subject built from the app name
            // and login id, and the message text. The whole object is sent as one string under the
            // "json" key.
            jSONObject.put("feedback_type", "support_general");
            jSONObject.put("subject", getString(R.string.zohofinance_feedback_subject, getString(R.string.app_name), string));
            jSONObject.put("message", str);
            HashMap hashMap = new HashMap();
            Intrinsics.checkNotNullExpressionValue("json", "ZFStringConstants.json");
            hashMap.put("json", jSONObject.toString());
            PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendRequest(apiResponseHandler, 30, null, null, null, null, null, hashMap, null, 190, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void trackEvent(int i, HashMap<String, String> hashMap) {
        Intrinsics.checkNotNullParameter(hashMap, "properties");
        // Code mapping: 1 good, 2 bad, 3 okay, 4 close, 5 don't ask, 6 not now, 7 rate us, 8 good
        // with feedback, 9 bad with feedback, 11 in-app rating shown, 12 in-app rating error. Any
        // other code, such as 10, maps to okay with feedback.
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEventWithProperties(i == 1 ? ZAEvents.app_rating.rate_good : i == 2 ? ZAEvents.app_rating.rate_bad : i == 3 ? ZAEvents.app_rating.rate_okay : i == 5 ? ZAEvents.app_rating.rate_dont_ask : i == 6 ? ZAEvents.app_rating.rate_not_now : i == 7 ? ZAEvents.app_rating.rate_us : i == 8 ? ZAEvents.app_rating.rate_good_send_feedback : i == 9 ? ZAEvents.app_rating.rate_bad_send_feedback : i == 4 ? ZAEvents.app_rating.rate_close : i == 11 ? ZAEvents.app_rating.in_app_rating_shown : i == 12 ? ZAEvents.app_rating.in_app_rating_error : ZAEvents.app_rating.rate_okay_send_feedback, hashMap);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is rethrown as its real type.
        // The RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
