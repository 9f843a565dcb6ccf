/*
 * Manages a list of AttachmentDetails shown in a ViewPager, with one AttachmentPreviewFragment
 * page per item, dot indicators, and crop, delete, download and mark-as-primary buttons. New files
 * come from the camera (request code 2) or a content picker (request code 1) through
 * onActivityResult. They are copied with FileUtils.saveToDownloads and may be compressed, then
 * either sent to the callback for cropping or added with addAttachments or addDocument. After each
 * change to attachments, refreshPager builds a new adapter, which tops up the shared fragments
 * cache, and then redraws the dots and buttons. mActivity must be set in onActivityCreated before
 * refreshPager or the helpers that use it run, and pendingAction carries a deferred storage action
 * across a permission request.
 */
package app.attachment

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.attachment.preview.AttachmentPreviewFragment
import app.field.FileUtils
import app.field.PermissionHelper
import app.ui.widget.ToastUtils
import com.google.android.material.snackbar.Snackbar
import com.zoho.finance.activities.PrivacySettingsActivity.SettingsCoupler.SettingsHelper
import com.zoho.finance.model.AttachmentDetails
import com.zoho.stocktracker.R
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Shows attachments in a horizontal view pager. Attachments can be picked from the camera
 * or the device, then cropped, downloaded, deleted or marked as primary; changes are
 * reported to the [SlideCallbacks] callback.
 */
class AttachmentFragment : Fragment() {
    /**
     * Read from the "entity_id" argument in onCreate. It is passed to buildServiceUrl for uploaded
     * images that are not from the documents store.
     */
    var entityId: String? = null
    /**
     * Limit on attachments. It caps picker selections, drives the limit dialogs and the add-image
     * hiding, and is also used as the pager's offscreen page limit.
     */
    var maxDocCount: Int = 5
    /**
     * Receives every outward event. Each call uses ?., so events are dropped while no callback is
     * set.
     */
    @JvmField
    internal var callback: SlideCallbacks? = null
    /**
     * Assigned in onActivityCreated. Code that touches it earlier throws, which is why
     * setAttachments checks isInitialized before rebuilding.
     */
    private lateinit var mActivity: Activity
    /**
     * Data behind the pager: page i shows attachments[i], so fragments must stay aligned with it
     * by index. It stays null until onCreate or setAttachments supplies a list, and writes through
     * ?. are skipped while it is null.
     */
    internal var attachments: ArrayList<AttachmentDetails>? = null
    /**
     * Replaced by refreshPager on every rebuild, so a reference held elsewhere can become stale.
     */
    var pagerAdapter: PagerAdapter? = null
    /**
     * One indicator view per page, rebuilt by refreshPager and coloured by updatePageIndicator.
     */
    private var dotViews: Array<ImageView?>? = null
    /**
     * When true, the primary button is shown and page 0 is drawn as the primary attachment.
     */
    var markAsPrimary: Boolean = false
    /**
     * When true, deletes are left to the callback and items without a documentID get no action
     * buttons. When false, the fragment edits its own list.
     */
    var apiRequired: Boolean = true
    var hideAttachmentLayout = false
    /**
     * Local path of the file being added. captureImage sets it before the camera starts and
     * addDocument overwrites it. It is saved across recreation so that the camera result can still
     * find the file.
     */
    private var documentPath: String? = null
    /**
     * previewPath and previewFileUri point to the copy opened by previewAttachment. The request-3
     * branch of onActivityResult deletes that copy.
     */
    private var previewPath: String? = null
    private var previewFileUri: String? = null
    private var dotCount = 0
    /**
     * The page refreshPager returns to. Swiping does not change it; deletes, edits, multi-picks
     * and state restore do.
     */
    private var currentPosition: Int = 0
    private var photoUri: Uri? = null
    /**
     * Page cache that outlives adapters. refreshPager makes a new adapter but keeps these pages
     * unless a caller clears the list first. onDestroy sets it to null.
     */
    private var fragments: ArrayList<Fragment>? = ArrayList()
    /**
     * A colour resource id, resolved with ContextCompat.getColor wherever it is applied.
     */
    var themeColor: Int = R.color.green_text
    /**
     * Chooses where addAttachments leaves the pager: true stays on currentPosition, false jumps to
     * the last page. addDocument sets it to false and a multi-pick sets it to true.
     */
    var addingMultiple: Boolean = true
    /**
     * When true, a single picked or captured image goes to cropping through the callback, and
     * completed adds also call onDismiss.
     */
    var directUpload: Boolean = true
    /**
     * -1 means nothing is pending. 1 means download, 2 means show the add menu and 3 means
     * preview; onRequestPermissionsResult replays the value once storage permission is granted.
     */
    var pendingAction: Int = -1
    var hideUploadOnMaxDocCount = false
    /**
     * First argument to every FileUtils.saveToDownloads call in this class.
     */
    var attachmentsLabel = "Attachments"


    /**
     * Resets every dot to the unselected drawable before the new page is highlighted, because
     * updatePageIndicator only paints one dot.
     */
    private val pageChangeListener: ViewPager.OnPageChangeListener =
                object : ViewPager.OnPageChangeListener {
                    override fun onPageSelected(position: Int) {
                        for (i in 0 until dotCount) {
                            dotViews?.get(i)?.background =
                                mActivity.applicationContext.getDrawable(R.drawable.nonselecteditem_dot)
                        }
                        updatePageIndicator(position)
                        updateButtonVisibility(position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }
                }

    /**
     * -------------- Click Listeners
     */

    private val downloadListener: View.OnClickListener = AttachmentClickListener(3, this)

    /**
     * Each AttachmentClickListener is bound to its button in onActivityCreated, and the integer
     * selects its branch in onClick.
     */
    private val deleteListener: View.OnClickListener = AttachmentClickListener(2, this)

    /**
     * Runs on the delete dialog's positive button. With apiRequired, only the document ID and
     * index go to the callback. Otherwise the callback is told with an empty ID, the item is
     * removed here and the pager is rebuilt.
     */
    val deleteConfirmListener: DialogInterface.OnClickListener =
        object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, ai: Int) {
                if (apiRequired) {
                    callback?.onUrlSelected(attachments?.get(currentItemIndex)?.documentID, currentItemIndex)
                } else {
                    callback?.onUrlSelected("", currentItemIndex)
                    // Items without a documentID are removed by position. Items with one are found
                    // by ID, and only the first match is removed.
                    val documentId = attachments?.get(currentItemIndex)?.documentID
                    var removeAttachmentIndex = 0
                    if (TextUtils.isEmpty(documentId)) {
                        removeAttachmentIndex = currentItemIndex
                        attachments?.removeAt(removeAttachmentIndex)
                        // The page is removed at the same index, so page i keeps showing
                        // attachments[i] and the new adapter has nothing to add.
                        fragments?.removeAt(removeAttachmentIndex)
                    }else {
                        attachments?.let { list ->
                            for (i in 0 until list.size) {
                                if (list[i].documentID == documentId) {
                                    list.removeAt(i)
                                    fragments?.removeAt(i)
                                    removeAttachmentIndex = i
                                    break
                                }
                            }
                        }
                    }
                    // Steps back one page after a delete. Removing index 2 leaves the pager on
                    // page 1; removing index 0 stays on page 0.
                    currentPosition =
                        if (removeAttachmentIndex - 1 >= 0) removeAttachmentIndex - 1 else 0
                    pagerAdapter?.notifyDataSetChanged()
                    // The lists are equal in size again at this point, so the new adapter's top-up
                    // adds no pages.
                    refreshPager(null)
                }
            }
        }

    private val markPrimaryListener: View.OnClickListener =
        AttachmentClickListener(4, this)

    private val emptyViewClickListener: View.OnClickListener =
        AttachmentClickListener(5, this)

    private val addListener: View.OnClickListener = AttachmentClickListener(0, this)
    private val cropListener: View.OnClickListener = AttachmentClickListener(1, this)


    /**
     * These keys must match the reads in onActivityCreated. The attachment list is not saved here;
     * onCreate reads it again from the arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("docPath", documentPath)
        outState.putBoolean("api_req_for_attachments", apiRequired)
        outState.putInt("maxDocCount", maxDocCount)
        outState.putInt("color", themeColor)
        outState.putBoolean("addingMultipleDocs", addingMultiple)
        outState.putInt("viewPagerCurrentItem", currentPosition)
        outState.putBoolean("isMarkAsPrimary", markAsPrimary)
        outState.putString("preview_path", previewPath)
        outState.putString("previewFileUri", previewFileUri)
        // Only written when a camera target exists, and the restore code treats a missing or empty
        // value as none.
        photoUri?.let { outState.putString("uri", it.toString()) }
        outState.putBoolean(" hideUploadAttachmentOnMaxDocCount", hideUploadOnMaxDocCount)
        super.onSaveInstanceState(outState)
    }

    /**
     * Sends one new file either to cropping or into the list. The extension comes from the path
     * through MimeTypeMap, so a path ending in .jpg gives "jpg". jpg, png and jpeg go to
     * onFileSelected with a fresh crop target and code 99, and other files are appended. With a
     * null uri, the given list is appended as it is.
     */
    private fun handleSelectedFile(
        uriList: ArrayList<AttachmentDetails>?,
        documentPath: String,
        uri: Uri?
    ) {
        val extension = if (!TextUtils.isEmpty(documentPath)) MimeTypeMap.getFileExtensionFromUrl(
            Uri.fromFile(File(documentPath)).toString()
        ) else ""
        if (extension in listOf(
                "jpg",
                "png",
                "jpeg"
            ) && uri != null
        ) {
            callback?.onFileSelected(
                uri.toString(),
                createCroppedUri(uri),
                99
            )
        } else if (uri != null) {
            // The list is built twice, so the callback receives AttachmentDetails objects that are
            // equal to the stored ones but separate from them.
            addAttachments(buildAttachmentList(uri, documentPath))
            callback?.onAttachmentsLoaded(
                buildAttachmentList(
                    uri,
                    documentPath
                )
            )
        } else uriList?.let {
            addAttachments(it)
            callback?.onAttachmentsLoaded(uriList)
        }
    }

    /**
     * Inserts the new items in order at the end of the current list, and does nothing while the
     * list is null. It then rebuilds the pager so the adapter creates pages only for the new tail.
     * For example, 2 existing plus 3 new items gives indices 2, 3 and 4.
     */
    fun addAttachments(attachments: ArrayList<AttachmentDetails>) {
        var attachmentSize = this.attachments?.size ?: 0
        for (i in 0 until attachments.size) {
            this.attachments?.add(attachmentSize, attachments[i])
            attachmentSize += 1
        }
        pagerAdapter?.notifyDataSetChanged()
        refreshPager(null)
        // A multi-pick stays on the page saved in currentPosition, and a single addDocument jumps
        // to the last page, e.g. index 4 for five items.
        if (addingMultiple) {
            view?.findViewById<ViewPager>(R.id.pager)?.setCurrentItem(currentPosition, true)
        } else {
            view?.findViewById<ViewPager>(R.id.pager)
                ?.setCurrentItem((this.attachments?.size ?: 0) - 1, true)
        }

    }


    /**
     * Returns a one-item list that describes the file. An empty documentPath gives an empty list
     * and a toast, and addAttachments then adds nothing.
     */
    private fun buildAttachmentList(
        uri: Uri,
        documentPath: String
    ): ArrayList<AttachmentDetails> {
        val attachmentList = ArrayList<AttachmentDetails>()
        if (TextUtils.isEmpty(documentPath)) {
            Toast.makeText(
                mActivity,
                getString(R.string.attachment_unabletoget),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val attachmentDetails =
                AttachmentDetails().apply {
                    fileLocalPath = documentPath
                    this.uri = uri.toString()
                    fileType = FileUtils.getFileExtension(documentPath)
                    documentName = FileUtils.getDisplayName(mActivity, uri)
                }
            attachmentList.add(attachmentDetails)
        }
        return attachmentList
    }

    /**
     * Populates view pager with its pages.
     *
     * @param isApiRequired whether the preview urls need an api request; [apiRequired] is used when null
     */
    fun refreshPager(isApiRequired: Boolean?) {
        // A null argument falls back to the apiRequired field. Callers pass false only after
        // editing.
        val apiReq = isApiRequired ?: apiRequired
        // A new adapter on every call. Its init creates pages only for attachments that do not yet
        // have one in fragments.
        pagerAdapter = AttachmentPagerAdapter(childFragmentManager, apiReq)
        view?.findViewById<ViewPager>(R.id.pager)?.adapter = pagerAdapter
        view?.findViewById<ViewPager>(R.id.pager)?.currentItem = currentPosition
        // Keeps up to maxDocCount pages on each side of the current one alive, so pages within the
        // limit are not recreated while swiping.
        view?.findViewById<ViewPager>(R.id.pager)?.offscreenPageLimit = maxDocCount
        // The listener is removed before it is added again, so repeated refreshes do not stack the
        // same listener.
        view?.findViewById<ViewPager>(R.id.pager)
            ?.removeOnPageChangeListener(pageChangeListener)
        view?.findViewById<ViewPager>(R.id.pager)
            ?.addOnPageChangeListener(pageChangeListener)
        view?.findViewById<LinearLayout>(R.id.viewPagerCountDots)?.removeAllViews()
        updateAddButtonVisibility()
        if (attachments?.size?.let { it > 0 } == true) {
            //handles Pager Count Dots
            dotCount = pagerAdapter?.count ?: 0
            dotViews = arrayOfNulls(dotCount)
            for (i in 0 until (dotCount)) {
                dotViews?.set(i, ImageView(mActivity))
                dotViews?.get(i)?.background =
                    mActivity.applicationContext.getDrawable(R.drawable.nonselecteditem_dot)
                val vpParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                vpParams.setMargins(4, 0, 4, 0)
                view?.findViewById<LinearLayout>(R.id.viewPagerCountDots)
                    ?.addView(dotViews?.get(i), vpParams)
            }
            // currentPosition is highlighted, but the buttons follow currentItemIndex, which is
            // read back from the pager after the assignment above.
            updatePageIndicator(currentPosition)
            setEmptyState(false)
            updateButtonVisibility(currentItemIndex)
        } else {
            setEmptyState(true)
        }
    }

    /**
     * Shows appropriate layout based on whether attachment exists or not.
     *
     * @param isEmpty if the attachment list is empty
     */
    fun setEmptyState(isEmpty: Boolean) {
        // Switches between the empty view and the pager group. The email layout is hidden in both
        // states, and the root layout stays gone when hideAttachmentLayout is set.
        val view = this.view
        if (isEmpty) {
            view?.findViewById<ViewPager>(R.id.pager)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.viewPagerCountDots)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.attachment_empty_view)?.visibility = View.VISIBLE
            view?.findViewById<RelativeLayout>(R.id.attachment_root_layout)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.attachment_in_email_layout)?.visibility =
                View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.attachment_empty_view)?.visibility = View.GONE
            view?.findViewById<ViewPager>(R.id.pager)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.viewPagerCountDots)?.visibility = View.VISIBLE
            view?.findViewById<RelativeLayout>(R.id.attachment_root_layout)?.visibility =
                if (hideAttachmentLayout) View.GONE else View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.attachment_in_email_layout)?.visibility =
                View.GONE
        }
    }

    /**
     * Paints only the dot at position, tinted with themeColor. The selected drawable must be a
     * GradientDrawable or the cast throws, and position must be below dotCount.
     */
    fun updatePageIndicator(position: Int) {
        dotViews?.get(position)?.background =
            mActivity.applicationContext.getDrawable(R.drawable.selected_item_dot)
        (dotViews?.get(position)?.background as GradientDrawable).setColor(
            ContextCompat.getColor(
                context!!,
                themeColor
            )
        )
        // With markAsPrimary, page 0 gets the filled primary icon and every other page gets the
        // outline icon.
        if (markAsPrimary) {
            if (position == 0) {
                view?.findViewById<AppCompatImageView>(R.id.mark_as_primary)
                    ?.setImageDrawable(mActivity.getDrawable(R.drawable.ic_zf_selected_primary_icon))
                if (themeColor > 0)
                    view?.findViewById<AppCompatImageView>(R.id.mark_as_primary)
                        ?.drawable?.setTint(
                            ContextCompat.getColor(
                                mActivity,
                                themeColor
                            )
                        )
            } else {
                view?.findViewById<AppCompatImageView>(R.id.mark_as_primary)
                    ?.setImageDrawable(mActivity.getDrawable(R.drawable.ic_zf_non_selected_primary_icon))
            }
        }
    }

    /**
     * Wires the buttons, restores saved state, applies the theme colour and finally calls
     * refreshPager.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Assigned first because refreshPager, the dot drawing and the listeners' branches all
        // read mActivity.
        mActivity = activity!!
        val view = this.view
        view?.findViewById<AppCompatImageView>(R.id.attachment_image)?.setOnClickListener(addListener)
        view?.findViewById<AppCompatButton>(R.id.add_attachment_button)
            ?.setOnClickListener(addListener)
        view?.findViewById<AppCompatImageView>(R.id.crop_attachment)?.setOnClickListener(cropListener)
        view?.findViewById<AppCompatImageView>(R.id.download_attachment)
            ?.setOnClickListener(downloadListener)
        view?.findViewById<AppCompatImageView>(R.id.delete_attachment)
            ?.setOnClickListener(deleteListener)
        view?.findViewById<AppCompatImageView>(R.id.mark_as_primary)
            ?.setOnClickListener(markPrimaryListener)
        view?.findViewById<ViewPager>(R.id.pager)?.addOnPageChangeListener(PageChangeForwarder(this))
        if (hideAttachmentLayout) {
            view!!.findViewById<RelativeLayout>(R.id.attachment_root_layout)!!.visibility = View.GONE
        }
        // Registers both add controls for the context menu that showCameraOrPickMenu opens.
        view!!.findViewById<AppCompatButton>(R.id.add_attachment_button)!!
            .setOnCreateContextMenuListener(this)
        view.findViewById<AppCompatImageView>(R.id.attachment_image)!!
            .setOnCreateContextMenuListener(this)
        // Restored values overwrite anything a caller set before recreation. The theming below
        // runs afterwards, so it uses the restored themeColor.
        if (savedInstanceState != null) {
            documentPath = savedInstanceState.getString("docPath")
            apiRequired = savedInstanceState.getBoolean("api_req_for_attachments")
            maxDocCount = savedInstanceState.getInt("maxDocCount")
            themeColor = savedInstanceState.getInt("color")
            addingMultiple = savedInstanceState.getBoolean("addingMultipleDocs")
            currentPosition = savedInstanceState.getInt("viewPagerCurrentItem")
            markAsPrimary = savedInstanceState.getBoolean("isMarkAsPrimary")
            previewPath = savedInstanceState.getString("preview_path")
            previewFileUri = savedInstanceState.getString("previewFileUri")
            val imageUri = savedInstanceState.getString("uri")
            if (!TextUtils.isEmpty(imageUri))
                photoUri = Uri.parse(imageUri)
            hideUploadOnMaxDocCount = savedInstanceState.getBoolean(" hideUploadAttachmentOnMaxDocCount")
        }
        view.findViewById<AppCompatButton>(R.id.add_attachment_button)
            ?.setTextColor(ContextCompat.getColor(mActivity, themeColor))
        (view.findViewById<AppCompatButton>(R.id.add_attachment_button)?.background as? GradientDrawable)?.setStroke(
            4,
            ContextCompat.getColor(mActivity, themeColor)
        )
        (view.findViewById<AppCompatImageView>(R.id.attachment_image)?.background as? GradientDrawable)?.setColor(
            ContextCompat.getColor(mActivity, themeColor)
        )
        // When the host passes "file_size", the empty-state hint shows both the document limit and
        // that size.
        val maxAllowedFileSize =
            arguments?.getString("file_size")
        if (!TextUtils.isEmpty(maxAllowedFileSize)) {
            view.findViewById<TextView>(R.id.no_attachment_info)?.text = getString(
                R.string.zf_attachment_size_info,
                maxDocCount.toString(),
                maxAllowedFileSize
            )
        }
        view.findViewById<LinearLayout>(R.id.attachment_in_email_layout)?.visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.attachment_root_layout)?.setBackgroundColor(
            ContextCompat.getColor(
                mActivity,
                R.color.zf_light_whiteish_gray
            )
        )
        refreshPager(null)
        updateAddButtonVisibility()
    }

    /**
     * Serves pages from the shared fragments list, so getCount is fragments.size. Construction
     * tops up the cache. With 3 attachments and 1 cached page it creates pages for indices 1 and
     * 2, and with an empty cache it creates all of them. With more pages than attachments the
     * count is negative and the loop adds nothing.
     */
    inner class AttachmentPagerAdapter(fm: FragmentManager, isApiRequired: Boolean) :
        FragmentPagerAdapter(fm) {

        init {
            attachments?.let { attachments ->
                if (attachments.size > 0 && fragments != null && fragments?.size == 0) {
                    addAttachmentFragments(attachments.size, isApiRequired)
                } else if (fragments == null || attachments.size != fragments?.size) {
                    addAttachmentFragments(
                        attachments.size - (fragments?.size ?: 0),
                        isApiRequired
                    )
                }
            }
        }

        override fun getItem(position: Int): Fragment {
            // Requires fragments to be non-null, which holds until onDestroy.
            return fragments!![position]
        }

        override fun getCount(): Int {
            return fragments?.size ?: 0
        }

    }

    /**
     * Handles three requests: 1 from pickFromDevice, 2 from launchCamera and 3 from the preview
     * viewers. Only OK results of requests 1 and 2 add files. Request 3 is handled only on a
     * non-OK result, where the preview copy is deleted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val sdkVersion = Build.VERSION.SDK_INT
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    val attachmentList = ArrayList<AttachmentDetails>()
                    val clipData = data?.clipData
                    // clipData is present when the picker returns several items.
                    if (clipData != null) {
                        // Handling multiple files case.
                        val clipItemsCount = clipData.itemCount
                        // we limit the file addition up to the given max value
                        // by assessing the present number of files.
                        val availableAttachmentSlots =
                            maxDocCount - (attachments?.size ?: 0)
                        // For example, with maxDocCount 5, 3 existing files and 4 picked, there
                        // are 2 slots, so only the first two items are copied and the limit dialog
                        // follows. If the list is already above the limit, the slot count is
                        // negative and the loop is skipped.
                        val handledAttachmentCount =
                            if (clipItemsCount > availableAttachmentSlots) {
                                availableAttachmentSlots
                            } else {
                                clipItemsCount
                            }
                        var failedSaveCount = 0
                        for (index in 0 until handledAttachmentCount) {
                            val clipItem = clipData.getItemAt(index)
                            val fileUri = clipItem.uri
                            val fileName = FileUtils.getFileName(requireContext(), fileUri)
                            // Each picked item is copied into app storage first. The pair is (uri,
                            // path), and an empty path means the copy failed.
                            val saveResult = FileUtils.saveToDownloads(
                                attachmentsLabel,
                                fileName,
                                context!!,
                                uri = fileUri
                            )
                            val downloadedUri = saveResult.first
                            val downloadedPath = saveResult.second

                            // The toast shows the running failure count, so the second failed item
                            // reports 2.
                            if (TextUtils.isEmpty(downloadedPath)) {
                                failedSaveCount++
                                Toast.makeText(
                                    mActivity,
                                    getString(
                                        R.string.zf_attachment_failed_count,
                                        failedSaveCount
                                    ),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else if (downloadedUri != null) {
                                attachmentList.addAll(
                                    buildAttachmentList(downloadedUri, downloadedPath!!)
                                )
                            }
                        }
                        // A single successful copy with directUpload takes the same route as a
                        // single pick, so an image goes to cropping.
                        if (directUpload && attachmentList.size == 1) {
                            val contentPath = attachmentList[0].fileLocalPath
                            val contentUri = attachmentList[0].uri
                            if (!TextUtils.isEmpty(contentPath) && contentUri != null) {
                                handleSelectedFile(
                                    attachmentList,
                                    contentPath,
                                    Uri.parse(contentUri)
                                )
                            } else {
                                Toast.makeText(
                                    mActivity,
                                    getString(R.string.attachment_unabletoget),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else if (attachmentList.size > 0) {
                            // The pager stays on the current page. Each file is compressed in
                            // place, then the files are appended and reported.
                            currentPosition = currentItemIndex
                            addingMultiple = true
                            val preferences =
                                mActivity.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
                            for (i in 0 until attachmentList.size) {
                                val path = attachmentList[i].fileLocalPath
                                val uri = attachmentList[i].uri
                                compressImageIfNeeded(preferences, path, uri)
                            }
                            addAttachments(attachmentList)
                            callback?.onAttachmentsLoaded(attachmentList)
                            if (directUpload) {
                                callback?.onDismiss()
                            }
                        } else {
                            Toast.makeText(
                                mActivity,
                                getString(R.string.attachment_unabletoget),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // Shown after processing whenever some picked items were left out because
                        // of the limit.
                        if (clipItemsCount > handledAttachmentCount) {
                            SettingsHelper.createAlertDialog(
                                mActivity,
                                getString(R.string.zf_attach_maximum, maxDocCount),
                                R.string.zohoinvoice_android_common_ok,
                                null
                            ).show()
                        }
                    } else if (data?.data != null) {
                        // A single pick without clipData is copied, then either routed through
                        // handleSelectedFile or, without directUpload, added with addDocument as a
                        // non-camera, non-edit file.
                        val fileUri = data.data!!
                        val fileName = FileUtils.getFileName(requireContext(), fileUri)
                        val saveResult = FileUtils.saveToDownloads(
                            attachmentsLabel,
                            fileName,
                            requireContext(),
                            uri = fileUri
                        )
                        val downloadedUri = saveResult.first
                        val downloadedPath = saveResult.second
                        if (!TextUtils.isEmpty(downloadedPath)) {
                            if (directUpload) {
                                handleSelectedFile(null, downloadedPath!!, downloadedUri)
                            } else {
                                downloadedUri?.let {
                                    addDocument(
                                        it,
                                        false,
                                        false,
                                        downloadedPath
                                    )
                                }
                            }
                        } else {
                            Toast.makeText(
                                mActivity, getString(R.string.attachment_unabletoget),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            mActivity,
                            getString(R.string.attachment_unabletoget),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                2 -> {
                    // Relies on documentPath and photoUri that captureImage set before the camera
                    // started. Both survive recreation through onSaveInstanceState.
                    if (!TextUtils.isEmpty(documentPath) && photoUri != null) {
                        // Below Android 10 the uri is rebuilt from the file path with
                        // FileUtils.getUriForFile. From Android 10 on, the uri from
                        // saveToDownloads is kept.
                        if (sdkVersion < Build.VERSION_CODES.Q)
                            photoUri = FileUtils.getUriForFile(File(documentPath))
                        // With directUpload the photo goes to cropping with code 100. Otherwise
                        // addDocument records it as a camera file and keeps the existing
                        // documentPath.
                        if (directUpload) {
                            callback?.onFileSelected(
                                photoUri.toString(),
                                createCroppedUri(photoUri),
                                100
                            )
                        } else addDocument(photoUri, true, false, documentPath)
                    } else {
                        Toast.makeText(
                            mActivity,
                            getString(R.string.attachment_unabletoget),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } else {
            if (requestCode == 3) {
                // Above Android 10, or when no path was stored, the copy is deleted through the
                // content resolver using previewFileUri, and errors are logged and swallowed.
                // Otherwise the file at previewPath is deleted directly.
                if (sdkVersion > Build.VERSION_CODES.Q || previewPath == null) {
                    try {
                        context?.contentResolver?.delete(Uri.parse(previewFileUri), null, null)
                    } catch (e: Exception) {
                        SettingsHelper.logNonFatal(e)
                    }
                } else File(previewPath!!).delete()
            }
        }
    }

    /**
     * Compresses png and jpg images to the resolution saved in the preferences.
     */
    private fun compressImageIfNeeded(
        preferences: SharedPreferences,
        path: String?,
        uri: String
    ) {
        // Only png, jpg and jpeg files, in any letter case, are compressed; other files pass
        // through untouched.
        val fileType = FileUtils.getFileExtension(path)
        if (fileType.equals(
                "png",
                ignoreCase = true
            ) || fileType.equals("jpg", ignoreCase = true)
            || fileType.equals("JPEG", ignoreCase = true)
        ) {
            try {
                // The target comes from the "image_resolution" preference with a default of 30.
                // Failures, including OutOfMemoryError, end in a toast instead of propagating.
                val imageSize: Int = preferences.getInt("image_resolution", 30)
                FileUtils.compressImageToUri(
                    path,
                    imageSize,
                    requireActivity(),
                    uri
                )
            } catch (e: OutOfMemoryError) {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.image_resolution_unableto_compress),
                    Toast.LENGTH_LONG
                ).show()
            } catch (e: Exception) {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.image_resolution_unableto_compress),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Opens camera to take photo
     */
    @Throws(IOException::class)
    fun captureImage() {
        // A timestamp to the second in the default locale, giving names of the form
        // Attachment_yyyyMMddHHmmss.jpg.
        val dateString =
            SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val fileName = "Attachment_$dateString.jpg"
        // The destination is created with a null source uri before the storage check. Its uri and
        // path go into photoUri and documentPath for launchCamera and the request-2 result.
        val result = FileUtils.saveToDownloads(
            attachmentsLabel,
            fileName,
            requireContext(),
            null
        )
        val downloadedUri = result.first
        val downloadedPath = result.second
        photoUri = downloadedUri
        documentPath = downloadedPath

        if (checkStorageAvailable()) {
            val packageManager = mActivity.packageManager
            // On a device without a camera feature this method stops here after creating the
            // destination.
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                var hasCameraPermission = false
                try {
                    // The capture intent is refused for an app that declares CAMERA without
                    // holding it. Runtime permission is therefore only requested when the manifest
                    // lists CAMERA; otherwise the camera launches directly.
                    val info = packageManager.getPackageInfo(
                        mActivity.packageName,
                        PackageManager.GET_PERMISSIONS
                    )
                    val requestedPermissions = info.requestedPermissions
                    if (requestedPermissions != null) {
                        for (permission in requestedPermissions) {
                            if (permission == Manifest.permission.CAMERA) {
                                hasCameraPermission = true
                            }
                        }
                    }
                } catch (e: Exception) {
                    // The requested permissions could not be read; treat the camera permission as not declared.
                }

                if (hasCameraPermission) {
                    if (PermissionHelper.hasCameraPermission(activity)) {
                        launchCamera()
                    } else {
                        PermissionHelper.requestPermission(
                            3,
                            this
                        )
                    }
                } else {
                    launchCamera()
                }
            }
        }
    }

    /**
     * Download current attachment
     */
    fun downloadCurrentAttachment() {
        // Downloading is handed to the callback's onAttachmentRemoved with the current item and
        // index. The toast is shown even when the list is null.
        attachments?.get(currentItemIndex)?.also {
            callback?.onAttachmentRemoved(it, currentItemIndex)
        }
        Toast.makeText(
            mActivity,
            getString(R.string.zf_downloading_attachment),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Read from the pager on every access, so it is 0 whenever the view is gone. Callers index
     * attachments with it, which needs a non-empty list.
     */
    val currentItemIndex: Int
        get() {
            return view?.findViewById<ViewPager>(R.id.pager)?.currentItem ?: 0
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.zf_multiple_attachment,
            container, false
        )
    }

    /**
     * Create dummy Uri for cropping
     */
    fun createCroppedUri(sourceUri: Uri?): Uri {
        val baseFolder: File? =
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val destFile = File(
            baseFolder, FileUtils.getDisplayName(
                mActivity,
                sourceUri
            )
        )

        // Delete the file if it already exists
        if (destFile.exists()) {
            destFile.delete()
        }

        // Create the new file
        destFile.createNewFile()
        return Uri.fromFile(destFile)
    }

    /**
     * Creates count preview pages for the attachments from the current cache size onwards, so the
     * new pages cover indices total to total+count-1. Images with a documentID get a remote url,
     * and local images only pass their path.
     */
    private fun addAttachmentFragments(count: Int, isApiRequired: Boolean) {
        val total = fragments?.size ?: 0
        for (i in 0..<count) {
            val attachment = attachments?.get(i + total)
            var path = ""
            var url: String? = ""
            if (attachment != null && attachment.fileType in listOf("JPG", "PNG", "jpg", "png", "JPEG", "jpeg")) {
                path = if (!TextUtils.isEmpty(attachment.fileLocalPath))
                    attachment.fileLocalPath else ""
                if (!TextUtils.isEmpty(attachment.documentID)) {
                    val module = arguments?.getString("module")
                    // The "item_image" module uses the template image url. Other modules use the
                    // service url, which is unscoped with inline large-image parameters for items
                    // from the documents store, or scoped to entityId and module otherwise.
                    url = if (module == "item_image") SettingsHelper.buildDocTemplateImageUrl(
                        mActivity,
                        attachment.documentID
                    ) else {
                        val apiRoot = arguments?.getString("api_root") ?: ""
                        if (attachment.isAttachmentFromDocuments) SettingsHelper.buildServiceUrl(
                            mActivity,
                            "",
                            "",
                            apiRoot,
                            attachment.documentID,
                            "&inline=true&image_size=large"
                        ) else SettingsHelper.buildServiceUrl(
                            mActivity,
                            entityId,
                            module,
                            apiRoot,
                            attachment.documentID,
                            ""
                        )
                    }
                }
            }

            val fragmentInfo = Bundle()
            // The "file_type" argument here is a drawable id chosen case-insensitively from the
            // extension. Unknown or empty types get the generic icon.
            fragmentInfo.putInt("file_type",
                when {
                    !TextUtils.isEmpty(attachment?.fileType) -> when {
                        attachment?.fileType.equals("pdf", ignoreCase = true) -> R.drawable.ic_file_type_pdf
                        attachment?.fileType.equals("doc", ignoreCase = true) || attachment?.fileType.equals(
                            "docx",
                            ignoreCase = true
                        ) -> R.drawable.ic_file_type_doc

                        attachment?.fileType.equals("xls", ignoreCase = true) || attachment?.fileType.equals(
                            "xlsx",
                            ignoreCase = true
                        ) -> R.drawable.ic_file_type_sheet

                        attachment?.fileType.equals("jpg", ignoreCase = true) || attachment?.fileType.equals(
                            "gif", ignoreCase = true
                        )
                                || attachment?.fileType.equals("png", ignoreCase = true) || attachment?.fileType.equals(
                            "jpeg", ignoreCase = true
                        )
                                || attachment?.fileType.equals("bmp", ignoreCase = true) -> R.drawable.ic_file_type_image

                        else -> R.drawable.ic_uncategorized_file_format
                    }

                    else -> R.drawable.ic_uncategorized_file_format
                }
            )
            fragmentInfo.putString("file_extnsn", attachment?.fileType)
            fragmentInfo.putString("file_name", attachment?.documentName)
            fragmentInfo.putString("url", url)
            fragmentInfo.putString("docPath", path)
            // Built with toString, so a missing attachment or uri is stored as the text "null"
            // rather than as null.
            fragmentInfo.putString("uri", attachment?.uri.toString())
            fragmentInfo.putString("docId", attachment?.documentID)
            fragmentInfo.putBoolean("api_req_for_attachments", isApiRequired)
            fragmentInfo.putInt("color", themeColor)
            val attachmentPreview: Fragment = AttachmentPreviewFragment()
            attachmentPreview.arguments = fragmentInfo
            // When count equals the list size, as in a full build from an empty cache, pages are
            // inserted at i. Otherwise they are appended to the end.
            if (attachments?.size == count) fragments?.add(i, attachmentPreview) else fragments?.add(
                fragments?.size ?: 0,
                attachmentPreview
            )
        }
    }

    /**
     * Throws before onActivityCreated, because mActivity is lateinit.
     */
    fun getNonNullActivity(): Activity {
        return mActivity
    }

    /**
     * Once fragments is null, any later adapter adds no pages and getItem cannot be served.
     */
    override fun onDestroy() {
        fragments?.clear()
        fragments = null
        super.onDestroy()
    }

    /**
     * Hides the add button once the maximum document count is reached
     */
    fun updateAddButtonVisibility() {
        // The add image is hidden at the maximum and shown again once a slot is free.
        if (hideUploadOnMaxDocCount) view?.findViewById<AppCompatImageView>(R.id.attachment_image)?.visibility =
            if ((attachments?.size ?: 0) >= maxDocCount) View.GONE else View.VISIBLE
    }

    fun openAttachment(uri: String, filePath: String){
        if (FileUtils.isImagePath(filePath)) {
            val fileIntent = Intent(Intent.ACTION_VIEW)
            try {
                val contentUri = Uri.parse(uri)
                val mime = MimeTypeMap.getSingleton()
                val extension = if (!TextUtils.isEmpty(filePath)) MimeTypeMap.getFileExtensionFromUrl(
                    Uri.fromFile(File(filePath)).toString()
                ) else ""
                var type = mime.getMimeTypeFromExtension(extension)
                if (type == null) {
                    type = "*/*"
                    fileIntent.setDataAndType(contentUri, type)
                } else fileIntent.setDataAndType(contentUri, type)
                // Grants the receiving app read access to the content uri. A toast with filePath
                // shows the file's location before launch.
                fileIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val pathString: String = mActivity.getString(R.string.receipt_location_info, "")
                ToastUtils.showToast(
                    mActivity,
                    ToastUtils.buildLabelSpan(pathString, filePath)
                )
                requireActivity().startActivity(fileIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    requireActivity(),
                    resources.getString(R.string.no_preview_app),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (FileUtils.isPdfFile(filePath)){
            openPdf(uri, filePath, false)
        } else openWithChooser(uri, filePath, false)
    }

    /**
     * Stores the uri and path so the request-3 result can delete the copy, then opens it for a
     * result. Only a lowercase "pdf" extension takes the PDF route.
     */
    fun previewAttachment(uri: String, filePath: String){
        previewPath = filePath
        previewFileUri = uri
        val extension = !TextUtils.isEmpty(filePath) && MimeTypeMap.getFileExtensionFromUrl(
            Uri.fromFile(File(filePath)).toString()
        ) == "pdf"
        if (extension) openPdf(uri, filePath, true)
        else openWithChooser(uri, filePath, true)
    }

    /**
     * Checks storage first, which toasts on failure, then file permission. Without permission,
     * pendingAction becomes 3 for preview or 1 for download so that onRequestPermissionsResult can
     * finish the action.
     */
    fun handleDocumentAction(isViewAttachment: Boolean){
        val hasStorage = checkStorageAvailable()
        if (hasStorage) {
            if (PermissionHelper.hasFilePermission(
                    activity
                )
            ) {
                if (isViewAttachment) {
                    previewCurrentAttachment()
                } else {
                    downloadCurrentAttachment()
                }
            } else {
                pendingAction =
                    if (isViewAttachment) 3 else 1
                PermissionHelper.requestPermission(
                    0,
                    this
                )
            }
        }
    }

    /**
     * Adds one file or replaces the current one. The image is compressed before its details are
     * recorded, and an empty resulting documentPath only shows a toast.
     */
    fun addDocument(
        uri: Uri?,
        isUriFromCamera: Boolean,
        isEditedAttachment: Boolean,
        documentPath: String?
    ) {

        val uriList = ArrayList<AttachmentDetails>()
        val attachments = AttachmentDetails()

        // Makes addAttachments move to the new last page.
        addingMultiple = false

        // A camera file keeps the documentPath set by captureImage; any other file replaces it
        // with the given path.
        if (!isUriFromCamera)
            this.documentPath = documentPath

        if (TextUtils.isEmpty(this.documentPath)) {
            Toast.makeText(
                requireActivity(),
                mActivity.getString(R.string.attachment_unabletoget),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val preferences =
                mActivity.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
            compressImageIfNeeded(
                preferences,
                this.documentPath,
                uri.toString()
            )

            attachments.apply {
                fileLocalPath = this@AttachmentFragment.documentPath
                fileType = FileUtils.getFileExtension(this@AttachmentFragment.documentPath)
                this.uri = uri.toString()
                documentName = FileUtils.getDisplayName(mActivity, uri)
            }
            uriList.add(attachments)
            // An edit replaces the item at the current page and clears the whole page cache, so
            // refreshPager recreates every page. The pager then returns to the same page.
            if (isEditedAttachment) {
                currentPosition = currentItemIndex
                this.attachments?.removeAt(currentPosition)
                this.attachments?.add(currentPosition, attachments)
                fragments?.clear()
                callback?.onAttachmentEdited(attachments, currentPosition)
                pagerAdapter?.notifyDataSetChanged()
                refreshPager(false)
                view?.findViewById<ViewPager>(R.id.pager)
                    ?.setCurrentItem(currentPosition, true)
            } else {
                addAttachments(uriList)
                callback?.onAttachmentsLoaded(uriList)
                if (directUpload) {
                    callback?.onDismiss()
                }
            }
        }
    }

    /**
     * Signals loading before starting the capture. The photo is written to photoUri and comes back
     * to onActivityResult as request 2.
     */
    fun launchCamera(){
        callback?.onLoadingChanged(true)
        try {
            val cameraIntent = Intent(
                MediaStore.ACTION_IMAGE_CAPTURE
            )
            cameraIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                photoUri
            )
            startActivityForResult(cameraIntent, 2)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                requireActivity(),
                "Camera app not found.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun openWithChooser(uri: String, documentPath: String, isViewAttachment: Boolean){
        try {
            val fileIntent = Intent(Intent.ACTION_VIEW)
            fileIntent.setDataAndType(Uri.parse(uri), "*/*")
            fileIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            if (isViewAttachment) {
                startActivityForResult(
                    fileIntent,
                    3
                )
            } else {
                val pathString: String =
                    mActivity.getString(R.string.receipt_location_info, "")
                ToastUtils.showToast(
                    mActivity,
                    ToastUtils.buildLabelSpan(pathString, documentPath)
                )
                requireActivity().startActivity(fileIntent)
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                requireActivity(), resources
                    .getString(R.string.application_not_found),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Same flow as openWithChooser but with the PDF MIME type and a PDF-specific message when no
     * viewer exists.
     */
    fun openPdf(uri: String, documentPath: String, isViewAttachment: Boolean){
        try {
            val fileIntent = Intent(Intent.ACTION_VIEW)
            fileIntent.setDataAndType(Uri.parse(uri), "application/pdf")
            fileIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            if (isViewAttachment) {
                startActivityForResult(fileIntent, 3)
            } else {
                val pathString: String =
                    mActivity.getString(R.string.receipt_location_info, "")
                ToastUtils.showToast(
                    mActivity,
                    ToastUtils.buildLabelSpan(pathString, documentPath)
                )
                requireActivity().startActivity(fileIntent)
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                requireActivity(),
                resources
                    .getString(
                        R.string.zohoinvoice_android_common_no_pdf_viewer
                    ), Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Opens the system content picker for request 1, filtered by the "file_type" argument:
     * "image", "pdf", or any type otherwise.
     */
    private fun pickFromDevice() {
        callback?.onLoadingChanged(true)
        val intent = Intent()
        val type = arguments?.getString("file_type")
        intent.type = when (type) {
            "image" -> "image/*"
            "pdf" -> "application/pdf"
            else -> "*/*"
        }
        // Several files may be picked, and onActivityResult trims the selection to the free slots.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(
                intent, getString(R.string.expense_receipt_pick_from)
            ), 1
        )
        // Shows the free slots, e.g. 5 − 3 = 2, while the picker opens.
        Toast.makeText(
            mActivity, getString(
                R.string.zf_select_attachment_maximum,
                maxDocCount - (attachments?.size ?: 0)
            ), Toast.LENGTH_SHORT
        ).show()
    }

    private fun previewCurrentAttachment() {
        attachments?.get(currentItemIndex)?.also {
            callback?.onAttachmentSelected(it, currentItemIndex)
        }
        Toast.makeText(
            mActivity, getString(
                R.string.zf_preview_loading_message
            ),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Copies the cropped image into app storage and adds it. resultCode 101, as sent by the crop
     * button, replaces the current item; any other code appends the file.
     */
    fun handleCropResult(
        resultUri: Uri,
        resultCode: Int
    ) {
        val fileName = FileUtils.getDisplayName(mActivity, resultUri)
        val pair = FileUtils.saveToDownloads(
            attachmentsLabel,
            fileName,
            mActivity,
            uri = resultUri
        )
        val uri = pair.first
        val documentPath = pair.second
        uri?.let { addDocument(it, false, resultCode == 101, documentPath);} ?: run {
            Toast.makeText(
                mActivity,
                getString(R.string.receipt_unabletoget), Toast.LENGTH_SHORT
            ).show()
            }
        // Removes the temporary crop file by finding it under the saved file's display name in the
        // Pictures folder that createCroppedUri uses.
        val tempFileName = FileUtils.getDisplayName(mActivity, uri)
        val tempFolder = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val tempFile = File(tempFolder, tempFileName)
        tempFile.delete()
    }

    /**
     * Stores a copy of the given list and ignores null.
     */
    fun setAttachments(attachments: ArrayList<AttachmentDetails>?) {
        if (attachments != null) {
            this.attachments = ArrayList<AttachmentDetails>()
            this.attachments?.addAll(attachments)
            // Rebuilds only after onActivityCreated, since refreshPager needs mActivity. Before
            // that, onActivityCreated performs the first build itself.
            if(::mActivity.isInitialized){
                fragments?.clear()
                refreshPager(null)
            }
        }
    }

    fun setCallback(multipleAttachment: SlideCallbacks) {
        this.callback = multipleAttachment
    }

    /**
     * Re-checks the permission rather than reading grantResults. Code 1 replays pendingAction
     * after storage is granted, code 4 starts the camera, and other codes are ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                when (pendingAction) {
                    1 -> downloadCurrentAttachment()
                    // The add image serves as the anchor view for the context menu.
                    2 -> showCameraOrPickMenu(
                        view!!.findViewById<AppCompatImageView>(R.id.attachment_image)!!
                    )

                    3 -> previewCurrentAttachment()
                }
            } else {
                Snackbar.make(
                    view!!.findViewById<ScrollView>(R.id.attachment_layout)!!,
                    getString(R.string.storage_permission_not_granted),
                    Snackbar.LENGTH_SHORT
                )
                    .show()
            }
        } else if (requestCode == 4) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                launchCamera()
            } else {
                Snackbar.make(
                    view!!.findViewById<ScrollView>(R.id.attachment_layout)!!,
                    getString(R.string.camera_permission_not_granted),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun showCameraOrPickMenu(view: View) {
        if (mActivity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            mActivity.openContextMenu(view)
        } else {
            pickFromDevice()
        }
    }

    /**
     * An empty documentID marks an item without a stored document. With apiRequired such items get
     * no buttons; otherwise every button is shown. Items with an ID never offer crop, and the
     * primary button follows markAsPrimary.
     */
    fun updateButtonVisibility(position: Int) {
        val view = this.view
        val documentId = attachments?.get(position)?.documentID
        val noDocument = TextUtils.isEmpty(documentId)
        if (noDocument) {
            if (apiRequired) {
                view?.findViewById<AppCompatImageView>(R.id.crop_attachment)?.visibility = View.GONE
                view?.findViewById<AppCompatImageView>(R.id.delete_attachment)?.visibility = View.GONE
                view?.findViewById<AppCompatImageView>(R.id.download_attachment)?.visibility = View.GONE
                view?.findViewById<AppCompatImageView>(R.id.mark_as_primary)?.visibility = View.GONE
            } else {
                view?.findViewById<AppCompatImageView>(R.id.crop_attachment)?.visibility = View.VISIBLE
                view?.findViewById<AppCompatImageView>(R.id.delete_attachment)?.visibility = View.VISIBLE
                view?.findViewById<AppCompatImageView>(R.id.download_attachment)?.visibility =
                    View.VISIBLE
                view?.findViewById<AppCompatImageView>(R.id.mark_as_primary)?.visibility =
                    if (markAsPrimary) View.VISIBLE else View.GONE
            }
        } else {
            view?.findViewById<AppCompatImageView>(R.id.crop_attachment)?.visibility = View.GONE
            view?.findViewById<AppCompatImageView>(R.id.delete_attachment)?.visibility = View.VISIBLE
            view?.findViewById<AppCompatImageView>(R.id.download_attachment)?.visibility = View.VISIBLE
            view?.findViewById<AppCompatImageView>(R.id.mark_as_primary)?.visibility =
                if (markAsPrimary) View.VISIBLE else View.GONE
        }
    }


    /**
     * Builds the context menu registered in [onActivityCreated], offering the camera
     * or the device as the source of a new attachment.
     */
    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // The activity's handler runs first, then ids 0 (camera) and 1 (device) are added;
        // onContextItemSelected maps both ids.
        requireActivity().onCreateContextMenu(menu, v, menuInfo)
        menu.setHeaderTitle(getString(R.string.expense_receipt_actions_header))
        menu.add(0, 0, 0, getString(R.string.expense_receipt_new))
        menu.add(0, 1, 0, getString(R.string.file_from_device))
    }


    /**
     * Handles the items of the context menu built in [onCreateContextMenu].
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            0 -> try {
                captureImage()
            } catch (e: IOException) {
                Toast.makeText(
                    requireActivity(),
                    "IOException " + e.message, Toast.LENGTH_SHORT
                ).show()
            }

            1 -> {
                pickFromDevice()
            }

            2 -> {
                callback?.onItemRemoved(maxDocCount)
            }
        }
        // Returning false lets the platform continue its normal menu processing.
        return false
    }

    /**
     * Maps the storage status: 0 means available, 1 shows the no-SD message, and any other value
     * shows the generic storage error.
     */
    fun checkStorageAvailable() :Boolean {
        var hasStorage = false
        val status: Int = SettingsHelper.getExternalStorageStatus()
        if (status == 0)
            hasStorage = true
        else {
            hasStorage = false
            Toast.makeText(
                mActivity,
                getString(if (status == 1) R.string.storage_nosd_error else R.string.storage_error),
                Toast.LENGTH_SHORT
            ).show()
        }
        return hasStorage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument, or one that is not an ArrayList, leaves attachments null. Otherwise
        // the list is copied into a new ArrayList holding the same AttachmentDetails objects.
        val uris = arguments?.getSerializable("Attachments") as? ArrayList<AttachmentDetails>
        entityId = arguments?.getString("entity_id")
        uris?.let { attachments = ArrayList(it) }
    }
}
