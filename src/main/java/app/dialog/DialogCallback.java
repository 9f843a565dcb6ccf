/*
 * Ends an AuthManager sign-in flow: both success and failure pass the flag and context captured at
 * construction to AppUtils.resetAndRestart.
 */
package app.dialog;

import android.content.Context;
import android.view.WindowManager;

import app.accounts.chooser.AuthManager;

public final class DialogCallback implements AuthManager.AuthListener {
    public final boolean canCancel;
    public final Context context;

    @Override
    public void onSuccess() {
        AppUtils.resetAndRestart(this.canCancel, this.context);
    }

    public DialogCallback(boolean canCancel, Context context) {
        this.canCancel = canCancel;
        this.context = context;
    }

    @Override
    public void onFailure() {
        // A WindowManager.BadTokenException thrown here is caught and dropped, so onFailure
        // returns normally.
        try {
            AppUtils.resetAndRestart(this.canCancel, this.context);
        } catch (WindowManager.BadTokenException badToken) {

        }
    }
}
