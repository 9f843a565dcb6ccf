/*
 * Shows one attachment inside a parent fragment. onCreate reads the attachment's source from the
 * arguments, and onCreateView then either loads it as an image through the app's Picasso instance
 * or shows a document panel with a file-type icon and the file name. Every image load reports to
 * one shared callback, which swaps the progress bar for either the image or an error text. Taps go
 * through two listener instances. One opens the AttachmentView activity with the same url, docPath
 * and uri, and the other hands the preview action to the parent fragment. The arguments must be
 * read before the view is built because every branch depends on them.
 */
package app.attachment.preview

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.attachment.AttachmentFragment as MultipleAttachmentFragment
import app.base.BaseApp

import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy

import com.zoho.finance.clientapi.multipleAttachments.AttachmentView
import com.zoho.finance.model.AttachmentDetails
import com.zoho.stocktracker.R

import java.io.File

class AttachmentPreviewFragment : Fragment() {
    /**
     * A drawable resource id with two uses: it is the icon shown for non-image documents, and
     * comparing it with R.drawable.ic_file_type_image decides whether an https url is loaded as a
     * remote image.
     */
    private var fileType = 0
    private var imageView: ImageView? = null
    private var url: String? = null
    private var progressBar: ProgressBar? = null
    private var docPath: String? = null
    private var uri: Uri? = null
    private var fileName: String? = null
    private var errorText: TextView? = null
    private var fileTypeIcon :  ImageView? = null
    private var documentLayout :  LinearLayout? = null

    /**
     * A color resource id that ContextCompat.getColor resolves for the preview button's text and
     * stroke; onCreate replaces it with the "color" argument.
     */
    private var color :  Int = R.color.black_semi_transparent

    private lateinit var mActivity : Activity

    /**
     * Both listeners use the same class: the first argument picks the branch in onClick, and the
     * second is this fragment, which onClick casts back.
     */
    private val viewClickListener = AttachmentClickListener(0,this)
    private val previewClickListener = AttachmentClickListener(1,this)

    /**
     * Every Picasso load below uses this callback, and each view is checked for null before it is
     * touched. Success hides the progress bar and error text and shows the image; failure hides
     * the image and shows the server-connection error string.
     */
    private val imageLoadCallback: Callback = object : Callback {
        override fun onSuccess() {
            if (progressBar != null) {
                progressBar!!.visibility = View.GONE
            }
            if (errorText != null) {
                errorText!!.visibility = View.GONE
            }
            if (imageView != null) {
                imageView!!.visibility = View.VISIBLE
            }
        }

        override fun onError(e: Exception) {
            if (progressBar != null) {
                progressBar!!.visibility = View.GONE
            }
            if (errorText != null) {
                errorText!!.visibility = View.VISIBLE
            }
            if (imageView != null) {
                imageView!!.visibility = View.GONE
            }
            if (errorText != null) {
                errorText!!.text = activity?.getString(R.string.zohoinvoice_android_common_networkError_serverconnect)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreateView needs mActivity for ContextCompat.getColor, so it has to be set here,
        // before the view is created.
        mActivity = activity!!

        arguments?.apply {
            fileType = getInt("file_type")
            url = getString("url")
            docPath = getString("docPath")
            getString("docId")
            fileName = getString("file_name")
            color = getInt("color")
        }
        // For a local docPath image, this uri is what Picasso loads, and it is also passed on to
        // AttachmentView as a string.
        uri = Uri.parse(arguments?.getString("uri"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The views are looked up once and kept in fields so the callback and the click listeners
        // can reach them later.
        val rootView = inflater.inflate(R.layout.attachment, container, false) as ViewGroup
        imageView = rootView.findViewById(R.id.image)
        progressBar = rootView.findViewById(R.id.progressBar)
        errorText = rootView.findViewById(R.id.error_info)
        fileTypeIcon = rootView.findViewById(R.id.file_type_icon)
        documentLayout = rootView.findViewById(R.id.document_layout)

        imageView!!.setOnClickListener(viewClickListener)
        rootView.findViewById<AppCompatButton>(R.id.preview_button)?.setOnClickListener(previewClickListener)
        rootView.findViewById<TextView>(R.id.doc_name).text = fileName
        rootView.findViewById<AppCompatButton>(R.id.preview_button)?.setTextColor(ContextCompat.getColor(mActivity, color))

        // The stroke is recoloured only when the button background is a GradientDrawable; any
        // other background keeps its own border. The width of 4 is in pixels.
        val background = rootView.findViewById<AppCompatButton>(R.id.preview_button)?.background
        if (background is GradientDrawable) {
            background.setStroke(4, ContextCompat.getColor(mActivity, color))
        }
        // Sources are checked in order: with no url and no docPath, the document panel is shown;
        // with a docPath, an image extension is previewed and anything else gets the panel;
        // otherwise url is used.
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(docPath)) {
                fileTypeIcon!!.setImageResource(fileType)
                documentLayout!!.visibility = View.VISIBLE
            } else {
                var extension =
                    MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(docPath)).toString())
                if (extension.equals("jpg", ignoreCase = true) || extension.equals(
                        "gif",
                        ignoreCase = true
                    ) || extension.equals("png", ignoreCase = true) || extension.equals(
                        "jpeg",
                        ignoreCase = true
                    ) || extension.equals("bmp", ignoreCase = true)
                ) {
                    // The image is loaded from uri, not from docPath. NO_STORE and NO_CACHE keep
                    // the bitmap out of Picasso's memory cache, so the file at the same uri is
                    // read again on each load.
                    BaseApp.getInstance()
                        .getPicasso()
                        .load(uri)
                        .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                        .into(imageView!!, imageLoadCallback)
                } else {
                    fileTypeIcon!!.setImageResource(fileType)
                    documentLayout!!.visibility = View.VISIBLE

                }
            }
        } else {
            // A remote image is fetched through Picasso's downloader (with the API's headers) when
            // it is not in the disk cache; onError shows the network error text if that fails.
            if (url!!.startsWith("https://") && fileType == R.drawable.ic_file_type_image) {
                BaseApp.getInstance()
                    .getPicasso()
                    .load(url)
                    .into(imageView!!, imageLoadCallback)
            } else {
                // A url that is not https, or a fileType that is not the image icon, is treated as
                // a local file path here; only the five image extensions start a load in this
                // branch.
                var extension =
                    MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(url)).toString())
                if (extension.equals("jpg", ignoreCase = true)
                    || extension.equals("gif", ignoreCase = true)
                    || extension.equals("png", ignoreCase = true)
                    || extension.equals("jpeg", ignoreCase = true)
                    || extension.equals("bmp", ignoreCase = true)
                ) {
                    BaseApp.getInstance()
                        .getPicasso()
                        .load(File(url!!))
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .into(imageView!!, imageLoadCallback)
                }
            }
        }
        return rootView
    }

    // what = 0 opens the attachment viewer, what = 1 forwards the preview action to the parent fragment
    internal class AttachmentClickListener(private val what: Int,private val obj: Any) : View.OnClickListener {

        override fun onClick(view: View) {
            when (what) {
                0 -> {
                    val fragment = obj as AttachmentPreviewFragment

                    // The viewer opens only when there is a url or a docPath; if the attachment
                    // has neither, taps on the image do nothing.
                    if (!TextUtils.isEmpty(fragment.url) || !TextUtils.isEmpty(fragment.docPath)) {
                        val viewAttachment = Intent(fragment.getActivity(), AttachmentView::class.java)
                        viewAttachment.putExtra("url", fragment.url)
                        viewAttachment.putExtra("docPath", fragment.docPath)
                        viewAttachment.putExtra("uri",fragment.uri.toString())
                        fragment.startActivity(viewAttachment)
                    }
                }
                1 -> {
                    // This branch needs the parent to be the aliased multiple-attachment fragment,
                    // since the cast throws for any other parent.
                    val fragmentMetricsFragment =
                        (obj as AttachmentPreviewFragment).getParentFragment() as MultipleAttachmentFragment
                    // The current attachment is looked up by the parent's currentItemIndex, and
                    // handleDocumentAction(true) runs only when that entry is not null.
                    val attachmentDetails: AttachmentDetails? =
                        fragmentMetricsFragment.attachments?.get(
                            fragmentMetricsFragment.currentItemIndex
                        )
                    if (attachmentDetails != null) {
                        fragmentMetricsFragment.handleDocumentAction(true)
                    }
                }
            }
        }
    }
}
