/*
 * Clears a pin entry when run by postUpdateDelayed: it empties all dots, puts a prompt back in the
 * top message in the accent colour, and drops the entered digits. Mode 2 asks for the old
 * passcode, and any other mode asks for the passcode.
 */
package app.passcode;

import android.widget.TextView;

import com.zoho.stocktracker.R;

import java.util.ArrayList;

public final class PinResetRunnable implements Runnable {
    public final PasscodeLockActivity activity;
    public final int mode;

    public PinResetRunnable(PasscodeLockActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        this.activity.clearPinDots();
        TextView textView = (TextView)this.activity.findViewCached(R.id.top_message);
        if(textView != null) {
            textView.setText((this.mode == 2 ? R.string.passcode_enter_old_passcode : R.string.passcode_enter_passcode));
        }

        textView = (TextView)this.activity.findViewCached(R.id.top_message);
        if(textView != null) {
            textView.setTextColor(this.activity.getThemeManager().getAccentColor());
        }

        ArrayList<String> digits = this.activity.enteredDigits;
        if(digits != null) {
            digits.clear();
        }
    }
}
