/*
 * Dispatches settings-screen clicks by an integer action code given at construction, each branch
 * casting fragment to SettingsFragment and acting through it. Most branches navigate with
 * AppUtils.safeNavigate or start an activity, and analytics events are sent through
 * PrivacySettingsActivity.Utils around them. Code 2 lazily builds the shared Room database under a
 * lock and runs LogoutWarningRunnable in a transaction. Code 3 shows a non-cancelable reset dialog
 * whose buttons hand off to LogoutConfirmListener and DismissDialogListener, and code 5 composes a
 * feedback email; any code outside 0 to 8 throws NullPointerException.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.navigation.ActionOnlyNavDirections
import androidx.room.Room
import app.settings.fragment.DismissDialogListener
import app.settings.fragment.LogoutConfirmListener
import app.settings.fragment.LogoutWarningRunnable
import app.dialog.AppUtils
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.stocktracker.R
import com.zoho.stocktracker.common.AppDelegate
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.ui.settings.PrivacySecurityActivity
import com.zoho.stocktracker.ui.settings.SettingsFragment
import com.zoho.zanalytics.ZAEvents

class SettingsClickListener(val action: Int, val fragment: Any) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        when (action) {
            0 -> {
                // The flag is set on the shared settingsViewModel before navigating, so the
                // category screen reached by this route can read it.
                PrivacySettingsActivity.Utils.sendEvent(ZAEvents.settings.category_clicked)
                (fragment as SettingsFragment).settingsViewModel.isNewCategory =
                    true
                AppUtils.safeNavigate(
                    (fragment as SettingsFragment).navController,
                    ActionOnlyNavDirections(R.id.action_settings_fragment_to_categoryFragment)
                )
            }
            // Opens PrivacySecurityActivity as a separate activity from mainActivity rather than
            // through the nav controller.
            1 -> with(fragment as SettingsFragment) {
                mainActivity.startActivity(
                    Intent(
                        mainActivity,
                        PrivacySecurityActivity::class.java
                    )
                )
            }
            2 -> {
                with(fragment as SettingsFragment) {
                    val preferences =
                        requireContext().getSharedPreferences(
                            "ServicePrefs",
                            Context.MODE_PRIVATE
                        )
                    // zuid falls back to an empty string when not stored, and orgId is read from
                    // AppDelegate.sharedInstance, which must be non-null or the !! throws.
                    val currentUser = preferences.getString("zuid", "")
                    AppDelegate()
                    val currentOrganizationId = AppDelegate.sharedInstance!!.orgId
                    // Locking on the companion means concurrent callers build the database at most
                    // once, and later clicks reuse SimpleInventoryDB.INSTANCE.
                    synchronized(SimpleInventoryDB.Companion) {
                        if (SimpleInventoryDB.INSTANCE == null) {
                            // builds the database once and keeps it as the shared instance
                            val builder =
                                Room.databaseBuilder(
                                    requireContext().applicationContext,
                                    SimpleInventoryDB::class.java,
                                    "SimpleInventory.db"
                                )
                            // allowMainThreadQueries lets Room run queries on the calling thread,
                            // here the UI thread of onClick; fallbackToDestructiveMigration makes
                            // Room drop and recreate its tables when the schema version changes
                            // with no migration, losing stored data.
                            builder.allowMainThreadQueries()
                            builder.fallbackToDestructiveMigration()
                            SimpleInventoryDB.INSTANCE = builder.build() as SimpleInventoryDB
                        }
                    }
                    val database = SimpleInventoryDB.INSTANCE as SimpleInventoryDB
                    // LogoutWarningRunnable runs inside a single Room transaction and receives the
                    // fragment, the database, the user id and the organization id.
                    database.runInTransaction(
                        LogoutWarningRunnable(
                            fragment,
                            database,
                            currentUser,
                            currentOrganizationId
                        )
                    )
                }
            }
            3 -> with(fragment as SettingsFragment) {
                PrivacySettingsActivity.Utils.sendEvent(ZAEvents.settings.reset_app_data)
                // Without a network connection, only a short toast is shown and no dialog is
                // built.
                if (PrivacySettingsActivity.Utils.isNetworkAvailable(requireContext())) {
                    val dialogView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.refresh_app_data_layout_view, null)
                    val actionCheckBox =
                        dialogView.findViewById<View>(R.id.action_checkbox) as AppCompatCheckBox
                    // The confirm listener is given the checkbox from the inflated layout, so it
                    // can read the box's checked state.
                    val positiveClickListener =
                        LogoutConfirmListener(fragment, actionCheckBox)
                    val dialog = AlertDialog.Builder(requireContext()).create()
                    dialog.setTitle(resources.getString(R.string.zsi_reset_app_data))
                    dialog.setView(dialogView)
                    // Being non-cancelable, the dialog closes only through its two buttons, not
                    // through back presses or outside touches.
                    dialog.setCancelable(false)
                    dialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        getString(R.string.zsi_reset),
                        positiveClickListener
                    )
                    dialog.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        getString(R.string.cancel),
                        DismissDialogListener.INSTANCE
                    )
                    // Any exception from show() is swallowed, and then nothing is displayed.
                    try {
                        dialog.show()
                    } catch (e: Exception) {
                    }
                } else Toast.makeText(
                    requireContext(),
                    resources.getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT
                ).show()
            }
            4 ->
                AppUtils.safeNavigate(
                    (fragment as SettingsFragment).navController,
                    ActionOnlyNavDirections(R.id.action_settings_fragment_to_itemPreferenceFragment)
                )
            5 ->
                with(fragment as SettingsFragment) {
                    val context = requireContext()
                    PrivacySettingsActivity.Utils.sendEvent(ZAEvents.settings.feedback)
                    val preferences =
                        context.getSharedPreferences(
                            "ServicePrefs",
                            Context.MODE_PRIVATE
                        )
                    val supportEmails = arrayOf(context.resources.getString(R.string.app_support_email))
                    // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps, and the
                    // recipients go in EXTRA_EMAIL as an array.
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("mailto:")
                    intent.putExtra(Intent.EXTRA_EMAIL, supportEmails)
                    // The subject string is formatted with the stored login_id, or with an empty
                    // string when none is stored.
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        context.resources.getString(
                            R.string.feedback_subject,
                            preferences.getString("login_id", "") as String
                        )
                    )
                    try {
                        // A NameNotFoundException while building the feedback body is logged as
                        // non-fatal, and no mail is started.
                        intent.putExtra(Intent.EXTRA_TEXT, AppUtils.buildFeedbackDetails("message", context))
                        try {
                            // If starting the chooser throws ActivityNotFoundException, an alert
                            // with an OK button that only dismisses it is shown instead.
                            context.startActivity(
                                Intent.createChooser(
                                    intent,
                                    context.resources.getString(R.string.zohoinvoice_android_common_feedback_emailvia)
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            // no mail app can handle the intent
                            AlertDialog.Builder(context)
                                .setMessage(context.resources.getString(R.string.mail_client_not_found_error))
                                .setPositiveButton(
                                    context.resources.getString(R.string.zohoinvoice_android_common_ok),
                                    null
                                )
                                .create().show()
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        PrivacySettingsActivity.Utils.logNonFatal(e)
                    }
                }
            6 -> with(fragment as SettingsFragment) {
                // Organization details need a network connection; when offline, a toast is shown
                // instead of navigating.
                if (PrivacySettingsActivity.Utils.isNetworkAvailable(requireContext())) AppUtils.safeNavigate(
                    (fragment as SettingsFragment).navController,
                    ActionOnlyNavDirections(R.id.action_settings_fragment_to_organizationDetails)
                )
                else Toast.makeText(
                    requireContext(),
                    resources.getString(R.string.no_internet_connection),
                    Toast.LENGTH_SHORT
                ).show()
            }
            7 -> with(fragment as SettingsFragment) {
                PrivacySettingsActivity.Utils.sendEvent(ZAEvents.settings.rate_app)
                with(mainActivity) { requestAppRating(true) }
            }
            8 -> {
                // The analytics event is recorded after the navigation request.
                AppUtils.safeNavigate(
                    (fragment as SettingsFragment).navController,
                    ActionOnlyNavDirections(R.id.action_settings_fragment_to_inventoryPromotionFragment)
                )
                PrivacySettingsActivity.Utils.sendEvent(ZAEvents.inventory_promotion.settings_need_more_feature)
            }
            else -> throw NullPointerException()
        }
    }
}
