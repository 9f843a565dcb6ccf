/*
 * Handles taps on the passcode keypad, and target must be a PasscodeLockActivity. A digit tap maps
 * the button id to a number from 0 to 9 and adds it as a string to the activity's enteredDigits.
 * It then fills the dot for the new count and calls onPinComplete when the fourth digit arrives.
 * An erase tap empties the dot for the current count and removes the last digit, so the filled
 * dots follow the list size.
 */
package app.passcode;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zoho.stocktracker.R;

import java.util.ArrayList;

public final class PinPadListener implements View.OnClickListener {
    public final Object target;
    // 0 handles the digit buttons, 1 the erase button
    public final int kind;

    public PinPadListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int num;
        // Stays -1 when the tapped view is none of the ten digit buttons.
        int digitId = -1;
        AppCompatImageView pinDot;

        switch(kind) {
            case 0: {
                int size;
                if(((PasscodeLockActivity)this.target).enteredDigits != null) {
                    size = ((PasscodeLockActivity)this.target).enteredDigits.size();
                }
                else {
                    size = 0;
                }

                // Taps after four digits are ignored until the list shrinks, either through erase
                // or through the clear in PinResetRunnable.
                if(size < 4) {
                    int id = view.getId();
                    // The nested checks test ids from button0 upward and the first match sets
                    // digitId; for example, button7 gives 7.
                    if(id != R.id.button0) {
                        if(id != R.id.button1) {
                            if(id != R.id.button2) {
                                if(id != R.id.button3) {
                                    if(id != R.id.button4) {
                                        if(id != R.id.button5) {
                                            if(id != R.id.button6) {
                                                if(id != R.id.button7) {
                                                    if(id != R.id.button8) {
                                                        if(id == R.id.button9) {
                                                            digitId = 9;
                                                        }
                                                    }
                                                    else {
                                                        digitId = 8;
                                                    }
                                                }
                                                else {
                                                    digitId = 7;
                                                }
                                            }
                                            else {
                                                digitId = 6;
                                            }
                                        }
                                        else {
                                            digitId = 5;
                                        }
                                    }
                                    else {
                                        digitId = 4;
                                    }
                                }
                                else {
                                    digitId = 3;
                                }
                            }
                            else {
                                digitId = 2;
                            }
                        }
                        else {
                            digitId = 1;
                        }
                    }
                    else {
                        digitId = 0;
                    }

                    // Stored as text so that getEnteredPin can join the digits by concatenation.
                    if(((PasscodeLockActivity)this.target).enteredDigits != null) {
                        ((PasscodeLockActivity)this.target).enteredDigits.add(String.valueOf(digitId));
                    }

                    Integer count = null;
                    if(((PasscodeLockActivity)this.target).enteredDigits != null) {
                        count = ((PasscodeLockActivity)this.target).enteredDigits.size();
                    }

                    if(count != null) {
                        // The new count picks the dot; for example, after the third digit, count 3
                        // fills pincode_3.
                        switch(count) {
                            case 1: {
                                pinDot = (AppCompatImageView)((PasscodeLockActivity)this.target).findViewCached(R.id.pincode_1);
                                ((PasscodeLockActivity)this.target).setPinDot(pinDot, true);
                                break;
                            }
                            case 2: {
                                pinDot = (AppCompatImageView)((PasscodeLockActivity)this.target).findViewCached(R.id.pincode_2);
                                ((PasscodeLockActivity)this.target).setPinDot(pinDot, true);
                                break;
                            }
                            case 3: {
                                pinDot = (AppCompatImageView)((PasscodeLockActivity)this.target).findViewCached(R.id.pincode_3);
                                ((PasscodeLockActivity)this.target).setPinDot(pinDot, true);
                                break;
                            }
                            case 4: {
                                pinDot = (AppCompatImageView)((PasscodeLockActivity)this.target).findViewCached(R.id.pincode_4);
                                ((PasscodeLockActivity)this.target).setPinDot(pinDot, true);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }

                    if(((PasscodeLockActivity)this.target).enteredDigits != null) {
                        num = ((PasscodeLockActivity)this.target).enteredDigits.size();
                    }
                    else {
                        num = 0;
                    }

                    // num > 3 means the fourth digit has just been added. onPinComplete runs once
                    // for each full entry, because further digit taps are rejected at size 4.
                    if(num > 3) {
                        ((PasscodeLockActivity)this.target).onPinComplete();
                        return;
                    }
                }

                break;
            }
            case 1: {
                ArrayList<String> digits = ((PasscodeLockActivity)this.target).enteredDigits;
                // The dot for the current count is emptied before the digit is removed. For
                // example, with 2 digits pincode_2 clears and one digit remains. With an empty
                // list, no dot changes and the size check below removes nothing.
                switch(digits.size()) {
                    case 1: {
                        pinDot = (AppCompatImageView)((PasscodeLockActivity)this.target).findViewCached(R.id.pincode_1);
                        ((PasscodeLockActivity)this.target).setPinDot(pinDot, false);
                        break;
                    }
                    case 2: {
                        pinDot = (AppCompatImageView)((PasscodeLockActivity)this.target).findViewCached(R.id.pincode_2);
                        ((PasscodeLockActivity)this.target).setPinDot(pinDot, false);
                        break;
                    }
                    case 3: {
                        pinDot = (AppCompatImageView)((PasscodeLockActivity)this.target).findViewCached(R.id.pincode_3);
                        ((PasscodeLockActivity)this.target).setPinDot(pinDot, false);
                        break;
                    }
                    case 4: {
                        pinDot = (AppCompatImageView)((PasscodeLockActivity)this.target).findViewCached(R.id.pincode_4);
                        ((PasscodeLockActivity)this.target).setPinDot(pinDot, false);
                        break;
                    }
                    default: {
                        break;
                    }
                }

                if(digits.size() > 0) {
                    digits.remove(digits.size() - 1);
                }

                break;
            }
            default: {
                throw null;
            }
        }
    }
}
