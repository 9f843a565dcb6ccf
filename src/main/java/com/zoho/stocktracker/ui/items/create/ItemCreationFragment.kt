/*
 * Runs the screen that creates a new stock item or edits a stored one, and on save writes the
 * item, any opening-stock adjustment and a sync record to the local database. onCreate takes the
 * item from the navigation arguments. onActivityCreated then reloads it by row id, restores saved
 * state, fills the form, wires the category autocomplete and attaches a child AttachmentFragment
 * for the item image. All of these share ItemCreationViewModel: the items object, the isNew,
 * isEditing, isSaving and hasItem flags, and currentPosition and directUpload. The category
 * listener, the attachment callbacks and the Save handler read and change those fields, so a flag
 * set in one place steers the later save path. Image preview state is redrawn only through
 * refreshImagePreview, setImageLoading and setEmptyImageState, which read the first entries of
 * items.documents.
 */
package com.zoho.stocktracker.ui.items.create

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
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
import android.webkit.MimeTypeMap
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.work.WorkManager
import com.google.android.material.snackbar.Snackbar
import com.yalantis.ucrop.UCropActivity
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.finance.model.AttachmentDetails
import com.zoho.finance.views.RobotoBoldTextView
import com.zoho.finance.views.RobotoMediumTextView
import com.zoho.finance.views.RobotoRegularEditText
import com.zoho.finance.views.RobotoRegularTextView
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments
import com.zoho.stocktracker.db.category.Category
import com.zoho.stocktracker.db.items.Items
import com.zoho.zanalytics.ZAEvents
import app.attachment.AttachmentFragment
import app.attachment.SlideCallbacks
import app.base.BaseApp
import app.field.FileUtils
import app.field.PermissionHelper
import app.rating.RatingPrefs
import app.dropdown.DropdownAdapter
import app.fragment.BaseNavFragment
import app.inventory.adjustment.AdjustmentQuery
import app.inventory.adjustment.LineItem
import app.items.dao.PendingRecord
import app.util.StringHelper
import adjustments.model.InventoryAdjustmentSync
import app.category.task.CategoryDetailsViewModel
import app.items.create.ItemCreationFragmentArgs
import com.zoho.stocktracker.ui.items.create.ItemCreationFragmentDirections
import app.items.create.ItemCreationViewModel
import app.dialog.AlertHelper
import app.dialog.AppUtils
import com.squareup.picasso.Callback as ImageLoadCallback
import com.squareup.picasso.NetworkPolicy as ImageRequestType
import com.google.gson.GsonBuilder as JsonBuilder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements SlideCallbacks so the child AttachmentFragment can report picks, edits, removals and
 * file selections back to this screen, which then updates items.documents and redraws the preview.
 */
class ItemCreationFragment : BaseNavFragment(), SlideCallbacks {

    /**
     * Assigned in onCreate through ViewModelProvider(this), so it is scoped to this fragment and
     * survives rotation; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var itemViewModel: ItemCreationViewModel
    /**
     * Its category is written into and read back from the saved-state bundle, and saveCategory is
     * called from the Save path when a category was added on the category screen.
     */
    private lateinit var categoryViewModel: CategoryDetailsViewModel
    /**
     * Stays null until onActivityCreated either creates the child under the tag
     * "multiple_attachments" or finds the one the fragment manager restored; crop results are
     * forwarded to it.
     */
    var attachmentFragment: AttachmentFragment? = null
    /**
     * Built lazily by getCachedView and cleared in onDestroyView, so views from a torn-down
     * hierarchy are never returned once a new view is created.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Assigned in onViewCreated; every listener that navigates up relies on it, so none of them
     * may fire before the view exists.
     */
    lateinit var navController: NavController

    /**
     * Navigating up leaves the screen without running the Save path, so nothing typed since the
     * last save is written.
     */
    val discardDialogListener = DialogInterface.OnClickListener { _, _ ->
        navController.navigateUp()
    }

    /**
     * Hides the soft keyboard before showing the image layout; only attached for new items, see
     * the hasItem check in onActivityCreated.
     */
    var showImageListener = View.OnClickListener {
        mainActivity.hideKeyboard()
        setImageLayoutVisible(true)
    }

    /**
     * Collapses the image layout again; paired with showImageListener and also only attached for
     * new items.
     */
    var hideImageListener = View.OnClickListener {
        setImageLayoutVisible(false)
    }

    /**
     * The row id the adapter reports for the clicked entry is used as the key for
     * getCategoryDao().getById. The category's name, offline id and server id are then copied onto
     * the item. Setting isNew to false sends the Save path into its lookup by the typed name, so
     * the text written into the field here is what gets resolved on save.
     */
    val categorySelectListener = AdapterView.OnItemClickListener { _, _, _, id ->
        itemViewModel.category = itemViewModel.database.getCategoryDao().getById(id)
        itemViewModel.items.category = itemViewModel.category.category_name
        itemViewModel.items.offlineCategoryId = itemViewModel.category.offlineCategoryId
        itemViewModel.items.categoryId = itemViewModel.category.category_id
        itemViewModel.isNew = false
        findViewById<AppCompatAutoCompleteTextView>(R.id.category_value)!!.setText(itemViewModel.category.category_name)
    }

    /**
     * Shared by every Picasso load in refreshImagePreview. Both outcomes end the loading state, so
     * the spinner never stays up. A failure also sends an error-tracking event with source
     * "itemCreation".
     */
    var imageLoadCallback: ImageLoadCallback = object : ImageLoadCallback {
        override fun onSuccess() {
            setImageLoading(false)
        }

        override fun onError(e: Exception) {
            setImageLoading(false)
            val eventObject = HashMap<String, String>()
            eventObject.put("source", "itemCreation")
            PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEventWithProperties(
                ZAEvents.error_tracking.image_loading_error,
                eventObject
            )
        }
    }

    /**
     * Returns null and caches nothing while the fragment has no view. Otherwise the first lookup
     * of an id runs findViewById and stores the result, and later calls return the stored view. An
     * id that is not found is stored as null, and because a stored null reads the same as a
     * missing key it is looked up again on the next call.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (null == view) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * The reified cast is checked at runtime, so asking for the wrong view type throws
     * ClassCastException. Call sites that add !! throw NullPointerException when the id is absent
     * or the view is gone.
     */
    private inline fun <reified T : View> findViewById(id: Int): T? = getCachedView(id) as T?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment rather than the activity, so each visit to the screen starts
        // with a fresh item unless the arguments or the saved state replace it.
        itemViewModel = ViewModelProvider(this).get(ItemCreationViewModel::class.java)
        categoryViewModel = getViewModel(CategoryDetailsViewModel::class.java)
        // An empty or missing bundle leaves the view model's default item in place. On recreation
        // the arguments are applied again, and the saved-state restore in onActivityCreated
        // overwrites them afterwards.
        if (arguments != null && !requireArguments().isEmpty) {
            itemViewModel.items = ItemCreationFragmentArgs.fromBundle(requireArguments()).item
        }
        // Without this, onCreateOptionsMenu would not be called and the Save action would never
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_item_creation, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy; clearing the cache makes the next
        // view creation look every id up again.
        viewCache?.clear()
    }

    /**
     * These keys must match the reads in onActivityCreated: "constractWorkReqest" holds isSaving
     * and "isCategoryIsAvailable" holds isEditing. Items and Category are stored as Serializable
     * and are cast back on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        with(itemViewModel) {
            outState.putSerializable("items", items)
            outState.putBoolean("isNewCategory", isNew)
            outState.putBoolean("constractWorkReqest", isSaving)
            outState.putBoolean("isCategoryIsAvailable", isEditing)
        }
        outState.putSerializable("category", categoryViewModel.category)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Needs the view to sit inside a NavHost. Setting it here, before onActivityCreated runs,
        // means the listeners wired there can navigate.
        navController = Navigation.findNavController(view)
        // Passing the fragment as LifecycleOwner ties the back callback to this fragment's
        // lifecycle; back always navigates up without saving.
        mainActivity.onBackPressedDispatcher.addCallback(this) {
            navController.navigateUp()
        }
    }

    /**
     * onActivityCreated is deprecated, hence the suppression; the form, listeners, toolbar and
     * attachment child are all set up here.
     */
    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The label is built by AppUtils.buildRequiredLabel and set with BufferType.SPANNABLE so
        // any styling spans it carries are kept.
        val itemName: RobotoRegularTextView? = findViewById<RobotoRegularTextView>(R.id.item_name_title)
        if (itemName != null) {
            itemName.setText(
                    AppUtils.buildRequiredLabel(
                            resources.getString(R.string.item_name),
                            requireContext()
                    ), TextView.BufferType.SPANNABLE
            )
        }
        // Keeps a back reference in the view model; the Save path reads it to get a Context for
        // the unknown-category dialog.
        itemViewModel.creationFragment = this
        // A non-zero row id means an existing item is being edited, so the stored row replaces the
        // argument copy before the fields are filled.
        if (itemViewModel.items._id != 0) {
            val item = itemViewModel.database.getItemsDao().getItemByRowId(itemViewModel.items._id)
            if (item != null) itemViewModel.items = item else navController.navigateUp()

            // hasItem switches the rest of the screen to edit mode: opening stock is hidden, the
            // image tap listeners are skipped, the title reads "edit", and Save treats emptied
            // fields as cleared.
            itemViewModel.hasItem = true
            findViewById<LinearLayout>(R.id.opening_stock_layout)?.visibility = View.GONE
            // The image card is hidden only when the documents list exists and is empty; a null
            // list leaves the card visible.
            if (itemViewModel.items.documents != null && itemViewModel.items.documents?.size == 0)
                findViewById<CardView>(R.id.card_image)?.visibility = View.GONE
            findViewById<RobotoRegularEditText>(R.id.item_name)!!.setText(itemViewModel.items.itemName)
            findViewById<RobotoRegularEditText>(R.id.sku_details)!!.setText(itemViewModel.items.sku)
            if (!TextUtils.isEmpty(itemViewModel.items.reorderLevel))
                findViewById<RobotoRegularEditText>(R.id.low_stock_alert)!!.setText(AppUtils.decimalFormat.format(itemViewModel.items.reorderLevel!!.toDouble()))

            // Prices are shown with Double.toString, so a stored rate of 0.0 appears in the field
            // as "0.0".
            findViewById<RobotoRegularEditText>(R.id.selling_price)!!.setText(itemViewModel.items.salesRate.toString())
            findViewById<RobotoRegularEditText>(R.id.cost_price)!!.setText(itemViewModel.items.purchaseRate.toString())
        }

        // Runs after the database reload, so edits restored from a recreated screen take
        // precedence over both the arguments and the stored row.
        if (savedInstanceState != null) {
            itemViewModel.items = savedInstanceState.getSerializable("items") as Items
            categoryViewModel.category = savedInstanceState.getSerializable("category") as Category
            itemViewModel.isNew = savedInstanceState.getBoolean("isNewCategory")
            itemViewModel.isEditing = savedInstanceState.getBoolean("isCategoryIsAvailable")
            itemViewModel.isSaving = savedInstanceState.getBoolean("constractWorkReqest")

            // Redraws the preview from the restored documents list.
            refreshImagePreview()
        }

        val prefs = this.itemViewModel.prefs
        // The pref defaults to true, so the price card is shown unless it is explicitly turned
        // off. Each title appends the currency code in parentheses; with the code "INR" the label
        // becomes its text followed by "(INR)", and a missing code gives "()".
        if (prefs.getBoolean("IS_PRICE_ENABLE", true)) {
            val layout = findViewById<CardView>(R.id.card_price_details)
            layout?.visibility = View.VISIBLE
            val sellingPriceTitle = findViewById<RobotoRegularTextView>(R.id.selling_price_title)
            if (sellingPriceTitle != null) {
                sellingPriceTitle.text =
                        getString(R.string.selling_price) + "(" + prefs.getString(
                                "currency_code",
                                ""
                        )!! + ")"
            }
            val costPriceTitle = findViewById<RobotoRegularTextView>(R.id.cost_price_title)
            if (costPriceTitle != null) {
                costPriceTitle.text = getString(R.string.cost_price) + "(" + prefs.getString(
                        "currency_code",
                        ""
                )!! + ")"
            }
        } else {
            val pricelayout = findViewById<CardView>(R.id.card_price_details)
            pricelayout?.visibility = View.GONE
        }

        // The scanner is launched directly from here; the camera branch of
        // onRequestPermissionsResult starts it the same way.
        findViewById<ImageView>(R.id.barcode_scanner)?.setOnClickListener { startBarcodeScanner() }
        // Opening and closing the image layout is wired only for new items.
        if (!itemViewModel.hasItem) {
            findViewById<View>(R.id.item_image_view)?.setOnClickListener(showImageListener)
            findViewById<ImageView>(R.id.close_item_image)?.setOnClickListener(
                    hideImageListener
            )
        }

        // Setting isNew to true and isEditing to false before leaving makes Save call
        // categoryViewModel.saveCategory for an item whose category has an offline id but no
        // server id yet.
        findViewById<ImageView>(R.id.category_add_icon)?.setOnClickListener {
            itemViewModel.isEditing = false
            itemViewModel.isNew = true
            navController.navigate(ItemCreationFragmentDirections.openCategory())
        }

        // Shared with the text watcher below, which filters the category suggestions
        var categoryAdapter: DropdownAdapter? = null

        // Shows the item's current category name; an empty name leaves the field blank.
        if (itemViewModel.items.category != "") {
            findViewById<AppCompatAutoCompleteTextView>(R.id.category_value)!!.setText(itemViewModel.items.category)
        }
        // Focusing the field opens the suggestion list at once; with threshold 0 below, it opens
        // without any text typed.
        findViewById<AppCompatAutoCompleteTextView>(R.id.category_value)?.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) (v as AutoCompleteTextView).showDropDown()
                }

        // Built from getAll() at this moment, so categories added later are offered only when this
        // setup runs again.
        categoryAdapter =
                DropdownAdapter(
                        requireContext(), itemViewModel.database.getCategoryDao().getAll(), "items"
                )
        // Threshold 0 lets filtering and the dropdown start from an empty field.
        findViewById<AppCompatAutoCompleteTextView>(R.id.category_value)!!.threshold = 0
        findViewById<AppCompatAutoCompleteTextView>(R.id.category_value)!!.onItemClickListener =
                categorySelectListener
        findViewById<AppCompatAutoCompleteTextView>(R.id.category_value)?.setAdapter(categoryAdapter)
        // Each keystroke re-filters the adapter by the current text, which keeps the suggestions
        // in step with what is typed.
        findViewById<AppCompatAutoCompleteTextView>(R.id.category_value)!!.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        categoryAdapter?.filter?.filter(s)
                    }
                }
        )

        // A safe cast keeps a missing or different toolbar view from throwing; setSupportActionBar
        // then receives null.
        val toolbar = getCachedView(R.id.toolbar) as? Toolbar
        // The custom title_text view carries the title, which is why the action bar's own title is
        // turned off below.
        if (itemViewModel.hasItem) findViewById<RobotoBoldTextView>(R.id.title_text)?.text = getString(R.string.edit_item)
        else findViewById<RobotoBoldTextView>(R.id.title_text)?.text = getString(R.string.add_item)
        // The activity's action bar is replaced by this screen's toolbar, and its navigation icon
        // navigates up like the back button.
        mainActivity.setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener { navController.navigateUp() }
        val actionBar: ActionBar? = mainActivity.getSupportActionBar()
        actionBar?.setDisplayHomeAsUpEnabled(true)
        val supportactionBar: ActionBar? = mainActivity.getSupportActionBar()
        supportactionBar?.setDisplayShowTitleEnabled(false)
        supportactionBar?.setDisplayHomeAsUpEnabled(true)

        // After recreation the fragment manager restores the child under the same tag. In that
        // case the else branch only reattaches the callback and hands it the current documents, so
        // a second child is not added.
        if (childFragmentManager.findFragmentByTag("multiple_attachments") == null) {
            try {
                // Documents must be a non-null list before the arguments are built, so the child
                // receives a list that onAttachmentsLoaded can add to.
                if (itemViewModel.items.documents == null) {
                    itemViewModel.items.documents = ArrayList()
                }
                val args = buildAttachmentArgs()
                attachmentFragment = AttachmentFragment().apply {
                    arguments = args
                }

                // commit schedules the add, while the setters below act on the same instance right
                // away, so they are in place when it attaches.
                childFragmentManager.beginTransaction()
                        .add(
                                R.id.item_image_fragment,
                                attachmentFragment!!,
                                "multiple_attachments"
                        )
                        .commit()
                // The callback points the child's events back at this fragment's SlideCallbacks
                // methods.
                attachmentFragment?.setCallback(this)
                attachmentFragment?.apply {
                    apiRequired = false
                    markAsPrimary = false
                    themeColor = R.color.colorAccent
                    directUpload = false
                    maxDocCount = 1
                    hideUploadOnMaxDocCount = true
                    attachmentsLabel = "Item Images"
                }
            } catch (e: Exception) {
            }
        } else {
            // The restored child may not be an AttachmentFragment, in which case the safe cast
            // leaves the field null and the calls below do nothing.
            attachmentFragment =
                    childFragmentManager.findFragmentByTag("multiple_attachments") as? AttachmentFragment
            attachmentFragment?.setCallback(this)
            attachmentFragment?.setAttachments(itemViewModel.items?.documents)
        }

        // Draws the preview once the documents list is guaranteed to exist on the first-creation
        // path.
        refreshImagePreview()

        val category_layout = findViewById<LinearLayout>(R.id.category_layout)
        // The whole category row follows AppUtils.isCategoryEnabled; when it is hidden, the Save
        // path still reads the category field's text.
        if (category_layout != null) category_layout.visibility = if (AppUtils.isCategoryEnabled(requireContext())) View.VISIBLE else View.GONE

        // Records the screen view under the name "item_creation".
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.recordScreen("item_creation")
    }

    /**
     * Position and mode must be stored before the permission check, because openAttachmentPreview
     * reads both, possibly only after the permission dialog returns.
     */
    override fun onAttachmentSelected(attachment: AttachmentDetails, position: Int) {
        itemViewModel.currentPosition = position
        itemViewModel.directUpload = UPLOAD_TYPE_PREVIEW
        ensureStoragePermission()
    }

    /**
     * The result comes back to onActivityResult under BARCODE_SCAN_REQUEST.
     */
    fun startBarcodeScanner() {
        try {
            startActivityForResult(
                    Intent(
                            activity,
                            BarCodeScanningActivity::class.java
                    ), BARCODE_SCAN_REQUEST
            )
        } catch (e: Exception) {
            "Problem while scanning Barcode " + e.stackTrace
        }
    }

    /**
     * New attachments are appended after any existing ones and the preview is redrawn. The
     * analytics event carries the extension of the first new file: for "Photo.JPG", File.extension
     * gives "JPG", with its case kept.
     */
    override fun onAttachmentsLoaded(attachments: ArrayList<AttachmentDetails>) {
        itemViewModel.items?.documents?.addAll(attachments)
        refreshImagePreview()
        if (attachments.isNotEmpty()) {
            val eventObject = HashMap<String, String?>()
            val details = attachments[0]
            val extension = details?.let { File(it.documentName).extension }
            eventObject.put("file_extnsn", extension)
            PrivacySettingsActivity.SettingsHelper.sendEventWithProperties(
                ZAEvents.Items.image_upload,
                eventObject
            )
        }
    }

    /**
     * Results with null data are ignored whatever the resultCode, so a cancelled scan or crop
     * changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            when (requestCode) {
                // The scanned text replaces the SKU field; !! throws if the "barcode_result" extra
                // is absent.
                BARCODE_SCAN_REQUEST -> {
                    val barcode = data.getStringExtra("barcode_result")!!
                    val et = findViewById<RobotoRegularEditText>(R.id.sku_details)!!
                    et.requestFocus()
                    et.setText(barcode)
                }
                // These are the request codes the attachment child passes to onFileSelected. The
                // crop output URI is handed back to the child with the same code, and nothing
                // happens without an output URI.
                99, 100, 101 -> {
                    val resultUri = data.getParcelableExtra<Uri?>("com.yalantis.ucrop.OutputUri")
                    if (resultUri != null) {
                        val child =
                                attachmentFragment
                        child?.apply {
                            handleCropResult(resultUri, requestCode)
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the document at the reported position from the item's list and redraws the preview.
     */
    override fun onUrlSelected(documentId: String?, position: Int) {
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.Items.image_delete)
        with(itemViewModel.items) {
            documents?.removeAt(position)
        }
        refreshImagePreview()
    }

    /**
     * Replaces the document in place only when the position is inside the list; out-of-range
     * positions are ignored and only the preview is redrawn.
     */
    override fun onAttachmentEdited(attachment: AttachmentDetails, position: Int) {
        with(itemViewModel.items) {
            if (documents != null && documents!!.size > position) {
                documents!!.removeAt(position)
                documents!!.add(position, attachment)
            }
        }
        refreshImagePreview()
    }

    /**
     * Stores the position, switches to the download mode, sends the image_download event and then
     * goes through the same permission check as preview.
     */
    override fun onAttachmentRemoved(attachment: AttachmentDetails, position: Int) {
        itemViewModel.currentPosition = position
        itemViewModel.directUpload = UPLOAD_TYPE_DOWNLOAD
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.Items.image_download)
        ensureStoragePermission()
    }

    /**
     * With permission already granted the attachment opens at once; otherwise the request goes
     * through PermissionHelper, and the outcome arrives in onRequestPermissionsResult.
     */
    fun ensureStoragePermission() {
        val activity = mainActivity
        if (PermissionHelper.check(activity)) {
            openAttachmentPreview()
        } else {
            PermissionHelper.request(0, this)
        }
    }

    /**
     * Does nothing when the document has no local path. In preview mode the file is copied via
     * FileUtils.saveToDownloads into "Temporary Data". An empty returned path shows a dialog whose
     * contact button composes a support email naming the file and the login id; otherwise the copy
     * is opened. Download mode opens the original local path and URI.
     */
    fun openAttachmentPreview() {
        val attachment = itemViewModel.items.documents?.get(
                itemViewModel.currentPosition
        )
        if (attachment != null) {
            if (TextUtils.isEmpty(attachment.fileLocalPath))
                return
            // directUpload holds one of the two mode strings from the companion and is set by
            // onAttachmentSelected or onAttachmentRemoved just before this runs.
            if (itemViewModel.directUpload == UPLOAD_TYPE_PREVIEW) {
                val pair = FileUtils.saveToDownloads(
                        "Temporary Data", attachment.documentName,
                        requireContext(), null, Uri.parse(attachment.uri)
                )
                val fileUri = pair.first
                val path = pair.second
                if (TextUtils.isEmpty(path)) {
                    val file = File(attachment.fileLocalPath)
                    AlertHelper.createConfirmDialog(
                            mainActivity, "",
                            resources.getString(R.string.attachment_preview_error),
                            R.string.zohoinvoice_android_contact_us,
                            R.string.zohoinvoice_android_common_ok,
                            DialogInterface.OnClickListener { _, _ ->
                                val msg = getString(R.string.zohofinance_preview_error_details, file.name)
                                val msgHead = getString(
                                        R.string.zohoinvoice_android_common_feedback,
                                        getString(R.string.app_name), itemViewModel.prefs.getString("login_id", "")!!
                                )
                                AppUtils.sendSupportEmail(msg, msgHead, mainActivity)
                            },
                            null
                    )
                } else {
                    showAttachmentFragment(path!!, fileUri.toString())
                }
            } else {
                val path = attachment.fileLocalPath
                val uri = attachment.uri
                showAttachmentFragment(path!!, uri!!)
            }
        }
    }

    /**
     * These slide callbacks need no reaction on this screen, so the overrides are left empty.
     */
    override fun onLoadingChanged(loading: Boolean) {}

    override fun onItemUpdated(position: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onItemRemoved(position: Int) {
        TODO("Not yet implemented")
    }

    override fun onDismiss() {}

    /**
     * GONE rather than INVISIBLE, so the collapsed image layout gives its space back to the form.
     */
    private fun setImageLayoutVisible(visible: Boolean) {
        if (visible) {
            findViewById<View>(R.id.item_image_layout)?.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.item_image_layout)?.visibility = View.GONE
        }
    }

    /**
     * Hides the progress bar, shows the child's container and ends the loading state. It reaches
     * childFragmentManager only while the fragment is added, since the manager throws
     * IllegalStateException otherwise. Preview mode calls openPdf with true; download mode calls
     * openAttachment.
     */
    fun showAttachmentFragment(path: String, uri: String) {
        val progressBar = findViewById<ProgressBar>(R.id.image_progress_bar)
        if (progressBar != null) progressBar.visibility = View.GONE
        findViewById<FrameLayout>(R.id.item_image_fragment)?.visibility = View.VISIBLE
        setImageLoading(false)
        if (isAdded) {
            val isPreview = UPLOAD_TYPE_PREVIEW == itemViewModel.directUpload
            val child = childFragmentManager.findFragmentByTag("multiple_attachments")
            (child as? AttachmentFragment)?.apply {
                if (isPreview) openPdf(uri, path, true) else openAttachment(uri, path)
            }
        }
    }

    /**
     * While loading, the spinner replaces the image and the count. When loading ends, the count is
     * shown only for more than one document: three documents make it visible, and
     * refreshImagePreview sets its text to "+2".
     */
    fun setImageLoading(loading: Boolean) {
        if (loading) {
            findViewById<View>(R.id.item_image_view)?.findViewById<ProgressBar>(R.id.image_loading_spinner)?.visibility = View.VISIBLE
            findViewById<View>(R.id.item_image_view)?.findViewById<ImageView>(R.id.item_primary_image)?.visibility = View.GONE
            findViewById<View>(R.id.item_image_view)?.findViewById<TextView>(R.id.item_image_count)?.visibility = View.GONE
        } else {
            findViewById<View>(R.id.item_image_view)?.findViewById<ProgressBar>(R.id.image_loading_spinner)?.visibility = View.GONE
            findViewById<View>(R.id.item_image_view)?.findViewById<ImageView>(R.id.item_primary_image)?.visibility = View.VISIBLE

            val imageCount = itemViewModel.items?.documents?.size ?: 0
            val countText: TextView? = findViewById<View>(R.id.item_image_view)?.findViewById<TextView>(R.id.item_image_count)
            countText?.visibility = if (imageCount > 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only the first document is drawn. A document without an id is drawn from its local file when
     * the extension is jpg, gif, png, jpeg or bmp (any case) and the file exists; otherwise a
     * placeholder is shown. A document with an id is fetched from the server URL when the network
     * is up, else the placeholder is shown. A null list leaves the views untouched.
     */
    fun refreshImagePreview() {
        val items = itemViewModel.items.documents
        if (items != null) {
            if (items.size > 0) {
                setEmptyImageState(false)
                setImageLoading(true)
                val documentId: String? = items[0].getDocumentID()
                if (TextUtils.isEmpty(documentId)) {
                    val imagePath: String? = items[0].fileLocalPath
                    if (items[0].fileLocalPath != null) {
                        val fileUrl = Uri.fromFile(File(imagePath!!)).toString()
                        // The extension is read from the file URI, so "/a/Photo.PNG" gives "PNG",
                        // which passes the case-insensitive checks below.
                        val ext = MimeTypeMap.getFileExtensionFromUrl(fileUrl)
                        val isImage = ext.equals("jpg", true) ||
                                ext.equals("gif", true) ||
                                ext.equals("png", true) ||
                                ext.equals("jpeg", true) ||
                                ext.equals("bmp", true)

                        if (isImage && File(imagePath).exists()) {
                            // The existence check is on fileLocalPath while the image is loaded
                            // from the document's uri. NO_STORE and NO_CACHE skip the memory
                            // cache, so a replaced file is not shown stale; imageLoadCallback ends
                            // the loading state.
                            BaseApp.getInstance().getPicasso()
                                    .load(Uri.parse(items[0].getUri()))
                                    .networkPolicy(
                                            ImageRequestType.NO_STORE,
                                            ImageRequestType.NO_CACHE
                                    )
                                    .into(
                                            findViewById<View>(R.id.item_image_view)?.findViewById<ImageView>(
                                                    R.id.item_primary_image
                                            ), imageLoadCallback
                                    )
                        } else {
                            findViewById<View>(R.id.item_image_view)?.findViewById<ImageView>(
                                    R.id.item_primary_image
                            )?.setImageDrawable(
                                    ContextCompat.getDrawable(
                                            mainActivity,
                                            R.drawable.ic_empty_image
                                    )
                            )
                            setImageLoading(false)
                        }
                    } else {
                        findViewById<View>(R.id.item_image_view)?.findViewById<ImageView>(
                                R.id.item_primary_image
                        )?.setImageDrawable(
                                ContextCompat.getDrawable(
                                        mainActivity,
                                        R.drawable.ic_empty_image
                                )
                        )
                        setImageLoading(false)
                    }
                } else {
                    if (PrivacySettingsActivity.SettingsCoupler.SettingsHelper.isNetworkAvailable(requireContext())) {
                        // The URL comes from buildDocTemplateImageUrl for the document id, and
                        // network caching is left at Picasso's defaults.
                        BaseApp.getInstance().getPicasso().load(
                                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.buildDocTemplateImageUrl(
                                        mainActivity, documentId!!
                                )
                        )
                                .into(
                                        findViewById<View>(R.id.item_image_view)?.findViewById<ImageView>(
                                                R.id.item_primary_image
                                        ), imageLoadCallback
                                )
                    } else {
                        findViewById<View>(R.id.item_image_view)?.findViewById<ImageView>(
                                R.id.item_primary_image
                        )?.setImageDrawable(
                                ContextCompat.getDrawable(
                                        mainActivity,
                                        R.drawable.ic_empty_image
                                )
                        )
                        setImageLoading(false)
                    }
                }
            } else {
                // An empty list swaps the image layout for the empty message.
                setEmptyImageState(true)
            }
            // The badge counts the documents beyond the first: four documents give "+3". Its
            // visibility is decided separately in setImageLoading.
            if (items.size > 1) {
                val view = findViewById<View>(R.id.item_image_view)
                val imageCountView: TextView? =
                        view?.findViewById(R.id.item_image_count)
                imageCountView?.text = "+" + (items.size - 1)
            }
        }
    }

    /**
     * These keys configure the attachment child. The item's documents list is passed in, and the
     * item id, which may be null for an item not yet synced, is passed as the entity id.
     */
    fun buildAttachmentArgs(): Bundle {
        return Bundle().apply {
            putSerializable("Attachments", itemViewModel.items?.documents)
            putString("entity_id", itemViewModel.items?.itemId)
            putString("api_root", "api/v1/")
            putString("module", "item_image")
            putString("file_size", "5 MB")
        }
    }

    /**
     * The empty message and the image layout are always toggled opposite to each other, so exactly
     * one of them is visible when both views exist.
     */
    fun setEmptyImageState(empty: Boolean) {
        val view = findViewById<View>(R.id.item_image_view)
        if (view != null) {
            val emptyMessage: RobotoMediumTextView? = view.findViewById(R.id.item_image_empty_message) as RobotoMediumTextView?
            emptyMessage?.visibility = if (empty) View.VISIBLE else View.GONE
        }

        findViewById<View>(R.id.item_image_view)?.findViewById<RelativeLayout>(
                R.id.item_image_view_layout
        )?.visibility = if (empty) View.GONE else View.VISIBLE
    }

    /**
     * Builds the uCrop intent by hand using that library's extra keys: toolbar, status bar and
     * widget colours, free-style cropping, and the input and output URIs. The crop result returns
     * to onActivityResult under the same requestCode, with the output URI under
     * "com.yalantis.ucrop.OutputUri".
     */
    override fun onFileSelected(sourceUri: String, destinationUri: Uri, requestCode: Int) {
        val options = Bundle()
        options.putInt(
                "com.yalantis.ucrop.ToolbarColor",
                ContextCompat.getColor(mainActivity, R.color.colorPrimary)
        )
        options.putInt(
                "com.yalantis.ucrop.StatusBarColor",
                ContextCompat.getColor(mainActivity, R.color.colorPrimaryDark)
        )
        options.putInt(
                "com.yalantis.ucrop.UcropToolbarWidgetColor",
                ContextCompat.getColor(mainActivity, R.color.black)
        )
        options.putInt(
                "com.yalantis.ucrop.UcropColorControlsWidgetActive",
                ContextCompat.getColor(mainActivity, R.color.colorAccent)
        )
        options.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true)
        val uri: Uri = Uri.parse(sourceUri)

        val cropIntent = Intent()
        val cropExtras = Bundle()
        cropExtras.putParcelable("com.yalantis.ucrop.InputUri", uri)
        cropExtras.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri)
        cropExtras.putAll(options)
        cropIntent.setClass(mainActivity, UCropActivity::class.java)
        cropIntent.putExtras(cropExtras)
        startActivityForResult(cropIntent, requestCode)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps repeated menu creation from adding a second Save, and it makes Save
        // the item at index 0 that is recoloured below.
        menu.clear()
        val menuItemSave = menu.add(
            Menu.NONE, MENU_ITEM_SAVE, Menu.NONE, resources.getString(R.string.save)
        )
        menuItemSave.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        // A ForegroundColorSpan over the full title length tints the Save text with the accent
        // colour.
        val spanString = SpannableString(menu.getItem(0).getTitle().toString())
        val color = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        spanString.setSpan(ForegroundColorSpan(color), 0, spanString.length, 0)
        menu.getItem(0).setTitle(spanString)
    }

    /**
     * Checks run in a fixed order: name, SKU, reorder level, prices, opening stock, then category.
     * A failed check marks the field, focuses it and returns before anything is written. The item
     * is saved and the screen closed only when isEditing ends up false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_ITEM_SAVE) {
            val items = itemViewModel.items
            val name = findViewById<AppCompatEditText>(R.id.item_name)!!.text.toString().trim()
            // A duplicate is any stored item with this name, unless the name equals the one
            // already on the item, so editing without renaming passes.
            val check = itemViewModel.database.getItemsDao().countByItemName(name)
            if (check != 0 && name != itemViewModel.items.itemName) {
                findViewById<RobotoRegularEditText>(R.id.item_name)!!.error =
                        resources.getString(R.string.item_name_db)
                findViewById<RobotoRegularEditText>(R.id.item_name)!!.requestFocus()
                return false
            }
            // Empty names and names of 200 characters or more are rejected; 199 characters is
            // accepted.
            if (TextUtils.isEmpty(name) || name.length >= 200) {
                findViewById<RobotoRegularEditText>(R.id.item_name)!!.error =
                        resources.getString(R.string.enter_item_name)
                findViewById<RobotoRegularEditText>(R.id.item_name)!!.requestFocus()
                return false
            }
            items.itemName = name
            if (name.contains("<") || name.contains(">")) {
                findViewById<RobotoRegularEditText>(R.id.item_name)!!.error =
                        resources.getString(R.string.item_name_error)
                findViewById<RobotoRegularEditText>(R.id.item_name)!!.requestFocus()
                return false
            }

            // The SKU is checked against countByItemId. An empty SKU skips the duplicate check,
            // and keeping the item's own SKU passes.
            val sku = findViewById<AppCompatEditText>(R.id.sku_details)!!.text.toString().trim()
            val noerror =
                    itemViewModel.database.getItemsDao().countByItemId(sku)
            if (noerror != 0 && !TextUtils.isEmpty(sku) && sku != itemViewModel.items.sku) {
                findViewById<RobotoRegularEditText>(R.id.sku_details)!!.error =
                        resources.getString(R.string.sku_name_db)
                findViewById<RobotoRegularEditText>(R.id.sku_details)!!.requestFocus()
                return false
            }
            // A non-empty SKU under 200 characters is stored. When an existing item is edited, an
            // emptied field clears the stored SKU.
            if (!TextUtils.isEmpty(sku) && sku.length < 200) {
                items.sku = sku
            }
            if (itemViewModel.hasItem) {
                if (TextUtils.isEmpty(sku)) {
                    items.sku = ""
                }
            }
            if (sku.contains("<") || sku.contains(">")) {
                Toast.makeText(
                        requireContext(), resources.getString(R.string.sku_error),
                        Toast.LENGTH_SHORT
                ).show()
                findViewById<RobotoRegularEditText>(R.id.sku_details)!!.requestFocus()
                return false
            }

            // The typed text is kept as-is only if StringHelper.parseFloat accepts it and it is
            // under ITEM_FIELD_MAX_LENGTH characters; "12.5" is stored as "12.5" and "abc" as "".
            val lowStockEditText = findViewById<AppCompatEditText>(R.id.low_stock_alert)!!
            val reorderLevel = lowStockEditText.text.toString()
            if (StringHelper.parseFloat(reorderLevel) != null && reorderLevel.length < ITEM_FIELD_MAX_LENGTH) {
                items.reorderLevel = reorderLevel
            } else {
                items.reorderLevel = ""
            }
            if (itemViewModel.hasItem) {
                if (TextUtils.isEmpty(reorderLevel)) {
                    items.reorderLevel = ""
                }
            }

            // Only a parsed value above zero whose Double.toString is under 100 characters is
            // stored. When an existing item is edited, an empty or unparseable field resets the
            // rate to 0.0.
            val selling_price = findViewById<AppCompatEditText>(R.id.selling_price)!!.text.toString().trim()
            val priceSellVal = StringHelper.parseDouble(selling_price)
            if (priceSellVal != null && priceSellVal > 0 && priceSellVal.toString().length < ITEM_FIELD_MAX_LENGTH) {
                items.salesRate = priceSellVal
            }
            if (itemViewModel.hasItem) {
                if (priceSellVal == null) {
                    items.salesRate = 0.0
                }
            }

            // Same rules as the selling price, applied to the purchase rate.
            val cost_price = findViewById<AppCompatEditText>(R.id.cost_price)!!.text.toString().trim()
            val priceCostVal = StringHelper.parseDouble(cost_price)
            if (priceCostVal != null && priceCostVal > 0 && priceCostVal.toString().length < ITEM_FIELD_MAX_LENGTH) {
                items.purchaseRate = priceCostVal
            }
            if (itemViewModel.hasItem) {
                if (priceCostVal == null) {
                    items.purchaseRate = 0.0
                }
            }

            // Stamped on every save attempt that gets past the field checks.
            items.lastModifiedTime = System.currentTimeMillis()

            // A null or empty offline category id is normalised to "".
            if (TextUtils.isEmpty(items.offlineCategoryId)) {
                items.offlineCategoryId = ""
            }
            // New items get an offline id of "SI_" followed by the current epoch milliseconds;
            // edited items keep theirs.
            if (!itemViewModel.hasItem) {
                items.offlineItemId = "SI_" + System.currentTimeMillis()
            }

            // Opening stock applies only to new items with a value above zero. It is stored
            // through Float.toString in both openingStock and availableStock, so typing "5" stores
            // "5.0".
            val openingStockValueTemp = findViewById<AppCompatEditText>(R.id.opening_stock)!!.text.toString()
            val value = StringHelper.parseFloat(openingStockValueTemp)
            if (value != null && value > 0) {
                if (!itemViewModel.hasItem && value.toString().length < ITEM_FIELD_MAX_LENGTH) {
                    itemViewModel.items.openingStock = value.toString()
                    itemViewModel.items.availableStock = value.toString()
                }
            }

            // This applies to a category that has an offline id but no server id. If it was just
            // added on the category screen (isNew), it is saved through categoryViewModel and
            // isEditing is cleared. isSaving is turned off either way.
            if (TextUtils.isEmpty(itemViewModel.items.categoryId)) {
                if (!TextUtils.isEmpty(itemViewModel.items.offlineCategoryId)) {
                    if (itemViewModel.isNew) {
                        categoryViewModel.saveCategory()
                        itemViewModel.isEditing = false
                    }
                    itemViewModel.isSaving = false
                }
            }

            // For a category that was not just added, the typed name is resolved through
            // getByName, and the first matching row's ids and name are copied onto the item. A
            // blank field clears the category and leaves saving allowed.
            if (!itemViewModel.isNew) {
                val categoryName = findViewById<AppCompatAutoCompleteTextView>(R.id.category_value)!!.text.toString().trim()
                if (!TextUtils.isEmpty(categoryName)) {
                    val cursor =
                            itemViewModel.database.getCategoryDao()
                                    .getByName(categoryName)
                    if (cursor!!.count > 0) {
                        cursor.moveToNext()
                        val categoryId =
                                cursor.getString(cursor.getColumnIndex("category_id"))
                        itemViewModel.items.categoryId = categoryId
                        if (TextUtils.isEmpty(itemViewModel.items.categoryId)) {
                            // A matched category without a server id turns isSaving off, which
                            // routes the item to a pending record instead of an immediate sync
                            // enqueue.
                            itemViewModel.isSaving = false
                        }
                        itemViewModel.items.offlineCategoryId =
                                cursor.getString(cursor.getColumnIndex("offlineCategoryId"))
                        itemViewModel.items.category =
                                cursor.getString(cursor.getColumnIndex("category_name"))
                        itemViewModel.isEditing = false
                    } else { // An unknown category name blocks saving until it is corrected
                        itemViewModel.items.category = ""
                        itemViewModel.items.offlineCategoryId = null
                        itemViewModel.items.categoryId = ""
                        // isEditing true stops the save block below from running, so the screen
                        // stays open with the dialog shown.
                        itemViewModel.isEditing = true
                        itemViewModel.isNew = false
                        AlertHelper.createMessageDialog(
                            itemViewModel.creationFragment!!.requireContext(),
                            itemViewModel.application.resources
                                .getString(R.string.category_selection_error)
                        ).show()
                    }
                    cursor.close()
                } else {
                    itemViewModel.isEditing = false
                    itemViewModel.items.category = ""
                    itemViewModel.items.offlineCategoryId = null
                    itemViewModel.items.categoryId = ""
                }
            }

            // Everything below runs only when no category problem is pending; the rating score is
            // bumped and the item is saved through the repository first.
            if (!itemViewModel.isEditing) {
                RatingPrefs.instance.incrementRatingScore(requireContext())
                itemViewModel.repository.saveItem(itemViewModel.items, itemViewModel.application)

                // A new item with an opening stock also gets an inventory adjustment with its line item
                val openingStock = StringHelper.parseDouble(itemViewModel.items.availableStock)
                // The adjustment is built only for a new item whose available stock parses above
                // zero and stays under ITEM_FIELD_MAX_LENGTH as text.
                if (openingStock != null && openingStock > 0
                        && !itemViewModel.hasItem && openingStock.toString().length < ITEM_FIELD_MAX_LENGTH) {
                    val item = LineItem()
                    item.setItemName(itemViewModel.items.itemName)
                    item.setItemId(itemViewModel.items.itemId)
                    // Each "SI_" id reads the clock separately, so the adjustment id and the item's
                    // offline id can differ by a few milliseconds; the description takes the former.
                    item.setDescription("SI_" + System.currentTimeMillis())
                    item.setQuantityAdjusted(openingStock.toString())
                    item.setSku(itemViewModel.items.sku)
                    item.setOfflineItemId(itemViewModel.items.offlineItemId)

                    // The voucher's offline id becomes the line item's local id and its
                    // description, replacing the description set just above.
                    val mVoucher = InventoryAdjustments()
                    mVoucher.offline_inventory_adjustment_id = "SI_" + System.currentTimeMillis()
                    item.setLocalLineItemId(mVoucher.offline_inventory_adjustment_id)
                    item.setDescription(mVoucher.offline_inventory_adjustment_id)

                    // The line item is stored first, and the voucher that lists it is inserted a
                    // few lines later.
                    itemViewModel.database.getLineItemDao().insertLineItem(item)

                    mVoucher.line_items.add(item)
                    mVoucher.lastModifiedTime = System.currentTimeMillis()
                    mVoucher.offline_item_id = itemViewModel.items.offlineItemId
                    mVoucher.date = AppUtils.getTodayDate()
                    mVoucher.dateFormated =
                            AppUtils.getFormattedToday(
                                    itemViewModel.application
                            )
                    mVoucher.created_by_name =
                            itemViewModel.prefs.getString(
                                    "name_of_current_user",
                                    ""
                            )!!
                    // Formatting and then parsing with the same seconds-only pattern drops the
                    // milliseconds: a time of 12:00:00.789 is stored as 12:00:00.000.
                    mVoucher.createdTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                                            Date()
                                    )
                            )!!
                    itemViewModel.database.getAdjustmentDao().insert(mVoucher)

                    // The key prefers the server adjustment id and falls back to the offline id
                    // while no server id is set.
                    var moduleId = "adjustment_" + mVoucher.offline_inventory_adjustment_id
                    if (!TextUtils.isEmpty(mVoucher.inventory_adjustment_id)) {
                        moduleId = "adjustment_" + mVoucher.inventory_adjustment_id
                    }
                    // An existing query row under this key is reused, otherwise a new one is made.
                    // Its fields are filled as shown, including the whole voucher serialized by
                    // Gson with serializeNulls, so null properties appear as JSON null.
                    var recordAdjustment = itemViewModel.database.getAdjustmentQueryDao()
                            .findQueryById(moduleId)
                    if (recordAdjustment == null) recordAdjustment = AdjustmentQuery()
                    with(recordAdjustment) {
                        pageSize = 13
                        filterKey = mVoucher.inventory_adjustment_id
                        filterValue = mVoucher.offline_inventory_adjustment_id
                        organizationId = JsonBuilder()
                                .serializeNulls()
                                .create()
                                .toJson(mVoucher)
                        sortOrder =
                                itemViewModel.application.getSharedPreferences(
                                        "ServicePrefs", Context.MODE_PRIVATE
                                ).getString("zuid", "")
                        period = mVoucher.offlineContactId
                        startDate = mVoucher.contactId
                        endDate = mVoucher.contactType
                        filterName = itemViewModel.items.offlineItemId
                        searchText = moduleId
                        isAscending = false
                    }

                    // A pageIndex of 0 marks a row not yet stored and leads to an insert; any
                    // other value updates the existing row.
                    if (recordAdjustment.pageIndex == 0) itemViewModel.database.getAdjustmentQueryDao()
                            .insertQuery(recordAdjustment) else itemViewModel.database.getAdjustmentQueryDao()
                            .updateQuery(recordAdjustment)
                    PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.Items.added_openning_stock)
                    val adjustSync =
                            InventoryAdjustmentSync(itemViewModel.application)
                    // The adjustment is handed to saveAndEnqueue only when the item already has a
                    // server id; otherwise it stays in the local tables written above.
                    if (!TextUtils.isEmpty(itemViewModel.items.itemId)) adjustSync.saveAndEnqueue(
                            mVoucher
                    )
                }

                // With isSaving set, the item goes straight to enqueueItemSync, using "" when the
                // item has no server id.
                if (itemViewModel.isSaving) {
                    val itemsValue = itemViewModel.items
                    itemViewModel.repository.enqueueItemSync(itemsValue, itemsValue.itemId ?: "", 2, "")
                } else {
                    // The tag appends the digit 2 to the offline id, so "SI_123" gives
                    // "items_SI_1232". Any work already queued under that tag is cancelled before
                    // the pending record is written.
                    val syncId = "items_" + itemViewModel.items.offlineItemId + 2
                    WorkManager.getInstance().cancelAllWorkByTag(syncId)
                    val itemsValue = itemViewModel.items
                    val documentList = itemsValue.documents
                    // An existing pending record under the same id is reused, otherwise a new one
                    // is made. Its fields are filled as shown, including the item serialized by
                    // Gson with nulls kept.
                    var record = itemViewModel.database.getPendingRecordDao().findById(syncId)
                    if (record == null) record = PendingRecord()
                    with(record) {
                        status = 2
                        this.itemName = itemsValue.itemId
                        this.sku = itemsValue.offlineItemId
                        this.reorderLevel = JsonBuilder()
                                .serializeNulls()
                                .create()
                                .toJson(itemsValue)
                        itemId = itemsValue.availableStock
                        offlineItemId = itemsValue.offlineCategoryId
                        documents = documentList
                        setSyncAction("")
                        isReady = false
                        categoryName = syncId
                        lastError = itemViewModel.prefs.getString("zuid", "")
                    }
                    // A rowId of 0 marks a record not yet stored and leads to an insert; any other
                    // value updates the existing row.
                    if (record.rowId == 0) itemViewModel.database.getPendingRecordDao()
                            .insertRecord(record) else itemViewModel.database.getPendingRecordDao()
                            .updateRecord(record)
                }

                // The analytics event tells edits from creations using hasItem, and then the
                // screen closes.
                mainActivity.hideKeyboard()
                if (itemViewModel.hasItem) {
                    PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.Items.edit_item)
                } else {
                    PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.Items.create)
                }
                navController.navigateUp()
            }
        }
        // false is returned on every path, including after a successful save, so the framework
        // treats the menu event as not consumed.
        return false
    }

    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // The storage branch also proceeds on Android 10 (API 29) and above without the grant.
        // Refusals are reported in a Snackbar on root_view, which must be a CoordinatorLayout in
        // the layout.
        when (requestCode) {
            EXTERNAL_STORAGE_PERMISSION_CONSTANT -> if (ContextCompat.checkSelfPermission(
                            activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED ||
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ) {
                openAttachmentPreview()
            } else {
                val rootView = findViewById<CoordinatorLayout>(R.id.root_view)
                Snackbar.make(rootView!!, getString(R.string.storage_permission_not_granted), Snackbar.LENGTH_SHORT)
                        .show()
            }
            // A granted camera permission starts the scanner; a refusal shows a Snackbar instead.
            CAMERA_PERMISSION_CONSTANT -> if (ContextCompat.checkSelfPermission(
                            activity!!, Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                startBarcodeScanner()
            } else {
                val rootView = findViewById<CoordinatorLayout>(R.id.root_view)
                Snackbar.make(rootView!!, getString(R.string.camera_permission_not_granted), Snackbar.LENGTH_SHORT)
                        .show()
            }
        }
    }

    /**
     * These are the request codes, menu id, length bound and mode strings shared by the methods
     * above.
     */
    companion object {
        /**
         * Matched in onRequestPermissionsResult to reopen the attachment preview.
         */
        const val EXTERNAL_STORAGE_PERMISSION_CONSTANT = 1
        /**
         * Matched in onRequestPermissionsResult to start the barcode scanner.
         */
        const val CAMERA_PERMISSION_CONSTANT = 4
        /**
         * Passed to startActivityForResult for the scanner and matched in onActivityResult.
         */
        private const val BARCODE_SCAN_REQUEST = 0
        const val MENU_ITEM_SAVE = 1
        /**
         * The bound applied to the typed reorder level and to the string forms of prices and
         * stock; the item name and SKU use 200 instead.
         */
        const val ITEM_FIELD_MAX_LENGTH = 100
        /**
         * Stored in directUpload by onAttachmentRemoved; makes openAttachmentPreview open the
         * original file.
         */
        const val UPLOAD_TYPE_DOWNLOAD = "download"
        /**
         * Stored in directUpload by onAttachmentSelected; makes openAttachmentPreview open a copy
         * saved to downloads.
         */
        const val UPLOAD_TYPE_PREVIEW = "preview"
    }
}
