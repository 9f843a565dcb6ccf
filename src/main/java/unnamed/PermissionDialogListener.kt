/*
 * Dialog button listener that requests runtime permissions when clicked, with type choosing the
 * caller. Type 0 casts context to an Activity and goes through ActivityCompat, type 1 casts it to
 * a Fragment and uses the fragment's own request, and any other type throws.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

class PermissionDialogListener(@JvmField val type: Int, @JvmField val requestCode:Int, @JvmField val context: Any?, @JvmField val requiredPermissions: Any?) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(type) {
            0 -> ActivityCompat.requestPermissions(context as Activity, requiredPermissions as Array<String>, requestCode)
            1 -> (context as Fragment).requestPermissions(requiredPermissions as Array<String>, requestCode)
            else -> throw NullPointerException()
        }
    }
}
