package app.field

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Files the app downloads: they live under Documents/<app label>/<storage folder> in external
 * storage ("Item Images", "Temporary Data"), the same folders the application clears and migrates.
 */
object FileUtils {

    /** The app's display label, the name of its folder under Documents. */
    fun getAppName(context: Context): String {
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    private fun folder(storagePath: String, appName: String): File {
        val documents = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS)
        return File(File(documents, appName), storagePath)
    }

    /**
     * The file a download of this name goes to, its folders created; null when they cannot be.
     */
    fun createDownloadFile(storagePath: String, fileName: String, appName: String): File? {
        val folder = folder(storagePath, appName)
        if (!folder.exists() && !folder.mkdirs()) {
            return null
        }
        return File(folder, fileName)
    }

    /**
     * True when path names a file directly inside parent, so a name taken from the server cannot
     * lead out of the download folder.
     */
    fun isSafePath(parent: String?, path: String): Boolean {
        if (parent == null) {
            return false
        }
        val target = File(path).canonicalFile
        return target.parentFile?.canonicalPath == File(parent).canonicalPath
    }

    /**
     * Writes the stream to the named file in the storage folder; returns its Uri and path.
     */
    fun saveFile(storagePath: String, fileName: String, context: Context, inputStream: InputStream): Pair<Uri?, String?> {
        val file = createDownloadFile(storagePath, fileName, getAppName(context)) ?: return Pair(null, null)
        FileOutputStream(file).use { output -> inputStream.copyTo(output) }
        return Pair(Uri.fromFile(file), file.path)
    }

    /** Removes the file and its media-store entry. */
    fun deleteFromMediaStore(file: File) {
        try {
            val context = app.base.BaseApp.getInstance()
            context?.contentResolver?.delete(MediaStore.Files.getContentUri("external"), "_data = ?", arrayOf(file.path))
        } catch (e: Exception) {
            e.message
        }
        file.delete()
    }
}
