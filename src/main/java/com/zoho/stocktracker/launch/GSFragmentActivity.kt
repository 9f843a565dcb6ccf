/*
 * Runs the onboarding and sign-in screen. It offers login, signup and an alternative sign-in,
 * turns a returned token into stored account and data-center preferences, then finds or creates
 * the organization and starts the first download of items, categories, contacts and custom fields.
 * State is shared through the "ServicePrefs" preferences held in mPrefAccessor and through the
 * process-wide CompanySetupRepository, so onCreate must run before any companion helper that reads
 * them. The usual path is a sign-in callback, then handleAuthToken, fetchOrganization,
 * saveOrganization and loadInitialData, ending in navigateIfDataLoaded, which leaves for the main
 * screen once the loaded flags are set. Failures end in showLoginError or handleOrgError, which
 * restore the sign-in controls and show dialogs.
 */
package com.zoho.stocktracker.launch

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import app.accounts.chooser.AccountChooserFragment
import app.accounts.chooser.AccountsConfig
import app.accounts.chooser.AccountsUtil
import app.accounts.chooser.AuthError
import app.accounts.chooser.AuthManager
import app.accounts.chooser.AuthStorage
import app.modules.accounts.sdk.CategoryListView
import app.accounts.chooser.TokenCallback
import app.accounts.chooser.TokenResponse
import app.base.BaseApp
import app.attachment.OnboardingActivity
import app.field.NoOpClickListener
import app.field.Region
import app.field.PreferencesKt.getPreferences
import app.field.PreferencesKt.setPreference
import app.dialog.AlertHelper
import app.dialog.AppUtils
import app.dialog.DialogCallback
import app.inventory.db.ApiResponseHandler
import app.inventory.db.DbRequestHandler
import app.launch.CategorySyncCallback
import app.launch.ClearDatabaseTask
import app.launch.ContactSyncCallback
import app.launch.CustomFieldCallback
import app.launch.FeedbackEmailClickListener
import app.launch.ItemSyncCallback
import app.launch.OrganizationCallback
import app.launch.WelcomeFragment
import app.launch.getItemPreference
import app.category.task.CategorySyncManager
import app.contacts.sync.ContactSyncManager
import app.items.sync.CustomFieldRepo
import app.items.sync.ItemSyncManager
import app.data.timezone.Address
import app.data.timezone.CompanyInfo
import app.data.timezone.Organization
import app.organization.callback.CompanySetupRepository
import app.organization.callback.OrganizationListCallback
import app.organization.callback.OrganizationLoadedCallback
import app.stock.ui.DialogHelper

import com.android.volley.Request

import com.zoho.finance.activities.PrivacySettingsActivity.FinanceUtil
import com.zoho.finance.model.response.ResponseHolder
import com.zoho.stocktracker.CreateOrganizationActivity
import com.zoho.stocktracker.MainNavigationActivity
import com.zoho.stocktracker.R
import com.zoho.stocktracker.common.AppDelegate
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.zanalytics.EventProcessor
import com.zoho.zanalytics.ZAEvents
import com.zoho.zanalytics.ZAnalytics

import java.text.MessageFormat

import kotlinx.coroutines.launch

import androidx.work.impl.WorkManagerImpl

/**
 * The overrides below supply the slide count, dot colour, button typeface and slide fragments to
 * OnboardingActivity. The companion helpers take the activity as an explicit parameter and are
 * marked JvmStatic, so Java code can call them as static methods as well.
 */
class GSFragmentActivity : OnboardingActivity() {
    /**
     * Bar for the first-download progress. onCreate finds it in the layout and sets its maximum to
     * 4, so it is null until then; every use goes through a safe call.
     */
    @JvmField
    var progressBar: ProgressBar? = null
    /**
     * Handle to the "ServicePrefs" file, assigned first thing in onCreate. It holds the org id,
     * the user and data-center values and the loaded flags; reading it before assignment throws
     * because it is lateinit.
     */
    lateinit var mPrefAccessor: SharedPreferences
    /**
     * Shared organization repository taken from the process-wide instance in onCreate. Each
     * fetchOrganization call replaces its list callback and loading flag.
     */
    lateinit var mOrgRepo: CompanySetupRepository
    companion object {
        // The first index; the launch callbacks read it.
        const val ZERO_INDEX = 0
        /**
         * Reads only stored flags, so it can be called repeatedly and does nothing until one of
         * the two flag groups is complete. On success it fills the bar to its maximum of 4 and
         * starts the main screen as a new task that clears anything above it. It then finishes
         * this activity, so back does not return to onboarding.
         */
        @JvmStatic
        fun navigateIfDataLoaded(activity: GSFragmentActivity) {
            // Navigation happens once either the data lists or all the preference flags are loaded
            if ((activity.mPrefAccessor.getBoolean("IS_ITEM_LIST_LOADED", false) &&
                activity.mPrefAccessor.getBoolean("IS_CATEGORY_LIST_LOADED ", false) &&
                activity.mPrefAccessor.getBoolean("IS_ADJUSTMENT_LIST_LOADED", false) &&
                activity.mPrefAccessor.getBoolean("CONTACT_LIST_LOADED", false) &&
                activity.mPrefAccessor.getBoolean("IS_ITEM_PREFERENCE_LOADED", false)) ||
                (activity.mPrefAccessor.getBoolean("IS_REORDER_ENABLE_LOADED", false) &&
                    activity.mPrefAccessor.getBoolean("IS_OUT_OF_STOCK_ENABLE_LOADED", false) &&
                    activity.mPrefAccessor.getBoolean("CUSTOM_FIELD_CUSTOMER_ID_LOADED", false) &&
                    activity.mPrefAccessor.getBoolean("CUSTOM_FIELD_VENDOR_ID_LOADED", false) &&
                    activity.mPrefAccessor.getBoolean("IS_CATEGORY_ENABLE_LOADED", false) &&
                    activity.mPrefAccessor.getBoolean("IS_NEGATIVE_STOCK_ENABLED_LOADED", false))
            ) {
                activity.progressBar?.progress = 4
                val intent = Intent(activity, MainNavigationActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                activity.finish()
            }
        }
        /**
         * Builds a support subject line from the app version, the platform SDK level and one of
         * two query texts, formatted through the support_contact_subject template.
         */
        @JvmStatic
        fun buildSupportSubject(activity: GSFragmentActivity, identifier: Int): String {
            // The version stays empty if the package lookup fails and becomes null when there is
            // no package manager. MessageFormat prints a null argument as the word null.
            var appVersion: String? = ""
            try {
                val context = activity.packageManager
                if (context != null) {
                    val packInfo = context.getPackageInfo(activity.packageName, 0)
                    appVersion = packInfo?.versionName
                } else {
                    appVersion = null
                }
            } catch (ignored: PackageManager.NameNotFoundException) {
            }
            // Zero selects the account-verification text, which accountVerificationListener uses.
            // Any other value, such as the 1 passed by tokenExceededListener, selects the
            // device-login text.
            val identifier = when (identifier) {
                0 -> activity.getString(R.string.zohofinance_android_contact_account_verification)
                else -> activity.resources?.getString(R.string.device_logins_query)
            }
            // Order matters: the template's placeholders 0, 1 and 2 receive the version, the SDK
            // level as text and the chosen query text.
            val orgs = arrayOf<String?>(appVersion, "" + Build.VERSION.SDK_INT, identifier)
            val supportSubjectTemplate: String? = activity.resources?.getString(R.string.support_contact_subject)
            val format = MessageFormat(supportSubjectTemplate)
            return format.format(orgs)
        }
        @JvmStatic
        fun getPreferences(activity: GSFragmentActivity): SharedPreferences {
            return activity.mPrefAccessor
        }
        @JvmStatic
        fun handleAuthToken(activity: GSFragmentActivity, iamToken: TokenResponse?, provider: String) {
            val authManager: AuthManager = AuthManager.getInstance(activity.applicationContext)
            if (authManager.hasCurrentUser()) {
                activity.setLoadingState(true)
                val currentUser = AuthManager.getInstance(activity.applicationContext).currentUser
                var info: CategoryListView? = null
                if (currentUser != null) {
                    try {
                        // Data-center details come from the account configuration and the user's
                        // location. Any failure leaves info null, which simply skips the three
                        // data-center preferences below.
                        info = CategoryListView.create(AccountsConfig.instance.dcDetails, currentUser.location)
                    } catch (ex: Exception) {
                        info = null
                    }
                }
                if (info != null) {
                    setPreference(activity.mPrefAccessor, "is_prefix", info.isPrefix)
                    setPreference(activity.mPrefAccessor, "dc_basedomain", info.baseDomain)
                    setPreference(activity.mPrefAccessor, "dc_prefix", info.dcPrefix)
                }
                val user = AuthManager.getInstance(activity.applicationContext).currentUser
                if (user != null) {
                    setPreference(activity.mPrefAccessor, "zuid", user.zuid)
                    setPreference(activity.mPrefAccessor, "name_of_current_user", user.name)
                    setPreference(activity.mPrefAccessor, "login_id", user.loginId)
                }
                // Written before loadPreferences, so the reload picks up this flag together with
                // the user and data-center values above.
                setPreference(activity.mPrefAccessor, "is_OAuth", true)
                (activity.applicationContext as AppDelegate).loadPreferences()
            }
            when (provider) {
                "login", "google_signup" -> activity.fetchOrganization()
                "signup" -> {
                    // On the signup path the token must be non-null. An empty teamParams string
                    // falls back to fetching the organization from the server.
                    if (TextUtils.isEmpty(iamToken!!.teamParams)) {
                        activity.fetchOrganization()
                    } else {
                        val companyDetails: String = iamToken.teamParams
                        // teamParams holds JSON that is parsed into CompanyInfo. Its name,
                        // currency, time zone, country and state fill a fresh Organization, and
                        // the name is also stored as org_name right away.
                        val company = BaseApp.gson.fromJson(companyDetails, CompanyInfo::class.java)
                        setPreference(getPreferences(activity, "ServicePrefs"), "org_name", company.companyName)
                        val org = Organization()

                        org.name = company.companyName
                        org.currencyCode = company.currency
                        org.timeZone = company.timeZone
                        org.address = Address()
                        org.address!!.countryCode = company.country
                        org.address!!.state = company.countryState
                        val codeDB =
                            SimpleInventoryDB.getInstance(activity.applicationContext)

                        // The country list is requested next, and OrganizationCallback receives
                        // the database and the prepared organization to continue the setup.
                        activity.mOrgRepo.getCountries(OrganizationCallback(activity, codeDB, org))
                    }
                }
            }
        }
        @JvmStatic
        fun showLoginError(activity: GSFragmentActivity, error: AuthError?) {
            activity.setLoadingState(false)
            var errorMessage: String?
            val emailListener: FeedbackEmailClickListener
            if (error?.message == AuthError.refresh_token_limit_reached.message) {
                errorMessage = activity.getString(R.string.refreshtoken_exceeded_title)
                val removeDeviceMessage = activity.getString(R.string.refreshtoken_exceeded_desc)
                val dialog = AlertHelper.createConfirmDialog(activity, errorMessage, removeDeviceMessage, R.string.how_to_remove, R.string.zohoinvoice_android_common_ok, activity.tokenExceededListener, null)

                // Showing can fail if the window is gone; the failure is logged as non-fatal
                // instead of crashing the activity.
                try {
                    dialog.show()
                } catch (e: Exception) {
                    FinanceUtil.logNonFatal(e)
                }
            } else if (error?.message != AuthError.user_cancelled.message) {
                errorMessage = activity.getString(R.string.login_failed_message)
                emailListener = FeedbackEmailClickListener(activity, error)
                val builder = AlertDialog.Builder(activity)
                        .setTitle(R.string.login_error)
                        .setMessage(errorMessage)
                val alert = builder.create()
                // -1 and -2 are the positive and negative dialog button slots. The positive one
                // starts the feedback email flow carrying the error, and the negative one only
                // closes the dialog.
                alert.setButton(-1, activity.getString(R.string.zohoinvoice_android_contact_us), emailListener)
                alert.setButton(-2, activity.getString(R.string.zohoinvoice_android_common_ok), NoOpClickListener())
                try {
                    alert.show()
                } catch (ignored: Exception) {
                }
            }
        }
        @JvmStatic
        fun saveOrganization(activity: GSFragmentActivity, organization: Organization) {
            val pref = activity.getSharedPreferences("ServicePrefs", Activity.MODE_PRIVATE)
            pref.edit()
                .putString("org_id", organization.organizationId)
                .putString("org_name", organization.name)
                .putString("currency_code", organization.currencyCode)
                .putBoolean("IS_PRICE_ENABLE", true)
                .putBoolean("is_OAuth", true)
                .putString("date_format", if (TextUtils.isEmpty(organization.dateFormat)) "yyyy-MM-dd" else organization.dateFormat)
                .putString("DATE_FIELD_SEPARATOR", if (TextUtils.isEmpty(organization.fieldSeparator)) "-" else organization.fieldSeparator)
                .apply()
            (activity.applicationContext as AppDelegate).loadPreferences()
        }

    }
    override fun getButtonTypeface(): Typeface {
        return FinanceUtil.getRobotoRegularTypeface(this)
    }

    override fun getPageCount(): Int {
        return 6
    }

    override fun getSelectedDotColor(): Int {
       return R.color.colorAccent
    }

    override fun getAppPackage(): String {
        return packageName
    }

    /**
     * Each slide is a new WelcomeFragment whose only argument is its position, stored under the
     * key that WelcomeFragment exposes. The first instance is used only to read that key.
     */
    override fun createSlide(position: Int): Fragment {
        val keyHolder = WelcomeFragment()
        val fragment: Fragment = WelcomeFragment()
        val bundle = Bundle()
        bundle.putInt(keyHolder.positionKey, position)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Without a network it only shows a toast. Otherwise it marks the account configuration as
     * signing in and starts the auth manager's sign-in. Success continues through handleAuthToken
     * as "google_signup"; failure shows the error and sends a failure event carrying the error
     * message.
     */
    override fun startGoogleSignIn() {
        if (FinanceUtil.isNetworkAvailable(this)) {
            val params = AccountsConfig.instance
            params.signingIn = true
            AuthManager.getInstance(applicationContext).startSignIn(object : TokenCallback() {
                override fun onSuccess(iamToken: TokenResponse) {
                    handleAuthToken(this@GSFragmentActivity, iamToken, "google_signup")
                    FinanceUtil.sendEvent(ZAEvents.Google_signup.Success)
                }

                override fun onError(error: AuthError) {
                    showLoginError(this@GSFragmentActivity, error)
                    val properties = HashMap<String, String>(1)
                    properties["error"] = error.message
                    FinanceUtil.sendEventWithProperties(ZAEvents.Google_signup.Failure, properties)
                }

                override fun onCancel() {
                    setLoadingState(true)
                }
            })
        } else {
            Toast.makeText(this, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the account chooser for a login. A preset login id, plus u_readonly=true when the
     * configuration is read-only, is encoded as a URL query and stored under "login_params". That
     * value is then read back and parsed into the map the chooser receives as "params". For
     * example, login id user1 without read-only gives the query login_id=user1. With no login id,
     * the stored value is cleared to null.
     */
    override fun startLogin() {
        val params = AccountsConfig.instance
        if (FinanceUtil.isNetworkAvailable(this)) {
            params.signingIn = true
            val authManager = AuthManager.getInstance(applicationContext)
            val handler : TokenCallback = object : TokenCallback() {
                override fun onSuccess(iamToken: TokenResponse) {
                    handleAuthToken(this@GSFragmentActivity, iamToken, "login")
                    EventProcessor.a(ZAEvents.login.success.eventId, null, false)
                }

                override fun onError(error: AuthError) {
                    showLoginError(this@GSFragmentActivity, error)
                    val properties = HashMap<String, String>(1)
                    properties["error"] = error.message
                    FinanceUtil.sendEventWithProperties(ZAEvents.login.failure, properties)
                }

                override fun onCancel() {
                    setLoadingState(true)
                }
            }

            authManager.applyRestrictions()
            val customParams = HashMap<String?, String?>()
            val loginId = params.loginId
            var queryParams: HashMap<String?, String?>? = null
            if ( loginId != null ) {
                customParams["login_id"] = loginId
                if ( params.readOnly ) customParams["u_readonly"] = "true"
                queryParams = customParams
            }
            if (queryParams != null) {
                customParams.putAll(queryParams)
            }

            if (!customParams.isEmpty()) {
                val queryBuilder = Uri.Builder()
                for (key in customParams.keys) {
                    // Entries with a null key or a null value are left out of the query.
                    if (key != null && customParams[key] != null) queryBuilder.appendQueryParameter(key, customParams[key])
                }
                val query = queryBuilder.build().query
                AccountsUtil.putParam(authManager.context, "login_params", query)

            } else {
                AccountsUtil.putParam(authManager.context, "login_params", null)
            }

            val queryParams_ = AccountsUtil.parseParams(AccountsUtil.getParam(authManager.context, "login_params"))
            val bundle = Bundle()
            bundle.putSerializable("params", queryParams_)
            val chooserFragment = AccountChooserFragment()
            chooserFragment.listener = handler
            chooserFragment.arguments = bundle
            // The chooser gets the callback, the parsed parameters and this activity as host
            // before it is shown. Success through handler continues in handleAuthToken as "login".
            chooserFragment.hostActivity = this
            chooserFragment.show(supportFragmentManager, "")
        } else Toast.makeText(this, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show()
    }

    /**
     * Starts signup without a network check. The sign-up URL string is formatted with one argument
     * and passed to the auth manager. Success continues through handleAuthToken as "signup", where
     * company details may arrive in teamParams. If the URL is null, the handler's onError runs
     * directly with the custom sign-up error.
     */
    override fun startSignup() {
        val config = AccountsConfig.instance
        config.signingIn = true
        val authManager : AuthManager = AuthManager.getInstance(applicationContext)
        val handler: TokenCallback = object : TokenCallback() {
            override fun onSuccess(iamToken: TokenResponse?) {
                handleAuthToken(this@GSFragmentActivity, iamToken, "signup")
                FinanceUtil.sendEvent(ZAEvents.Signup.Success)
            }

            override fun onError(error: AuthError?) {
                showLoginError(this@GSFragmentActivity, error)
                val properties = HashMap<String, String?>(1)
                properties["error"] = error?.message
                FinanceUtil.sendEventWithProperties(ZAEvents.Signup.Failure, properties)
            }

            override fun onCancel() {
                setLoadingState(true)
            }
        }

        val region: String? = getString(R.string.sign_up_url, "53")

        if (region != null) {
            authManager.signUp(handler, region, null, null)
        } else {
            handler.onError(AuthError.custom_sign_up_exception)
        }
    }
    @Throws(PackageManager.NameNotFoundException::class)
    fun buildFeedbackDetails(about: String, context: Context): String {
        var feedbackDetails: String? = ""
        val feedbackResources = context.resources
        feedbackDetails += "\n\n\n"
        feedbackDetails += feedbackResources.getString(R.string.zohofinance_feedback_details)
        feedbackDetails += "\n"
        feedbackDetails += feedbackResources.getString(R.string.zohofinance_common_android_app_info)
        feedbackDetails += ":  "
        val preferences = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
        val currentRegion = preferences.getString("org_version", "")
        // The stored org_version is compared with each Region's text. A missing value or one not
        // listed here falls to Region.global.
        val edition = when (currentRegion) {
            Region.us.toString() -> Region.us
            Region.uk.toString() -> Region.uk
            Region.eu.toString() -> Region.eu
            Region.canada.toString() -> Region.canada
            Region.india.toString() -> Region.india
            Region.australia.toString() -> Region.australia
            Region.uae.toString() -> Region.uae
            Region.saudiarabia.toString() -> Region.saudiarabia
            Region.bahrain.toString() -> Region.bahrain
            else -> Region.global
        }
        // Produces text of the form "<edition> edition/<versionName>" on the app-info line.
        feedbackDetails += (edition.toString() + " edition/")
        val packInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        feedbackDetails += packInfo.versionName
        if (AppUtils.isOAuthSignedIn(context)) {
            feedbackDetails += "\n"
            feedbackDetails += feedbackResources.getString(R.string.zohofinance_common_android_orgid)
            feedbackDetails += ":  "
            feedbackDetails += AppDelegate.sharedInstance!!.orgId
            feedbackDetails += "\n"
            feedbackDetails += feedbackResources.getString(R.string.zohofinance_common_dc)
            feedbackDetails += ":  "
            feedbackDetails += context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).getString("dc_basedomain", "")
        }
        feedbackDetails += "\n"
        feedbackDetails += feedbackResources.getString(R.string.zohofinance_device)
        feedbackDetails += ":  "
        feedbackDetails += Build.MANUFACTURER
        feedbackDetails += "/"
        feedbackDetails += Build.MODEL
        feedbackDetails += "/"
        feedbackDetails += Build.VERSION.SDK_INT
        feedbackDetails += "\n"
        feedbackDetails += feedbackResources.getString(R.string.zohofinance_appstore)
        feedbackDetails += ":  "
        val store = context.packageManager.getInstallerPackageName(context.packageName)
        // A null or empty installer name is shown as the localized unknown text.
        feedbackDetails += if (TextUtils.isEmpty(store)) feedbackResources.getString(R.string.zohofinance_common_android_unknown) else store
        feedbackDetails += "\n\n\n"
        feedbackDetails += feedbackResources.getString(R.string.additional_info)
        feedbackDetails += ":  "
        feedbackDetails += about
        feedbackDetails += "\n"
        feedbackDetails += "======================"

        return feedbackDetails!!
    }
    /**
     * Restores or starts the session. It binds mPrefAccessor, creates the shared
     * CompanySetupRepository once, and prepares the progress bar and colours. For an
     * OAuth-signed-in user it then chooses one of three paths: go straight to the main screen,
     * reload data for a saved organization, or wipe local data and fetch the organization. A
     * signed-out user stays on the onboarding slides.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mPrefAccessor = applicationContext.getSharedPreferences("ServicePrefs", MODE_PRIVATE)
        var localApiClient = ApiResponseHandler(AppDelegate.sharedInstance!!)

        var dbRequestHandler = DbRequestHandler(SimpleInventoryDB.getInstance(applicationContext))

        // Double-checked creation under the class lock, so only the first activity builds the
        // repository; later ones reuse it with the handlers made at that time.
        if (CompanySetupRepository.instance == null) synchronized(CompanySetupRepository::class.java) { if (CompanySetupRepository.instance == null) CompanySetupRepository.instance =
                CompanySetupRepository(localApiClient, dbRequestHandler) }
        mOrgRepo = CompanySetupRepository.instance!!
        val googleSignInButton = findViewById<Button>(R.id.google_sign_in_button)
        googleSignInButton.visibility = View.VISIBLE
        progressBar = findViewById(R.id.download_progress)
        // 4 is the full bar. navigateIfDataLoaded sets this value when leaving, and
        // setLoadingState uses 0 and 3.
        progressBar?.max = 4
        findViewById<TextView>(R.id.download_data_text_view).setTextColor(ContextCompat.getColor(applicationContext, R.color.primaryLightColor))
        progressBar?.progressDrawable = getDrawable(R.drawable.download_progessbar)
        findViewById<TextView>(R.id.signup).setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.primaryLightColor))
        if (AppUtils.isOAuthSignedIn(applicationContext)) {
            // Everything was loaded in an earlier run, so the main screen opens without a
            // download.
            if (mPrefAccessor.contains("org_id") && mPrefAccessor.getBoolean("IS_ITEM_LIST_LOADED", false) && mPrefAccessor.getBoolean("IS_CATEGORY_LIST_LOADED ", false) && mPrefAccessor.getBoolean("IS_ADJUSTMENT_LIST_LOADED", false) && mPrefAccessor.getBoolean("CONTACT_LIST_LOADED", false) && mPrefAccessor.getBoolean("IS_ITEM_PREFERENCE_LOADED", true)) {
                    val intent = Intent(this@GSFragmentActivity, MainNavigationActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
            } else if (mPrefAccessor.contains("org_id")) {
                setLoadingState(true)
                loadInitialData()
            } else {
                setLoadingState(true)
                val db = SimpleInventoryDB.getInstance(applicationContext)
                // With no organization saved, tagged background sync work is cancelled and the
                // local database is cleared in one transaction before the organization fetch. The
                // new organization therefore starts from an empty database.
                WorkManagerImpl.getInstance(applicationContext).cancelAllWorkByTag("syncing_data_using_workmanager")
                db.runInTransaction(ClearDatabaseTask(db))
                fetchOrganization()
            }
        }
    }
    /**
     * Requests the organization and handles the answer through a callback placed on the shared
     * repository. A null organization opens CreateOrganizationActivity and finishes this one. A
     * non-null one is saved with saveOrganization, and the initial download starts. An error
     * response restores the sign-in controls and goes to handleOrgError.
     */
    fun fetchOrganization() {
        val preferences = applicationContext as AppDelegate
        preferences.loadPreferences()
        val companySetupViewModel = mOrgRepo
        companySetupViewModel.loading = true
        companySetupViewModel.orgListCallback = object : OrganizationListCallback {
            override fun onOrganizations(organization: Organization?) {
                    if (organization == null) {
                        startActivity(Intent(this@GSFragmentActivity, CreateOrganizationActivity::class.java))
                        finish()
                    } else {
                        organization.let { saveOrganization(this@GSFragmentActivity, it) }
                        loadInitialData()
                    }
            }

            override fun onResponse(holder: ResponseHolder) {
                setLoadingState(false)
                handleOrgError(holder)
            }

        }

        // The loading flag set above selects the network request, which asks with
        // formatneeded=true at high priority under the foreground tag. The other branch reads the
        // organization through the repository's local data source instead.
        if (companySetupViewModel.loading) {
            FinanceUtil.requestFetch(companySetupViewModel.apiController,
                companySetupViewModel.sourceId,
                "",
                "&formatneeded=true",
                "FOREGROUND_REQUEST",
                Request.Priority.HIGH,
                ""
            )
        } else {
            companySetupViewModel.localDataSource.dispatch(
                companySetupViewModel.sourceId,
                null,
                OrganizationLoadedCallback(companySetupViewModel)
            )
        }
    }


    /**
     * Maps a failed organization response to a dialog by error code. For -3 the message decides:
     * no-user, invalid-mobile-code and inactive-refresh-token show the invalid-ticket dialog, a
     * network error shows the network text, an unconfirmed user opens the verification dialog, and
     * anything else shows the raw message. Codes 14 and 57 show the same invalid-ticket dialog, 41
     * opens the verification dialog with the default text, and any other code shows the raw
     * message.
     */
    fun handleOrgError(holder: ResponseHolder) {
        val message = holder.message
        when (holder.errorCode) {
            -3 -> {
                when (message) {
                    AuthError.no_user.message, AuthError.invalid_mobile_code.message, AuthError.inactive_refreshtoken.message -> {
                        val alert = AlertHelper.createCancelableDialog(
                            this,
                            "", getString(R.string.zohoinvoice_android_common_invalid_ticket),
                            R.string.zohoinvoice_android_common_ok, invalidTicketListener
                        )!!
                        // Not cancelable, so the only way out is the button, which runs
                        // invalidTicketListener and logs out.
                        alert.setCancelable(false)
                        alert.show()

                    }
                    AuthError.NETWORK_ERROR.message -> {
                        val error = getString(R.string.zohoinvoice_android_common_networkProblem)
                        showErrorDialog(error)
                    }
                    AuthError.unconfirmed_user.message -> {
                        showAccountVerificationDialog(holder.message, holder.errorCode, true)
                    }
                    else -> {
                        showErrorDialog(message)
                    }
                }
            }
            14, 57 -> {
                val alert = AlertHelper.createCancelableDialog(
                    this,
                    "", getString(R.string.zohoinvoice_android_common_invalid_ticket),
                    R.string.zohoinvoice_android_common_ok, invalidTicketListener
                )!!
                alert.setCancelable(false)
                try {
                    alert.show()
                } catch (ignored: WindowManager.BadTokenException) {
                }
            }
            41 -> {
                showAccountVerificationDialog(holder.message, holder.errorCode, holder.errorCode == 41)
            }
            else -> {
                showErrorDialog(message)
            }
        }
    }
    /**
     * Shows the loading view and starts requests for inventory-adjustment custom fields and for
     * page 1 of items, categories and contacts. Each request gets a callback bound to this
     * activity. The coroutine runs in the activity's lifecycle scope, so it is cancelled if the
     * activity is destroyed.
     */
    fun loadInitialData() {

        setLoadingState(true)

        var customFieldRepository = CustomFieldRepo(applicationContext)

        customFieldRepository.customFieldCallback = CustomFieldCallback(this)
        // The custom-field request asks for the inventory_adjustment entity at high priority under
        // the foreground tag.
        FinanceUtil.requestFetch(customFieldRepository.apiController, 18, "", "&entity=inventory_adjustment", "FOREGROUND_REQUEST", Request.Priority.HIGH, "")

        // start syncManager
        ItemSyncManager(applicationContext).fetchItemPage("", 1,
            ItemSyncCallback(this)
        )

        CategorySyncManager(applicationContext).fetchCategoryPage(
            1,
            CategorySyncCallback(this)
        )


        // start contactSyncManager
        ContactSyncManager(applicationContext).fetchContactPage("", 1, ContactSyncCallback(this))


        lifecycleScope.launch {
            // If the flags were already set by an earlier run, this first check leaves for the
            // main screen right away.
            navigateIfDataLoaded(this@GSFragmentActivity)
            // The item preferences come through the common worker (32); their answer checks the
            // flags again.
            getItemPreference()
        }
    }
    /**
     * Sends an analytics event with the raw message and code; a null code is sent as the text
     * "null". It then shows a two-button dialog whose verification button runs
     * accountVerificationListener. With showDefaultMessage set, the standard verification text
     * replaces the message; otherwise a null message becomes empty.
     */
    fun showAccountVerificationDialog(error: String?, errorCode: Int?, showDefaultMessage: Boolean) {
        var msg = error
        hashMapOf("error" to msg, "error_code" to errorCode.toString()).also {
            FinanceUtil.sendEventWithProperties(ZAEvents.settings.account_verification_info, it)
        }
        val title = getString(R.string.zohoinvoice_android_account_verification_title)
        if (showDefaultMessage)
            msg = getString(R.string.zohoinvoice_android_account_verification_message)
        else if (msg == null) msg = ""

        DialogHelper.showOptionsDialog(
            DialogHelper.INSTANCE, this, title, msg,
            R.string.zohoinvoice_android_account_verification_button,
            R.string.zohoinvoice_android_common_ok,
            accountVerificationListener, null, false, 128
        )

    }
    /**
     * Opens a web view whose data string combines the data-center base domain, the stored login id
     * (empty if none) and a support subject built with identifier 0.
     */
    val accountVerificationListener = DialogInterface.OnClickListener { _, _ ->
        val webviewIntent = Intent(this@GSFragmentActivity, WebviewActivity::class.java)
        webviewIntent.putExtra("data", getString(R.string.account_verification_info, BaseApp.getInstance().dcBaseDomain,
            getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).getString("login_id", ""), buildSupportSubject(this@GSFragmentActivity, 0)))
        startActivity(webviewIntent)
    }
    /**
     * Logs the user out after an invalid-ticket error. A stored login id is first passed to the
     * analytics client inside a try, so any failure there does not stop the logout. The current
     * user is then logged out through AuthStorage with a DialogCallback bound to this activity.
     */
    val invalidTicketListener = DialogInterface.OnClickListener { _, _ ->
        val context: Context = this@GSFragmentActivity
        val selectedAccountId = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).getString("login_id", "")
        if (!TextUtils.isEmpty(selectedAccountId)) {
            try {
                ZAnalytics.f().b(selectedAccountId).a()
            } catch (ignored: Exception) {

            }
        }
        val authManager = AuthManager.getInstance(context)
        val callback = DialogCallback(true, context)
        val currentUser = authManager.currentUser
        AuthStorage.getInstance(authManager.context).logout(false, currentUser, callback)
    }
    /**
     * Opens a web view with the steps for removing a device login, including a support subject
     * built with identifier 1.
     */
    val tokenExceededListener = DialogInterface.OnClickListener { _, _ ->
        val webviewIntent = Intent(applicationContext, WebviewActivity::class.java)
        webviewIntent.putExtra("data", getString(R.string.steps_to_remove_device_login, buildSupportSubject(this@GSFragmentActivity, 1)))
        startActivity(webviewIntent)
    }
    /**
     * The dialog is not shown while the activity is finishing, since its window may no longer be
     * able to display it.
     */
    fun showErrorDialog(error: String?) {
        val alert = AlertHelper.createMessageDialog(this, error)
        if (!isFinishing) alert.show()
    }
    /**
     * Switches between the progress widget and the sign-in controls. Loading resets the bar to 0
     * with a secondary mark of 1 and hides the sign-in buttons. Not loading sets the bar to 3 of 4
     * and shows the sign-in buttons again.
     */
    fun setLoadingState(loading: Boolean) {
        if (loading) {
            progressBar?.secondaryProgress = 1
            progressBar?.progress = 0
            findViewById<LinearLayout>(R.id.progress_widget).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.signin_widget).visibility = View.GONE
            findViewById<Button>(R.id.google_sign_in_button).visibility = View.GONE
        } else {
            progressBar?.progress = 3
            findViewById<LinearLayout>(R.id.progress_widget).visibility = View.GONE
            findViewById<LinearLayout>(R.id.signin_widget).visibility = View.VISIBLE
            findViewById<Button>(R.id.google_sign_in_button).visibility = View.VISIBLE
        }
    }
}
