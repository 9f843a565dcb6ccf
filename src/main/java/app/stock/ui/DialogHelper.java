/*
 * Shows AlertDialogs with one or two buttons and then restyles their text with the app's typefaces
 * and sizes. Each method sets the title and message, attaches buttons with setButton, catches
 * exceptions from show(), and only then looks up views by numeric id in the dialog window, because
 * an AlertDialog creates its content views when it is first shown. Every lookup checks for a null
 * window and for the expected view type, so a missing view just skips its styling. Message text
 * gets the medium typeface at 16sp, titles get bold at 18sp and buttons get bold at 15sp.
 */
package app.stock.ui;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.R;

import kotlin.jvm.internal.Intrinsics;

public final class DialogHelper {
    public static final DialogHelper INSTANCE = new DialogHelper();

    /**
     * Two-button dialog: the positive button runs positiveListener, the negative button runs
     * negativeListener, and each label comes from a string resource id.
     */
    public static  void showOptionsDialog(DialogHelper instance, Context context,
                                    String title, String message,
                                    int positiveButtonId, int negativeButtonId,

                                    DialogInterface.OnClickListener positiveListener,
                                    DialogInterface.OnClickListener negativeListener, boolean cancelable,
                                    int flags) {

        // Bit 128 of flags forces the dialog to be cancelable whatever cancelable says. Flags 128
        // with cancelable false still gives a cancelable dialog, while flags 0 uses cancelable as
        // passed.
        boolean canCancel = ((flags & 128) != 0) ? true : cancelable;

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        // Only context, title, message and positiveListener must be non-null; negativeListener is
        // not checked.
        Intrinsics.checkNotNullParameter(positiveListener, "positiveListener");

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog.Builder params = builder;
        params.setTitle(title);
        params.setMessage(message);

        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(cont\u2026Message(message).create()");

        dialog.setCancelable(canCancel);
        // Both labels go through getString, so positiveButtonId and negativeButtonId must be valid
        // string resources or a Resources.NotFoundException is thrown.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(positiveButtonId), positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(negativeButtonId), negativeListener);

        // Any exception from show() is dropped, and the styling below still runs because each
        // lookup copes with a missing window or view.
        try {
            dialog.show();
        } catch (Exception ex) {

        }

        // A missing window, a missing view and a view of another type are all handled the same
        // way: the variable ends up null.
        Window messageWindow = dialog.getWindow();
        TextView message_text = null;
        Object msgView;
        if (messageWindow != null) {
            msgView = messageWindow.findViewById(16908299);
        } else {
            msgView = null;
        }

        // The instanceof test is false for null as well, so the cast below cannot fail.
        if (!(msgView instanceof TextView)) {
            msgView = null;
        }

        message_text = (TextView) msgView;
        Window window = dialog.getWindow();
        View titleView;
        if (window != null) {
            titleView = window.findViewById(R.id.alertTitle);
        } else {
            titleView = null;
        }

        if (!(titleView instanceof TextView)) {
            titleView = null;
        }

        TextView title_text = (TextView) titleView;
        window = dialog.getWindow();
        View positiveView;
        if (window != null) {
            positiveView = window.findViewById(16908313);
        } else {
            positiveView = null;
        }

        if (!(positiveView instanceof Button)) {
            positiveView = null;
        }

        Button buttonPositive = (Button) positiveView;
        window = dialog.getWindow();
        View negativeView;
        if (window != null) {
            negativeView = window.findViewById(16908314);
        } else {
            negativeView = null;
        }

        if (!(negativeView instanceof Button)) {
            negativeView = null;
        }

        Button buttonNegative = (Button) negativeView;
        // Typeface and size are set in separate null-checked steps, and each view is checked on
        // its own, so one missing view does not stop the others from being styled.
        if (message_text != null) {
            message_text.setTypeface(PrivacySettingsActivity.SettingsHelper.INSTANCE.getMediumTypeface(context));
        }

        if (message_text != null) {
            message_text.setTextSize(16.0F);
        }

        if (title_text != null) {
            title_text.setTypeface(PrivacySettingsActivity.SettingsHelper.INSTANCE.getBoldTypeface(context));
        }

        if (title_text != null) {
            title_text.setTextSize(18.0F);
        }

        if (buttonPositive != null) {
            buttonPositive.setTypeface(PrivacySettingsActivity.SettingsHelper.INSTANCE.getBoldTypeface(context));
        }

        if (buttonPositive != null) {
            buttonPositive.setTextSize(15.0F);
        }

        if (buttonNegative != null) {
            buttonNegative.setTypeface(PrivacySettingsActivity.SettingsHelper.INSTANCE.getBoldTypeface(context));
        }

        if (buttonNegative != null) {
            buttonNegative.setTextSize(15.0F);
        }

        // Only the negative button also gets a colour, list_header_color, resolved through
        // ContextCompat.
        if (buttonNegative != null) {
            buttonNegative.setTextColor(ContextCompat.getColor(context, R.color.list_header_color));
        }

    }

    /**
     * Single-button form of showOptionsDialog: cancelability comes straight from canceler with no
     * flag override, and positiveListener is not null-checked.
     */
    public final void showMessageDialog(Context context, String title, String message, int positiveID,
                                  DialogInterface.OnClickListener positiveListener, boolean canceler) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog.Builder params = builder;
        params.setTitle(title);
        params.setMessage(message);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(cont\u2026Message(message).create()");

        dialog.setCancelable(canceler);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(positiveID),
                (DialogInterface.OnClickListener)positiveListener);

        try {
            dialog.show();
        } catch (Exception e) {
        }

        Object msgView;
        Window window;

        // There is no negative button to look up here, so at most three views are restyled.
        Window messageWindow = dialog.getWindow();
        TextView message_text = null;
        if (messageWindow != null) {
            msgView = messageWindow.findViewById(16908299);
        } else {
            msgView = null;
        }

        if (!(msgView instanceof TextView)) {
            msgView = null;
        }

        message_text = (TextView) msgView;

        window = dialog.getWindow();

        View titleView;
        if (window != null) {
            titleView = window.findViewById(R.id.alertTitle);
        } else {
            titleView = null;
        }

        if (!(titleView instanceof TextView)) {
            titleView = null;
        }

        TextView title_text = (TextView) titleView;
        window = dialog.getWindow();
        View positiveView;
        if (window != null) {
            positiveView = window.findViewById(16908313);
        } else {
            positiveView = null;
        }

        if (!(positiveView instanceof Button)) {
            positiveView = null;
        }

        Button buttonPositive = (Button) positiveView;
        if (message_text != null) {
            message_text.setTypeface(PrivacySettingsActivity.SettingsHelper.INSTANCE.getMediumTypeface(context));
        }

        if (message_text != null) {
            message_text.setTextSize(16.0F);
        }

        if (title_text != null) {
            title_text.setTypeface(PrivacySettingsActivity.SettingsHelper.INSTANCE.getBoldTypeface(context));
        }

        if (title_text != null) {
            title_text.setTextSize(18.0F);
        }

        if (buttonPositive != null) {
            buttonPositive.setTypeface(PrivacySettingsActivity.SettingsHelper.INSTANCE.getBoldTypeface(context));
        }

        if (buttonPositive != null) {
            buttonPositive.setTextSize(15.0F);
        }

    }

    /**
     * Shows an untitled alert with a single OK button. A String message is used as given and an
     * Integer is read as a string resource id; any other type, null included, leaves the message
     * empty.
     */
    public final void showAlert(Context context, Object message) {

        Intrinsics.checkNotNullParameter(context, "context");

        String alertMessage = "";

        if (message instanceof String) {
            alertMessage = (String) message;
        } else if (message instanceof Integer) {

            String msg = context.getString(((Number) message).intValue());
            Intrinsics.checkNotNullExpressionValue(msg, "context.getString(message)");
            alertMessage = msg;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog.Builder params = builder;
        params.setMessage(alertMessage);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(cont\u2026ge(alertMessage).create()");

        // NoOpClickListener does nothing on click, so the press only closes the dialog through
        // AlertDialog's own dismiss after a button click.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.zohoinvoice_android_common_ok),
                (DialogInterface.OnClickListener) NoOpClickListener.INSTANCE);

        // Only WindowManager.BadTokenException is caught here, unlike the other two methods, so
        // any other exception from show() reaches the caller.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException badToken) {

        }
        Window alertWindow = dialog.getWindow();

        // message_text is reused for both lookups: first it holds the result of the TextView
        // lookup, then the result of the Button lookup.
        View message_text = null;

        if (alertWindow != null) {
            message_text = alertWindow.findViewById(16908299);
        } else {
            message_text = null;
        }
        if (!(message_text instanceof TextView)) {
            message_text = null;
        }
        TextView alertMessageTextView = (TextView) message_text;
        alertWindow = dialog.getWindow();


        if (alertWindow != null) {
            message_text = alertWindow.findViewById(16908313);
        } else {
            message_text = null;
        }

        if (!(message_text instanceof Button)) {
            message_text = null;
        }

        Button buttonPositive = (Button) message_text;
        // No title is set, so only the message and the positive button are restyled.
        if (alertMessageTextView != null) {
            alertMessageTextView.setTypeface(PrivacySettingsActivity.SettingsHelper.INSTANCE.getMediumTypeface(context));
        }

        if (alertMessageTextView != null) {
            alertMessageTextView.setTextSize(16.0F);
        }

        if (buttonPositive != null) {
            buttonPositive.setTypeface(PrivacySettingsActivity.SettingsHelper.INSTANCE.getBoldTypeface(context));
        }

        if (buttonPositive != null) {
            buttonPositive.setTextSize(15.0F);
        }

    }

}
