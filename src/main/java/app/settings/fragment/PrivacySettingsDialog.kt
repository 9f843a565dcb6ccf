/*
 * Shows a dialog with a custom privacy layout and one full-width button. The button records a
 * per-user flag in the "ServicePrefs" preferences and then opens PrivacySecurityActivity. onCreate
 * and onCreateDialog both turn off cancelling, so back presses and outside taps cannot dismiss it.
 * onStart runs after the dialog is built and shown, and then restyles its positive button.
 */
package app.settings.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zoho.stocktracker.R
import com.zoho.stocktracker.ui.settings.PrivacySecurityActivity

class PrivacySettingsDialog : DialogFragment() {

    override fun onStart() {
        super.onStart()
        // The cast holds because onCreateDialog builds an AlertDialog, and super.onStart has shown
        // it already, so getButton returns the created button.
        val dialog: AlertDialog = dialog as AlertDialog
        // Stretch the positive button across the dialog and center it
        val positiveButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // Relies on the button's parent using LinearLayout parameters; any other parameter type
        // would throw ClassCastException here.
        val params: LinearLayout.LayoutParams = positiveButton.layoutParams as LinearLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        positiveButton.layoutParams = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(null)
        isCancelable = false
        builder.setPositiveButton(
            R.string.zohofinance_common_review_settings
        ) { _, _ ->
            val sharedPref: SharedPreferences? =
                activity?.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
            // Every preference call is null-safe, so if the fragment has no activity nothing is
            // stored.
            val editor = sharedPref?.edit()
            // Remember per user that the privacy dialog was shown
            val PRIVACY_DIALOG_KEY: String =
                "is_privacy_dialog_shown" + sharedPref?.getString(
                    "zuid",
                    ""
                )
            // apply writes asynchronously, so the flag may not be on disk yet when the new screen
            // starts.
            editor?.putBoolean(PRIVACY_DIALOG_KEY, true)
            editor?.apply()
            val intent: Intent = Intent(activity, PrivacySecurityActivity::class.java)
            startActivity(intent)
            // The dialog closes only after the activity launch has been requested.
            dialog?.cancel()
        }
        val inflater: LayoutInflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null root, so the layout's own root parameters are ignored and the
        // builder places the view in its content area.
        val dialogView: View = inflater.inflate(R.layout.privacy_settings_dialog, null, false)
        builder.setView(dialogView)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
