/*
 * Turns server or sign-in error codes into dialogs for an AppCompatActivity, and holds the two
 * dialog button listeners those dialogs use. handleErrorResponse looks at the code and, for code
 * -3, the message text. From these it picks an invalid-ticket dialog whose button logs the user
 * out, a plain alert, a network-problem alert or the account-verification dialog.
 * showAccountVerificationDialog records an analytics event before showing that dialog, whose
 * support button opens a web view through contactSupportListener.
 */
package com.zoho.stocktracker.base;

import android.content.DialogInterface;

import app.accounts.chooser.AuthError;
import app.stock.ui.DialogHelper;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.R;
import com.zoho.zanalytics.ZAEvents;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public class BaseActivity extends AppCompatActivity {

    public static final int defaultCode = 0;

    /**
     * Built at construction with this activity as target, so a click casts the target back to
     * BaseActivity and runs ClickActionListener's logout branch.
     */
    public final DialogInterface.OnClickListener logoutListener = new ClickActionListener(ClickActionListener.LOGOUT_ACTION, this);

    /**
     * Built the same way with WEBVIEW_ACTION; it is given to the account-verification dialog so
     * its button opens WebviewActivity with the support text.
     */
    public final DialogInterface.OnClickListener contactSupportListener = new ClickActionListener(ClickActionListener.WEBVIEW_ACTION, this);

    /**
     * To handle general error response.
     *
     * @param displayMessage as String.
     * @param code           as Integer.
     */
    public final void handleErrorResponse(Integer code, String displayMessage) {
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        // Codes 57 and 14 are tested first and lead to the logout dialog without looking at the
        // message. The null checks keep the Integer from being unboxed when no code was given.
        if ((code != null && code == 57) || (code != null && code == 14)) {
            String text = getString(R.string.zohoinvoice_android_common_invalid_ticket);
            Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.zohoi…id_common_invalid_ticket)");
            dialogHelper.showMessageDialog(this, "", text,
                    R.string.zohoinvoice_android_common_ok, logoutListener, false);
        } else {
            // With no braces, the else further down binds to this outer test, so its block runs
            // only for code 41. The inner chain handles every other code, and its message checks
            // are reached only for -3. Example: code 500 or a null code gives an alert showing
            // displayMessage.
            if (code == null || code != 41)
                if (code == null || code != -3) {
                    dialogHelper.showAlert(this, displayMessage);
                    String errorString = "Error code is " + code + " and Error is " + displayMessage;
                } else if (Intrinsics.areEqual(displayMessage, AuthError.no_user.message) || Intrinsics.areEqual(displayMessage, AuthError.invalid_mobile_code.message)||Intrinsics.areEqual(displayMessage, AuthError.inactive_refreshtoken.message)) {
                        // For -3, the no_user, invalid_mobile_code and inactive_refreshtoken
                        // messages are handled like codes 57 and 14: the invalid-ticket dialog
                        // with the logout button.
                        String s = getString(R.string.zohoinvoice_android_common_invalid_ticket);
                        Intrinsics.checkNotNullExpressionValue(s, "getString(R.string.zohoi…id_common_invalid_ticket)");
                        dialogHelper.showMessageDialog(this, "", s,
                                R.string.zohoinvoice_android_common_ok, logoutListener, false);
                    } else if (Intrinsics.areEqual(displayMessage, AuthError.NETWORK_ERROR.message)) {
                            // NETWORK_ERROR replaces the server text with the app's own
                            // network-problem string.
                            dialogHelper.showAlert(this, getString(R.string.zohoinvoice_android_common_networkProblem));
                        } else {
                            // unconfirmed_user passes true, so the default verification text is
                            // shown instead of displayMessage; any other -3 message is shown as an
                            // alert as it is.
                            if (Intrinsics.areEqual(displayMessage, AuthError.unconfirmed_user.message))
                                showAccountVerificationDialog(displayMessage, code, true);
                            else
                                dialogHelper.showAlert(this, displayMessage);
                        }
                    else {
                        // Here code is non-null and equal to 41, so the flag is always true and
                        // the default verification text is used.
                        showAccountVerificationDialog(displayMessage, code, code == 41);
                    }
                }
        }


    /**
     * Logs the verification event and shows the account verification dialog.
     */
    public final void showAccountVerificationDialog(String displayMessage, Integer code, boolean showDefaultMessage) {
        HashMap<String, String> map = new HashMap<>();
        map.put("error", displayMessage);
        // String.valueOf turns a null code into the text "null" in the event properties.
        map.put("error_code", String.valueOf(code));
        PrivacySettingsActivity.SettingsHelper.INSTANCE.sendEventWithProperties(ZAEvents.settings.account_verification_info, map);
        String message = "";
        // The text is the default verification string when the flag is set, otherwise
        // displayMessage, or an empty string when that is null, so the null check below cannot
        // fail.
        if (showDefaultMessage)
            message = getString(R.string.zohoinvoice_android_account_verification_message);
        else if (displayMessage != null)
            message = displayMessage;
        Intrinsics.checkNotNullExpressionValue(message, "if (showDefaultMessage) …message) else error ?: \"\"");
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        String text = getString(R.string.zohoinvoice_android_account_verification_title);
        Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.zohoi…count_verification_title)");
        // contactSupportListener is passed alongside the verification-button and OK string ids, so
        // pressing that button runs ClickActionListener's web view branch with this activity.
        DialogHelper.showOptionsDialog(dialogHelper, this, text, message,
                R.string.zohoinvoice_android_account_verification_button,
                R.string.zohoinvoice_android_common_ok, contactSupportListener,
                null, false, 128);
    }
}
