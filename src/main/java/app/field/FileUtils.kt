package app.field

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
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

    /**
     * Copies the content at uri (or the stream) into the named file of the storage folder and
     * returns its Uri and path; with neither, the file is only made ready for a writer (the
     * camera). A pair of nulls when the file cannot be made or read.
     */
    fun saveToDownloads(storagePath: String, fileName: String?, context: Context,
                        inputStream: InputStream? = null, uri: Uri? = null): Pair<Uri?, String?> {
        val name = fileName ?: return Pair(null, null)
        val file = createDownloadFile(storagePath, name, getAppName(context)) ?: return Pair(null, null)
        return try {
            val source = inputStream ?: uri?.let { context.contentResolver.openInputStream(it) }
            source?.use { input -> FileOutputStream(file).use { output -> input.copyTo(output) } }
            Pair(Uri.fromFile(file), file.path)
        } catch (e: Exception) {
            Pair(null, null)
        }
    }

    /** The name a content or file uri shows: the provider's display name, else its last segment. */
    fun getDisplayName(context: Context, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) {
                    return it.getString(0)
                }
            }
        }
        return uri.lastPathSegment
    }

    fun getFileName(context: Context, uri: Uri?): String? = getDisplayName(context, uri)

    /** The extension of the path, lower case ("" when it has none). */
    fun getFileExtension(path: String?): String =
        if (path.isNullOrEmpty()) "" else MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(path)).toString()).lowercase()

    fun getUriForFile(file: File): Uri = Uri.fromFile(file)

    fun isImagePath(path: String?): Boolean = getFileExtension(path) in listOf("jpg", "jpeg", "png", "gif", "bmp")

    fun isPdfFile(path: String?): Boolean = getFileExtension(path) == "pdf"

    /**
     * Writes the image at path back to uri re-encoded at the given quality (percent), a png as
     * png and any other as jpeg.
     */
    fun compressImageToUri(path: String?, quality: Int, context: Context, uri: String) {
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        val format = if (getFileExtension(path) == "png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        context.contentResolver.openOutputStream(Uri.parse(uri))?.use { bitmap.compress(format, quality, it) }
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
