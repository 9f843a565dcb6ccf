/*
 * Shows a privacy settings screen whose switches and check box are loaded from and saved to
 * per-account keys in the "UserPrefs" store, and carries a large static helper used across the
 * app. The screen takes its layout, labels, fonts and app lock state from a SettingsCoupler that
 * must be set before onCreate runs. Row taps go to PrivacyClickListener and PrivacyToggleListener,
 * which call back into the screen through the public accessors near the end of the class.
 * SettingsCoupler.SettingsHelper holds process-wide cached typefaces and routes analytics, URL
 * building, feedback text and network calls. HelperAliases and its singleton objects expose that
 * same helper under other names, so every alias shares one set of cached state.
 */
package com.zoho.finance.activities

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.attachment.PrivacyToggleListener
import app.base.BaseApp
import app.field.PreferencesKt.setPreference
import app.net.request.NetworkRequestManager
import app.net.request.RequestManager
import com.android.volley.Request
import unnamed.PrivacyClickListener
import com.zoho.stocktracker.R
import com.zoho.zanalytics.EventProcessor
import com.zoho.zanalytics.NonFatalProcessor
import com.zoho.zanalytics.Screen
import com.zoho.zanalytics.ScreenProcessor
import com.zoho.zanalytics.Singleton
import com.zoho.zanalytics.Utils
import com.zoho.zanalytics.Validator
import com.zoho.zanalytics.ZAEventProtocol
import com.zoho.zanalytics.ZAnalytics
import com.zoho.zanalytics.ZAnalyticsEvents
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import java.net.URLEncoder

open class PrivacySettingsActivity : AppCompatActivity() {

    /**
     * Overwritten in onCreate with the coupler's layoutId before setContentView, so this initial
     * value is never the one inflated.
     */
    private var layoutId: Int = R.layout.activity_privacy_settings
    /**
     * Lateinit and never assigned in this class: a subclass or caller must set it before onCreate
     * reads layoutId, or that first read throws UninitializedPropertyAccessException.
     */
    lateinit var mSettingsCoupler:SettingsCoupler
    /**
     * Account id read from "ServicePrefs" in onCreate and appended to every permission key, so one
     * device keeps separate choices per account; a key becomes, for example,
     * "user_crash_details_permission" followed by the id.
     */
    private lateinit var mZUID: String
    /**
     * The "UserPrefs" store that holds the permission flags; it is opened in onCreate and handed
     * to the section listeners through getSharedPrefs.
     */
    private lateinit var mPrefs: SharedPreferences
    /**
     * Created in onCreate with the loading message; this class never shows it itself.
     */
    lateinit var progressDialog: ProgressDialog

    /**
     * Handles clicks on the anonymous check box. A CompoundButton has already toggled when onClick
     * runs, so isChecked reports the new state. A newly checked box turns analytics on and stores
     * true under the account's key at once. Unchecking writes nothing here; it instead asks,
     * through a two-button dialog, how data should be sent, and leaves the outcome to
     * SettingsUtil.DialogChoiceListener.
     */
    private val anonymousClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            if (findViewById<CheckBox>(R.id.settings_send_anonymous_check_box)!!.isChecked) {
                findViewById<CheckBox>(R.id.settings_send_anonymous_check_box)!!.isChecked = true
                SettingsCoupler.SettingsHelper.setAnalyticsEnabled(true)
                setPreference(mPrefs, "user_send_anonymous_permission" + mZUID, true)
            } else {
                val mActivity = this@PrivacySettingsActivity
                val anonymousListener =
                    SettingsUtil.DialogChoiceListener(SettingsUtil.ANONYMOUS, mActivity)
                val identityListener =
                    SettingsUtil.DialogChoiceListener(SettingsUtil.IDENTITY, mActivity)
                val alertDialog = AlertDialog.Builder(mActivity).create()
                alertDialog.setTitle(mActivity.getString(R.string.zohofinance_common_send_diagnostic_information))
                alertDialog.setMessage(mActivity.getString(R.string.zohofinance_common_diagnostic_information_hint))
                alertDialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    mActivity.getString(R.string.zohofinance_android_send_anonymously), anonymousListener
                )
                alertDialog.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    mActivity.getString(R.string.zohofinance_android_include_email_address), identityListener
                )
                // Dismissing the dialog with back runs neither button listener, so nothing is
                // stored for that tap.
                alertDialog.show()
            }
        }
    }

    /**
     * The order of steps matters. The coupler's layout is inflated first, so every findViewById
     * below can resolve. Each control's saved state is restored before its listener is attached,
     * so restoring does not fire a listener. Whether the anonymous section is enabled is decided
     * from the stored flags, not from the switches.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutId = mSettingsCoupler.layoutId
        setContentView(layoutId)
        mPrefs = getSharedPreferences("UserPrefs", MODE_PRIVATE)
        val servicePrefs = getSharedPreferences("ServicePrefs", MODE_PRIVATE)

        // Read once here; if the account changes while this screen is open, the keys used by the
        // screen and its listeners stay the old ones.
        mZUID = servicePrefs.getString("zuid", "") as String

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // A tap on the up arrow arrives in onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.zohoinvoice_android_common_loding_message))

        // Every flag defaults to true, so an account with nothing stored sees all sharing switched
        // on. The views are looked up as nullable, so a row the coupler's layout leaves out is
        // simply skipped.
        val switch_user_tracking: SwitchCompat? = findViewById(R.id.settings_send_user_details_switch)
        switch_user_tracking?.isChecked = mPrefs.getBoolean("user_diagnostic_details_permission" + mZUID, true) //No I18N

        val anonymous_check_box: CheckBox? = findViewById(R.id.settings_send_anonymous_check_box)
        anonymous_check_box?.isChecked = mPrefs.getBoolean("user_send_anonymous_permission" + mZUID, true) //No I18N

        val switch_crash_tracking: SwitchCompat? = findViewById(R.id.settings_send_crash_details_switch)
        switch_crash_tracking?.isChecked = mPrefs.getBoolean("user_crash_details_permission" + mZUID, true) //No I18N

        val switch_notification_settings: SwitchCompat? = findViewById(R.id.settings_push_notification_switch)
        switch_notification_settings?.isChecked = mPrefs.getBoolean("user_push_notification_permission" + mZUID, true) //No I18N

        val anonymousDesc: TextView? = findViewById(R.id.settings_send_anonymous_description)
        // The usage hint is a format string filled with the coupler's organization name.
        anonymousDesc?.text = getString(R.string.zohofinance_usage_statistics_hint,mSettingsCoupler.getOrganizationName())

        // Hide the push notification option when the availability check returns 1
        val availabilityChecker = GoogleApiAvailability.getInstance()
        val availabilityStatus = availabilityChecker.isGooglePlayServicesAvailable(BaseApp.getInstance(), GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        if (availabilityStatus == 1) {
            // Only this one status hides the row; every other result, success included, leaves it
            // visible.
            val llPush: RelativeLayout? = findViewById(R.id.push_notification_layout)
            llPush?.visibility = View.GONE
        }

        // Anonymous sending is only offered while user or crash tracking is allowed
        if (!mPrefs.getBoolean("user_diagnostic_details_permission" + mZUID, true)) { //No I18N
            // Both flags must be false to disable the section. With either one still true, for
            // example crash tracking on and user tracking off, the section stays enabled.
            if (!mPrefs.getBoolean("user_crash_details_permission" + mZUID, true)) {
                disableAnonymousSection()
            }
        }

        // The app lock row appears only when the coupler enables it; its status text is set here
        // and refreshed again in onResume.
        if(mSettingsCoupler.isAppLockEnabled()){
            val llAppLock:RelativeLayout? = findViewById(R.id.settings_app_lock_layout)
            llAppLock?.visibility = View.VISIBLE
            val applock_status:TextView? = findViewById(R.id.settings_app_lock_status)
            applock_status?.setText(mSettingsCoupler.getAppLockStatus())
        }

        // With custom fonts on, descriptions, status text and switches get the regular face, while
        // the title, the labels and the anonymous check box get the medium face. Every lookup is
        // null-safe, so rows absent from the layout are skipped.
        if (mSettingsCoupler.isCustomFontEnabled()) {
            val roboto_regular = mSettingsCoupler.getRegularTypeface()
            findViewById<TextView>(R.id.settings_app_lock_status)?.typeface =
                roboto_regular
            findViewById<TextView>(R.id.settings_app_lock_description)?.typeface =
                roboto_regular
            findViewById<CompoundButton>(R.id.settings_send_user_details_switch)?.typeface =
                roboto_regular
            findViewById<CompoundButton>(R.id.settings_send_crash_details_switch)?.typeface =
                roboto_regular
            findViewById<TextView>(R.id.settings_send_anonymous_description)?.typeface =
                roboto_regular
            findViewById<TextView>(R.id.push_notification_description)?.typeface =
                roboto_regular
            findViewById<CompoundButton>(R.id.settings_push_notification_switch)?.typeface =
                roboto_regular
            val roboto_medium = mSettingsCoupler.getMediumTypeface()
            findViewById<TextView>(R.id.privacy_title)?.typeface = roboto_medium
            findViewById<TextView>(R.id.settings_app_lock_label)?.typeface =
                roboto_medium
            findViewById<TextView>(R.id.settings_user_tracking_label)?.typeface =
                roboto_medium
            findViewById<TextView>(R.id.settings_crash_details_label)?.typeface =
                roboto_medium
            findViewById<CheckBox>(R.id.settings_send_anonymous_check_box)?.typeface =
                roboto_medium
            findViewById<TextView>(R.id.push_notification_label)?.typeface =
                roboto_medium
            findViewById<TextView>(R.id.settings_open_source_license_label)?.typeface =
                roboto_medium
            findViewById<TextView>(R.id.settings_terms_of_service_label)?.typeface =
                roboto_medium
            findViewById<TextView>(R.id.settings_privacy_policy_label)?.typeface =
                roboto_medium
        }

        // Attached even when disableAnonymousSection has just run; in that case the box is
        // disabled, and a disabled view does not deliver clicks.
        findViewById<CheckBox>(R.id.settings_send_anonymous_check_box)?.setOnClickListener(anonymousClickListener)

        // User and crash tracking use click listeners, which fire only on taps. Push notifications
        // use a checked-change listener, which also fires whenever isChecked is set in code.
        // Because the saved state was set above, loading does not trigger it, but any later
        // isChecked write will.
        findViewById<CompoundButton>(R.id.settings_send_user_details_switch)?.setOnClickListener(
            PrivacyClickListener(
                SettingsUtil.SECTION_USERTRACKING, this
            )
        )

        findViewById<CompoundButton>(R.id.settings_send_crash_details_switch)?.setOnClickListener(
            PrivacyClickListener(
                SettingsUtil.SECTION_CRASHTRACKING, this
            )
        )

        findViewById<CompoundButton>(R.id.settings_push_notification_switch)?.setOnCheckedChangeListener(PrivacyToggleListener(this))

        // The three link rows and the app lock row pass a section constant to
        // PrivacyClickListener; what each section does is decided there.
        findViewById<RelativeLayout>(R.id.settings_privacy_policy_layout)?.setOnClickListener(
            PrivacyClickListener(
                SettingsUtil.PRIVACY_POLICY, this
            )
        )

        findViewById<RelativeLayout>(R.id.settings_terms_of_service_layout)?.setOnClickListener(
            PrivacyClickListener(
                SettingsUtil.TERMS_OF_USE, this
            )
        )

        findViewById<RelativeLayout>(R.id.settings_acknowledgment_layout)?.setOnClickListener(
            PrivacyClickListener(
                SettingsUtil.ACKNOWLEDGEMENT, this
            )
        )

        findViewById<RelativeLayout>(R.id.settings_app_lock_layout)?.setOnClickListener(
            PrivacyClickListener(
                SettingsUtil.APP_LOCK, this
            )
        )
    }

    /**
     * Greys out and locks the anonymous section: 0.7 alpha on the row and the box, grey text, the
     * box disabled and both click listeners removed. It is also reached through onSharingDisabled.
     * The box's background is cleared, whereas enableAnonymousSection sets a background on the row
     * rather than on the box.
     */
    private fun disableAnonymousSection() {
        // The row is required: if the layout lacks settings_send_anonymous_layout, the !! throws
        // NullPointerException, whereas the box calls are skipped.
        findViewById<RelativeLayout>(R.id.settings_send_anonymous_layout)!!.alpha = 0.7f
        findViewById<CheckBox>(R.id.settings_send_anonymous_check_box)?.alpha = 0.7f
        findViewById<CheckBox>(R.id.settings_send_anonymous_check_box)?.setTextColor(ContextCompat.getColor(this,R.color.settings_grey))
        findViewById<CheckBox>(R.id.settings_send_anonymous_check_box)?.isEnabled = false
        findViewById<CheckBox>(R.id.settings_send_anonymous_check_box)?.setOnClickListener(null)
        findViewById<RelativeLayout>(R.id.settings_send_anonymous_layout)?.setOnClickListener(null)
        findViewById<CheckBox>(R.id.settings_send_anonymous_check_box)?.background = null
    }

    /**
     * Runs after onCreate and on every return to the screen, so an app lock status changed
     * elsewhere shows up. With no status view in the layout, the safe call skips the coupler call
     * entirely.
     */
    override fun onResume() {
        super.onResume()
        findViewById<TextView>(R.id.settings_app_lock_status)?.setText(mSettingsCoupler.getAppLockStatus())
    }

    /**
     * Every menu item, the up arrow included, first calls OptionsMenuHandler.onItemSelected; the
     * default handling then runs and its result is returned unchanged.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        OptionsMenuHandler.onItemSelected()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reverses disableAnonymousSection and is reached through onSharingEnabled: full alpha, normal
     * text color, the row's background set, the box enabled and the anonymous click listener
     * reattached.
     */
    fun enableAnonymousSection() {
        // As in disableAnonymousSection, the two row lookups use !! and throw if the row is
        // missing, while the box lookups are skipped when absent.
        findViewById<RelativeLayout>(R.id.settings_send_anonymous_layout)!!.alpha = 1f
        findViewById<CheckBox>(R.id.settings_send_anonymous_check_box)?.alpha = 1f
        findViewById<CheckBox>(R.id.settings_send_anonymous_check_box)?.setTextColor(ContextCompat.getColor(this,R.color.black_semi_transparent))
        findViewById<RelativeLayout>(R.id.settings_send_anonymous_layout)!!.setBackgroundResource(R.color.privacy_settings_send_anonymous_bg)
        findViewById<CheckBox>(R.id.settings_send_anonymous_check_box)?.isEnabled = true
        findViewById<CheckBox>(R.id.settings_send_anonymous_check_box)?.setOnClickListener(anonymousClickListener)
    }

    // The names the section listeners (PrivacyClickListener, PrivacyToggleListener) reach this
    // screen's parts by.
    val settingsCoupler: SettingsCoupler
        get() = mSettingsCoupler

    /**
     * Calls findViewById on every request; nothing is cached.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * Valid only after onCreate; before that, the lateinit store throws on access.
     */
    fun getSharedPrefs(): SharedPreferences = mPrefs

    /**
     * Returns the account id used as the key suffix, so a listener writes the same keys onCreate
     * read, e.g. "user_diagnostic_details_permission" plus this suffix. Like getSharedPrefs, it
     * needs onCreate to have run.
     */
    fun getPreferenceKeySuffix(): String = mZUID

    /**
     * These two let the section listeners lock or unlock the anonymous section without reaching
     * the private helpers.
     */
    fun onSharingDisabled() = disableAnonymousSection()

    fun onSharingEnabled() = enableAnonymousSection()

    /**
     * Opens the address through a browser chooser; openUrlInBrowser handles the case where no
     * browser exists.
     */
    fun showTNCLink(url: String?) = openUrlInBrowser(this, url)

    /**
     * The contract the host supplies for this screen. onCreate and onResume read layoutId, the app
     * lock switch and status, the organization name, the font switch and both faces from it. Its
     * other members are reached by code that obtains the coupler through settingsCoupler.
     */
    interface SettingsCoupler{

        fun isAppLockEnabled():Boolean

        fun getAppLockStatus():String

        fun getOrganizationName():String

        val layoutId: Int

        fun isCustomFontEnabled(): Boolean

        fun getRegularTypeface(): Typeface

        fun getMediumTypeface(): Typeface

        fun onSettingsSave()

        fun onSettingsReset()

        fun onSettingsRefresh()

        fun getUserName():String

        // The links and the account action of the privacy sections 3 to 5.
        fun getTermsLink(): String

        fun getPolicyLink(): String

        fun deleteAccListener()

        // A process-wide helper object. Its typeface fields start null and are filled on first
        // request, and the functions keep no state of their own. Several of the analytics
        // functions do nothing unless BaseApp reports diagnostics as enabled.
        object SettingsHelper {
            @JvmField var fallbackTypeface: Typeface? = null

            @JvmField var unusedTypeface: Typeface? = null

            private var mediumTypeface: Typeface? = null

            private var regularTypeface: Typeface? = null

            private var boldTypeface: Typeface? = null

            /** The light face, loaded by its first user (the welcome slides) and shared. */
            @JvmField
            var lightTypeface: Typeface? = null

            // Drops the exception silently when diagnostics are off; otherwise it passes the
            // exception to NonFatalProcessor.a with null as the second argument.
            @JvmStatic
            fun logNonFatal(e: Exception) {
                if (BaseApp.getInstance().isDiagnosticsEnabled) {
                    NonFatalProcessor.a(e, null)
                }
            }

            // Calls c() on ZAnalytics.f() for true and d() otherwise. Any exception is printed and
            // swallowed, so the settings click handler never sees a failure from here.
            @JvmStatic
            fun setAnalyticsEnabled(isEnabled: Boolean) {
                try {
                    if (isEnabled) {
                        ZAnalytics.f().c()
                    } else {
                        ZAnalytics.f().d()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Maps the storage state to a code: 0 when mounted, 1 when removed, and 2 for any
            // other state, for example read-only or unmounted.
            @JvmStatic
            fun getExternalStorageStatus(): Int {
                val externalStorageState = Environment.getExternalStorageState()
                if (Environment.MEDIA_MOUNTED == externalStorageState) {
                    return 0
                }
                return if (Environment.MEDIA_REMOVED == externalStorageState) {
                    1
                } else 2
            }
            // Loads the asset on the first call and returns the cached face afterwards, so the
            // context passed on later calls is ignored. The medium and bold getters below follow
            // the same pattern, each with its own field.
            @JvmStatic
            fun getRegularTypeface(context: Context):Typeface?{
                if(regularTypeface==null){
                    regularTypeface = Typeface.createFromAsset(context.assets, "fonts/Roboto-Regular.ttf")
                }
                return regularTypeface
            }

            @JvmStatic
            fun getMediumTypeface(context: Context):Typeface?{
                if(mediumTypeface==null){
                    mediumTypeface = Typeface.createFromAsset(context.assets, "fonts/Roboto-Medium.ttf")
                }
                return mediumTypeface
            }
            @JvmStatic
            fun getBoldTypeface(context: Context):Typeface?{
                if(boldTypeface==null){
                    boldTypeface = Typeface.createFromAsset(context.assets, "fonts/Roboto-Bold.ttf")
                }
                return boldTypeface
            }
            // Appends " *" to the label and colors only that suffix red: for "Amount", the text
            // "Amount *" gets a span from 6 to 8. For package names starting with the expense
            // prefix, a second span colors the whole text, from 0 to 8.
            @JvmStatic
            fun getRequiredLabel(context: Context, label: String): SpannableString {
                val requiredField = label + " *"
                val ss1 = SpannableString(requiredField)
                ss1.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_label)), label.length, requiredField.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                if(context.packageName.startsWith("com.zoho.expense")) {
                    ss1.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_label)),
                        0,
                        requiredField.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                return ss1
            }
            // Parses with BigDecimal, so plain decimals and exponent forms both count, but
            // surrounding spaces do not. A null amount throws NullPointerException and other text
            // throws NumberFormatException; both give false. compareTo ignores scale, so with
            // shouldBeNonZero, "0.00" is rejected like "0" while "0.01" passes; without it, zero
            // is valid.
            @JvmStatic
            fun isValidAmount(amount: String?, shouldBeNonZero:Boolean): Boolean {
                try {
                    val value = BigDecimal(amount)
                    if(shouldBeNonZero) {
                        if (value.compareTo(BigDecimal.ZERO) == 0) {
                            return false
                        }
                    }
                    return true
                } catch (ex: NumberFormatException) {
                    return false
                } catch (ex: NullPointerException) {
                    return false
                }
            }

            // Converts with the application's display metrics, not an activity's, and truncates
            // toward zero: at density 1.5, 10dp gives 15px, and 3dp gives 4.5, stored as 4.
            @JvmStatic
            fun dpToPx(dp:Float):Int {
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, BaseApp.getInstance().resources.displayMetrics).toInt()
            }
            // The first matching package check wins, in this order: books, expense, the two
            // inventory names (exact match), payroll, subscriptions (exact match). Anything else
            // falls back to "invoice.".
            @JvmStatic
            fun getProductPrefix(packageName:String): String {
                return if(packageName.startsWith("com.zoho.books")) "books." else if(packageName.startsWith("com.zoho.expense")) "expense." else if(packageName.equals("com.zoho.inventory") || packageName.equals("com.zoho.stocktracker")) "inventory." else if(packageName.startsWith("com.zoho.payroll")) "payroll." else if(packageName.equals("com.zoho.zsm")) "subscriptions." else "invoice."
            }
            // A null active network, as when nothing is connected, gives false; otherwise the
            // network's isAvailable flag decides.
            @JvmStatic
            fun isNetworkAvailable(context: Context): Boolean {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                return networkInfo?.isAvailable ?: false
            }

            // Sent only when diagnostics are enabled, with the event's value, no properties and
            // false as the last argument.
            @JvmStatic
            fun sendEvent(event: ZAEventProtocol) {
                if(BaseApp.getInstance().isDiagnosticsEnabled) {
                    EventProcessor.a(event.value, null, false)
                }
            }

            // The size limit is measured on the map's toString form: a map whose text is 10,001
            // characters is logged and dropped, while one of 10,000 is sent. Any exception during
            // the send is caught and goes no further.
            @JvmStatic
            fun sendEventWithProperties(event: ZAEventProtocol, properties: HashMap<String, String>) {
                try {
                    if(BaseApp.getInstance().isDiagnosticsEnabled) {
                        if (properties.toString().length > 10000) {
                            com.zoho.zanalytics.Utils.o("Custom Property limit exceeded, event eliminated")
                        } else {
                            EventProcessor.a(event.value, properties, false)
                        }
                    }
                } catch (e: Exception){
                    e.message
                }
            }

            // Forwards the screen event only when diagnostics are on. Properties may be null and
            // are passed as given, and any exception is caught and dropped.
            @JvmStatic
            fun sendScreenEvent(screenName:String,keyName:String?,properties:HashMap<String,String>?){
                try {
                    if(BaseApp.getInstance().isDiagnosticsEnabled) {
                        properties.toString()
                        ZAnalyticsEvents.a(screenName, keyName, properties)
                    }
                } catch (e: Exception){
                    e.message
                }
            }

            // Holds the lock on ScreenProcessor.d while it works. When the Singleton, ZAnalytics
            // and Validator checks allow it, it builds a Screen with the trimmed name and the
            // current time and stores it in ScreenProcessor.b. The trim removes spaces and control
            // characters at both ends, but the map key is the name as passed, so " Home" and
            // "Home" make two entries, each holding "Home".
            @JvmStatic
            fun recordScreen(screenName: String) {
                if(BaseApp.getInstance().isDiagnosticsEnabled) {
                    synchronized(ScreenProcessor.d) {
                        if (Singleton.a == null || ZAnalytics.g()) {
                            if (Validator.b.h("screenname", screenName.trim { it <= ' ' }) && !Validator.b.b()) {
                                val screen = Screen()
                                screen.b = screenName.trim { it <= ' ' }
                                screen.c = System.currentTimeMillis()
                                ScreenProcessor.b[screenName] = screen
                                com.zoho.zanalytics.Utils.o("InScreen Recorded.")
                            }
                        }
                    }
                }
            }

            // Removes backslash, ?, /, *, >, <, double quote, :, | and every whitespace character,
            // so "my file:v2.pdf" becomes "myfilev2.pdf". Dots and all other characters stay, and
            // the result is never null despite the nullable type.
            @JvmStatic
            fun sanitizeFileName(name: String):String?{
                return name.replace("[\\\\?/*><\\s\":|]".toRegex(), "");
            }

            @JvmStatic
            fun buildServiceUrl(context:Context,documentId:String?, sourceId:String?, dc:String, moduleName:String?, zuid:String?):String? {

                val urlBuilder = StringBuilder("https://")

                val servicePrefs = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)

                if (servicePrefs.getBoolean("is_prefix",false)) { //No I18N
                    urlBuilder.append(servicePrefs.getString("dc_prefix","eu")).append("-") //No I18N
                }
                urlBuilder.append(getProductPrefix(context.packageName))
                if(TextUtils.isEmpty(servicePrefs.getString("dc_basedomain",""))) { //No I18N
                    urlBuilder.append("zoho.com").append("/") //No I18N
                } else {
                    urlBuilder.append(servicePrefs.getString("dc_basedomain","")).append("/") //No I18N
                }
                urlBuilder.append(dc)
                if(!TextUtils.isEmpty(sourceId)){
                    urlBuilder.append(sourceId).append("/") //No I18N
                }
                if(!TextUtils.isEmpty(documentId)){
                    urlBuilder.append(documentId).append("/")  //No I18N
                }
                if(!TextUtils.isEmpty(moduleName)){
                    urlBuilder.append("documents").append("/").append(moduleName)  //No I18N
                } else {
                    urlBuilder.append("attachment") //No I18N
                }
                urlBuilder.append("?")  //No I18N
                // Only the invoice and books package prefixes get an organization_id taken from
                // BaseApp.
                if(context.packageName.startsWith("com.zoho.invoice") || context.packageName.startsWith("com.zoho.books")) {
                    urlBuilder.append("organization_id=").append(BaseApp.getInstance().orgId) //No I18N
                }
                if (!TextUtils.isEmpty(zuid)) { //No I18N
                    urlBuilder.append("&").append(zuid) //No I18N
                }
                // Uri.parse keeps the text exactly as built and toString returns it, so nothing is
                // encoded here and the ids must already be URL-safe.
                val url = Uri.parse(urlBuilder.toString()).toString()
                return url
            }

            // Uses the same host rules as buildServiceUrl, but the path is the single name
            // DocTemplates_ItemImage_<contentName>.zbfs followed by "?" and the optional
            // organization_id. For example, contentName "42" with no stored base gives
            // host/DocTemplates_ItemImage_42.zbfs?.
            @JvmStatic
            fun buildDocTemplateImageUrl(context:Context, contentName: String):String{
                val urlBuilder = StringBuilder("https://")
                val servicePrefs = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
                if (servicePrefs.getBoolean("is_prefix",false)) { //No I18N
                    urlBuilder.append(servicePrefs.getString("dc_prefix","eu")).append("-") //No I18N
                }
                urlBuilder.append(getProductPrefix(context.packageName))
                if(TextUtils.isEmpty(servicePrefs.getString("dc_basedomain",""))) { //No I18N
                    urlBuilder.append("zoho.com").append("/") //No I18N
                } else {
                    urlBuilder.append(servicePrefs.getString("dc_basedomain","")).append("/") //No I18N
                }
                // contentName goes into the path unencoded, so it must contain only URL-safe
                // characters.
                // A base URL stored under "api_base_url" (e.g. http://localhost:8080) replaces the
                // host, as in UrlBuilder.
                val baseUrl = servicePrefs.getString("api_base_url", "")
                if (!TextUtils.isEmpty(baseUrl)) {
                    // setLength(0) discards the scheme, region and product prefix already built,
                    // so the stored base must carry its own scheme.
                    urlBuilder.setLength(0)
                    urlBuilder.append(baseUrl).append("/")
                }
                urlBuilder.append("DocTemplates_ItemImage_").append(contentName).append(".zbfs")  //No I18N
                urlBuilder.append("?")  //No I18N
                if(context.packageName.startsWith("com.zoho.invoice") || context.packageName.startsWith("com.zoho.books")) {
                    urlBuilder.append("organization_id=").append(BaseApp.getInstance().orgId) //No I18N
                }
                var url = Uri.parse(urlBuilder.toString()).toString()
                return url
            }

            // Creates a dialog with one positive button whose text comes from the string resource
            // id passed as message. The dialog is returned without being shown, so the caller must
            // call show().
            @JvmStatic
            fun createAlertDialog(context: Context, title: String, message:Int,
                                  onPositiveClickListener: DialogInterface.OnClickListener?):androidx.appcompat.app.AlertDialog {
                val alertDialog = androidx.appcompat.app.AlertDialog.Builder(context)
                alertDialog.setMessage(title)
                val dialog = alertDialog.create()
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(message), onPositiveClickListener)
                return dialog;
            }

            // Builds a plain-text block that begins with three line breaks, so it can sit below
            // text the user has typed. It contains a heading, then rows of label and value
            // separated by spaces: details, app version, an optional org id, the device as
            // manufacturer/model/SDK level, an optional data center, and the installer. A line of
            // equals signs closes the block.
            @JvmStatic
            fun buildFeedbackDetails(message: String, context: Context, needOrgId: Boolean): String? {
                val resources = context.resources
                val servicePrefs = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
                val detailsBuilder = StringBuilder("\n\n\n")

                detailsBuilder
                    .append(resources.getString(R.string.zohofinance_feedback_details))
                    .append("\n")
                    .append(resources.getString(R.string.zohofinance_details))
                    .append("    ")
                    .append(message)
                    .append("\n")
                    .append(resources.getString(R.string.zohofinance_common_android_appversion))
                    .append("    ")
                    .append(context.packageManager.getPackageInfo(context.packageName, 0).versionName)

                // needOrgId adds two rows, the org id from ServicePrefs (empty if unset) and the
                // stored base domain with its default; without it, neither row appears.
                if(needOrgId) {
                    detailsBuilder.append("\n")
                        .append(resources.getString(R.string.zohofinance_common_android_orgid))
                        .append("    ")
                        .append(servicePrefs.getString("org_id", ""))
                }

                detailsBuilder
                    .append("\n")
                    .append(resources.getString(R.string.zohofinance_device))
                    .append("    ")
                    .append(Build.MANUFACTURER)
                    .append("/")
                    .append(Build.MODEL)
                    .append("/")
                    .append(Build.VERSION.SDK_INT)
                    .append("\n")
                    .apply {
                        if (needOrgId) {
                            append(resources.getString(R.string.zohofinance_common_dc))
                                .append("  ")
                                .append(servicePrefs.getString("dc_basedomain", "zoho.com"))
                                .append("\n")
                        }
                    }
                    .append(resources.getString(R.string.zohofinance_appstore))
                    .append("    ")
                    .append(context.packageManager.getInstallerPackageName(context.packageName).let {
                        // The installer name is null when the app was not installed through a
                        // store, for example when sideloaded; a null or empty name prints the
                        // unknown label instead.
                        if (TextUtils.isEmpty(it)) resources.getString(R.string.zohofinance_common_android_unknown) else it
                    })
                    .append("\n")
                    .append("======================")

                return detailsBuilder.toString()
            }

            // Appends the UTF-8 form-encoded value to the name as given, so the name must carry
            // its own "=": ("search_text=", "a b&c") gives "search_text=a+b%26c". Spaces become
            // "+", not "%20".
            @JvmStatic
            fun buildEncodedParam(paramName:String,value:String): String? {
                return paramName + URLEncoder.encode(value,"UTF-8")
            }

            /**
             * Reports a call that failed before or without an answer from the server (codes -1
             * network, -2 unreadable answer, -3 no token, 0 download) to the handler's onError.
             * Java passes the defaulted error list as (null, mask, null).
             */
            @JvmStatic
            fun notifyError(handler: RequestManager.ResponseHandler, apiConstant: Int, code: Int, message: String?,
                            params: HashMap<String, Any>?, errorInfo: Any? = null, mask: Int = 0, marker: Any? = null) {
                // A null message becomes an empty string. errorInfo is used only if it is an
                // ArrayList; otherwise a new empty list is passed. The list's element type is not
                // checked at run time.
                @Suppress("UNCHECKED_CAST")
                handler.onError(apiConstant, code, message ?: "", params, errorInfo as? ArrayList<String?> ?: ArrayList())
            }

            /**
             * The address of a call, as the coupler builds it (ApiResponseHandler.buildApiUrl).
             * Arguments left out (null from Java, by mask) are empty: no filter, search or extra.
             */
            @JvmStatic
            fun buildRequestUrl(coupler: RequestManager.ServiceCoupler, type: Int, entityID: String?, additionalParam: String?,
                                selectFilter: Boolean, filterId: String?, contactsList: Boolean, contactId: String?,
                                parameter: String?, suffix: String?, prefix: String?, mask: Int, marker: Any?): String {
                // Every null becomes an empty string except suffix, which the coupler receives as
                // is; for example, a null entityID and a null filterId reach buildApiUrl as two
                // empty strings.
                return coupler.buildApiUrl(type, entityID ?: "", additionalParam ?: "", selectFilter, filterId ?: "",
                        contactsList, contactId ?: "", parameter ?: "", suffix, prefix ?: "")
            }

            // The calls of the request manager under the names the app uses, with its defaults:
            // no extra parameters, tag, suffix or prefix, normal priority, no data. Java passes
            // the left-out arguments as null followed by (mask, null).

            /** GET: a record or a page of a list. */
            @JvmStatic
            fun requestFetch(requests: NetworkRequestManager, type: Int, entityID: String?, additionalParam: String? = "",
                             tag: String? = "", priority: Request.Priority? = null, suffix: String? = "",
                             dataHash: HashMap<String, Any?>? = null, prefix: String? = "", mask: Int = 0, marker: Any? = null) {
                // Nulls are mapped to empty strings, NORMAL priority and a new empty HashMap, so
                // the manager never receives null. The other request functions below do the same.
                requests.get(type, entityID ?: "", additionalParam ?: "", tag ?: "", priority ?: Request.Priority.NORMAL,
                        suffix ?: "", dataHash ?: HashMap(), prefix ?: "")
            }

            /** POST a new record (no entity id) or PUT an existing one; the body is dataHash["json"]. */
            @JvmStatic
            fun sendRequest(requests: NetworkRequestManager, type: Int, entityID: String?, additionalParam: String? = "",
                            tag: String? = "", priority: Request.Priority? = null, suffix: String? = "",
                            dataHash: HashMap<String, Any?>? = null, prefix: String? = "", mask: Int = 0, marker: Any? = null) {
                // Null handling matches requestFetch; postConditional chooses the form of the
                // request.
                requests.postConditional(type, entityID ?: "", additionalParam ?: "", tag ?: "", priority ?: Request.Priority.NORMAL,
                        suffix ?: "", dataHash ?: HashMap(), prefix ?: "")
            }

            // sendPostRequest, sendApiRequest, sendVolleyRequest and uploadDocument all end in
            // sendRequest with the same arguments minus mask and marker, so all four send an
            // identical request.
            @JvmStatic
            fun sendPostRequest(requests: NetworkRequestManager, type: Int, entityID: String?, additionalParam: String? = "",
                                tag: String? = "", priority: Request.Priority? = null, suffix: String? = "",
                                dataHash: HashMap<String, Any?>? = null, prefix: String? = "", mask: Int = 0, marker: Any? = null) =
                    sendRequest(requests, type, entityID, additionalParam, tag, priority, suffix, dataHash, prefix)

            @JvmStatic
            fun sendApiRequest(requests: NetworkRequestManager, type: Int, entityID: String?, additionalParam: String? = "",
                               tag: String? = "", priority: Request.Priority? = null, suffix: String? = "",
                               dataHash: HashMap<String, Any?>? = null, prefix: String? = "", mask: Int = 0, marker: Any? = null) =
                    sendRequest(requests, type, entityID, additionalParam, tag, priority, suffix, dataHash, prefix)

            @JvmStatic
            fun sendVolleyRequest(requests: NetworkRequestManager, type: Int, entityID: String?, additionalParam: String? = "",
                                  tag: String? = "", priority: Request.Priority? = null, suffix: String? = "",
                                  dataHash: HashMap<String, Any?>? = null, prefix: String? = "", mask: Int = 0, marker: Any? = null) =
                    sendRequest(requests, type, entityID, additionalParam, tag, priority, suffix, dataHash, prefix)

            /** Files under dataHash["docPath"] go up as parts named dataHash["keyToUploadDocument"]. */
            @JvmStatic
            fun uploadDocument(requests: NetworkRequestManager, type: Int, entityID: String?, additionalParam: String? = "",
                               tag: String? = "", priority: Request.Priority? = null, suffix: String? = "",
                               dataHash: HashMap<String, Any?>? = null, prefix: String? = "", mask: Int = 0, marker: Any? = null) =
                    sendRequest(requests, type, entityID, additionalParam, tag, priority, suffix, dataHash, prefix)

            /** PUT with the body dataHash["json"]. */
            @JvmStatic
            fun requestUpdate(requests: NetworkRequestManager, type: Int, entityID: String?, additionalParam: String? = "",
                              tag: String? = "", priority: Request.Priority? = null, suffix: String? = "",
                              dataHash: HashMap<String, Any?>? = null, prefix: String? = "", mask: Int = 0, marker: Any? = null) {
                // Goes through postWithJson with the same null defaults as requestFetch.
                requests.postWithJson(type, entityID ?: "", additionalParam ?: "", tag ?: "", priority ?: Request.Priority.NORMAL,
                        suffix ?: "", dataHash ?: HashMap(), prefix ?: "")
            }

            /** DELETE. */
            @JvmStatic
            fun requestDelete(requests: NetworkRequestManager, type: Int, entityID: String?, additionalParam: String? = "",
                              tag: String? = "", priority: Request.Priority? = null, suffix: String? = "",
                              dataHash: HashMap<String, Any?>? = null, prefix: String? = "", mask: Int = 0, marker: Any? = null) {
                // Uses the same null defaults; sendDeleteRequest and deleteDocument below forward
                // here unchanged.
                requests.delete(type, entityID ?: "", additionalParam ?: "", tag ?: "", priority ?: Request.Priority.NORMAL,
                        suffix ?: "", dataHash ?: HashMap(), prefix ?: "")
            }

            @JvmStatic
            fun sendDeleteRequest(requests: NetworkRequestManager, type: Int, entityID: String?, additionalParam: String? = "",
                                  tag: String? = "", priority: Request.Priority? = null, suffix: String? = "",
                                  dataHash: HashMap<String, Any?>? = null, prefix: String? = "", mask: Int = 0, marker: Any? = null) =
                    requestDelete(requests, type, entityID, additionalParam, tag, priority, suffix, dataHash, prefix)

            @JvmStatic
            fun deleteDocument(requests: NetworkRequestManager, type: Int, entityID: String?, additionalParam: String? = "",
                               tag: String? = "", priority: Request.Priority? = null, suffix: String? = "",
                               dataHash: HashMap<String, Any?>? = null, prefix: String? = "", mask: Int = 0, marker: Any? = null) =
                    requestDelete(requests, type, entityID, additionalParam, tag, priority, suffix, dataHash, prefix)

            /** The address of an item image (document id), as the image views load it. */
            @JvmStatic
            fun constructItemImageUrl(context: Context, documentId: String): String =
                    buildDocTemplateImageUrl(context, documentId)

        }

    }

    /**
     * SettingsCoupler.SettingsHelper under the other names the app's callers reach it by
     * (PrivacySettingsActivity.SettingsHelper, .FinanceUtil, .Util.instance; from Java with
     * INSTANCE), with the member names they call.
     */
    open class HelperAliases {
        /**
         * Refers to the single SettingsHelper object, so every alias object below reads and fills
         * the same cached typefaces.
         */
        private val helper = SettingsCoupler.SettingsHelper

        fun sendEvent(event: ZAEventProtocol) = helper.sendEvent(event)

        fun trackEvent(event: ZAEventProtocol) = helper.sendEvent(event)

        /**
         * Copies the map into a fresh HashMap before the unchecked cast. The cast is not checked
         * at run time, so null keys or values pass through to the size check and the send.
         */
        @Suppress("UNCHECKED_CAST")
        fun sendEventWithProperties(event: ZAEventProtocol, properties: Map<out String?, String?>) =
                helper.sendEventWithProperties(event, HashMap(properties) as HashMap<String, String>)

        fun track(event: ZAEventProtocol, properties: Map<out String?, String?>) = sendEventWithProperties(event, properties)

        fun trackEvent(event: ZAEventProtocol, properties: Map<out String?, String?>) = sendEventWithProperties(event, properties)

        fun trackEventWithProperties(event: ZAEventProtocol, properties: Map<out String?, String?>) =
                sendEventWithProperties(event, properties)

        /**
         * properties is cast the same unchecked way but not copied; a null map stays null.
         */
        @Suppress("UNCHECKED_CAST")
        fun sendScreenEvent(screenName: String, keyName: String?, properties: HashMap<String, String?>?) =
                helper.sendScreenEvent(screenName, keyName, properties as HashMap<String, String>?)

        fun sanitizeFileName(name: String) = helper.sanitizeFileName(name)

        fun logNonFatal(e: Exception) = helper.logNonFatal(e)

        fun recordScreen(screenName: String) = helper.recordScreen(screenName)

        fun recordEvent(event: ZAEventProtocol) = helper.sendEvent(event)

        fun isNetworkAvailable(context: Context) = helper.isNetworkAvailable(context)

        /**
         * The !! turns a null face into NullPointerException; otherwise this returns the helper's
         * cached or newly loaded face.
         */
        fun getRobotoRegularTypeface(context: Context): Typeface = helper.getRegularTypeface(context)!!

        // Typefaces, amount check and image url of the row and dialog helpers (app/stock/ui).
        fun getMediumTypeface(context: Context) = helper.getMediumTypeface(context)

        fun getBoldTypeface(context: Context) = helper.getBoldTypeface(context)

        fun isValidAmount(amount: String?, shouldBeNonZero: Boolean) = helper.isValidAmount(amount, shouldBeNonZero)

        fun dpToPx(dp: Float) = helper.dpToPx(dp)

        fun buildDocTemplateImageUrl(context: Context, contentName: String) = helper.buildDocTemplateImageUrl(context, contentName)

        /**
         * A null value is encoded as an empty string, so ("q=", null) yields just "q=".
         */
        fun buildEncodedParam(paramName: String, value: String?) = helper.buildEncodedParam(paramName, value ?: "")

        fun buildParam(paramName: String, value: String?) = buildEncodedParam(paramName, value)

        fun constructItemImageUrl(context: Context, documentId: String) = helper.constructItemImageUrl(context, documentId)

        /**
         * The helper returns the built text, so the elvis only satisfies its nullable return type.
         */
        fun buildFeedbackDetails(message: String, context: Context, needOrgId: Boolean) =
                helper.buildFeedbackDetails(message, context, needOrgId) ?: ""

        /**
         * These wrappers take no mask or marker, so the helper's defaults apply to those
         * parameters.
         */
        fun requestFetch(requests: NetworkRequestManager, type: Int, entityID: String?, additionalParam: String? = "",
                         tag: String? = "", priority: Request.Priority? = null, suffix: String? = "",
                         dataHash: HashMap<String, Any?>? = null, prefix: String? = "") =
                helper.requestFetch(requests, type, entityID, additionalParam, tag, priority, suffix, dataHash, prefix)

        fun sendRequest(requests: NetworkRequestManager, type: Int, entityID: String?, additionalParam: String? = "",
                        tag: String? = "", priority: Request.Priority? = null, suffix: String? = "",
                        dataHash: HashMap<String, Any?>? = null, prefix: String? = "") =
                helper.sendRequest(requests, type, entityID, additionalParam, tag, priority, suffix, dataHash, prefix)

        fun uploadDocument(requests: NetworkRequestManager, type: Int, entityID: String?, additionalParam: String? = "",
                           tag: String? = "", priority: Request.Priority? = null, suffix: String? = "",
                           dataHash: HashMap<String, Any?>? = null, prefix: String? = "") =
                helper.uploadDocument(requests, type, entityID, additionalParam, tag, priority, suffix, dataHash, prefix)

        fun deleteDocument(requests: NetworkRequestManager, type: Int, entityID: String?, additionalParam: String? = "",
                           tag: String? = "", priority: Request.Priority? = null, suffix: String? = "",
                           dataHash: HashMap<String, Any?>? = null, prefix: String? = "") =
                helper.deleteDocument(requests, type, entityID, additionalParam, tag, priority, suffix, dataHash, prefix)
    }

    /**
     * Each object is a separate HelperAliases instance, but all of them share the one helper, so
     * calls through SettingsHelper, FinanceUtil, Analytics, Utils or Util behave the same.
     */
    object SettingsHelper : HelperAliases()

    object FinanceUtil : HelperAliases()

    object Analytics : HelperAliases()

    object Utils : HelperAliases() {
        /**
         * Behaves like logNonFatal: the exception is dropped unless diagnostics are enabled.
         */
        fun logException(e: Exception) = logNonFatal(e)
    }

    object Util : HelperAliases() {
        /**
         * Returns the object itself, for callers that reach the helper through an instance getter.
         */
        val instance: Util
            get() = this
    }

    companion object
    {
        const val DEFAULT_STATE = 0

        // Wraps a VIEW intent in a chooser titled with choose_browser. If no activity can be
        // started, it shows a long toast with no_browser and prints the stack trace.
        fun openUrlInBrowser(activity: PrivacySettingsActivity, string: String?) {
            try {
                val uri = Uri.parse(string)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.choose_browser)))
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(activity, activity.getString(R.string.no_browser), Toast.LENGTH_LONG).show()
                ex.printStackTrace()
            }
        }
    }
}
