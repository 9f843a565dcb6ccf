/*
 * Shows and edits an organization profile: name, date format, time zone, country, state and
 * currency. On activity creation it makes itself the view model's view and fetches the
 * organization over the network. It then fills each lookup dropdown from the local database, or,
 * when that table is empty, asks the repository for it with a callback object instead. The view
 * model's isLoading flag decides which options item appears: Edit while false, an accent-coloured
 * Save while true, and each change is followed by invalidateOptionsMenu to swap modes. Dropdown
 * picks write into the view model's organization at once, while Save checks the typed text against
 * the database again before sending the update.
 */
package com.zoho.stocktracker.ui.settings.organizationdetails

import android.app.Application
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation

import app.dropdown.DropdownAdapter
import app.fragment.BaseNavFragment
import app.data.timezone.Address
import app.data.timezone.Organization
import app.settings.fragment.lists.CountryListCallback
import app.settings.fragment.lists.CurrencyListCallback
import app.settings.fragment.lists.DateFormatSelectedListener
import app.settings.fragment.lists.NavigateBackClickListener
import app.settings.fragment.lists.OrganizationDetailsCallback
import app.settings.fragment.lists.OrganizationDetailsCallbackWithPrefs
import app.settings.fragment.lists.OrganizationDetailsViewModel as OrganizationViewModel
import app.settings.fragment.lists.PromotionClickListener
import app.settings.fragment.lists.StateListCallback
import app.settings.fragment.lists.TimeZoneListCallback
import app.dialog.AppUtils

import com.google.android.material.bottomappbar.BottomAppBarTopEdgeTreatment
import com.google.android.material.card.MaterialCardView
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.finance.views.RobotoBoldTextView
import com.zoho.finance.views.RobotoMediumTextView
import com.zoho.finance.views.RobotoRegularEditText
import com.zoho.finance.views.RobotoRegularTextView
import com.zoho.stocktracker.R
import com.zoho.stocktracker.common.AppDelegate
import com.zoho.stocktracker.views.RobotoRegularAutocompleteTextView
import com.zoho.zanalytics.ZAEvents

/**
 * organizationViewModel is lateinit and first assigned in onActivityCreated; every method and item
 * listener below that reads it assumes that assignment has already happened.
 */
class OrganizationDetailsFragment : BaseNavFragment() {

    lateinit var navController: NavController
    lateinit var organizationViewModel: OrganizationViewModel
    /**
     * Declared as a getter, so each read goes back to the inherited mPreferences rather than to a
     * value captured when the fragment was built.
     */
    private val preferences get() = mPreferences

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the isLoading flag and the organization held by the view
        // model last as long as the fragment's ViewModelStore, including across configuration
        // changes.
        organizationViewModel = ViewModelProvider(this).get(OrganizationViewModel::class.java)
        PrivacySettingsActivity.SettingsHelper.recordScreen("organization_details")
        val toolBar = view?.findViewById<View>(R.id.toolbar) as? Toolbar
        val title = view?.findViewById<RobotoBoldTextView>(R.id.title_text)
        title?.text = getString(R.string.organization_profile)
        mainActivity.setSupportActionBar(toolBar)
        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolBar?.setNavigationOnClickListener(NavigateBackClickListener(this))
        mainActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The progress and populate calls below go through this reference, so it has to be set
        // before any fetch or field binding starts.
        organizationViewModel.view = this
        // Without a connection only a toast is shown and the organization is not fetched; the
        // lookup tables below are still bound from the database or requested either way.
        if (PrivacySettingsActivity.SettingsHelper.isNetworkAvailable(organizationViewModel.getApplication<Application>())) {
            val orgId = (organizationViewModel.getApplication<Application>() as AppDelegate).orgId
            // The Edit item checks this bar's visibility, so while it is showing the form cannot
            // enter edit mode.
            organizationViewModel.view.setProgressVisible(true)
            organizationViewModel.repository.getOrganizationDetails(orgId, OrganizationDetailsCallback(organizationViewModel))
        } else {
            Toast.makeText(organizationViewModel.getApplication<Application>(), organizationViewModel.getApplication<Application>().resources.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
        }
        // searchCursor is given "%%" and only its row count is read, and use closes the cursor
        // afterwards. A zero count means nothing is stored yet, so the list is requested;
        // otherwise the field is bound at once. The same check repeats for countries, states and
        // currencies, each with its own table and callback.
        if (organizationViewModel.database.getStateItemDao().searchCursor("%%").use { it.count } == 0) {
            organizationViewModel.repository.getTimeZones(TimeZoneListCallback(organizationViewModel))
        } else {
            organizationViewModel.view.populateTimeZoneField()
        }
        if (organizationViewModel.database.getCountryDao().searchCursor("%%").use { it.count } == 0) {
            organizationViewModel.repository.getCountries(CountryListCallback(organizationViewModel))
        } else {
            organizationViewModel.view.populateCountryField()
        }
        if (organizationViewModel.database.getStateDao().searchCursor("%%").use { it.count } == 0) {
            organizationViewModel.repository.getStates(StateListCallback(organizationViewModel))
        } else {
            organizationViewModel.view.populateStateField()
        }
        if (organizationViewModel.database.getCurrencyDao().searchCursor("%%").use { it.count } == 0) {
            organizationViewModel.repository.getCurrencies(CurrencyListCallback(organizationViewModel))
        } else {
            organizationViewModel.view.populateCurrencyField()
        }
        // The stored separator replaces every "-" in the first six numeric patterns; for example
        // "/" turns "dd-MM-yyyy" into "dd/MM/yyyy". The last six patterns, with month names or
        // weekdays, keep their own spaces and commas.
        val sep = preferences.getString("DATE_FIELD_SEPARATOR", "-").toString()
        val items = arrayOf(
                "dd-MM-yy".replace("-", sep),
                "MM-dd-yy".replace("-", sep),
                "yy-MM-dd".replace("-", sep),
                "dd-MM-yyyy".replace("-", sep),
                "MM-dd-yyyy".replace("-", sep),
                "yyyy-MM-dd".replace("-", sep),
                "dd MMM yyyy",
                "dd MMMM yyyy",
                "MMMM dd, yyyy",
                "EEE, MMMM dd, yyyy",
                "EEEEEE, MMMM dd, yyyy",
                "MMM dd, yyyy"
        )
        // The date format field offers this fixed list and is prefilled from the date_format
        // preference, not from the fetched organization.
        val adapter = ArrayAdapter(requireContext(), R.layout.dropdown_item, items)
        view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.dateformat_edit)?.onItemSelectedListener = DateFormatSelectedListener(this)
        view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.dateformat_edit)?.setAdapter(adapter)
        view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.dateformat_edit)?.setText(preferences.getString("date_format", ""))
        // Top edge of the card gets a cutout-shaped treatment
        val edgeTreatment = BottomAppBarTopEdgeTreatment(10.0f, 20.0f, 10.0f)
        // The constructor arguments are the cradle margin, rounded corner radius and cradle
        // vertical offset; fabDiameter sizes the cutout itself. The built shape replaces only the
        // card's top edge and keeps its other sides.
        edgeTreatment.fabDiameter = 160.0f
        view?.findViewById<MaterialCardView>(R.id.card_view)?.apply {
            shapeAppearanceModel = shapeAppearanceModel.toBuilder().setTopEdge(edgeTreatment).build()
        }
        view?.findViewById<ImageView>(R.id.navigate_icon)?.setOnClickListener(PromotionClickListener(this))
        // The promotion row is shown only when AppUtils reports inventory as populated; otherwise
        // it is GONE and takes no space in the layout.
        view?.findViewById<LinearLayout>(R.id.inventory_promotion_layout)?.apply {
            visibility = if (AppUtils.isInventoryPopulated(mainActivity)) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu is not invoked, and neither Edit
        // nor Save would appear in the toolbar.
        setHasOptionsMenu(true)
    }

    /**
     * Besides showing the error, this forces isLoading to true and rebuilds the menu, so after any
     * message the menu shows Save again, even if Save had already switched it back to Edit. The
     * isAdded check skips all of it once the fragment is detached.
     */
    override fun showMessage(messageId: Int?, message: String?) {
        if (isAdded) {
            mainActivity.showError(messageId, message)
            organizationViewModel.isLoading = true
            mainActivity.invalidateOptionsMenu()
        }
    }

    /**
     * isLoading false builds Edit with id 2 and an icon; true builds Save with id 1 and no icon.
     * onOptionsItemSelected dispatches on these same ids, so the two methods must stay in step.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!organizationViewModel.isLoading) {
            menu.add(0, 2, 0, resources.getString(R.string.edit)).setIcon(R.drawable.ic_edit_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        } else {
            menu.add(0, 1, 0, resources.getString(R.string.save)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // Save is the only item added in this branch, so index 0 is that item. Its title is
            // wrapped in a SpannableString so one ForegroundColorSpan can tint the whole text,
            // from 0 to its length, with colorAccent.
            val menuItem = menu.getItem(0)
            var s = menuItem.title.toString()
            var spannableString = SpannableString(s)
            var colorAccent = ContextCompat.getColor(requireContext(), R.color.colorAccent)
            spannableString.setSpan(ForegroundColorSpan(colorAccent), 0, spannableString.length, 0)
            menu.getItem(0).setTitle(spannableString)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_organization_details, container, false)
    }

    /**
     * Binds the country dropdown to searchItems results with threshold 0, so suggestions can show
     * before anything is typed. It then replaces the adapter on every text change so the list
     * follows the typed text. The adapter variable is captured by the watcher, so each change sees
     * the adapter installed by the one before.
     */
    fun populateCountryField() {
        if(isAdded) {
            var adapter = DropdownAdapter(requireContext(), organizationViewModel.searchItems(""), "country")
            view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.country_edit)?.threshold = 0
            view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.country_edit)?.onItemClickListener = countryItemListener
            view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.country_edit)?.setAdapter(adapter)
            view?.findViewById<TextView>(R.id.country_edit)?.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The old cursor is closed only after the new adapter is set, so the view is
                    // never left holding an adapter over a closed cursor. Setting text from an
                    // item pick also fires this watcher, which queries again with the picked text.
                    val previousCursor = adapter.cursor
                    adapter = DropdownAdapter(requireContext(), organizationViewModel.searchItems(s.toString()), "country")
                    view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.country_edit)?.onItemClickListener = countryItemListener
                    view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.country_edit)?.setAdapter(adapter)
                    previousCursor?.close()
                }
            })
        }
    }

    /**
     * Uses the same pattern as the country field, with searchCategories and currency_edit, but
     * reaches the view through view!!, which throws if the fragment is added while its view is
     * gone. Its watcher swaps only the adapter and does not set currencyItemListener again.
     */
    fun populateCurrencyField() {
        if(isAdded) {
            var adapter = DropdownAdapter(requireContext(), organizationViewModel.searchCategories(""), "currency")
            view!!.findViewById<RobotoRegularAutocompleteTextView>(R.id.currency_edit).threshold = 0
            view!!.findViewById<RobotoRegularAutocompleteTextView>(R.id.currency_edit).onItemClickListener = currencyItemListener
            view!!.findViewById<RobotoRegularAutocompleteTextView>(R.id.currency_edit).enoughToFilter()
            view!!.findViewById<RobotoRegularAutocompleteTextView>(R.id.currency_edit).setAdapter(adapter)
            view!!.findViewById<RobotoRegularAutocompleteTextView>(R.id.currency_edit).addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val previousCursor = adapter.cursor
                    adapter = DropdownAdapter(requireContext(), organizationViewModel.searchCategories(s.toString()), "currency")
                    view!!.findViewById<RobotoRegularAutocompleteTextView>(R.id.currency_edit).setAdapter(adapter)
                    previousCursor?.close()
                }
            })
        }
    }

    /**
     * Runs when a country row is picked; id is the adapter's row id, looked up in the country
     * table. Both organization and address must be non-null or the pick throws. The country's id,
     * not a separate display name, becomes both address.country and the field text, and Save later
     * maps that text back with getCountryCodeById. stateCode is cleared so a state from the
     * previous country is not kept. The state row shows only for "US", refilled from the address's
     * existing state.
     */
    val countryItemListener = AdapterView.OnItemClickListener { _, _, _, id ->
        val country = organizationViewModel.database.getCountryDao().getById(id.toInt())
        organizationViewModel.organization!!.address!!.country = country.id
        organizationViewModel.organization!!.address!!.countryCode = country.countryCode
        organizationViewModel.organization!!.address!!.stateCode = ""
        if (country.countryCode == "US") {
            view?.findViewById<LinearLayout>(R.id.state_heading_layout)?.visibility = View.VISIBLE
            view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.state_edit)?.setText(organizationViewModel.organization?.address?.state)
        } else {
            view?.findViewById<LinearLayout>(R.id.state_heading_layout)?.visibility = View.GONE
        }
        view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.country_edit)?.setText(country.id)
    }

    /**
     * Stores the state's text as address.state and its id as stateCode; Save later derives the
     * code again from the field text with getIdByText.
     */
    val stateItemListener = AdapterView.OnItemClickListener { _, _, _, id ->
        val state = organizationViewModel.database.getStateDao().getById(id.toInt())
        organizationViewModel.organization!!.address!!.state = state.text
        organizationViewModel.organization!!.address!!.stateCode = state.id
        view!!.findViewById<RobotoRegularAutocompleteTextView>(R.id.state_edit).setText(state.text)
    }

    /**
     * currencyCode!! makes a row with no code throw. The field shows the code, which Save checks
     * with countByCurrencyCode.
     */
    val currencyItemListener = AdapterView.OnItemClickListener { _, _, _, id ->
        val currency = organizationViewModel.database.getCurrencyDao().getById(id.toInt())
        organizationViewModel.organization!!.currencyCode = currency.currencyCode!!
        view!!.findViewById<RobotoRegularAutocompleteTextView>(R.id.currency_edit).setText(currency.currencyCode)
    }

    /**
     * Time zone rows come from the table behind getStateItemDao, the same table whose count
     * decides whether populateTimeZoneField runs. The organization keeps the id while the field
     * shows the text, and Save turns the text back into an id with getIdByText, so typed text must
     * match a stored row.
     */
    val timeZoneItemListener = AdapterView.OnItemClickListener { _, _, _, id ->
        val timeZone = organizationViewModel.database.getStateItemDao().getById(id.toInt())
        organizationViewModel.organization!!.timeZone = timeZone.id
        view!!.findViewById<RobotoRegularAutocompleteTextView>(R.id.timeZone_edit).setText(timeZone.text)
    }

    /**
     * Uses the same adapter-swapping pattern as the country field, driven by searchContacts over
     * the time-zone table.
     */
    fun populateTimeZoneField() {
        if(isAdded) {
            var adapter = DropdownAdapter(requireContext(), organizationViewModel.searchContacts(""), "timeZone")
            view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.timeZone_edit)?.threshold = 0
            view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.timeZone_edit)?.onItemClickListener = timeZoneItemListener
            view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.timeZone_edit)?.enoughToFilter()
            view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.timeZone_edit)?.setAdapter(adapter)
            view!!.findViewById<RobotoRegularAutocompleteTextView>(R.id.timeZone_edit).addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val previousCursor = adapter.cursor
                    adapter = DropdownAdapter(requireContext(), organizationViewModel.searchContacts(s.toString()), "timeZone")
                    view!!.findViewById<RobotoRegularAutocompleteTextView>(R.id.timeZone_edit).setAdapter(adapter)
                    previousCursor?.close()
                }
            })
        }
    }

    /**
     * Looks the id up in the current view on each call; nothing is cached, and the result is null
     * when the fragment has no view.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    fun setProgressVisible(show: Boolean) {
        view?.findViewById<View>(R.id.progressbar)?.apply {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Uses the same pattern with searchAdjustments for states; unlike the currency and time-zone
     * watchers, this one also sets stateItemListener again after each swap.
     */
    fun populateStateField() {
        if(isAdded) {
            var adapter = DropdownAdapter(requireContext(), organizationViewModel.searchAdjustments(""), "state")
            view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.state_edit)?.threshold = 0
            view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.state_edit)?.onItemClickListener = stateItemListener
            view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.state_edit)?.setAdapter(adapter)
            view?.findViewById<TextView>(R.id.state_edit)?.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val previousCursor = adapter.cursor
                    adapter = DropdownAdapter(requireContext(), organizationViewModel.searchAdjustments(s.toString()), "state")
                    view!!.findViewById<RobotoRegularAutocompleteTextView>(R.id.state_edit).onItemClickListener = stateItemListener
                    view!!.findViewById<RobotoRegularAutocompleteTextView>(R.id.state_edit).setAdapter(adapter)
                    previousCursor?.close()
                }
            })
        }
    }

    /**
     * Fills both the read-only card and the edit form from the given organization. The cards are
     * switched to read-only only when isLoading is false, so in edit mode the form stays on screen
     * while its fields are overwritten.
     */
    fun showOrganizationDetails(mOrganizationDetails: Organization) {
        if (!organizationViewModel.isLoading) {
            view?.findViewById<ScrollView>(R.id.card_org_details)?.visibility = View.VISIBLE
            view?.findViewById<ScrollView>(R.id.card_org_details_edit)?.visibility = View.GONE
        }
        view?.findViewById<RobotoRegularEditText>(R.id.org_name_edit)?.setText(mOrganizationDetails.name)
        // In both views the email comes from the login_id preference, not from the organization.
        view?.findViewById<RobotoRegularEditText>(R.id.org_email_edit)?.setText(preferences.getString("login_id", ""))
        view?.findViewById<RobotoMediumTextView>(R.id.org_name)?.setText(mOrganizationDetails.name)
        view?.findViewById<RobotoRegularTextView>(R.id.org_email)?.setText(preferences.getString("login_id", ""))
        view?.findViewById<RobotoMediumTextView>(R.id.country)?.setText(mOrganizationDetails.address?.country)
        view?.findViewById<RobotoMediumTextView>(R.id.currency)?.setText(mOrganizationDetails.currencyCode)
        view?.findViewById<RobotoMediumTextView>(R.id.timeZone)?.setText(mOrganizationDetails.timeZone)
        view?.findViewById<RobotoMediumTextView>(R.id.dateFormat)?.setText(mOrganizationDetails.dateFormat)
        // The edit field gets timeZoneFormatted while the read-only card shows timeZone; Save
        // resolves whatever the edit field holds through getIdByText.
        view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.timeZone_edit)?.setText(mOrganizationDetails.timeZoneFormatted)
        view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.country_edit)?.setText(mOrganizationDetails.address?.country)
        if (mOrganizationDetails.address?.countryCode == "US") {
            view?.findViewById<LinearLayout>(R.id.state_heading_layout)?.visibility = View.VISIBLE
            // The state is read from the view model's organization rather than from the argument,
            // so it shows whatever the view model holds at this moment.
            view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.state_edit)?.setText(organizationViewModel.organization?.address?.state)
        } else {
            view?.findViewById<LinearLayout>(R.id.state_heading_layout)?.visibility = View.GONE
        }
        view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.currency_edit)?.setText(mOrganizationDetails.currencyCode)
    }

    /**
     * Every branch returns false. Save (id 1) checks fields in a fixed order and stops at the
     * first failure, setting an error and focus on that field: name, date format, time zone,
     * currency, country, then the state when the country is "US". With no network, Save does
     * nothing and shows no message. Edit (id 2) switches to the edit card.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> {
                if (PrivacySettingsActivity.SettingsHelper.isNetworkAvailable(requireContext())) {
                    if (TextUtils.isEmpty(view?.findViewById<RobotoRegularEditText>(R.id.org_name_edit)?.text.toString())) {
                        view?.findViewById<RobotoRegularEditText>(R.id.org_name_edit)?.error = resources.getString(R.string.org_name_check)
                        view?.findViewById<RobotoRegularEditText>(R.id.org_name_edit)?.requestFocus()
                    } else {
                        // Name and date format are written into the organization before the later
                        // checks run, so a later failure leaves them changed in memory.
                        organizationViewModel.organization!!.name = view?.findViewById<RobotoRegularEditText>(R.id.org_name_edit)?.text.toString()
                        if (TextUtils.isEmpty(view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.dateformat_edit)?.text.toString())) {
                            view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.dateformat_edit)?.error = resources.getString(R.string.date_format_check)
                            view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.dateformat_edit)?.requestFocus()
                        } else {
                            organizationViewModel.organization!!.dateFormat = view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.dateformat_edit)?.text.toString()
                            // Read from the same preference used to build the format list, so a
                            // format picked from that list agrees with the separator sent here.
                            organizationViewModel.organization!!.fieldSeparator = preferences.getString("DATE_FIELD_SEPARATOR", "-").toString()
                            // A typed time zone is accepted only if its text maps to a stored row;
                            // the isNotEmpty check also rejects a blank field even if a row
                            // matches blank text.
                            val timeZoneId = organizationViewModel.database.getStateItemDao().getIdByText(view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.timeZone_edit)?.text.toString())
                            if (timeZoneId != null  && view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.timeZone_edit)?.text.toString().isNotEmpty()) {
                                organizationViewModel.organization!!.timeZone = timeZoneId
                                // Rejects the field when no currency row has that code, or when
                                // the field is empty.
                                if (organizationViewModel.database.getCurrencyDao().countByCurrencyCode(view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.currency_edit)?.text.toString()) == 0 || view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.currency_edit)?.text.toString().isEmpty()) {
                                    view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.currency_edit)?.error = resources.getString(R.string.currency_check)
                                    view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.currency_edit)?.requestFocus()
                                } else {
                                    organizationViewModel.organization!!.currencyCode = view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.currency_edit)?.text.toString()
                                    // A fresh Address replaces the old one, so only the country,
                                    // code, state and state code set below are sent. If the
                                    // country check then fails, the organization keeps this empty
                                    // address.
                                    organizationViewModel.organization!!.address = Address()
                                    var countryAbbr = organizationViewModel.database.getCountryDao().getCountryCodeById(view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.country_edit)?.text.toString())
                                    if (countryAbbr != null && view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.country_edit)?.text.toString().isNotEmpty()) {
                                        organizationViewModel.organization!!.address!!.countryCode = countryAbbr!!
                                        organizationViewModel.organization!!.address!!.country = view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.country_edit)?.text.toString()
                                        // Both state fields start empty, so for a country other
                                        // than "US", or a blank state field, the update carries no
                                        // state.
                                        organizationViewModel.organization!!.address!!.state = ""
                                        organizationViewModel.organization!!.address!!.stateCode = ""
                                        val stateAbbr = organizationViewModel.database.getStateDao().getIdByText(view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.state_edit)?.text.toString())
                                        if (view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.state_edit)?.text.toString().isNotEmpty()) {
                                            // The state is checked and stored only when the
                                            // country's code is "US" and the state field is not
                                            // empty. For any other country the typed state is
                                            // dropped.
                                            if (countryAbbr == "US") {
                                                if (stateAbbr == null) {
                                                    view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.state_edit)?.error = resources.getString(R.string.state_check)
                                                    view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.state_edit)?.requestFocus()
                                                    return false
                                                } else {
                                                    organizationViewModel.organization!!.address!!.state = view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.state_edit)?.text.toString()
                                                    organizationViewModel.organization!!.address!!.stateCode = stateAbbr!!
                                                }
                                            }
                                        }
                                        // The update is sent with the organization as checked
                                        // above. isLoading is set to false and the menu rebuilt at
                                        // once, before any reply arrives, so Edit comes back right
                                        // away.
                                        organizationViewModel.view.setProgressVisible(true)
                                        val orgId = (organizationViewModel.getApplication<Application>() as AppDelegate).orgId
                                        organizationViewModel.repository.updateOrganizationDetails(orgId, organizationViewModel.organization!!, OrganizationDetailsCallbackWithPrefs(organizationViewModel))
                                        setProgressVisible(true)
                                        organizationViewModel.isLoading = false
                                        mainActivity.invalidateOptionsMenu()
                                    } else {
                                        view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.country_edit)?.error = resources.getString(R.string.country_check)
                                        view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.country_edit)?.requestFocus()
                                        return false
                                    }
                                }
                            } else {
                                view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.timeZone_edit)?.error = resources.getString(R.string.timeZone_check)
                                view?.findViewById<RobotoRegularAutocompleteTextView>(R.id.timeZone_edit)?.requestFocus()
                            }
                        }
                    }
                }
                return false
            }
            2 -> {
                // Edit is ignored while the progress bar shows, so the form cannot open during a
                // fetch or update; view!! throws if the view is gone.
                if (view!!.findViewById<View>(R.id.progressbar).visibility != View.VISIBLE) {
                    organizationViewModel.isLoading = true
                    view?.findViewById<ScrollView>(R.id.card_org_details)?.visibility = View.GONE
                    view?.findViewById<ScrollView>(R.id.card_org_details_edit)?.visibility = View.VISIBLE
                    mainActivity.invalidateOptionsMenu()
                    PrivacySettingsActivity.SettingsHelper.recordEvent(ZAEvents.settings.organization_details)
                }
                return false
            }
        }
        return false
    }

}
