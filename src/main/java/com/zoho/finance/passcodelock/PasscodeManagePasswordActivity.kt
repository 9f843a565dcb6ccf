/*
 * Handles each completed PIN entry according to the int "type" extra read in onCreate. Type 0 sets
 * a new passcode from two matching entries, type 1 checks the current passcode and turns the lock
 * off, and type 2 checks the current passcode and then switches itself to type 0. Success reaches
 * the caller through setResult(RESULT_OK) before finish. The passcode is stored and checked by
 * AppLockManager's lockHandler.
 */
package com.zoho.finance.passcodelock

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.passcode.AppLockManager
import app.passcode.PasscodeLockActivity
import app.passcode.PinResetRunnable
import com.zoho.stocktracker.R

class PasscodeManagePasswordActivity : PasscodeLockActivity() {
    /**
     * Holds the first entry in type 0 until the confirming entry arrives; it is reset to null on a
     * mismatch, so the next entry starts the flow again.
     */
    var firstPasscode: String? = null
    /**
     * Stays -1 when the extra is missing, and no branch of the when matches -1, so a completed PIN
     * then does nothing.
     */
    var passcodeType = -1

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras: Bundle? = getIntent().getExtras()
        if (extras != null) {
            passcodeType = extras.getInt("type", -1)
        }
    }

    override fun onPinComplete() {
        val currentPin: String? = enteredPin
        when (passcodeType) {
            // set a new passcode: enter it, then enter it again to confirm
            0 -> if (firstPasscode == null) {
                clearPinDots()
                (findViewById<View>(R.id.top_message) as TextView).setText(R.string.passcode_re_enter_passcode)
                firstPasscode = currentPin
                val enteredDigits: ArrayList<String>? = enteredDigits
                if (enteredDigits != null) {
                    // Clearing the digit list lets the confirming entry start from empty while the
                    // first entry stays in firstPasscode.
                    enteredDigits.clear()
                }
            } else if (currentPin != null && currentPin.equals(firstPasscode)) {
                // RESULT_OK is set only when setPasscode succeeds; otherwise only the toast
                // is shown.
                if (AppLockManager.getInstance().lockHandler.setPasscode(currentPin)) {
                    setResult(RESULT_OK)
                } else {
                    Toast.makeText(applicationContext, getString(R.string.passCode_failed_error_message), Toast.LENGTH_LONG).show()
                }
                finish()
            } else {
                firstPasscode = null
                shakeCodeLayout()
                showIncorrectPin()
                postUpdateDelayed()
            }
            // check the current passcode, then turn the lock off
            1 -> if (AppLockManager.getInstance().lockHandler.authenticatePasscode(currentPin)) {
                setResult(RESULT_OK)
                AppLockManager.getInstance().disableLock()
                finish()
            } else {
                shakeCodeLayout()
                showIncorrectPin()
                postUpdateDelayed()
            }
            // check the current passcode, then continue with setting a new one
            2 -> if (AppLockManager.getInstance().lockHandler.authenticatePasscode(currentPin)) {
                clearPinDots()
                val enteredDigits = enteredDigits
                if (enteredDigits != null) {
                    enteredDigits.clear()
                }
                var tv = findViewById<View>(R.id.top_message) as TextView?
                if (tv != null) {
                    tv.setText(R.string.passcode_enter_passcode)
                }
                tv = findViewById<View>(R.id.top_message) as TextView?
                if (tv != null) {
                    tv.setTextColor(themeManager.getTextColor())
                }
                // firstPasscode is still null at this point, so the next completed PIN is taken as
                // the first entry of the new passcode.
                passcodeType = 0
            } else {
                shakeCodeLayout()
                showIncorrectPin()
                // Handler() with no Looper uses the calling thread's looper; the runnable is built
                // with type 2 and runs 1300 ms later.
                Handler().postDelayed(PinResetRunnable(this, 2), 1300)
            }
        }
    }
}
