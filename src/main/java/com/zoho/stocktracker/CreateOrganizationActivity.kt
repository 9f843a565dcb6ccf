/*
 * Runs the organization-setup screen, where the user picks a country, state, time zone and
 * currency from auto-complete fields backed by local database cursors, then creates the
 * organization. onCreate fills each field from the local tables when they already hold rows, or
 * asks the repository to download them and shows the progress bar until the callbacks call back
 * into the update methods. The field setup methods and SelectionItemClickListener share the view
 * model: picks are written into its dataSource, and picking a country also fills currency and time
 * zone from the view model's lists. Logout and contact options sit in the menu, and the companion
 * opens the main screen once six preference flags are all set.
 */
package com.zoho.stocktracker

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import app.accounts.chooser.AuthManager
import app.accounts.chooser.AuthStorage
import com.zoho.finance.activities.PrivacySettingsActivity.SettingsCoupler.SettingsHelper
import com.zoho.finance.views.RobotoBoldTextView
import com.zoho.finance.views.RobotoRegularTextView
import app.dropdown.DropdownAdapter
import com.zoho.stocktracker.base.BaseActivity
import app.stock.ui.DialogHelper
import app.data.timezone.Address
import app.data.timezone.Country
import app.data.timezone.Currency
import app.data.timezone.State
import app.data.timezone.SimpleState as TimeZone
import app.inventory.CountryCallback
import app.inventory.CreateButtonListener
import app.inventory.CurrencyCallback
import app.inventory.InventoryViewModel as OrganizationViewModel
import app.inventory.ItemsResultCallback
import app.inventory.StateCallback
import app.inventory.TimeZoneCallback
import app.dialog.AppUtils
import app.dialog.DialogCallback as LogoutCallback
import com.zoho.zanalytics.ZAnalytics

import kotlinx.android.synthetic.main.activity_create_organization.*

class CreateOrganizationActivity : BaseActivity() {

    // Assigned in onCreate before anything reads it, so every setup method and click listener must
    // run after onCreate has started.
    lateinit var organizationViewModel: OrganizationViewModel

    // Each of the four listeners wraps this activity with one SELECTED_FOR constant, so one
    // listener class can serve all four fields by switching on that constant.
    val countryItemClickListener: AdapterView.OnItemClickListener =
        SelectionItemClickListener(SelectionItemClickListener.SELECTED_FOR_COUNTRY, this)
    val stateItemClickListener: AdapterView.OnItemClickListener =
        SelectionItemClickListener(SelectionItemClickListener.SELECTED_FOR_STATE, this)
    val timeZoneItemClickListener: AdapterView.OnItemClickListener =
        SelectionItemClickListener(SelectionItemClickListener.SELECTED_FOR_TIMEZONE, this)
    val currencyItemClickListener: AdapterView.OnItemClickListener =
        SelectionItemClickListener(SelectionItemClickListener.SELECTED_FOR_CURRENCY, this)

    // Opened in onCreate on the "ServicePrefs" file; getSharedPrefs and navigateIfSetupComplete
    // read it, so they must not be called before onCreate.
    private lateinit var mPrefAccessor: SharedPreferences

    // Holds the cursor currently shown by each dropdown type ("country", "state", "timeZone",
    // "currency"), so the previous cursor of a field can be closed when a new one replaces it.
    private val boundCursors = HashMap<String, Cursor>()

    // Binds the full country list first by querying with an empty name, then rebinds the field on
    // every keystroke with a cursor filtered by the typed text.
    fun setupCountryField() {
        bindAutoComplete(
            organizationViewModel.findItemsByName(""),
            countryItemClickListener,
            "country",
            country_edit
        )
        // This watcher also fires when code calls setText on country_edit, as the country click
        // handler does, so a programmatic update rebinds the dropdown as well.
        country_edit?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                bindAutoComplete(
                    organizationViewModel.findItemsByName(charSequence.toString()),
                    countryItemClickListener,
                    "country",
                    country_edit
                )
            }

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }
        })
        // Opening the list on focus lets the user browse all entries before typing anything.
        setDropDownOnFocus(country_edit)
    }

    // Same pattern as the country field, but the currency cursor comes from findGroupsByName and
    // clicks go to the currency listener.
    fun setupCurrencyField() {
        bindAutoComplete(
            organizationViewModel.findGroupsByName(""),
            currencyItemClickListener,
            "currency",
            currency_edit
        )
        currency_edit?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                bindAutoComplete(
                    organizationViewModel.findGroupsByName(charSequence.toString()),
                    currencyItemClickListener,
                    "currency",
                    currency_edit
                )
            }

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }
        })
        setDropDownOnFocus(currency_edit)
    }

    fun showProgress(show: Boolean) {
        // Returns without doing anything when the layout has no progressbar view, so callers need
        // not check for it.
        val progressBar = findViewById<View>(R.id.progressbar) ?: return
        progressBar.visibility = (if (show) View.VISIBLE else View.GONE)
    }

    /**
     * The names the setup callbacks call: loading shows the progress bar, errors go through
     * BaseActivity's handler, and a list that arrived binds its field again.
     */
    fun setLoading(loading: Boolean) = showProgress(loading)

    fun showError(code: Int?, message: String?) = handleErrorResponse(code, message)

    fun updateCountries() = setupCountryField()

    fun updateStates() = setupStateField()

    fun updateTimeZones() = setupTimeZoneField()

    fun updateCurrencies() = setupCurrencyField()

    // Same pattern as the country field, with the cursor from findVendorsByName; the state field
    // is only visible after a US country is picked.
    fun setupStateField() {
        bindAutoComplete(
            organizationViewModel.findVendorsByName(""),
            stateItemClickListener,
            "state",
            state_edit
        )
        state_edit?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                bindAutoComplete(
                    organizationViewModel.findVendorsByName(charSequence.toString()),
                    stateItemClickListener,
                    "state",
                    state_edit
                )
            }

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        })
        setDropDownOnFocus(state_edit)
    }

    // Same pattern as the country field, with the cursor from findAdjustmentsByName and clicks
    // going to the time zone listener.
    fun setupTimeZoneField() {
        bindAutoComplete(
            organizationViewModel.findAdjustmentsByName(""),
            timeZoneItemClickListener,
            "timeZone",
            timeZone_edit
        )
        timeZone_edit?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                bindAutoComplete(
                    organizationViewModel.findAdjustmentsByName(charSequence.toString()),
                    timeZoneItemClickListener,
                    "timeZone",
                    timeZone_edit
                )
            }

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }
        })
        setDropDownOnFocus(timeZone_edit)
    }

    // Builds a fresh adapter over the given cursor for each call and hands ownership of that
    // cursor to boundCursors, which closes it once another cursor takes its dropdown type.
    fun bindAutoComplete(
        cursor: Cursor,
        itemClickListener: AdapterView.OnItemClickListener,
        dropdownType: String,
        autoCompleteEditText: AppCompatAutoCompleteTextView?
    ) {
        val dropdownAdapter = DropdownAdapter(applicationContext, cursor, dropdownType)

        // A threshold of 0 is treated by AutoCompleteTextView as 1, so suggestions start after the
        // first typed character.
        autoCompleteEditText?.threshold = DEFAULT_FLAG
        autoCompleteEditText?.onItemClickListener = itemClickListener
        autoCompleteEditText?.setAdapter(dropdownAdapter)
        // put returns the cursor previously stored under this type; it is closed only after the
        // new adapter is set, and not when the same cursor object is bound twice, which would
        // close the one now on screen.
        val previousCursor = boundCursors.put(dropdownType, cursor)
        if (previousCursor != null && previousCursor !== cursor) {
            previousCursor.close()
        }
    }


    // Replaces any focus listener already on the view.
    fun setDropDownOnFocus(autoCompleteView: AppCompatAutoCompleteTextView) {
        autoCompleteView.onFocusChangeListener =
            DropDownFocusListener(autoCompleteView)
    }

    /**
     * Class listens for focus change for their respective autoCompleteEditText and shows the drop down.
     */
    class DropDownFocusListener(autoCompleteTextView: AppCompatAutoCompleteTextView) :
        View.OnFocusChangeListener {
        var autoCompleteView = autoCompleteTextView
        override fun onFocusChange(p0: View?, hasFocus: Boolean) {
            if (hasFocus) {
                // Any exception from showing the list is swallowed, so a focus change never
                // crashes the screen.
                try {
                    autoCompleteView.showDropDown()
                } catch (e: Exception) {
                }
            }
        }
    }


    /**
     * Handles a click on a suggested item. According to the SELECTED_FOR value, the chosen
     * country, currency, state or time zone is stored in the organization details and shown
     * in its field.
     */
    class SelectionItemClickListener(
        private val SELECTED_FOR: Int,
        activity: CreateOrganizationActivity
    ) :
        AdapterView.OnItemClickListener {

        private val activity = activity

        /**
         * The values 0 to 3 select the branch in onItemClick; any other value reaches the else
         * branch and throws.
         */
        companion object {
            const val SELECTED_FOR_COUNTRY = 0
            const val SELECTED_FOR_CURRENCY = 1
            const val SELECTED_FOR_STATE = 2
            const val SELECTED_FOR_TIMEZONE = 3
        }

        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            when (SELECTED_FOR) {

                SELECTED_FOR_COUNTRY -> {
                    // The clicked row's Long id is narrowed to Int to look up the full Country
                    // record.
                    val country: Country =
                        activity.organizationViewModel.database.getCountryDao().getById(id.toInt())

                    // A new Address replaces the old one, so any state picked for the previous
                    // country is dropped and stateCode is reset to an empty string.
                    activity.organizationViewModel.dataSource.address = Address()
                    activity.organizationViewModel.dataSource.address!!.country = (country.id)
                    activity.organizationViewModel.dataSource.address!!.countryCode = (country.countryCode)
                    activity.organizationViewModel.dataSource.address!!.stateCode = ("")
                    var timeZoneName = ""

                    // Only the country code "US" shows the state row; for every other code it is
                    // hidden, and the state field text is refilled from the new, empty address.
                    if (country.countryCode == "US") {
                        val layout: LinearLayout? = activity.state_heading_layout
                        layout?.visibility = View.VISIBLE
                        activity.state_edit?.setText(activity.organizationViewModel.dataSource.address?.state)

                    } else {
                        val layout: LinearLayout? = activity.state_heading_layout
                        layout?.visibility = (View.GONE)
                    }
                    // Takes the first entry in the view model's items whose country value contains
                    // this country's id; null when the list is null or nothing matches.
                    val item = activity.organizationViewModel.items?.find {
                        it.country.contains(country.id)
                    }

                    // Stored even when null, so a country without a matching entry clears the
                    // previous selection.
                    activity.organizationViewModel.selectedItem = item


                    if (item != null) {
                        if (!country.id.isNullOrBlank()) {
                            val currencyCode = item.currencyCode
                            if (!currencyCode.isNullOrBlank()) {
                                // Finds the first downloaded currency whose code contains the
                                // entry's code; when none matches, the currency field and
                                // dataSource.currencyCode keep their old values.
                                val pendingItem = activity.organizationViewModel.pendingItems?.find {
                                    it.currencyCode.contains(currencyCode)
                                }

                                if (pendingItem != null) {
                                    activity.currency_edit.setText(pendingItem.currencyCode)
                                    activity.organizationViewModel.dataSource.currencyCode = (pendingItem.currencyCode!!)
                                    if (activity.currency_edit != null) {
                                        // Currency stays editable unless the selected entry's
                                        // version is one of the seven listed values, in which case
                                        // the field is locked to the filled-in code.
                                        activity.currency_edit.isEnabled =
                                            !(activity.organizationViewModel.selectedItem?.version == "uk" || activity.organizationViewModel.selectedItem?.version == "us" || activity.organizationViewModel.selectedItem?.version == "canada" || activity.organizationViewModel.selectedItem?.version == "australia" || activity.organizationViewModel.selectedItem?.version == "india" || activity.organizationViewModel.selectedItem?.version == "uae" || activity.organizationViewModel.selectedItem?.version == "saudiarabia")
                                    }
                                }

                            }

                            val zoneId = item.timeZone
                            // Searches the loaded time zone sections for the entry's zone id; with
                            // no match timeZoneName stays empty, so the time zone field is cleared
                            // while dataSource.timeZone still gets the id.
                            for (temp in activity.organizationViewModel.sections) {
                                if (temp.id.equals(zoneId)) {
                                    timeZoneName = temp.text
                                    break
                                }
                            }
                            // The non-null assertion means an entry with a null timeZone throws
                            // here.
                            activity.organizationViewModel.dataSource.timeZone = (zoneId!!)
                            if (activity.timeZone_edit != null) {
                                activity.timeZone_edit.setText(timeZoneName)
                            }

                        }
                    }
                    // Set last, after currency and time zone; this setText also fires the country
                    // watcher and rebinds the country dropdown filtered by the country id.
                    activity.country_edit.setText(country.id)
                }

                SELECTED_FOR_STATE -> {
                    val state: State = activity.organizationViewModel.database.getStateDao().getById(id.toInt())
                    // Assumes a country was picked first, since the address is created only by the
                    // country branch; with no address the assertion throws.
                    activity.organizationViewModel.dataSource!!.address!!.state = state.text
                    activity.organizationViewModel.dataSource!!.address!!.stateCode = (state.id)
                    if (activity.state_edit != null) {
                        activity.state_edit.setText(state.text)
                    }
                }
                SELECTED_FOR_CURRENCY -> {
                    // The currency record's code is asserted non-null before being stored in
                    // dataSource and shown.
                    val currency = activity.organizationViewModel.database.getCurrencyDao().getById(id.toInt())
                    activity.organizationViewModel.dataSource!!.currencyCode = (currency.currencyCode!!)
                    if (activity.currency_edit != null) {
                        activity.currency_edit.setText(currency.currencyCode)
                    }
                }
                SELECTED_FOR_TIMEZONE -> {
                    // Time zones come from the same DAO that onCreate uses to decide whether time
                    // zones are already stored locally.
                    val timeZone = activity.organizationViewModel.database.getStateItemDao().getById(id.toInt())
                    activity.organizationViewModel.dataSource.timeZone = timeZone.id
                    if (activity.timeZone_edit != null) {
                        activity.timeZone_edit.setText(timeZone.text)
                    }
                }

                else -> {
                    // Reached only when the listener was built with a SELECTED_FOR value outside 0
                    // to 3.
                    throw NullPointerException()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_organization)
        // ViewModelProvider keeps the same view model across configuration changes, so its lists
        // and dataSource survive a rotation while mView is pointed at the new activity below.
        organizationViewModel = ViewModelProvider(this).get(OrganizationViewModel::class.java)
        mPrefAccessor = this.applicationContext.getSharedPreferences(
            "ServicePrefs",
            Context.MODE_PRIVATE
        );

        val toolbar = findViewById<View>(R.id.toolbar) as? Toolbar
        val titleName = findViewById<View>(R.id.title_text) as? RobotoBoldTextView
        titleName?.text = resources.getString(R.string.setup_organization)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setHomeButtonEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(false)
        // Set before the loads below, since the setup and progress calls go through mView and the
        // repository callbacks receive the view model.
        organizationViewModel.mView = this
        // use closes the count cursor right away; a non-zero count means time zones are stored, so
        // the field is bound and sections is filled for the country click lookup instead of
        // downloading.
        if (organizationViewModel.database.getStateItemDao().searchCursor("%%").use { it.count } != 0) {
            organizationViewModel.mView.setupTimeZoneField()
            organizationViewModel.sections = organizationViewModel.database.getStateItemDao().all as ArrayList<TimeZone>
        } else {
            organizationViewModel.mView.showProgress(true)
            organizationViewModel.repository.getTimeZones(
                TimeZoneCallback(
                    organizationViewModel
                )
            )
        }
        // Each of these three blocks follows the same rule: an empty local table shows the
        // progress bar and starts a download whose callback gets the view model, otherwise the
        // field is bound from the stored rows.
        if (organizationViewModel.database.getCountryDao().searchCursor("%%").use { it.count } == 0) {
            organizationViewModel.mView.showProgress(true);
            organizationViewModel.repository.getCountries(CountryCallback(organizationViewModel))
        } else {
            val list = organizationViewModel.database.getCountryDao().all as ArrayList<Country>
            organizationViewModel.mView.setupCountryField()
        }

        if (organizationViewModel.database.getStateDao().searchCursor("%%").use { it.count } == 0) {
            organizationViewModel.mView.showProgress(true);
            organizationViewModel.repository.getStates(StateCallback(organizationViewModel))
        } else {
            val list = organizationViewModel.database.getStateDao().all as ArrayList<State>
            organizationViewModel.mView.setupStateField()
        }

        if (organizationViewModel.database.getCurrencyDao().searchCursor("%%").use { it.count } == 0) {
            organizationViewModel.mView.showProgress(true);
            organizationViewModel.repository.getCurrencies(CurrencyCallback(organizationViewModel))
        } else {
            // pendingItems must be filled here because the country click handler searches it to
            // fill the currency field.
            organizationViewModel.pendingItems = organizationViewModel.database.getCurrencyDao().all as ArrayList<Currency>
            organizationViewModel.mView.setupCurrencyField()
        }

        var createOrgButton = findViewById<View>(R.id.create_org_button) as? Button
        // CreateButtonListener receives this activity and handles the create action.
        createOrgButton?.setOnClickListener(CreateButtonListener(this))

        (findViewById<View>(R.id.org_name_title) as? RobotoRegularTextView)?.text =
            SettingsHelper.getRequiredLabel(
                this,
                getString(R.string.organisation_name)
            )

        (findViewById<View>(R.id.country_title) as? RobotoRegularTextView)?.text =
            SettingsHelper.getRequiredLabel(this, getString(R.string.country))

        (findViewById<View>(R.id.state_title) as? RobotoRegularTextView)?.text =
            SettingsHelper.getRequiredLabel(this, getString(R.string.state))

        (findViewById<View>(R.id.time_zone_title) as? RobotoRegularTextView)?.text =
            SettingsHelper.getRequiredLabel(this, getString(R.string.time_zone))

        (findViewById<View>(R.id.currency_title) as? RobotoRegularTextView)?.text =
            SettingsHelper.getRequiredLabel(this, getString(R.string.currency))


        // The progress bar is shown again even when every table was already stored, because the
        // request below is still pending.
        organizationViewModel.mView.showProgress(true)
        // Request the country specific settings; the callback receives the response
        val repository = organizationViewModel.repository
        // The callback is assigned before the fetch starts so the response has a receiver when it
        // arrives.
        repository.countrySpecificCallback = ItemsResultCallback(organizationViewModel)
        SettingsHelper.requestFetch(repository.apiController, 33, "")

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        // Item ids 0 and 1 are the keys onOptionsItemSelected switches on: 0 logs out, 1 opens the
        // support email.
        menu.add(Menu.NONE, 0, Menu.NONE, getString(R.string.zsi_settings_logout))
            .setShowAsAction(Menu.NONE)
        menu.add(
            Menu.NONE,
            1,
            Menu.NONE,
            getString(R.string.zohoinvoice_android_contact_us)
        ).setShowAsAction(
            Menu.NONE
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Without network only a toast is shown; with network a yes or no dialog asks first
            // and the logout runs only from logoutConfirmListener.
            0 -> if (SettingsHelper.isNetworkAvailable(this)) {
                val logoutDialogMessage = getString(R.string.logout_alert)
                DialogHelper.showOptionsDialog(
                    DialogHelper.INSTANCE, this,
                    "",
                    logoutDialogMessage,
                    R.string.zohoinvoice_android_common_yes,
                    R.string.zohoinvoice_android_common_no,
                    logoutConfirmListener,
                    null, false, 128
                )
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.zohoinvoice_android_common_networkErrorTitle),
                    Toast.LENGTH_SHORT
                ).show()
            }
            1 -> {
                // Sends a support email with the feedback text and a subject built from the app
                // name.
                AppUtils.sendSupportEmail(
                    getString(R.string.org_setup_feedback),
                                        getString(R.string.zohofinance_feedback_without_login_subject, getString(R.string.app_name)),
                    this
                )
            }
        }
        return super.onOptionsItemSelected(item)
    }


    // Runs on the dialog's confirm button; it reads the login id from the same "ServicePrefs" file
    // as mPrefAccessor.
    private val logoutConfirmListener: DialogInterface.OnClickListener =
        object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                val context: Context = this@CreateOrganizationActivity
                val sharedPreferences =
                    context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
                val loginId = sharedPreferences.getString("login_id", "")
                // The analytics call runs only when a login id is stored, and any exception it
                // raises is ignored so logout always goes on.
                if (!TextUtils.isEmpty(loginId)) {
                    try {
                        ZAnalytics.f().b(loginId).a()
                    } catch (e: Exception) {
                    }
                }
                val authManager = AuthManager.getInstance(context)
                val logoutCallback = LogoutCallback(true, context)
                val currentUser = AuthManager.currentUser
                // Logout goes through the auth storage for the current user, and the callback
                // built with this context receives the result.
                AuthStorage.getInstance(authManager.context).logout(false, currentUser, logoutCallback)
            }
        }

    companion object {
        /**
         * Used as the auto-complete threshold in bindAutoComplete.
         */
        const val DEFAULT_FLAG = 0

        /**
         * Exposes the activity's private preferences to callers outside the class; valid only
         * after onCreate has assigned them.
         */
        @JvmStatic
        fun getSharedPrefs(activity: CreateOrganizationActivity): SharedPreferences = activity.mPrefAccessor

        /**
         * Every data-loaded notice only tries to navigate; the move happens on the call where the
         * last required flag is already true.
         */
        @JvmStatic
        fun onDataLoaded(activity: CreateOrganizationActivity) = navigateIfSetupComplete(activity)

        fun navigateIfSetupComplete(createOrganizationActivity: CreateOrganizationActivity) {
            // All six flags must be true; for example, with five set and IS_CATEGORY_ENABLE_LOADED
            // still false this returns and the screen stays open until a later call finds all six
            // set.
            if (!createOrganizationActivity.mPrefAccessor
                    .getBoolean("IS_REORDER_ENABLE_LOADED", false)
                || !createOrganizationActivity.mPrefAccessor
                    .getBoolean("IS_OUT_OF_STOCK_ENABLE_LOADED", false)
                || !createOrganizationActivity.mPrefAccessor
                    .getBoolean("CUSTOM_FIELD_CUSTOMER_ID_LOADED", false)
                || !createOrganizationActivity.mPrefAccessor
                    .getBoolean("CUSTOM_FIELD_VENDOR_ID_LOADED", false)
                || !createOrganizationActivity.mPrefAccessor
                    .getBoolean("IS_CATEGORY_ENABLE_LOADED", false)
                || !createOrganizationActivity.mPrefAccessor
                    .getBoolean("IS_NEGATIVE_STOCK_ENABLED_LOADED", false)
            ) {
                return
            }

            val intent = Intent(
                createOrganizationActivity,
                MainNavigationActivity::class.java
            )
            // CLEAR_TOP with NEW_TASK starts the main screen without earlier screens of this task
            // on top of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            createOrganizationActivity.startActivity(intent)
            // This screen is finished after starting the main one, so back does not return to
            // organization setup.
            createOrganizationActivity.finish()
        }


    }
}
