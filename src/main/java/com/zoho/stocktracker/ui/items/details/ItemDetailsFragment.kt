/*
 * Shows the details screen for one stock item. It reloads the item from the local database and
 * binds it and the view model to the layout. It loads a thumbnail of the item's first document and
 * draws a sales line chart whose x axis is set by a period filter. The options menu offers delete,
 * edit and activate or inactivate actions. A child AttachmentFragment manages the item's documents
 * and reports selections, removals, edits and crop requests back through the SlideCallbacks
 * overrides, which save the item and queue work through ItemSyncManager. Lifecycle order matters:
 * onCreate creates the view model and stores the item argument, onViewCreated finds the
 * NavController, and onActivityCreated runs setupViews, which needs both and the inflated binding.
 */
package com.zoho.stocktracker.ui.items.details

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.work.WorkManager
import app.attachment.AttachmentFragment
import app.attachment.SlideCallbacks
import app.base.BaseApp
import app.ui.widget.CornerTransform as RoundedImageTransformation
import app.field.FileUtils
import app.field.PermissionHelper
import app.rating.RatingPrefs
import app.fragment.BaseNavFragment
import app.items.binding.ReportBaseBinding
import app.items.sync.ItemSyncManager
import app.item.details.viewmodel.AdjustmentDialogClickListener
import app.item.details.viewmodel.DropDownAdapter
import app.item.details.viewmodel.ItemDetailsArgs
import app.item.details.viewmodel.ActionItemDetilsFragmentToItemCreationFragment as ItemDetailsToCreationAction
import app.item.details.viewmodel.ItemDetailsViewModel
import app.item.details.viewmodel.NavigateUpClickListener
import app.item.details.viewmodel.OnBackPressedLambda
import app.item.details.viewmodel.ProgressObserver
import app.item.details.viewmodel.SalesGraphFilterListener
import app.dialog.AlertHelper
import app.dialog.AppUtils
import app.dialog.ServicePrefs
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Callback as ImageCallback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.yalantis.ucrop.UCropActivity
import com.zoho.finance.activities.PrivacySettingsActivity.SettingsCoupler.SettingsHelper
import com.zoho.finance.model.AttachmentDetails
import com.zoho.finance.views.RobotoBoldTextView
import com.zoho.finance.views.RobotoRegularTextView
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.items.Items
import app.items.dao.ItemsDao
import app.items.dao.PendingRecordDao
import com.zoho.zanalytics.ZAEvents
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements ItemSyncScreen through hideButtonFromAttachments and registers itself as
 * ItemSyncScreen.current from onCreate until onDestroy; the listeners attached in setupViews
 * receive this fragment and reach its state through it.
 */
class ItemDetailsFragment : BaseNavFragment(), SlideCallbacks, com.zoho.stocktracker.ui.items.ItemSyncScreen {
    /**
     * Created in onCreate; every callback and listener reads the item and the LiveData it holds,
     * so nothing may touch it before onCreate has run.
     */
    lateinit var viewModel: ItemDetailsViewModel
    /**
     * The child fragment tagged multiple_attachments, set in setupViews either to a newly added
     * instance or to the one the child fragment manager restored; it is null until then, so
     * callers use safe calls.
     */
    var imageFragment: AttachmentFragment? = null
    /**
     * Inflated in onCreateView; setupViews hands the view model to it through setChartData.
     */
    private lateinit var binding: ReportBaseBinding
    /**
     * Assigned in onViewCreated, which runs before onActivityCreated, so setupViews and the edit
     * action can navigate with it.
     */
    lateinit var navController: NavController
    /**
     * Holds the delete confirmation dialog so onDestroy can dismiss it; the activate and
     * inactivate dialogs are shown without being stored here.
     */
    var dialog: androidx.appcompat.app.AlertDialog? = null

    // The stock adjustment dialog (AdjustmentDialogClickListener).
    @JvmField
    var adjustmentDialog: AlertDialog? = null

    /**
     * Saves the item under "items" and the displayed quantity under "quantity";
     * onViewStateRestored reads the same keys, so the two must change together.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("items", viewModel.item)
        outState.putString("quantity", viewModel.quantityDisplay.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)
    }

    /**
     * Runs after onActivityCreated. On recreation, the item from the saved bundle therefore
     * replaces the one setupViews just read from the database, and the thumbnail is reloaded for
     * it. The saved quantity text goes back into quantityLiveData.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            viewModel.item = savedInstanceState.getSerializable("items") as Items

            viewModel.quantityLiveData.value =
                savedInstanceState.getString("quantity")
            loadPrimaryImage()
        }
    }

    /**
     * setupViews runs here, after onViewCreated has set navController and the view exists, and
     * addScrollListener needs the scroll view from that same view. The back callback is bound to
     * this fragment as lifecycle owner, so it is removed when the fragment is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        addScrollListener()
        mainActivity.onBackPressedDispatcher.addCallback(
            this,
            onBackPressed = OnBackPressedLambda(this)
        )
    }

    /**
     * Records which document was picked and marks the request as a preview before openAttachment
     * checks storage permission; openAttachmentFile later reads both fields.
     */
    override fun onAttachmentSelected(attachment: AttachmentDetails, i: Int) {
        viewModel.documentIndex = i
        viewModel.requestType = "preview"
        openAttachment()
    }

    /**
     * Results with request codes 99, 100 or 101 are treated as crop results: the cropped file's
     * URI is read from the uCrop output extra and handed to the child fragment with the same code.
     * A null intent or a missing URI is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            when (requestCode) {
                99, 100, 101 -> {
                    val resultUri: Uri? = data.getParcelableExtra("com.yalantis.ucrop.OutputUri")
                    resultUri?.let { imageFragment?.handleCropResult(it, requestCode) }
                }
            }
        }
    }

    /**
     * Appends the loaded attachments only when the item already has a document list, saves the
     * item, then queues a sync. It uses code 2 when the item has no itemId and code 8 with its
     * itemId otherwise. For example, an item with itemId null takes the first branch and passes ""
     * as the id.
     */
    override fun onAttachmentsLoaded(attachments: ArrayList<AttachmentDetails>) {
        viewModel.item?.documents?.let { viewModel.item!!.documents!!.addAll(attachments) }
        viewModel.item?.let { viewModel.database.itemsDao().updateItem(it) }
        if (viewModel.item?.itemId.isNullOrBlank()) {
            val v = viewModel.item?.itemId ?: ""
            ItemSyncManager(viewModel.application).enqueueItemSync(viewModel.item!!, v, 2, "")
        } else {
            ItemSyncManager(viewModel.application).enqueueItemSync(viewModel.item!!, viewModel.item?.itemId, 8, "")
        }
        loadPrimaryImage()
    }

    /**
     * Starts the uCrop screen by building the intent by hand. The input and output URIs, the
     * colours and the free-style crop flag all travel as extras under uCrop's own keys. The
     * requestCode is passed through, so onActivityResult can give the result back to the child
     * fragment with it.
     */
    override fun onFileSelected(sourceUri: String, destinationUri: Uri, requestCode: Int) {
        val options = Bundle()
        options.putInt(
            "com.yalantis.ucrop.ToolbarColor",
            ContextCompat.getColor(mainActivity, R.color.colorPrimary)
        )
        options.putInt("com.yalantis.ucrop.StatusBarColor", ContextCompat.getColor(mainActivity, R.color.colorPrimaryDark))
        options.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", ContextCompat.getColor(mainActivity, R.color.black))
        options.putInt(
            "com.yalantis.ucrop.UcropColorControlsWidgetActive",
            ContextCompat.getColor(mainActivity, R.color.colorAccent)
        )
        options.putBoolean(
            "com.yalantis.ucrop.FreeStyleCrop",
            true
        )
        // The source arrives as a string and is parsed here; destinationUri is where the crop
        // screen is told to write its output.
        val source = Uri.parse(sourceUri)

        val intent = Intent()
        val bundle = Bundle()
        bundle.putParcelable("com.yalantis.ucrop.InputUri", source)
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri)
        bundle.putAll(options)

        intent.setClass(mainActivity, UCropActivity::class.java)
        intent.putExtras(bundle)

        startActivityForResult(intent, requestCode)
    }

    companion object {
        /**
         * Set in onCreate to the latest created fragment; cleared on destroy if it is still this one.
         */
        var instance: ItemDetailsFragment? = null

        /** The fragment's view model, as its listeners reach it. */
        @JvmStatic
        fun getViewModel(fragment: ItemDetailsFragment): ItemDetailsViewModel = fragment.viewModel

        /**
         * Menu item ids added in onCreateOptionsMenu and matched in onOptionsItemSelected; they
         * only need to be distinct within this menu.
         */
        private const val DELETE_ITEM = 1
        private const val EDIT_ITEM = 2
        private const val INACTIVATE_ITEM = 3
        private const val ACTIVATE_ITEM = 4
        /**
         * Tag of the child AttachmentFragment; setupViews adds it under this tag once, and later
         * lookups, including showAttachment's, find it by the same tag.
         */
        private const val FRAGMENT_MULTIPLE_ATTACHMENTS = "multiple_attachments"

        /**
         * Shows or hides the full image layout; does nothing when the fragment has no view.
         */
        @JvmStatic
        fun setImageLayoutVisible(fragment: ItemDetailsFragment, isVisible: Boolean) {
            fragment.view?.findViewById<View>(R.id.item_layout_image)?.run {
                this.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Order matters: the view model must exist before the item argument is stored on it, and every
     * later callback reads viewModel.item. Registering as instance and ItemSyncScreen.current here
     * pairs with the identity checks in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ItemDetailsViewModel::class.java)
        viewModel.item = ItemDetailsArgs.fromBundle(requireArguments()).item
        instance = this
        com.zoho.stocktracker.ui.items.ItemSyncScreen.current = this

        // Without this flag the menu callbacks below are not called.
        setHasOptionsMenu(true)
    }

    /**
     * Rebuilt from scratch each time the menu is created. Delete and Edit always appear. Activate
     * or Inactivate appear only for an item with a non-empty itemId, chosen by whether itemStatus
     * is exactly "active". An item whose itemId is "" gets only the two fixed actions.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        menu.add(0, DELETE_ITEM, 0, resources.getString(R.string.delete))
            .setIcon(R.drawable.ic_delete_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(0, EDIT_ITEM, 0, resources.getString(R.string.edit))
            .setIcon(R.drawable.ic_edit_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        if (viewModel.item!!.itemId?.isNotEmpty() == true) {
            if (viewModel.item!!.itemStatus == "active") {
                menu.add(0, INACTIVATE_ITEM, 0, resources.getString(R.string.inactive_item))

            } else {
                menu.add(0, ACTIVATE_ITEM, 0, resources.getString(R.string.active_item))
            }
        }
    }

    /**
     * Inflates through data binding so setupViews can bind the view model; the root returned here
     * is the view onViewCreated receives.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_item_detils,
            container,
            false
        )

        return binding.root
    }

    /**
     * Dismisses a delete dialog still on screen. Each static registration is cleared only if it
     * still points to this fragment, so a newer instance registered in its own onCreate is not
     * cleared when an older one is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        if (instance === this) instance = null
        if (com.zoho.stocktracker.ui.items.ItemSyncScreen.current === this) {
            com.zoho.stocktracker.ui.items.ItemSyncScreen.current = null
        }

    }


    /**
     * Shares the selection path but sets requestType to "download", so openAttachmentFile and
     * showAttachment take their non-preview branches for this document.
     */
    override fun onAttachmentRemoved(attachment: AttachmentDetails, i: Int) {
        viewModel.documentIndex = i
        viewModel.requestType = "download"
        openAttachment()
    }


    // The fragment's views by id, as its listeners look them up.
    fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)

    /**
     * Hides the soft keyboard before showing the image layout.
     */
    private val imageClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            mainActivity.hideKeyboard()
            setImageLayoutVisible(this@ItemDetailsFragment, true)
        }

    }
    private val closeClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            setImageLayoutVisible(this@ItemDetailsFragment, false)
        }

    }

    /**
     * Opens the document at viewModel.documentIndex right away when storage permission is held;
     * otherwise it asks for the permission, and onRequestPermissionsResult goes on with
     * openAttachmentFile.
     */
    fun openAttachment() {
        if (PermissionHelper.hasStoragePermission(mainActivity)) {
            openAttachmentFile()
        } else {
            PermissionHelper.requestStoragePermission(0, this)
        }

    }

    /**
     * Handles three cases. A document with no local file is fetched through the view model (call 5
     * for a preview, 6 otherwise) when external storage reports status 0; status 1 and any other
     * status each show their own error toast. A local file opened for preview is first copied with
     * FileUtils.saveToDownloads and the copy is previewed. A local file for any other request is
     * opened in place. A null item or document list leaves the method doing nothing.
     */
    fun openAttachmentFile() {
        val attachment = viewModel.item?.documents?.get(viewModel.documentIndex)

        if (attachment != null) {

            if (TextUtils.isEmpty(attachment.fileLocalPath)) {
                val storageStatus = SettingsHelper.getExternalStorageStatus()

                when (storageStatus) {

                    0 -> {
                        val i = if (viewModel.requestType == "preview") {
                            5
                        } else {
                            6
                        }
                        viewModel.launchApiCall(i, false)
                    }

                    1 -> {
                        Toast.makeText(
                            mainActivity,
                            getString(R.string.zohoinvoice_android_common_storage_nosd_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {
                        Toast.makeText(
                            mainActivity,
                            getString(R.string.zohoinvoice_android_common_storage_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                if (viewModel.requestType == "preview") {
                    val filename = attachment.documentName
                    val uri = Uri.parse(attachment.uri)
                    // The copy goes under "Temporary Data"; the returned pair holds the
                    // destination and its path, and an empty path is treated as failure.
                    val pair = FileUtils.saveToDownloads(
                        "Temporary Data",
                        filename,
                        requireContext(),
                        null,
                        uri
                    )
                    val destinationFile = pair.first
                    val filePath = pair.second
                    if (TextUtils.isEmpty(filePath)) {
                        val file = File(attachment.fileLocalPath)
                        // On failure the dialog offers a contact action, and its
                        // PreviewErrorListener puts the local file's name into a support email.
                        AlertHelper.createConfirmDialog(
                            mainActivity,
                            "",
                            resources.getString(R.string.attachment_preview_error),
                            R.string.zohoinvoice_android_contact_us,
                            R.string.zohoinvoice_android_common_ok,
                            PreviewErrorListener(file, this),
                            null
                        )
                    } else {
                        showAttachment(filePath!!, "$destinationFile")
                    }
                } else {
                    showAttachment(attachment.fileLocalPath, attachment.uri)
                }
            }
        }
    }

    /**
     * First removes the document at position from the in-memory list. For an item with an itemId,
     * the list is then reloaded from the stored row, and the branch depends on whether that stored
     * document has a documentID. One with an id is queued with code 7 and that documentID. One
     * without has its code-8 work cancelled, and the remaining local uploads decide between
     * re-queuing code 8 and deleting the pending rows.
     */
    override fun onUrlSelected(url: String?, position: Int) {
        viewModel.item!!.documents!!.removeAt(position)
        if (!viewModel.item?.itemId.isNullOrBlank()) {
            val items = viewModel.database.itemsDao().getItemById(viewModel.item!!.itemId)
            viewModel.item!!.documents = items.documents
            val urlList = ArrayList<String>()
            if (viewModel.item?.documents != null && viewModel.item?.documents!!.size > 0) {
                if (items.documents!![position].documentID != null) {
                    ItemSyncManager(viewModel.application).enqueueItemSync(
                        items,
                        viewModel.item!!.itemId!!,
                        7,
                        items.documents!![position].documentID
                    )
                    viewModel.item!!.documents!!.removeAt(position)
                    viewModel.database.itemsDao().updateItem(viewModel.item!!)
                } else {
                    // The tag is "items_" followed by itemId and the digit 8; for example, itemId
                    // "42" gives "items_428". The same tag is cancelled in WorkManager and, when
                    // nothing is left to upload, removed from the pending table.
                    val id = "items_${viewModel.item!!.itemId}${8}"
                    WorkManager.getInstance().cancelAllWorkByTag(id)
                    viewModel.item!!.documents!!.removeAt(position)
                    val documents = viewModel.item!!.documents
                    if (documents != null) {
                        for (doc in documents) {
                            // Keeps only documents that have a local file but no documentID yet,
                            // meaning files still waiting for upload.
                            if (!TextUtils.isEmpty(doc.fileLocalPath) && TextUtils.isEmpty(doc.documentID)) {
                                urlList.add(doc.fileLocalPath)
                            }
                        }
                    }
                    if (urlList.size > 0) {
                        Toast.makeText(
                            viewModel.application,
                            urlList.size.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                        ItemSyncManager(viewModel.application).enqueueItemSync(
                            viewModel.item!!,
                            viewModel.item!!.itemId,
                            8,
                            ""
                        )
                    } else {
                        // With no local files left, the pending rows under the same tag are
                        // removed instead of queuing a new sync.
                        viewModel.database.syncStatusDao().deleteByTag(id)
                    }
                    viewModel.item?.let { viewModel.database.itemsDao().updateItem(it) }
                }
            }
        } else {
            // An item without an itemId is re-queued with code 2 and "" as its id, then saved.
            ItemSyncManager(viewModel.application).enqueueItemSync(
                viewModel.item!!, viewModel.item?.itemId
                    ?: "", 2, ""
            )
            viewModel.item?.let { viewModel.database.itemsDao().updateItem(it) }
        }
        loadPrimaryImage()
    }

    /**
     * Arguments the AttachmentFragment is created with: the current document list, the item id as
     * entity_id, the API root, the item_image module and the file size limit text.
     */
    fun createImageArguments(): Bundle {
        val arguments = Bundle()
        arguments.putSerializable("Attachments", viewModel.item?.documents)
        arguments.putString("entity_id", viewModel.item?.itemId)
        arguments.putString("api_root", "api/v1/")
        arguments.putString("module", "item_image")
        arguments.putString("file_size", "5 MB")
        return arguments
    }

    /**
     * Returns early only when neither entityId matches itemId nor offlineEntityId matches
     * offlineItemId, so a match on either id goes through. For an item not yet synced, a null
     * entityId equals a null itemId, and the call proceeds without comparing offline ids. The flag
     * is written on the main dispatcher, and the call suspends until that write is done.
     */
    override suspend fun hideButtonFromAttachments(
        hide: Boolean,
        entityId: String?,
        offlineEntityId: String?
    ) {
        if (entityId != viewModel.item!!.itemId) {
            if (offlineEntityId != viewModel.item!!.offlineItemId) {
                return
            }
        }
        withContext(Dispatchers.Main) {
            imageFragment?.hideAttachmentLayout = hide
        }
    }

    /**
     * Replaces the document in place only when i is a valid index; with 2 documents, i = 2 is
     * ignored. The thumbnail is reloaded either way, since index 0 may have changed.
     */
    override fun onAttachmentEdited(attachment: AttachmentDetails, i: Int) {
        viewModel.item?.documents?.let {
            if (it.size > i) {
                it.removeAt(i)
                it.add(i, attachment)
            }
        }
        loadPrimaryImage()
    }

    /**
     * Shows the update-stock button only for an active item with a non-empty itemId; isScrollUp
     * picks its extended or shrunk form. For an item whose itemStatus is "inactive", the button is
     * hidden whatever the scroll direction.
     */
    fun updateStockButton(isScrollUp: Boolean) {

        if (viewModel.item?.itemStatus == "active") {
            if (viewModel.item?.itemId?.isNotEmpty() == true) {
                view?.findViewById<ExtendedFloatingActionButton>(R.id.update_stock)?.show()
                if (isScrollUp) {
                    view?.findViewById<ExtendedFloatingActionButton>(R.id.update_stock)?.extend()
                } else {
                    view?.findViewById<ExtendedFloatingActionButton>(R.id.update_stock)?.shrink()
                }
            } else {
                view?.findViewById<ExtendedFloatingActionButton>(R.id.update_stock)?.hide()
            }
        } else {
            view?.findViewById<ExtendedFloatingActionButton>(R.id.update_stock)?.hide()
        }
    }

    /**
     * Does nothing when there are no chart entries, so any earlier data stays on the chart.
     * Otherwise it wraps the entries in one accent-coloured data set with white value text and
     * line width 3, then sets the data and redraws the chart with the legend and description
     * disabled.
     */
    fun setupChart() {

        if (viewModel.chartEntries.isNotEmpty()) {

            val set1 = LineDataSet(viewModel.chartEntries, getString(R.string.list_item))

            set1.color = ContextCompat.getColor(requireContext(), R.color.colorAccent)
            set1.setValueTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            set1.lineWidth = 3f
            set1.fillColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
            // create a data object with the data sets

            val data: LineData = LineData(set1)

            requireView().findViewById<LineChart>(R.id.mChart).data = data
            requireView().findViewById<LineChart>(R.id.mChart).invalidate()

            requireView().findViewById<LineChart>(R.id.mChart).legend.isEnabled = false
            requireView().findViewById<LineChart>(R.id.mChart).description.isEnabled = false
        }

    }

    /**
     * Every action is ignored while loadingStatus is true or still null, because only an explicit
     * false passes the checks. The method returns false for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            DELETE_ITEM -> {
                if (viewModel.loadingStatus.value == false) {
                    RatingPrefs.instance.incrementRatingScore(requireContext())
                    lifecycleScope.launch {
                        // Delete picks its listener by whether the item has an itemId: without
                        // one, deleteItemListener removes it locally; with one, confirmListener
                        // asks the view model for call 4. The dialog is kept in the dialog field
                        // so onDestroy can dismiss it.
                        val listener =
                            if (viewModel.item?.itemId.isNullOrEmpty()) deleteItemListener else confirmListener
                        dialog = AlertHelper.createTwoButtonDialog(
                            requireContext(),
                            getString(R.string.delete),
                            "",
                            R.string.delete, R.string.cancel, listener, null
                        )
                        dialog?.show()
                    }
                }
            }
            EDIT_ITEM -> {
                if (viewModel.loadingStatus.value == false) {
                    val action =
                        ItemDetailsToCreationAction(
                            viewModel.item!!
                        )
                    // Passes the current item as the navigation argument to the item creation
                    // screen.
                    AppUtils.navigateSafely(navController, action)
                }
            }
            ACTIVATE_ITEM -> {
                if (viewModel.loadingStatus.value == false) {
                    // Both status changes need the network, checked before the dialog opens; when
                    // offline, only a toast is shown.
                    if (SettingsHelper.isNetworkAvailable(requireContext())) {
                        AlertHelper.createTwoButtonDialog(
                            requireContext(),
                            getString(R.string.zsi_mark_as_active),
                            getString(
                                R.string.zsi_warning_active_item
                            ),
                            R.string.active_item, R.string.cancel, activateListener, null
                        ).show()
                    } else {
                        Toast.makeText(
                            context,
                            resources.getString(R.string.no_internet_connection),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            INACTIVATE_ITEM -> {
                if (viewModel.loadingStatus.value == false) {
                    if (SettingsHelper.isNetworkAvailable(requireContext())) {
                        AlertHelper.createTwoButtonDialog(
                            requireContext(),
                            getString(R.string.zsi_mark_as_inactive),
                            getString(
                                R.string.zsi_warning_inactive_item
                            ),
                            R.string.inactive_item, R.string.cancel, inactivateListener, null
                        ).show()
                    } else {
                        Toast.makeText(
                            context,
                            resources.getString(R.string.no_internet_connection),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        return false
    }

    /**
     * Clears the image progress state and reveals the attachment container before handing the file
     * to the child fragment; nothing is handed over once this fragment is no longer added.
     * requestType "preview" calls previewAttachment and anything else calls openAttachment, each
     * with the URI first and the path second.
     */
    fun showAttachment(filePath: String, fileUri: String) {
        view?.findViewById<ProgressBar>(R.id.image_progress_bar)?.visibility = View.GONE
        view?.findViewById<FrameLayout>(R.id.item_image_fragment)?.visibility = View.VISIBLE
        setImageLoading(false)
        if (isAdded) {
            if (viewModel.requestType == "preview") {
                val attachmentFragment =
                    childFragmentManager.findFragmentByTag(FRAGMENT_MULTIPLE_ATTACHMENTS) as? AttachmentFragment
                attachmentFragment?.previewAttachment(fileUri, filePath)

            } else {
                val attachmentFragment =
                    childFragmentManager.findFragmentByTag(FRAGMENT_MULTIPLE_ATTACHMENTS) as? AttachmentFragment
                attachmentFragment?.openAttachment(fileUri, filePath)
            }
        }
    }

    /**
     * Compares each scrollY with the last one. Scrolling down, for example from 120 to 180,
     * shrinks the update-stock button, scrolling up extends it, and an unchanged value does
     * nothing. With no view or scroll view, no listener is added, so this must run after the view
     * exists.
     */
    fun addScrollListener() {
        var mScrollChangedListener: ViewTreeObserver.OnScrollChangedListener?
        val scrollView = view?.findViewById<ScrollView>(R.id.item_scroll_view)
        scrollView?.viewTreeObserver?.let { observer ->
            mScrollChangedListener = object : ViewTreeObserver.OnScrollChangedListener {
                // Lives inside the listener object, so it starts at 0 each time addScrollListener
                // runs.
                var lastScrollY: Int = 0
                override fun onScrollChanged() {
                    val scrollY = view?.findViewById<ScrollView>(R.id.item_scroll_view)?.scrollY
                    if (scrollY != null) {
                        if (scrollY > lastScrollY) {
                            updateStockButton(false)
                        } else if (scrollY < lastScrollY) {
                            updateStockButton(true)
                        }
                        lastScrollY = scrollY
                    }
                }

            }
            observer.addOnScrollChangedListener(mScrollChangedListener)
        }
    }

    /**
     * Disables touch on the chart and sets the x axis to one label per step, then sizes it by
     * filter. "This Month" gets 31 slots and, when there are entries, a fixed width of 3000
     * pixels, about 97 per day. "This Year" gets 12 slots at full width, and any other value,
     * including the "" from setupViews, gets 7. Labels come from viewModel.labels by index.
     */
    fun setChartFilter(filerValue: String) {
        requireView().findViewById<LineChart>(R.id.mChart).setTouchEnabled(false)
        requireView().findViewById<LineChart>(R.id.mChart).isClickable = false

        val xAxis: XAxis = requireView().findViewById<LineChart>(R.id.mChart).xAxis
        xAxis.granularity = 1f
        xAxis.isGranularityEnabled = true
        xAxis.setDrawGridLines(false)
        when (filerValue) {
            "This Month" -> {
                val lp = requireView().findViewById<LineChart>(R.id.mChart).layoutParams
                if (viewModel.chartEntries.isNotEmpty()) {
                    lp.width = 3000
                    xAxis.axisMaximum = 31f
                    xAxis.setLabelCount(31, false)
                } else {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    xAxis.axisMaximum = 31f
                    xAxis.setLabelCount(31, false)
                }
                requireView().findViewById<LineChart>(R.id.mChart).layoutParams = lp
            }
            "This Year" -> {
                val lp = requireView().findViewById<LineChart>(R.id.mChart).layoutParams
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                requireView().findViewById<LineChart>(R.id.mChart).layoutParams = lp
                xAxis.axisMaximum = 12f
                xAxis.setLabelCount(12, false)
            }
            else -> {
                val lp = requireView().findViewById<LineChart>(R.id.mChart).layoutParams
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                requireView().findViewById<LineChart>(R.id.mChart).layoutParams = lp
                xAxis.axisMaximum = 7f
                xAxis.setLabelCount(7, false)
            }
        }
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.valueFormatter = IndexAxisValueFormatter(viewModel.labels)
        // The left axis starts at 0 and the right axis is hidden, so only one value scale is
        // drawn.
        requireView().findViewById<LineChart>(R.id.mChart).axisLeft.axisMinimum = 0f
        requireView().findViewById<LineChart>(R.id.mChart).axisLeft.setDrawAxisLine(false)
        requireView().findViewById<LineChart>(R.id.mChart).axisRight.isEnabled = false
    }

    /**
     * Shows either the empty-image icon or the image layout, never both; true shows the icon and
     * hides the layout.
     */
    fun setEmptyImageVisible(isVisible: Boolean) {
        view?.findViewById<View>(R.id.item_image_details)
            ?.findViewById<ImageView>(R.id.item_image_empty_message_icon)?.visibility =
            if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }

        view?.findViewById<View>(R.id.item_image_details)
            ?.findViewById<RelativeLayout>(R.id.item_image_view_layout)?.visibility =
            if (isVisible) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * While loading, only the spinner shows. When loading ends, the primary image returns and the
     * count label shows only for more than one document: 2 documents show it, while 1 or none hide
     * it.
     */
    fun setImageLoading(isLoading: Boolean) {
        if (isLoading) {
            view?.findViewById<View>(R.id.item_image_details)
                ?.findViewById<ProgressBar>(R.id.image_loading_spinner)?.visibility =
                View.VISIBLE
            view?.findViewById<View>(R.id.item_image_details)
                ?.findViewById<ImageView>(R.id.item_primary_image)?.visibility = View.GONE
            view?.findViewById<View>(R.id.item_image_details)
                ?.findViewById<TextView>(R.id.item_image_count)?.visibility = View.GONE
        } else {
            view?.findViewById<View>(R.id.item_image_details)
                ?.findViewById<ProgressBar>(R.id.image_loading_spinner)?.visibility = View.GONE
            view?.findViewById<View>(R.id.item_image_details)
                ?.findViewById<ImageView>(R.id.item_primary_image)?.visibility = View.VISIBLE
            val count = viewModel.item?.documents?.size ?: 0

            if (count > 1) {
                view?.findViewById<View>(R.id.item_image_details)
                    ?.findViewById<TextView>(R.id.item_image_count)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<View>(R.id.item_image_details)
                    ?.findViewById<TextView>(R.id.item_image_count)?.visibility = View.GONE
            }
        }
    }

    /**
     * Reloads the item by its row id _id so the screen shows the stored copy rather than the
     * navigation argument, and navigates up if that row is gone. It then binds the view model and
     * wires the listeners and toolbar. It attaches or reconnects the attachment fragment and sets
     * up the price headings, chart and period spinner.
     */
    fun setupViews() {
        val items = viewModel.database.itemsDao().getItemByRowId(viewModel.item!!._id)
        if (items != null) {
            viewModel.item = items
        } else {
            navController.navigateUp()
        }

        viewModel.itemDetailsFragment = this

        binding.setChartData(viewModel)

        // Set before the observer below is attached, so the menu actions, which require false, are
        // available from the start.
        viewModel.loadingStatus.value = false

        SettingsHelper.recordScreen("item_details")

        view?.findViewById<View>(R.id.item_image_details)
            ?.setOnClickListener(imageClickListener)

        view?.findViewById<ExtendedFloatingActionButton>(R.id.update_stock)
            ?.setOnClickListener(AdjustmentDialogClickListener(this))

        view?.findViewById<ImageView>(R.id.close_item_image)
            ?.setOnClickListener(closeClickListener)

        viewModel.loadingStatus.observe(viewLifecycleOwner, ProgressObserver(this))
        val toolbar = view?.findViewById<View>(R.id.toolbar) as? Toolbar
        view?.findViewById<RobotoBoldTextView>(R.id.title_text)?.text =
            getString(R.string.item_details)
        mainActivity.setSupportActionBar(toolbar)
        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener(NavigateUpClickListener(this))


        val actionBar = mainActivity.supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(true)


        // On first creation, the child fragment is added with an empty document list if none
        // existed and is configured after commit is called. When the child fragment manager has
        // already restored it, only the callback and the current documents are given to it again.
        if (childFragmentManager.findFragmentByTag(FRAGMENT_MULTIPLE_ATTACHMENTS) == null) {
            try {
                if(viewModel.item?.documents == null) {
                    viewModel.item?.documents = ArrayList()
                }
                val arguments = createImageArguments()
                val fragment =
                    AttachmentFragment()
                fragment.setArguments(arguments)
                imageFragment = fragment
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.item_image_fragment, fragment, FRAGMENT_MULTIPLE_ATTACHMENTS)
                    .commit()
                fragment.setCallback(this)
                fragment.apiRequired = false
                fragment.markAsPrimary = false
                fragment.themeColor = R.color.colorAccent
                fragment.directUpload = false
                // Allows at most one document and hides the upload control at that count;
                // loadPrimaryImage still handles longer lists.
                fragment.maxDocCount = 1
                fragment.hideUploadOnMaxDocCount = true
                fragment.attachmentsLabel = "Item Images"


            } catch (ex: Exception) {
            }
        } else {
            imageFragment =
                childFragmentManager.findFragmentByTag(FRAGMENT_MULTIPLE_ATTACHMENTS) as? AttachmentFragment
            imageFragment?.setCallback(this)
            imageFragment?.setAttachments(viewModel.item?.documents)

        }
        loadPrimaryImage()
        ServicePrefs.initPreferences(mainActivity)
        // The price headings show unless the preference IS_PRICE_ENABLE is false, and a missing
        // preference counts as enabled. Each heading gets the currency code appended, for example
        // "(USD) : " after the selling price label.
        if (ServicePrefs.mSharedPreferences.getBoolean("IS_PRICE_ENABLE", true)) {
            view?.findViewById<CardView>(R.id.card_item_price_details_headings)?.visibility =
                View.VISIBLE
            view?.findViewById<RobotoRegularTextView>(R.id.selling_price_heading)?.text =
                getString(R.string.selling_price) + "(" + ServicePrefs.getCurrencyCode(mainActivity) + ") : "
            view?.findViewById<RobotoRegularTextView>(R.id.cost_price_heading)?.text =
                getString(R.string.cost_price) + "(" + ServicePrefs.getCurrencyCode(mainActivity) + ") : "
        } else {
            view?.findViewById<CardView>(R.id.card_item_price_details_headings)?.visibility =
                View.GONE
        }
        // The chart is drawn before its axis is set up, and "" falls into setChartFilter's 7-slot
        // default; the stock button starts extended.
        setupChart()
        setChartFilter("")
        updateStockButton(true)

        // The six filter labels for the spinner; of these, only "This Month" and "This Year" get
        // their own branch in setChartFilter.
        val categories = arrayOf(
            "This Week",
            "Last Week",
            "This Month",
            "Last 3 Month",
            "Last 6 Month",
            "This Year"
        )
        val spinnerArrayAdapter = DropDownAdapter(
            this, categories, requireContext(),
            R.layout.spinner_for_filters, R.id.text1, categories
        )
        requireView().findViewById<Spinner>(R.id.spinner).adapter = spinnerArrayAdapter

        requireView().findViewById<Spinner>(R.id.spinner).onItemSelectedListener =
            SalesGraphFilterListener(this)

    }



    /**
     * Handles request code 1. It opens the file when write-storage permission is granted, or on
     * Android 10 and later whatever the result; otherwise it shows a snackbar on the root view.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ) {
                openAttachmentFile()
            } else {
                Snackbar.make(
                    requireView().findViewById<CoordinatorLayout>(R.id.root_view),
                    getString(R.string.storage_permission_not_granted),
                    Snackbar.LENGTH_SHORT
                ).show()
            }

        }
    }

    /**
     * Uses only the first document as the thumbnail. A null list changes nothing, and an empty
     * list shows the empty-image icon.
     */
    fun loadPrimaryImage() {
        val documents = viewModel.item?.documents
        if (documents != null) {
            if (documents.size > 0) {
                setEmptyImageVisible(false)
                setImageLoading(true)

                val featureImage = documents[0]

                val docId = featureImage.documentID
                // A document without a documentID is a local file. It is drawn only if its
                // extension is jpg, jpeg, png, gif or bmp, matched ignoring case, and the file
                // exists; otherwise the empty-image drawable is set and loading ends.
                if (TextUtils.isEmpty(docId)) {
                    val imagePath = featureImage.fileLocalPath
                    val uriString = Uri.fromFile(File(imagePath)).toString()
                    val extension = MimeTypeMap.getFileExtensionFromUrl(uriString)
                    val isImage = extension.equals(
                        "jpg",
                        true
                    ) || extension.equals("gif", true) || extension.equals(
                        "png",
                        true
                    ) || extension.equals(
                        "jpeg",
                        true
                    ) || extension.equals("bmp", true)

                    if (isImage && File(imagePath).exists()) {

                        // Loaded at 75 dp from featureImage.uri without Picasso's memory cache,
                        // cropped to the centre, with an 8f corner transform; imageCallback ends
                        // the loading state either way.
                        val px = SettingsHelper.dpToPx(75f)
                        BaseApp.getInstance().getPicasso()
                            .load(Uri.parse(featureImage.uri))
                            .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                            .resize(px, px)
                            .centerCrop()
                            .transform(RoundedImageTransformation(8f))
                            .into(
                                view?.findViewById<View>(R.id.item_image_details)
                                    ?.findViewById<ImageView>(R.id.item_primary_image), imageCallback
                            )


                    } else {
                        view?.findViewById<View>(R.id.item_image_details)
                            ?.findViewById<ImageView>(R.id.item_primary_image)?.setImageDrawable(
                                mainActivity.getDrawable(R.drawable.ic_empty_image)
                            )

                        setImageLoading(false)
                    }
                } else {
                    // A document with a documentID is downloaded by URL, and only when the network
                    // is available.
                    if (SettingsHelper.isNetworkAvailable(requireContext())) {

                        // Uses a 50 dp target with a 12f corner transform and shows the
                        // empty-image placeholder until the download finishes.
                        val px = SettingsHelper.dpToPx(50f)
                        val url = SettingsHelper.buildDocTemplateImageUrl(
                            requireContext(),
                            docId!!
                        )

                        BaseApp.getInstance().getPicasso().load(url)
                            .placeholder(requireContext().getDrawable(R.drawable.ic_empty_image))
                            .resize(px, px)
                            .centerCrop()
                            .transform(RoundedImageTransformation(12f))
                            .into(
                                view?.findViewById<View>(R.id.item_image_details)
                                    ?.findViewById<ImageView>(R.id.item_primary_image),
                                imageCallback
                            )

                    } else {
                        // Offline, the empty-image drawable is set and loading ends here, because
                        // no Picasso callback will fire.
                        view?.findViewById<View>(R.id.item_image_details)
                            ?.findViewById<ImageView>(R.id.item_primary_image)?.setImageDrawable(
                                mainActivity.getDrawable(R.drawable.ic_empty_image)
                            )
                        setImageLoading(false)
                    }
                }

            } else {
                setEmptyImageVisible(true)
            }

        }
    }

    /**
     * The remaining SlideCallbacks have no effect on this screen.
     */
    override fun onPageSelected(position: Int) {}

    override fun onItemUpdated(position: Int) {}

    override fun onItemRemoved(position: Int) {}

    override fun onDismiss() {}

    override fun onLoadingChanged(isLoading: Boolean) {}

    /**
     * Confirms deleting an item that has an itemId; the view model performs call 4.
     */
    private val confirmListener: DialogInterface.OnClickListener = object : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            viewModel.launchApiCall(4)
        }
    }

    /**
     * Activate and inactivate both ask the view model for call 9.
     */
    private val activateListener: DialogInterface.OnClickListener = object : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            viewModel.launchApiCall(9)
        }
    }

    private val inactivateListener: DialogInterface.OnClickListener = object : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            viewModel.launchApiCall(9)
        }
    }

    /**
     * Used when the item has no itemId. It cancels work tagged "items_" plus offlineItemId,
     * removes the local record through ItemSyncManager and shows a success toast before leaving
     * the screen.
     */
    private val deleteItemListener: DialogInterface.OnClickListener = object : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            val id = "items_${viewModel.item!!.offlineItemId}"
            WorkManager.getInstance(requireContext()).cancelAllWorkByTag(id)
            ItemSyncManager(viewModel.application).deleteOfflineItem(viewModel.item!!.offlineItemId, true)
            Toast.makeText(
                context,
                resources.getString(R.string.success_msg),
                Toast.LENGTH_SHORT
            ).show()
            // popBackStack with inclusive true also removes itemDetilsFragment itself, returning
            // to the screen before it.
            NavHostFragment.findNavController(
                parentFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            ).popBackStack(R.id.itemDetilsFragment, true)
        }
    }

    /**
     * The contact action of the preview-error dialog. It builds a support email whose subject
     * names the file and whose body carries the app name and the stored login_id, which falls back
     * to "" when unset.
     */
    class PreviewErrorListener(private val file: File, private val fragment: ItemDetailsFragment) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            val subject = fragment.getString(
                R.string.zohofinance_preview_error_details,
                file.name
            )
            val appName = fragment.getString(R.string.app_name)
            ServicePrefs.initPreferences(fragment.mainActivity)
            val loginId = ServicePrefs.mSharedPreferences.getString("login_id", "") as String
            AppUtils.sendSupportEmail(
                subject,
                fragment.getString(
                    R.string.zohoinvoice_android_common_feedback,
                    appName,
                    loginId
                ),
                fragment.mainActivity
            )
        }
    }

    /**
     * Shared by both Picasso loads in loadPrimaryImage. Either outcome ends the loading state, and
     * a failure also sends an image_loading_error event with source itemDetails.
     */
    private val imageCallback = object : ImageCallback {
        override fun onSuccess() {
            setImageLoading(false)
        }

        override fun onError(e: Exception) {
            setImageLoading(false)
            val properties = HashMap<String, String>()
            properties.put("source", "itemDetails")
            SettingsHelper.sendEventWithProperties(
                ZAEvents.error_tracking.image_loading_error,
                properties
            )

        }

    }
}

// The item and pending-item tables (getItemsDao, getPendingRecordDao) under the names this screen calls
// them by; the pending rows of a tag are deleted with countPending's DELETE.
private fun SimpleInventoryDB.itemsDao(): ItemsDao = getItemsDao()
private fun SimpleInventoryDB.syncStatusDao(): PendingRecordDao = getPendingRecordDao()
private fun PendingRecordDao.deleteByTag(tag: String): Int = countPending(tag)
