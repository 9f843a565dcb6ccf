package com.zoho.finance.activities

import android.content.DialogInterface
import android.widget.CheckBox
import app.field.PreferencesKt.setPreference
import com.zoho.stocktracker.R

/**
 * The sections of the privacy screen (the type each PrivacyClickListener is made with, in the
 * order the screen lists them) and the two answers of its diagnostics dialog.
 */
object SettingsUtil {
    const val SECTION_USERTRACKING = 0
    const val SECTION_CRASHTRACKING = 1
    const val PRIVACY_POLICY = 2
    const val TERMS_OF_USE = 3
    const val ACKNOWLEDGEMENT = 4
    const val APP_LOCK = 5

    const val ANONYMOUS = 0
    const val IDENTITY = 1

    /**
     * The diagnostics dialog's buttons, the reverse of checking the anonymous box. ANONYMOUS keeps
     * sending anonymously: the box is checked again. IDENTITY stores the anonymous choice off and
     * switches analytics the other way from a checked box (setAnalyticsEnabled(false)).
     */
    class DialogChoiceListener(private val choice: Int, private val activity: PrivacySettingsActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            val prefs = activity.getSharedPreferences("UserPrefs", android.content.Context.MODE_PRIVATE)
            val zuid = activity.getSharedPreferences("ServicePrefs", android.content.Context.MODE_PRIVATE).getString("zuid", "")
            if (choice == ANONYMOUS) {
                activity.findViewById<CheckBox>(R.id.settings_send_anonymous_check_box)?.isChecked = true
                setPreference(prefs, "user_send_anonymous_permission" + zuid, true)
            } else {
                setPreference(prefs, "user_send_anonymous_permission" + zuid, false)
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.setAnalyticsEnabled(false)
            }
            dialog?.dismiss()
        }
    }
}
