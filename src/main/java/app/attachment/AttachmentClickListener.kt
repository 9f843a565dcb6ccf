/*
 * Sends taps on the attachment screen's controls to the owning AttachmentFragment and picks the
 * behaviour from the integer action type fixed at construction. The fragment creates one instance
 * per control: 0 for add, 1 for crop, 2 for delete, 3 for download, 4 for mark as primary and 5
 * for the empty view. The branches read or change the fragment's state, such as attachments,
 * currentItemIndex, pendingAction and callback. When the add flow lacks storage permission, it
 * records pendingAction 2, which the fragment's permission-result handler maps to reopening the
 * add menu.
 */
package app.attachment

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.field.PermissionHelper
import com.zoho.finance.activities.PrivacySettingsActivity.SettingsCoupler.SettingsHelper
import com.zoho.stocktracker.R

/**
 * Keeps the fragment for the listener's lifetime, and actionType selects a single branch of
 * onClick.
 */
class AttachmentClickListener(private val actionType: Int, fragment: AttachmentFragment): View.OnClickListener {

    private val fragment : AttachmentFragment

    init {
        this.fragment = fragment
    }

    override fun onClick(view: View) {
        when(actionType){
            0 -> {
                // A null list counts as 0. With the default maxDocCount of 5, a tap while five
                // files exist shows the limit dialog instead of the add menu.
                if ((fragment.attachments?.size ?: 0) >= fragment.maxDocCount) {
                    SettingsHelper.createAlertDialog(
                        fragment.requireActivity(),
                        fragment.getString(R.string.zf_attach_maximum, fragment.maxDocCount),
                        R.string.zohoinvoice_android_common_ok, null).show()
                } else {
                    // checkStorageAvailable shows its own toast when storage is missing, so this
                    // branch shows nothing more.
                    if (fragment.checkStorageAvailable()) {
                        if (PermissionHelper.hasStoragePermission(fragment.activity)) {
                            fragment.showCameraOrPickMenu(view)
                        } else {
                            // Records the deferred action so that a later grant reopens the camera
                            // or pick menu without a second tap.
                            fragment.pendingAction = 2
                            PermissionHelper.requestPermission(0, fragment)
                        }
                    }
                }
            }
            1 -> {
                // Cropping only starts when the current attachment has a uri. Code 101 is the
                // value handleCropResult treats as an edit, so the cropped file replaces the
                // current item instead of being appended.
                if (fragment.attachments?.get(fragment.currentItemIndex)?.uri != null) fragment.attachments?.get(fragment.currentItemIndex)?.uri?.let { notNullUri ->
                    fragment.callback?.onFileSelected(
                        notNullUri, fragment.createCroppedUri(Uri.parse(notNullUri))
                        , 101
                    ) }
                else Toast.makeText(fragment.getNonNullActivity(),
                    fragment.getString(R.string.attachment_unabletoget), Toast.LENGTH_SHORT).show()
            }
            2 -> {
                val context: Context = fragment.getNonNullActivity()
                val message = fragment.getNonNullActivity().getString(R.string.zf_attach_deleteconfirm)
                val cancelLabel = fragment.getNonNullActivity().getString(R.string.zohoinvoice_android_common_cancel)
                // The confirmation dialog is built by hand. Only its positive button reaches
                // fragment.deleteConfirmListener, which does the removal, so cancelling changes
                // nothing.
                val dialog = AlertDialog.Builder(context).setMessage(message).create()
                if (!TextUtils.isEmpty("")) {
                    dialog.setTitle("")
                }
                dialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    context.getString(R.string.zohoinvoice_android_common_delete),
                    fragment.deleteConfirmListener
                )
                // The cancel button is added only when its label resolves to non-empty text.
                if (!TextUtils.isEmpty(cancelLabel)) {
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelLabel) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                }
                dialog.show()
            }
            3 -> {
                // Only proceeds when an attachment exists at the current pager index.
                // handleDocumentAction(false) then checks storage and permission before the
                // download is passed on.
                fragment.attachments?.get(fragment.currentItemIndex)?.let {
                    fragment.handleDocumentAction(false)
                }
            }
            // Passes only the current page index, and the callback decides what marking as primary
            // means.
            4 -> { fragment.callback?.onItemUpdated(fragment.currentItemIndex) }
            5 -> {
                // The empty view starts the add flow only when no attachments exist and storage is
                // available. Any other tap dismisses through the callback.
                if ((fragment.attachments?.size ?: 0) <= 0 && fragment.checkStorageAvailable()) {
                    // Hides the soft keyboard and keeps it hidden for the window before the menu
                    // or the permission prompt appears.
                    if (fragment.getNonNullActivity().currentFocus != null) {
                        val inputMethodManager =
                            fragment.getNonNullActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(fragment.getNonNullActivity().currentFocus!!.windowToken, 0)
                        fragment.getNonNullActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    }
                    if (PermissionHelper.hasStoragePermission(fragment.activity)) {
                        fragment.showCameraOrPickMenu(view)
                    } else {
                        fragment.pendingAction = 2
                        PermissionHelper.requestPermission(
                            0, fragment
                        )
                    }
                } else {
                    fragment.callback?.onDismiss()
                }
            }
        }
    }
}
