/*
 * Dialog button handler that opens an email composer to report an authentication error. It
 * addresses the message to the support address from resources, puts the error message in the
 * subject, adds details built by the activity as the body, and shows an app chooser. If no app can
 * take the intent, a dialog says so instead.
 */
package app.launch;

import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.launch.GSFragmentActivity;

import app.accounts.chooser.AuthError;

public final class FeedbackEmailClickListener implements DialogInterface.OnClickListener {

    public final GSFragmentActivity activity;

    public final AuthError errorInfo;

    public FeedbackEmailClickListener(GSFragmentActivity activity, AuthError errorInfo) {
        this.activity = activity;
        this.errorInfo = errorInfo;
    }

    @Override
    public final void onClick(DialogInterface di, int dr) {
        GSFragmentActivity activity = this.activity;
        // errorInfo and its message must both be non-null, or the null check throws before any
        // intent is built.
        String errorMessage = this.errorInfo != null ? this.errorInfo.message : null;
        Intrinsics.checkNotNull(errorMessage);
        // EXTRA_EMAIL expects a String array, hence the one-element array.
        String[] addressCompat = new String[]{this.activity.getResources().getString(R.string.app_support_email)};
        Intent message = new Intent("android.intent.action.SEND");
        message.putExtra("android.intent.extra.EMAIL", addressCompat);
        String subject = this.activity.getResources().getString(R.string.feedback_subject, errorMessage);
        message.putExtra("android.intent.extra.SUBJECT", subject);
        message.setType("plain/text");
        try {
            Intent intent = message;
            // buildFeedbackDetails can throw PackageManager.NameNotFoundException. The outer catch
            // then drops the whole action silently, so no chooser or dialog appears.
            String string = this.activity.buildFeedbackDetails("message", this.activity);
            intent.putExtra("android.intent.extra.TEXT", string);
            try {
                this.activity.startActivity(Intent.createChooser(message, this.activity.getResources().getString(R.string.zohoinvoice_android_common_feedback_emailvia)));
            } catch (ActivityNotFoundException exception) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setMessage(this.activity.getResources().getString(R.string.mail_client_not_found_error)).setPositiveButton((CharSequence) this.activity.getResources().getString(R.string.zohoinvoice_android_common_ok), (DialogInterface.OnClickListener) null);
                builder.show();
            }
        } catch (PackageManager.NameNotFoundException exception) {
        }
    }

}
