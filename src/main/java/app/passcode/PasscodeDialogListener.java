/*
 * Click handler for the lock screen's dialogs: kind picks the action, and target must be the
 * PasscodeLockActivity. One kind restores the last-attempt warning and dismisses its dialog.
 * Another disables the lock, notifies PasscodeConfig.lockListener and finishes the activity. The
 * third opens a confirmation dialog whose OK button uses the activity's kind-1 listener.
 */
package app.passcode;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zoho.stocktracker.R;

public final class PasscodeDialogListener implements DialogInterface.OnClickListener {
    public final Object target;
    // 0 restores the last-attempt message, 1 confirms the reset, 2 asks for the reset
    public final int kind;

    public PasscodeDialogListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch(kind) {
            case 0: {
                // Each kind casts target to PasscodeLockActivity, so no other object can be
                // passed.
                TextView messageView = (TextView)((PasscodeLockActivity)this.target).findViewCached(R.id.top_message);

                if(messageView != null) {

                    messageView.setText(((PasscodeLockActivity)this.target).getString(R.string.passcode_one_attempt));

                    messageView.setTextColor(((PasscodeLockActivity)this.target).getThemeManager().getIconColor());

                }

                dialogInterface.dismiss();
                break;
            }
            case 1: {
                // The lock is turned off before the listener is told, so onUnlocked already sees
                // it disabled.
                AppLockManager.getInstance().disableLock();
                LockStateListener lockStateListener = PasscodeConfig.lockListener;
                if(lockStateListener != null) {
                    lockStateListener.onUnlocked();
                }

                ((PasscodeLockActivity)this.target).finish();
                break;
            }
            case 2: {
                PasscodeLockActivity activity = (PasscodeLockActivity)this.target;
                String msg = activity.getString(R.string.reset_msg);
                DialogInterface.OnClickListener exitListener = ((PasscodeLockActivity)this.target).exitListener;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(msg);
                AlertDialog dialog = builder.create();
                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; the null
                // cancel listener just closes the dialog.
                dialog.setButton(-1, activity.getString(R.string.zohoinvoice_android_common_ok), exitListener);
                dialog.setButton(-2, activity.getString(R.string.zohoinvoice_android_common_cancel), (DialogInterface.OnClickListener) null);
                dialog.show();
                // Even though it is set after show, this still stops the back key and outside taps
                // from dismissing the dialog.
                dialog.setCancelable(false);
                break;
            }
            default: {
                throw null;
            }
        }
    }
}
