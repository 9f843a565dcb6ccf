/*
 * Maps a small integer type to one runtime permission, then either checks it against an activity
 * or requests it from a fragment. The public functions are aliases: three check storage, two check
 * the camera, and three request by type.
 */
package app.field

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runtime permission checks and requests. A request of type n asks from the fragment with request
 * code n + 1, the code its onRequestPermissionsResult matches: 0 storage (1), 1 contacts (2),
 * 3 camera (4).
 */
object PermissionHelper {

    /**
     * Any type other than 1 or 3 falls to storage, so type 2 asks for storage under request code
     * 3, and a negative type does the same under its own code.
     */
    private fun permission(type: Int) = when (type) {
        1 -> Manifest.permission.READ_CONTACTS
        3 -> Manifest.permission.CAMERA
        else -> Manifest.permission.WRITE_EXTERNAL_STORAGE
    }

    /**
     * A null activity counts as not granted, so callers without an attached activity see false
     * rather than a crash.
     */
    private fun granted(activity: Activity?, type: Int): Boolean =
        activity != null && ContextCompat.checkSelfPermission(activity, permission(type)) ==
                PackageManager.PERMISSION_GRANTED

    fun hasStoragePermission(activity: Activity?) = granted(activity, 0)

    fun hasFilePermission(activity: Activity?) = granted(activity, 0)

    fun check(activity: Activity?) = granted(activity, 0)

    fun hasCameraPermission(activity: Activity?) = granted(activity, 3)

    fun checkPermission(activity: Activity?) = granted(activity, 3)

    fun requestPermission(type: Int, fragment: Fragment) {
        // The request code is type + 1, so type 3 (camera) comes back as 4; the fragment's result
        // handler must match that shifted code.
        fragment.requestPermissions(arrayOf(permission(type)), type + 1)
    }

    fun request(type: Int, fragment: Fragment) = requestPermission(type, fragment)

    fun requestStoragePermission(type: Int, fragment: Fragment) = requestPermission(type, fragment)
}
