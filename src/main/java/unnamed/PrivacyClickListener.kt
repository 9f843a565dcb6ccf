/*
 * Handles clicks on a privacy settings screen, with type choosing the action and activity holding
 * the screen it acts on. Types 0 and 1 each follow one sharing switch: they call the analytics
 * library to match the switch, save its state under a key ending in the screen's suffix, then tell
 * the screen whether sharing is off or on. Type 2 opens a privacy page built from a stored domain.
 * Types 3 and 4 open links supplied by settingsCoupler, 5 calls its delete-account listener, and
 * any other type throws.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.base.BaseApp
import app.field.PreferencesKt.setPreference
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.stocktracker.R
import com.zoho.zanalytics.ZAnalytics

class PrivacyClickListener(@JvmField val type: Int, @JvmField val activity: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = this.activity as PrivacySettingsActivity
                val checked = (activity.findCachedViewById(R.id.settings_send_user_details_switch) as SwitchCompat).isChecked
                val application: Application = activity.application
                // Exceptions from the analytics calls are printed and swallowed, so the preference
                // below is still saved.
                try {
                    if (checked) {
                        ZAnalytics.d(application)
                    } else {
                        ZAnalytics.b(application)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The key is a fixed name plus the screen's suffix, so each suffix keeps its own
                // setting.
                setPreference(activity.getSharedPrefs(),
                        "user_diagnostic_details_permission" + activity.getPreferenceKeySuffix(),
                        (activity.findCachedViewById(R.id.settings_send_user_details_switch) as SwitchCompat).isChecked)
                // Sharing counts as disabled only when both the user-details and crash switches
                // are off; if either is on, onSharingEnabled runs.
                if (!(activity.findCachedViewById(R.id.settings_send_user_details_switch) as SwitchCompat).isChecked
                        && !(activity.findCachedViewById(R.id.settings_send_crash_details_switch) as SwitchCompat).isChecked) {
                    activity.onSharingDisabled()
                } else {
                    activity.onSharingEnabled()
                }
                // Only this user-details branch asks the app instance to apply privacy settings
                // afterwards.
                BaseApp.getInstance().applyPrivacySettings()
            }
            1 -> {
                val activity = this.activity as PrivacySettingsActivity
                val checked = (activity.findCachedViewById(R.id.settings_send_crash_details_switch) as SwitchCompat).isChecked
                try {
                    if (checked) {
                        ZAnalytics.h()
                    } else {
                        ZAnalytics.c()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Same storage scheme as the user-details branch, under the crash-details key.
                setPreference(activity.getSharedPrefs(),
                        "user_crash_details_permission" + activity.getPreferenceKeySuffix(),
                        (activity.findCachedViewById(R.id.settings_send_crash_details_switch) as SwitchCompat).isChecked)
                if (!(activity.findCachedViewById(R.id.settings_send_user_details_switch) as SwitchCompat).isChecked
                        && !(activity.findCachedViewById(R.id.settings_send_crash_details_switch) as SwitchCompat).isChecked) {
                    activity.onSharingDisabled()
                } else {
                    activity.onSharingEnabled()
                }
            }
            2 -> {
                val activity = this.activity as PrivacySettingsActivity
                val sharedPreferences = activity.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
                // The stored base domain defaults to an empty string, and an empty value falls
                // back to a fixed link.
                val domain = sharedPreferences.getString("dc_basedomain", "") as String
                if (TextUtils.isEmpty(domain)) {
                    activity.showTNCLink("https://www.vendor.example/privacy.html")
                } else {
                    // Otherwise the link is built by placing the stored domain between a fixed
                    // prefix and the page path.
                    activity.showTNCLink("https://www." + domain + "/privacy.html")
                }
            }
            3 -> {
                val activity = this.activity as PrivacySettingsActivity
                activity.showTNCLink(activity.settingsCoupler.getTermsLink())
            }
            4 -> {
                val activity = this.activity as PrivacySettingsActivity
                activity.showTNCLink(activity.settingsCoupler.getPolicyLink())
            }
            5 -> (this.activity as PrivacySettingsActivity).settingsCoupler.deleteAccListener()
            else -> throw NullPointerException()
        }
    }
}
