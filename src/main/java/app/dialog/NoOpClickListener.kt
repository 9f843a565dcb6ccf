package app.dialog

import android.content.DialogInterface

/**
 * Click Listener provider for the Alerts
 */
object NoOpClickListener : DialogInterface.OnClickListener {
    /**
     * Empty body, for buttons that need a listener but no action.
     */
    override fun onClick(p0: DialogInterface?, p1: Int) {}
}
