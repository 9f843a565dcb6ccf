/*
 * A form for creating or editing one contact: a name, a first phone number and a customer or
 * vendor type. onCreate takes the contact from the navigation arguments into the shared
 * ContactsViewModel and sets the edit flag isSyncing from its _id. onActivityCreated then fills
 * the form from the view model, and onViewCreated must already have set navController. Saving
 * validates the name against the contact DAO, writes the row locally and hands it to
 * ContactSyncManager; an edit first cancels queued WorkManager work tagged for that contact. The
 * device contact picker can fill the name and phone fields.
 */
package com.zoho.stocktracker.ui.contacts

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.work.WorkManager
import app.fragment.BaseNavFragment
import app.contacts.dao.ContactPerson
import app.contacts.nav.ContactsViewModel
import app.contacts.nav.CreateContactClickListener
import app.contacts.nav.CreateContactFieldClickListener
import app.contacts.nav.CreateContactFragmentArgs
import app.contacts.nav.ProgressVisibilityObserver
import app.contacts.sync.ContactSyncManager
import app.dialog.AppUtils
import com.google.android.material.snackbar.Snackbar
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.finance.views.RobotoBoldTextView
import com.zoho.finance.views.RobotoRegularEditText
import com.zoho.finance.views.RobotoRegularTextView
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.contacts.Contacts
import com.zoho.zanalytics.ZAEvents

class CreateContactFragment : BaseNavFragment() {
    /**
     * Request code sent with the picker intent; onActivityResult reads only results that carry it.
     */
    val pickRequestCode    = 1
    lateinit var contactViewModel: ContactsViewModel
    lateinit var navController: NavController

    /**
     * Leaves the screen without saving. It uses navController, so it only works after
     * onViewCreated has set that.
     */
    val cancelClickListener = DialogInterface.OnClickListener { _, _ ->
        navController.navigateUp()
    }

    /**
     * The keys "customer" and "isEdit" must match the ones read back in onActivityCreated, which
     * restores the contact and the edit flag after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("customer", contactViewModel.contact)
        outState.putBoolean("isEdit", contactViewModel.isSyncing)
    }

    /**
     * The callback is bound to this fragment's lifecycle, so back asks for confirmation only while
     * this screen is active.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showExitConfirmation(cancelClickListener)
                }
            }
        mActivity.onBackPressedDispatcher.addCallback(this, callback)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.recordScreen("contact_creation")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val mTitle: RobotoBoldTextView?
        if (contactViewModel.isSyncing) {
            mTitle = requireView().findViewById<View>(R.id.title_text) as RobotoBoldTextView?
            mTitle?.text = this.getString(R.string.edit_contact)
        } else {
            mTitle = requireView().findViewById<View>(R.id.title_text) as RobotoBoldTextView?
            mTitle?.text = this.getString(R.string.create_contact)
        }
        mActivity.setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(CreateContactFieldClickListener(this))
        val supportActionBar: ActionBar? = mActivity.getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
        val supportActionBar2: ActionBar? = mActivity.getSupportActionBar()
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayShowTitleEnabled(false)
        }
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayHomeAsUpEnabled(true)
        }
        // Clears any loading state left in the shared view model, so the progress observer starts
        // hidden.
        contactViewModel.isLoading.value = false
        // Saved state is read after onCreate has set the contact from the arguments, so after
        // recreation the saved copy wins.
        if (savedInstanceState != null) {
            contactViewModel.contact =
                savedInstanceState.getSerializable("customer") as Contacts
            contactViewModel.isSyncing = savedInstanceState.getBoolean("isEdit")
        }
        // Only edit mode pre-fills the fields; a new contact starts with an empty form.
        if (contactViewModel.isSyncing) {
            (requireView().findViewById<View>(R.id.contact_name) as RobotoRegularEditText).setText(
                contactViewModel.contact.contactName)
            // Only the first contact person's phone is shown; a null or empty list leaves the
            // field blank.
            if (contactViewModel.contact.contactPersons.isNullOrEmpty().not()) {
                (requireView().findViewById<View>(R.id.phn_number) as RobotoRegularEditText).setText((contactViewModel.contact.contactPersons[0] as ContactPerson).phone)
            }

            val rg: RadioGroup = requireView().findViewById<View>(R.id.type_radio_group) as RadioGroup
            // Any contactType other than "customer", null included, checks the vendor button.
            val id: Int = if ("customer" == contactViewModel.contact.contactType) R.id.customer else R.id.vendor
            rg.check(id)
            // A non-empty errorMessage on the contact is shown in the error banner; otherwise the
            // banner is hidden.
            if (TextUtils.isEmpty(contactViewModel.contact.errorMessage)) {
                requireView().findViewById<View>(R.id.error_view).visibility = View.GONE
            } else {
                requireView().findViewById<View>(R.id.error_view).visibility = View.VISIBLE
                (requireView().findViewById<View>(R.id.error_info_tv) as RobotoRegularTextView).text =
                    contactViewModel.contact.errorMessage
            }
        }
        (requireView().findViewById<View>(R.id.contact_icon) as RobotoRegularTextView).setOnClickListener(CreateContactClickListener(this))
        val contact_name_title =
            requireView().findViewById<View>(R.id.contact_name_title) as RobotoRegularTextView
        contact_name_title.setText(
            AppUtils.buildRequiredLabel(
                resources.getString(R.string.contact_name), requireContext()),
            TextView.BufferType.SPANNABLE)
        // Bound to viewLifecycleOwner, so progress updates stop once the view is destroyed.
        contactViewModel.isLoading.observe(viewLifecycleOwner, ProgressVisibilityObserver<Boolean>(this))
    }


    /**
     * Fills the form from the contact picked in the address book. Cancelled results and other
     * request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == pickRequestCode) {
                val contactData: Uri? = data?.getData()
                // data!! throws if an OK result comes back without a URI.
                val c: Cursor? = mActivity.getContentResolver()
                    .query(contactData!!, null, null, null, null)

                val nameOfContact: String?
                val phoneNumberOfContact: String
                // Only the first row of the picked contact is read.
                if (c!!.count > 0 && c.moveToNext()) {
                    val id =
                        c.getString(c.getColumnIndex(ContactsContract.Contacts._ID))
                    nameOfContact =
                        c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                    requireView().findViewById<RobotoRegularEditText>(R.id.contact_name).setText(
                        nameOfContact)

                    // HAS_PHONE_NUMBER is read as a string and parsed; a value above 0 means the
                    // contact has at least one number.
                    if (c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                            .toInt() > 0) {
                        // Phone rows are matched by contact_id. The first number is used, or ""
                        // when none is returned, and a contact without numbers leaves the phone
                        // field unchanged.
                        val phones: Cursor =
                            mActivity.getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                "contact_id = ?", arrayOf(id), null)!!
                        phoneNumberOfContact = if (phones.moveToNext()) {
                            phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        } else ""
                        phones.close()
                        requireView().findViewById<RobotoRegularEditText>(R.id.phn_number)
                            .setText(phoneNumberOfContact)

                    }
                }
                c.close()
            }
        }

    }

    /**
     * Decides the mode from the argument's _id. _id 0 is a new contact: isLoaded is set to true
     * and isSyncing to false. _id -1 sets isSyncing to false and leaves isLoaded as it is. Any
     * other _id, for example 5, sets isSyncing to true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contactViewModel = getViewModel(ContactsViewModel::class.java)
        val args = CreateContactFragmentArgs.fromBundle(requireArguments())
        contactViewModel.contact = args.contact
        if (contactViewModel.contact._id == 0) {
            contactViewModel.isLoaded = true
            contactViewModel.isSyncing = false
        } else {
            contactViewModel.isSyncing = contactViewModel.contact._id != -1
        }
        setHasOptionsMenu(true)

    }

    /**
     * Builds a single Save item with id 1, which onOptionsItemSelected matches. Its title is
     * redrawn as a span in the accent colour.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        menu.add(0,
            1, 0, resources.getString(R.string.save)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        val item = menu.getItem(0)
        val hdrTxt = item.title.toString()
        val colorfulStatus = SpannableString(hdrTxt)
        val valueColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        colorfulStatus.setSpan(ForegroundColorSpan(valueColor), 0, colorfulStatus.length, 0)

        val res = menu.getItem(0)
        res.title = colorfulStatus

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_create_contact, container, false)


    /**
     * Unless isLoaded is set, the shared view model's contact is reset to a blank Contacts, so a
     * later screen does not see this one.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!contactViewModel.isLoaded) {
            contactViewModel.contact = Contacts()
        }

    }

    /**
     * If no activity can handle ACTION_PICK, a toast is shown instead.
     */
    fun pickContact() {
        try {
            val contactPickerIntent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI
            )
            startActivityForResult(contactPickerIntent, pickRequestCode)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                requireContext(),
                resources.getString(R.string.zsi_android_addressbook_notfound),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Validates and saves when the Save item (id 1) is chosen. Every path returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 1) {
            // Loads the stored copy, by offline id when contactId is empty and otherwise by
            // passing contactId to findContactByPhone. Its name and type let an edit keep its own
            // name.
            val cont_id: Contacts?
            if (TextUtils.isEmpty(contactViewModel.contact.contactId)) {
                cont_id =
                    contactViewModel.database.getContactDao().findContactByOfflineId(contactViewModel.contact.offlineContactId)
            } else {
                cont_id =
                    contactViewModel.database.getContactDao().findContactByPhone(contactViewModel.contact.contactId)
            }
            var contactName: String? = ""
            var contactType: String? = ""
            if (cont_id != null) {
                contactName = cont_id.contactName
                contactType = cont_id.contactType
            }

            val contact = contactViewModel.contact
            val rg: RadioGroup = requireView().findViewById<View>(R.id.type_radio_group) as RadioGroup
            // Any selection other than the customer button saves the type as "vendor".
            if (rg.checkedRadioButtonId == R.id.customer) {
                contact.contactType = "customer"
            } else contact.contactType = "vendor"
            val strName =
                (requireView().findViewById<View>(R.id.contact_name) as RobotoRegularEditText).text.toString()

            // An empty name shows enter_contact_name and saves nothing.
            if (!TextUtils.isEmpty(strName)) {
                val nameCursor =
                    contactViewModel.database.getContactDao().queryContactsByNameAndType(strName, contact.contactType!!)
                // When creating, any existing row with the same name and type rejects the save.
                if (nameCursor.count != 0) {
                    if (!contactViewModel.isSyncing) {
                        (requireView().findViewById<View>(R.id.contact_name) as RobotoRegularEditText).error =
                            resources.getString(R.string.contact_name_error)
                        requireView().findViewById<RobotoRegularEditText>(R.id.contact_name)
                            .requestFocus()

                        nameCursor.close()
                        return false
                    }
                }
                // When editing, only the first matching row is checked, and it passes only if it
                // matches the stored copy's name and type. Example: editing customer "Acme" and
                // saving "Acme" as customer matches the stored copy. Switching it to vendor while
                // a vendor "Acme" exists fails, because the stored type "customer" differs from
                // "vendor".
                if (contactViewModel.isSyncing && nameCursor.count != 0) {
                    nameCursor.moveToNext()
                    val edittext_cont_name =
                        nameCursor.getString(nameCursor.getColumnIndex("contactName"))
                    val query_cont_typ =
                        nameCursor.getString(nameCursor.getColumnIndex("contactType"))
                    if (!(contactName == edittext_cont_name && contactType == query_cont_typ)) {
                        (requireView().findViewById<View>(R.id.contact_name) as RobotoRegularEditText).error =
                            resources.getString(R.string.contact_name_error)
                        requireView().findViewById<RobotoRegularEditText>(R.id.contact_name)
                            .requestFocus()

                        nameCursor.close()
                        return false
                    }
                }
                nameCursor.close()
                // A name containing HTML tags is rejected with invalid_contact_name and nothing is
                // written.
                if (!AppUtils.containsHtmlTags(strName)) {
                    contact.contactName = strName

                    var strNumber =
                        (requireView().findViewById<View>(R.id.phn_number) as RobotoRegularEditText).text.toString()
                    val person = ContactPerson()
                    person.setPrimaryContact(true)
                    // A phone that is empty or contains HTML tags is stored as "".
                    if (!TextUtils.isEmpty(strNumber) && !AppUtils.containsHtmlTags(strNumber)) {
                        person.phone = strNumber
                    } else {
                        person.phone = ""
                    }
                    person.setFirstName(strName)
                    // Replaces the first contact person but keeps its contactPersonId; a null or
                    // empty list gets a new one-element list.
                    if (contactViewModel.contact.contactPersons.isNullOrEmpty().not()) {
                        person.contactPersonId =
                            (contact.contactPersons[0] as ContactPerson).contactPersonId
                        contact.contactPersons[0] = person
                    } else {
                        val contactPerson: MutableList<ContactPerson?> = mutableListOf(person)
                        contact.contactPersons = contactPerson as ArrayList<ContactPerson>
                    }
                    // New contacts get an offline id of "SI_" followed by the current epoch
                    // milliseconds.
                    if (!contactViewModel.isSyncing) contact.offlineContactId =
                        "SI_" + System.currentTimeMillis()


                    // When creating, contactId is cleared and _id set to 0 before the insert and
                    // the queued sync.
                    if (!contactViewModel.isSyncing) {
                        contactViewModel.contact.contactId = ""

                        contactViewModel.contact._id = 0
                        contactViewModel.database.getContactDao().saveContact(contactViewModel.contact)

                        ContactSyncManager(contactViewModel.application).enqueueContactSave(contactViewModel.contact)

                    } else {
                        // When editing, the stored row is looked up again; cont_id!! throws if
                        // neither lookup finds it.
                        val cont_id: Contacts?
                        if (TextUtils.isEmpty(contactViewModel.contact.contactId)) {
                            cont_id =
                                contactViewModel.database.getContactDao().findContactByOfflineId(contactViewModel.contact.offlineContactId)
                        } else {
                            cont_id =
                                contactViewModel.database.getContactDao()
                                    .findContactByPhone(contactViewModel.contact.contactId)
                        }
                        // The tag is "contact_" plus the offline id, or "contact_" plus contactId
                        // when the stored row has one. Queued work with that tag is cancelled
                        // before the update and the new save request.
                        val cancelWorkTag =
                            "contact_" + cont_id!!.offlineContactId
                        var cancelTag: String? = cancelWorkTag
                        if (!TextUtils.isEmpty(cont_id.contactId)) {
                            cancelTag = "contact_" + cont_id.contactId
                        }

                        // The stored contactId is copied onto the edited contact before it is
                        // updated.
                        contactViewModel.contact.contactId = cont_id.contactId
                        WorkManager.getInstance(contactViewModel.application).cancelAllWorkByTag(cancelTag!!)
                        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.contacts.edit)
                        contactViewModel.database.getContactDao().updateContact(contactViewModel.contact)
                        ContactSyncManager(contactViewModel.application).enqueueContactSave(contactViewModel.contact)
                    }
                    // Resets the shared contact after saving unless isLoaded is set, matching the
                    // rule in onDestroy.
                    if (!contactViewModel.isLoaded) {
                        contactViewModel.contact = Contacts()
                    }
                    navController.navigateUp()

                } else {
                    (requireView().findViewById<View>(R.id.contact_name) as RobotoRegularEditText).error =
                        resources.getString(R.string.invalid_contact_name)
                    requireView().findViewById<RobotoRegularEditText>((R.id.contact_name))
                        .requestFocus()

                }
            } else {
                (requireView().findViewById<View>(R.id.contact_name) as RobotoRegularEditText).error =
                    resources.getString(R.string.enter_contact_name)
                requireView().findViewById<RobotoRegularEditText>((R.id.contact_name)).requestFocus()

            }
        }
        return false
    }


    companion object {
        const val defaultState = 0
    }

    /**
     * Request code 2 is the contacts permission request. The result is judged by checking
     * READ_CONTACTS again, not by reading grantResults. If granted, the picker opens and a
     * snackbar confirms; otherwise a snackbar reports the refusal.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 2) {
            // Received permission result for contacts permission.
            // Check if the contacts permission has been granted
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Contact permission has been granted. Open the contact picker.
                pickContact()
                Snackbar.make(
                    requireView().findViewById<LinearLayout>(R.id.contact_layout),
                    resources.getString(R.string.contact_permission_granted),
                    Snackbar.LENGTH_SHORT
                )
                    .show()
            } else {
                Snackbar.make(
                    requireView().findViewById<LinearLayout>(R.id.contact_layout),
                    resources.getString(R.string.contact_permission_not_granted),
                    Snackbar.LENGTH_SHORT
                )
                    .show()
            }
        }
    }


}
