/*
 * Does nothing on click, so its button only dismisses the dialog.
 */
package app.dialog

import android.content.DialogInterface

object NoOpDialogListener : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {}
}
