/*
 * Hosts the app's bottom-navigation screens and starts and repeats the offline sync of items,
 * categories, adjustments and contacts. onCreate wires the NavController to the bottom bar and the
 * adjustments button, then starts a sync, shows the privacy and crash consent dialogs when their
 * stored flags call for them, and sets up the in-app update alert. The sync methods and
 * syncOfflineModule read their last sync times from the ServicePrefs file in mPrefAccessor, so
 * onCreate must set it first. Every sync callback posts true to syncStatus, which list screens
 * observe as dataLiveData. The private extensions at the end map the offline table rows to the
 * names syncOfflineModule reads.
 */
package com.zoho.stocktracker

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.work.Data
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.navigation.Navigation

import app.passcode.LockStateListener
import app.passcode.ThemeProvider
import app.field.PreferencesKt.setPreference
import app.base.BaseApp
import app.accounts.chooser.AuthManager
import app.accounts.chooser.AuthStorage
import app.rating.RatingLauncher
import app.inventory.NavigationClickListener
import app.inventory.UpdateAlertClickListener
import app.core.inventory.constants.StorageConstants
import app.stock.ui.ErrorResponseListener as IGenericCallback
import app.stock.ui.StorageMigrationBanner
import app.dialog.AppUtils as APIUtills
import app.accounts.chooser.PhotoCallbacks
import app.dialog.ServicePrefs
import app.settings.fragment.PrivacySettingsDialog
import app.items.sync.ItemSyncManager
import app.items.dao.PendingRecord
import app.category.RecordDao
import app.category.UserRecord
import app.contacts.dao.OfflineContact
import app.contacts.dao.OfflineContactDao
import app.items.dao.PendingRecordDao
import app.inventory.adjustment.AdjustmentQuery
import app.inventory.adjustment.AdjustmentQueryDao
import com.zoho.stocktracker.db.SimpleInventoryDB
import app.category.task.CategorySyncManager
import app.contacts.sync.ContactSyncManager
import adjustments.model.InventoryAdjustmentSync

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.finance.model.response.ResponseHolder
import com.zoho.stocktracker.base.BaseActivity
import com.zoho.stocktracker.common.AppDelegate
import com.zoho.stocktracker.ui.settings.ZSIRatingActivity
import com.zoho.zanalytics.LocalizedContextWrapper
import com.zoho.zanalytics.PrefWrapper
import com.zoho.zanalytics.Utils
import com.zoho.zanalytics.ZAEvents
import com.zoho.zanalytics.ZAnalytics
import com.zoho.zanalytics.`ZAnalytics$4`
import com.zoho.zanalytics.`ZAnalytics$5`
import com.zoho.zanalytics.`ZAnalytics$6`
import com.zoho.zanalytics.`ZAnalytics$User$2`
import com.zoho.zanalytics.corePackage.Gasoline
import com.zoho.zanalytics.inappupdates.AppUpdateAlert
import com.zoho.zanalytics.inappupdates.`AppUpdateAlert$11`
import com.zoho.zanalytics.inappupdates.`AppUpdateAlert$12`
import com.zoho.zanalytics.inappupdates.AppUpdateAlertEvents
import com.zoho.zanalytics.inappupdates.AppUpdateAlertFragment
import com.zoho.zanalytics.inappupdates.Executors
import com.zoho.zanalytics.inappupdates.`Executors$2`

import java.util.ArrayList
import java.util.HashMap

import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * Acts as the app lock's listener and theme provider, and as the callback of the in-app update
 * alert through x.
 */
class MainNavigationActivity : BaseActivity(), ThemeProvider, LockStateListener, AppUpdateAlert.AlertInfoCallBack {
    /**
     * Gets the NavController from the activity navigation context.
     *
     * @return the NavController used by Jetpack Navigation
     */
    lateinit var navController: NavController
        /**
         * Only this class assigns it, in onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        private set

    /**
     * Preferences of the "ServicePrefs" file
     */
    private lateinit var mPrefAccessor: SharedPreferences

    /**
     * Receives true whenever a sync request finishes
     */
    val syncStatus = MutableLiveData<Boolean>()

    /**
     * The sync status under the name the list screens observe.
     */
    val dataLiveData: MutableLiveData<Boolean>
        get() = syncStatus

    /**
     * The app lock calls this after the user unlocks, because onCreate registers this activity as
     * its lock listener.
     */
    override fun onUnlocked() {
        setUpUserAnalytics()
    }

    override fun getTextSize() = ContextCompat.getColor(this, R.color.black)

    override fun getPasscode() = getString(R.string.app_name)

    override fun getPadding(): Int = R.style.Theme_NoActionBarTheme
    override fun getCornerRadius(): Int = R.style.AppTheme
    override fun getAccentColor(): Int = ContextCompat.getColor(this, R.color.colorAccent)
    override fun getButtonColor(): Int = ContextCompat.getColor(this, R.color.colorPrimary)
    override fun getIconColor(): Int = ContextCompat.getColor(this, R.color.red_label)
    override fun getTypeface(): Typeface? = null

    /**
     * The order matters: mPrefAccessor is set before syncOfflineModule and the sync methods read
     * it, and the NavController is found before the destination listener is added.
     */
    @SuppressLint("RestrictedApi") override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // The same activity is given to the app-wide lock as both its lock listener and its theme
        // provider.
        BaseApp.getInstance().appLock.setLockListener(this)
        BaseApp.getInstance().appLock.setLockTheme(this)
        mPrefAccessor = applicationContext.getSharedPreferences("ServicePrefs", MODE_PRIVATE)

        // resolves the NavController attached to the nav host view
        val navHostView: View = if (Build.VERSION.SDK_INT >= 28) {
            // From API 28, requireViewById throws itself when the id is missing; below that,
            // findViewById returns null and the next line throws the same exception type.
            requireViewById<View>(R.id.nav_host_fragment)
        } else {
            findViewById<View>(R.id.nav_host_fragment)
                ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
        }
        navController = Navigation.findNavController(navHostView)
            ?: throw IllegalStateException("Activity $this does not have a NavController set on 2131362538")
        val navView: BottomNavigationView = findViewById(R.id.navigation)
        NavigationUI.setupWithNavController(navView, navController)
        val adjustmentsButton: FloatingActionButton = findViewById(R.id.move_to_adjustments)
        adjustmentsButton.setSupportImageTintList(ContextCompat.getColorStateList(this, R.color.white))
        navController.addOnDestinationChangedListener { _, destination, _ -> // bottom navigation and the adjustments button stay visible only on the home and stock history screens

            when (destination.id) {
                R.id.home_fragment -> {
                    val navView: BottomNavigationView = findViewById(R.id.navigation)
                    navView.setVisibility(View.VISIBLE)
                    adjustmentsButton.show()
                }
                R.id.stock_history -> {
                    val navView: BottomNavigationView = findViewById(R.id.navigation)
                    navView.setVisibility(View.VISIBLE)
                    adjustmentsButton.show()
                }
                else -> {
                    val navView: BottomNavigationView = findViewById(R.id.navigation)
                    navView.setVisibility(View.GONE)
                    adjustmentsButton.hide()
                }
            }
        }

        // The adjustments button's click handling is delegated to a listener that receives this
        // activity.
        adjustmentsButton.setOnClickListener(NavigationClickListener(this))

        // An empty module matches no case in syncOfflineModule, so this call only retries the
        // pending offline records, and only when a network is available.
        syncOfflineModule("")
        // The full fetch of all four modules runs only on first creation with a network; a
        // recreated activity has a saved state and skips it.
        if(PrivacySettingsActivity.SettingsHelper.isNetworkAvailable(this) && savedInstanceState == null){
            ServicePrefs.mSharedPreferences = getSharedPreferences("ServicePrefs", MODE_PRIVATE)
            // If the package lookup fails, the version stays 0, the stored value is never lower,
            // and no reset happens.
            var currentVersionCode = 0
            try {
                val pInfo = packageManager.getPackageInfo(packageName, 0)
                currentVersionCode = pInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
            }
            var oldversionCode = ServicePrefs.mSharedPreferences.getInt("old_app_version_code", 0)
            // Example: stored 12 and installed 13 stores 13 and clears LAST_CONTACT_SYNC_TIME, so
            // the syncContacts call below reads an empty last sync time; a first install compares
            // 0 with the real version code.
            if (oldversionCode < currentVersionCode) {
                oldversionCode = currentVersionCode
                setPreference(ServicePrefs.mSharedPreferences, "old_app_version_code", oldversionCode)
                setPreference(mPrefAccessor, "LAST_CONTACT_SYNC_TIME", "")
            }
            syncItems()
            syncCategories()
            syncAdjustments()
            syncContacts()
        }
        val loginId = mPrefAccessor.getString("login_id", "")
        val zuid = mPrefAccessor.getString("zuid", "")
        // The consent flag is keyed per user, so a zuid of 42 reads is_privacy_dialog_shown42; an
        // empty login_id skips the whole block.
        if (!TextUtils.isEmpty(loginId) && !mPrefAccessor.getBoolean("is_privacy_dialog_shown" + zuid, false)) {
            try {
                val user = ZAnalytics.f().b(loginId)
                val defaultType = ZAnalytics.User.DefaultType.ANONYMOUS
                val userId = user.a
                // The user is handed to the analytics library only when that value holds more than
                // whitespace.
                if (userId != null && userId.trim { it <= ' ' } != "") {
                    ZAnalytics.a(Utils.k(), `ZAnalytics$User$2`(user, defaultType))
                }
                // The three permissions are stored as true under keys that end in the zuid before
                // the privacy dialog opens.
                val preference = getSharedPreferences("UserPrefs", MODE_PRIVATE).edit()
                preference.putBoolean("user_diagnostic_details_permission" + zuid, true)
                preference.putBoolean("user_send_anonymous_permission" + zuid, true)
                preference.putBoolean("user_crash_details_permission" + zuid, true)
                preference.apply()
                val privacyFragment = PrivacySettingsDialog()
                privacyFragment.show(supportFragmentManager, "PrivacyFragment")
            } catch (e: Exception) {
                PrivacySettingsActivity.SettingsHelper.logNonFatal(e)
            }
        }
        var errorInfo: String? = null
        var notDumpThread: String? = null
        // The JProxyHandsetId preferences file is loaded into the shared PrefWrapper field before
        // each crash key is read.
        PrefWrapper.a = getSharedPreferences("JProxyHandsetId", MODE_PRIVATE)
        if (PrefWrapper.a.contains("lastCrashInfo")) {
            errorInfo = PrefWrapper.a.getString("lastCrashInfo", null)
        }
        PrefWrapper.a = getSharedPreferences("JProxyHandsetId", MODE_PRIVATE)
        if (PrefWrapper.a.contains("lastCrashTrace")) {
            notDumpThread = PrefWrapper.a.getString("lastCrashTrace", null)
        }
        // The crash consent dialog appears only when crash info is stored, dont_ask_crash_consent
        // is unset and the library check returns false.
        if (!ZAnalytics.e() && errorInfo != null && !PrefWrapper.e().getBoolean("dont_ask_crash_consent", false)) {
            PrefWrapper.k(this, "lastCrashInfo", null, "JProxyHandsetId")
            PrefWrapper.k(this, "lastCrashTrace", null, "JProxyHandsetId")
            val builder = AlertDialog.Builder(this, 0)
            val contextWrapper = LocalizedContextWrapper.a(this)
            val title = String.format(contextWrapper.getString(R.string.zanalytics_crash_consent_title), Gasoline.b("app_name"))
            builder.setTitle(title)
            builder.setMessage(contextWrapper.getString(R.string.zanalytics_crash_consent_desc))
            // The dialog cannot be cancelled, so the user must pick one of its three buttons.
            builder.setCancelable(false)
            builder.setPositiveButton(contextWrapper.getString(R.string.zanalytics_crash_consent_opt1), `ZAnalytics$4`(notDumpThread, errorInfo, null))
            builder.setNegativeButton(contextWrapper.getString(R.string.zanalytics_crash_consent_opt2), `ZAnalytics$5`(null))
            builder.setNeutralButton(contextWrapper.getString(R.string.zanalytics_crash_consent_opt3), `ZAnalytics$6`(null))
            val dialog = builder.create()
            dialog.show()
        }
        val folderNames = StorageConstants.folderNames

        // A folder with no stored flag counts as needing migration because the default is true;
        // with folders A and B, A false and B unset gives false, and an empty folder list gives
        // true.
        val migratedFolders: Boolean = folderNames.none({folderName -> getSharedPreferences("UserPrefs",MODE_PRIVATE).getBoolean("is" + folderName + "NeedToMigrate",true)})

        if (migratedFolders &&
            !getSharedPreferences("UserPrefs", MODE_PRIVATE).getBoolean("is_storage_migration_banner_shown", false)) {
            // The banner is created only when every folder is migrated, the banner flag is unset
            // and the old folders held files.
            if (getSharedPreferences("UserPrefs", MODE_PRIVATE).getBoolean("isOldFoldersContainsFiles", false)) {
                StorageMigrationBanner(this)
            }
        }

        // Keeping the alert in appUpdateAlert lets onResume, onDestroy, onSaveInstanceState and
        // onActivityResult forward to it, and x below handles its events because this activity
        // implements AlertInfoCallBack.
        val alert = AppUpdateAlert(this, savedInstanceState)
        appUpdateAlert = alert
        alert.k = this
        // registers the alert's receiver for in-app update events
        if (alert.i != null) {
            val filter = IntentFilter()
            filter.addAction("com.zoho.zanalytics.inappupdates.listener")
            val broadcastManager = alert.i
            val eventNotifier = alert.j
            // Registering the same receiver again adds a second record.
            broadcastManager.registerReceiver(eventNotifier, filter)
        }
        val updateAlert = appUpdateAlert
        if (updateAlert != null) {
            // Class.forName throws when the analytics class is absent; onCreate then fails with
            // the IllegalStateException below instead of going on.
            var isAnalyticsAvailable = true
            try {
                Class.forName("com.zoho.zanalytics.ZAnalytics")
            } catch (e: Exception) {
                isAnalyticsAvailable = false
            }
            if (!isAnalyticsAvailable) {
                throw IllegalStateException("In App Updates needs ZAnalytics dependency")
            }
            val shownDialog = updateAlert.b_4
            if (shownDialog != null && shownDialog.isShowing) {
                updateAlert.b_4.dismiss()
            }
            val hostActivity = updateAlert.a_4
            if (hostActivity != null) {
                // getInstallerPackageName returns null for an app installed outside any store, and
                // the check below lets null through.
                val installerPackageName = hostActivity.packageManager
                    .getInstallerPackageName(updateAlert.a_4.packageName)
                // updates are not checked for apps installed from these stores
                if (installerPackageName == null || installerPackageName != "com.amazon.venezia"
                    && installerPackageName != "com.sec.android.app.samsungapps"
                    && installerPackageName != "com.sec.knox.containeragent") {
                    val updateHandler = `AppUpdateAlert$11`(updateAlert, Looper.getMainLooper())
                    // No fragment with the appupdatealert tag means no update prompt is attached
                    // yet, so a new check starts; a restored fragment takes the else branch
                    // instead.
                    val fragment = updateAlert.a_4.supportFragmentManager.findFragmentByTag("appupdatealert") as AppUpdateAlertFragment?
                    if (fragment == null) {
                        val pendingUpdateInfo = updateAlert.d_3
                        if (pendingUpdateInfo != null) {
                            try {
                                updateAlert.j(pendingUpdateInfo)
                            } catch (e: Exception) {
                            }
                        } else {
                            // Submitting to a shut-down executor throws
                            // RejectedExecutionException, so a new single-thread executor replaces
                            // it first.
                            if (Executors.a.isShutdown) {
                                Executors.a = java.util.concurrent.Executors.newSingleThreadExecutor()
                            }
                            Executors.a.submit(`Executors$2`(updateHandler))
                        }
                    } else {
                        // The Play Core AppUpdateManager is created once and reused, and its
                        // update info goes to a listener bound to the restored fragment.
                        if (updateAlert.c == null) {
                            updateAlert.c = AppUpdateManagerFactory.create(updateAlert.a_4)
                        }
                        updateAlert.c.appUpdateInfo.addOnSuccessListener(`AppUpdateAlert$12`(updateAlert, fragment))
                    }
                }
            }
        }
        appUpdateAlert?.h = false
    }

    /**
     * Item, contact, adjustment and category screens use the default back handling.
     * The home screen finishes the activity and the stock history tab returns to the home tab.
     */
    override fun onBackPressed() {
        // currentDestination is asserted non-null, so pressing back before the graph has a
        // destination throws NullPointerException.
        when (navController.currentDestination!!.id) {
            R.id.item_list -> {
                super.onBackPressed()
            }
            R.id.itemCreationFragment -> {
                super.onBackPressed()
            }
            R.id.itemDetilsFragment -> {
                super.onBackPressed()
            }
            R.id.contactListFragment -> {
                super.onBackPressed()
            }
            R.id.createContactFragment -> {
                super.onBackPressed()
            }
            R.id.adjustmentFragment -> {
                super.onBackPressed()
            }
            R.id.categoryFragment -> {
                super.onBackPressed()
            }
            // Back on the home screen closes the activity instead of moving to an earlier
            // destination.
            R.id.home_fragment -> {
                finish()
                super.onBackPressed()
            }
            // Selecting the home item through the bottom bar lets NavigationUI navigate there, so
            // back from stock history lands on home instead of leaving.
            R.id.stock_history -> {
                val navView: BottomNavigationView = findViewById(R.id.navigation)
                navView.setSelectedItemId(R.id.home_fragment)
            }
            else -> {
                // Any destination not listed moves up the navigation graph.
                navController.navigateUp()
            }
        }
    }

    /**
     * The names the screens call: errors go through BaseActivity's handler, a pull to refresh
     * syncs its module, the settings screen's rating opens the rating screen, and resetting the
     * data logs the user out (the app then restarts with its data cleared).
     */
    fun showError(code: Int?, message: String?) = handleErrorResponse(code, message)

    fun getViewById(id: Int): View = findViewById(id)

    /**
     * syncModule, refreshData and startSync take the same module names as syncOfflineModule and
     * add nothing to it.
     */
    fun syncModule(module: String) = syncOfflineModule(module)

    fun refreshData(module: String) = syncOfflineModule(module)

    fun startSync(module: String) = syncOfflineModule(module)

    fun requestAppRating(fromSettingsScreen: Boolean) = openRatingScreen(fromSettingsScreen)

    /**
     * The logout listener gets no dialog and the positive button, the same arguments a confirmed
     * dialog click passes.
     */
    fun resetData() = logoutListener.onClick(null, DialogInterface.BUTTON_POSITIVE)

    /**
     * Hides the keyboard if its shown
     */
    fun hideKeyboard() {
        val view = currentFocus
        // Nothing happens when no view has focus, since there is no window token to hide the
        // keyboard from.
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
    * Fetches the adjustments changed since the last adjustment sync
    */
    fun syncAdjustments() {
        // An empty stored time is passed as it is when no adjustment sync time has been saved yet.
        val lastSyncTime = mPrefAccessor.getString("LAST_ADJUSTMENT_SYNC_TIME", "")
        val jobDataSync = InventoryAdjustmentSync(applicationContext)
        // Only page 1 is requested here; both callbacks post true, and postValue may be called
        // from any thread while observers still get the value on the main thread.
        jobDataSync.fetchAdjustmentsPage(lastSyncTime, 1, object:IGenericCallback {
            override fun onFailure(message: String) {
                // Only onFailure stores the current ISO timestamp as the new adjustment sync time;
                // onResponse leaves the stored time as it was.
                setPreference(mPrefAccessor, "LAST_ADJUSTMENT_SYNC_TIME", APIUtills.getIsoTimestamp())
                syncStatus.postValue(true)
            }

            override fun onResponse(response: ResponseHolder) {
                syncStatus.postValue(true)
                // onResponse sends the response's error code and message to the inherited error
                // handler after posting the sync status.
                showError(response.getErrorCode(), response.message)
            }
        })
    }

    /**
     * Fetches the first page of categories
     */
    fun syncCategories() {
        // Unlike the other three fetches, categories use no stored sync time, so each call asks
        // for page 1 with no time filter.
        val jobDataSync = CategorySyncManager(applicationContext)
        jobDataSync.fetchCategoryPage(1,object:IGenericCallback {
            override fun onFailure(message: String) {
                syncStatus.postValue(true)
            }

            override fun onResponse(response: ResponseHolder) {
                syncStatus.postValue(true)
                showError(response.getErrorCode(), response.message)
            }
        })
    }

    /**
    * Fetches the contacts changed since the last contact sync
    */
    fun syncContacts() {
        // LAST_CONTACT_SYNC_TIME is the key onCreate clears after a version change, so the fetch
        // after an upgrade reads an empty time.
        val lastSyncTime = mPrefAccessor.getString("LAST_CONTACT_SYNC_TIME", "")
        val jobDataSync = ContactSyncManager(applicationContext)
        jobDataSync.fetchContactPage(lastSyncTime, 1, object:IGenericCallback {
            override fun onFailure(message: String) {
                // Only onFailure writes a new contact sync time; onResponse only reports the error
                // through showError.
                setPreference(mPrefAccessor, "LAST_CONTACT_SYNC_TIME", APIUtills.getIsoTimestamp())
                syncStatus.postValue(true)
            }

            override fun onResponse(response: ResponseHolder) {
                syncStatus.postValue(true)
                showError(response.getErrorCode(), response.message)
            }
        })
    }

    /**
    * Fetches the items changed since the last item sync
    */
    fun syncItems() {
        // Items follow the same pattern as adjustments and contacts, under the key
        // LAST_ITEM_SYNC_TIME.
        val lastSyncTime = mPrefAccessor.getString("LAST_ITEM_SYNC_TIME", "")
        val itemSyncManager = ItemSyncManager(applicationContext)
        itemSyncManager.fetchItemPage(lastSyncTime, 1, object:IGenericCallback {
            override fun onFailure(message: String) {
                // The timestamp comes from APIUtills.getIsoTimestamp at the moment the failure
                // callback runs.
                setPreference(mPrefAccessor, "LAST_ITEM_SYNC_TIME", APIUtills.getIsoTimestamp())
                syncStatus.postValue(true)
            }

            override fun onResponse(response: ResponseHolder) {
                syncStatus.postValue(true)
                showError(response.getErrorCode(), response.message)
            }
        })
    }

    /**
    * Sets up Analytics user's details
    */
    fun setUpUserAnalytics(){
        val loginId = getSharedPreferences("ServicePrefs", MODE_PRIVATE).getString("login_id", "")
        // An empty login_id skips the analytics user setup, and any exception from it is swallowed
        // so the photo fetch still runs.
        if (!TextUtils.isEmpty(loginId)) {
            try {
                ZAnalytics.f().b(loginId).a()
            } catch (e: Exception) {
            }
        }
        val authManager = AuthManager.getInstance(this)
        val photoCallback = PhotoCallbacks(true, this)
        val currentUser = AuthManager.currentUser
        // The user photo is fetched for the current AuthManager user, with this activity passed to
        // the photo callbacks.
        AuthStorage.getInstance(authManager.context).fetchUserPhoto(false, currentUser, photoCallback)
    }

    /**
     * Opens the rating screen right away when coming from the settings screen, otherwise after a short delay
     */
    fun openRatingScreen(fromSettingsScreen : Boolean){
        val context = applicationContext
        if(fromSettingsScreen){
            // Coming from settings resets current_rating_score to 0 before the rating screen opens
            // with is_from_settings_screen set.
            val editor = context.getSharedPreferences("UserPrefs", MODE_PRIVATE).edit()
            editor.putInt("current_rating_score", 0)
            editor.apply()
            val openRatingScreenIntent = Intent(this, ZSIRatingActivity::class.java)
            openRatingScreenIntent.putExtra("is_from_settings_screen", true)
            startActivity(openRatingScreenIntent)
        }
        else {
            // The no-argument Handler binds to the calling thread's Looper and throws on a thread
            // without one, so this must run on the main thread.
            val handler = Handler()
            val runnable = RatingLauncher(this, ZSIRatingActivity::class.java)
            // RatingLauncher runs about 500 ms later on that looper, not right away.
            handler.postDelayed(runnable, 500L)
        }
    }

    /**
     * Performs given particular sync depending on the module, then retries the pending offline
     * items, categories, adjustments and contacts
     */
    fun syncOfflineModule(module: String) {
        // With no network nothing happens at all, neither the module fetch nor the retries of
        // pending records.
        if (PrivacySettingsActivity.SettingsHelper.isNetworkAvailable(this)) {
            // Example: itemlist and adjustment both fetch items then adjustments, customer fetches
            // contacts, and any other string skips straight to the retries.
            when (module) {
                "category" -> {
                    syncCategories()
                }
                "customer" -> {
                    syncContacts()
                }
                "itemlist" -> {
                    syncItems()
                    syncAdjustments()
                }
                "adjustment" -> {
                    syncItems()
                    syncAdjustments()
                }
                else -> {
                }
            }

            val itemSyncManager = ItemSyncManager(applicationContext)

            // The offline items are read for the ServicePrefs zuid and the shared AppDelegate org
            // id; a null AppDelegate instance throws NullPointerException here.
            val itemRecordList = itemSyncManager.database.itemDao().getOfflineItems(ServicePrefs.getZuid(applicationContext), AppDelegate.sharedInstance!!.orgId)

            for (record in itemRecordList) {
                // An item is retried only when it is an offline record, no sync is running for it
                // and APIUtills.isUnsetValue accepts its lastSyncTime, and an event is sent for
                // each retry.
                if (record.isOfflineRecord && !record.isSyncInProgress && APIUtills.isUnsetValue(record.lastSyncTime)) {
                    itemSyncManager.retryItemSync(record)
                    PrivacySettingsActivity.SettingsHelper.sendEvent(ZAEvents.Items.offline_item_syc)
                }
            }

            val categorySyncManager = CategorySyncManager(applicationContext)

            val categoryRecordList = categorySyncManager.database.categoryDao().searchByCodeAndName(ServicePrefs.getZuid(applicationContext), AppDelegate.sharedInstance!!.orgId)

            for (record in categoryRecordList) {
                // Categories need only two checks: no sync running for them and an unset
                // lastSyncTime.
                if (!record.isSyncInProgress && APIUtills.isUnsetValue(record.lastSyncTime)) {
                    PrivacySettingsActivity.SettingsHelper.sendEvent(ZAEvents.category.offline_category_sync)
                    val param = record.tag
                    val map = HashMap<String, Any?>()
                    map["api_constants"] = record.apiConstants
                    map["json_string"] = record.jsonString
                    // A null or empty entity id is stored as an empty string, so the work input
                    // always holds the key.
                    map["entity_id"] = if (!TextUtils.isEmpty(record.entityId)) record.entityId else ""
                    map["offlineCategoryId"] = record.offlineCategoryId
                    map["tag"] = record.tag
                    // The map becomes WorkManager input Data; the byte array built on the next
                    // line is not kept.
                    val data = Data(map)
                    Data.toByteArrayInternal(data)
                    // The record's tag names the enqueued work and is asserted non-null, so a
                    // category without a tag throws NullPointerException.
                    categorySyncManager.enqueueSyncWork(data, param!!)
                }
            }
            val adjustmentSyncManager = InventoryAdjustmentSync(applicationContext)

            val adjustmentRecordList = adjustmentSyncManager.database.adjustmentDao().getOfflineAdjustments(ServicePrefs.getZuid(applicationContext), AppDelegate.sharedInstance!!.orgId)

            for (record in adjustmentRecordList) {
                // Adjustments also need isSaved, so only saved offline adjustments with no sync
                // running and an unset lastSyncTime are queued.
                if (record.isSaved && record.isOfflineRecord && !record.isSyncInProgress && APIUtills.isUnsetValue(record.lastSyncTime)) {
                    PrivacySettingsActivity.SettingsHelper.sendEvent(ZAEvents.adjustment.offline_adjustment_sync)
                    adjustmentSyncManager.enqueuePendingAdjustment(record)
                }
            }

            val contactSyncManager = ContactSyncManager(applicationContext)

            // Contacts are read with the zuid from the contact manager's own prefs, asserted
            // non-null, instead of ServicePrefs.getZuid.
            val contactRecordList = contactSyncManager.database.contactDao().getOfflineContacts(contactSyncManager.prefs.getString("zuid", "")!!, AppDelegate.sharedInstance!!.orgId)

            for (record in contactRecordList) {
                if (!record.isSyncInProgress && APIUtills.isUnsetValue(record.lastSyncTime)) {
                    PrivacySettingsActivity.SettingsHelper.sendEvent(ZAEvents.contacts.offlie_contact_sync)
                    val param = record.tag
                    val map = HashMap<String, Any?>()
                    map["api_constants"] = record.apiConstants
                    map["json_string"] = record.jsonString
                    map["entity_id"] = if (!TextUtils.isEmpty(record.entityId)) record.entityId else ""
                    // The contact input uses the key offline_contact_id, where the category input
                    // used offlineCategoryId.
                    map["offline_contact_id"] = record.offlineContactId
                    map["tag"] = record.tag
                    val data = Data(map)
                    Data.toByteArrayInternal(data)
                    // As with categories, a contact without a tag throws NullPointerException at
                    // the non-null assertion.
                    contactSyncManager.enqueueWork(data, param!!)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes 599 and 601 go to the update alert; every other result stops at the
        // base class.
        if (requestCode == 599 || requestCode == 601) {
            appUpdateAlert?.b(requestCode, resultCode)
        }
    }

    @JvmField
    var appUpdateAlert: AppUpdateAlert? = null
    override fun onDestroy() {
        super.onDestroy()
        appUpdateAlert?.a()
    }

    override fun onResume() {
        super.onResume()
        appUpdateAlert?.c()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        appUpdateAlert?.d(outState)

    }

    /**
     * Offers a restart once a flexible update has been downloaded
     */
    override fun x(events: AppUpdateAlertEvents) {
        // Other update events are ignored; a finished flexible download shows a snackbar that
        // stays until its action is used or it is dismissed.
        if (events == AppUpdateAlertEvents.FLEXIBLE_FLOW_DOWNLOADED) {
            val rootlayout = findViewById<RelativeLayout>(R.id.root_layout)
            // Snackbar.make throws IllegalArgumentException if root_layout is missing, since it
            // then has no parent to attach to.
            val snackBar = Snackbar.make(rootlayout, getString(R.string.install_app_update), Snackbar.LENGTH_INDEFINITE)
            val actionText = getString(R.string.restart)
            val clickListener = UpdateAlertClickListener(this)
            snackBar.setAction(actionText, clickListener)
            val actionColor = ContextCompat.getColor(applicationContext, R.color.blue_theme_color)
            (snackBar.view.findViewById<View>(R.id.snackbar_action) as android.widget.TextView).setTextColor(actionColor)
            snackBar.show()
        }
    }

    companion object{
        private val DEFAULT_INT_VALUE = 0
    }
}

// The offline tables under the names this screen reads them by: the pending items
// (offline_item_table: isCategorySynced, isSyncingToServer, errorCode) and the pending
// adjustments (offline_adjustment_table: isItemSyncToServer, isSyncContactToServer,
// isAdjustmentSyncedToServer, errorCode) of a user (zuid) in an organization (zoid).
private fun SimpleInventoryDB.itemDao(): PendingRecordDao = getPendingRecordDao()
/**
 * Pending items are read by calling findBetween with the zuid and zoid.
 */
private fun PendingRecordDao.getOfflineItems(zuid: String, zoid: String): List<PendingRecord> = findBetween(zuid, zoid)
/**
 * The three item checks in syncOfflineModule read isReady, isDirty and retryCount through these
 * names.
 */
private val PendingRecord.isOfflineRecord get() = isReady
private val PendingRecord.isSyncInProgress get() = isDirty
private val PendingRecord.lastSyncTime get() = retryCount
private fun SimpleInventoryDB.adjustmentDao(): AdjustmentQueryDao = getAdjustmentQueryDao()
/**
 * Pending adjustments are read by calling listQueriesInRange with the zuid and zoid.
 */
private fun AdjustmentQueryDao.getOfflineAdjustments(zuid: String, zoid: String): List<AdjustmentQuery> = listQueriesInRange(zuid, zoid)
/**
 * The four adjustment checks in syncOfflineModule read hasMore, includeArchived, isAscending and
 * limit through these names.
 */
private val AdjustmentQuery.isSaved get() = hasMore
private val AdjustmentQuery.isOfflineRecord get() = includeArchived
private val AdjustmentQuery.isSyncInProgress get() = isAscending
private val AdjustmentQuery.lastSyncTime get() = limit
// The pending categories (Offline_category_table: entity, entityId, offlineId, jsonString,
// uniqueWorkerTag, errorCode, isSyncedToServer) and contacts (offline_contact_table).
private fun SimpleInventoryDB.categoryDao(): RecordDao = getRecordDao()
/**
 * The two category checks read enabled and priority, and the work input's values come from
 * version, code, title, subtitle and note.
 */
private val UserRecord.isSyncInProgress get() = enabled
private val UserRecord.lastSyncTime get() = priority
private val UserRecord.apiConstants get() = version
private val UserRecord.jsonString get() = code
private val UserRecord.entityId get() = title
private val UserRecord.offlineCategoryId get() = subtitle
private val UserRecord.tag get() = note
private fun SimpleInventoryDB.contactDao(): OfflineContactDao = getOfflineContactDao()
/**
 * Pending contacts are read by calling findAllByZuidAndZoid with the zuid and zoid.
 */
private fun OfflineContactDao.getOfflineContacts(zuid: String, zoid: String): List<OfflineContact> = findAllByZuidAndZoid(zuid, zoid)
/**
 * The contact checks read syncedToServer and errorCode, and the work input's values come from
 * entityType, offlineId and uniqueWorkerTag.
 */
private val OfflineContact.isSyncInProgress get() = syncedToServer
private val OfflineContact.lastSyncTime get() = errorCode
private val OfflineContact.apiConstants get() = entityType
private val OfflineContact.offlineContactId get() = offlineId
private val OfflineContact.tag get() = uniqueWorkerTag
