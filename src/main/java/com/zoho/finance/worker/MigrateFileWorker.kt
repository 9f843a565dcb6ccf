/*
 * Moves the files of the folder oldPath/oldFolderName into newPath/newFolderName on the IO
 * dispatcher. Each file is copied with FileChannel.transferTo, and its source is deleted only
 * after the copy succeeds. A failure on one file is reported through
 * SettingsHelper.sendScreenEvent and does not stop the loop. Afterwards the worker deletes the old
 * folder and the oldPath directory. It writes is<oldFolderName>NeedToMigrate to the UserPrefs
 * preferences, and one apply at the end of whichever branch runs commits every edit.
 */
package com.zoho.finance.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zoho.finance.activities.PrivacySettingsActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MigrateFileWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    val appContext = appContext

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // A missing key gives null, and File with a null parent treats the folder name alone
            // as the path.
            val newPath = inputData.getString("newPath")
            val newFolderName = inputData.getString("newFolderName")
            val oldPath = inputData.getString("oldPath")
            val oldFolderName = inputData.getString("oldFolderName")
            val sharedPref = appContext.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE)
            val newfile = File(newPath, newFolderName)
            val oldfile = File(oldPath, oldFolderName)
            // listFiles returns null when oldfile is not a directory or cannot be listed, so the
            // check below skips the copy loop.
            val oldFiles = oldfile.listFiles()
            val sharedPrefEditor = sharedPref.edit()
            var isFileMigrationSuccess: Boolean
            try {
                if (oldfile.canRead()) {
                    if (oldFiles != null && oldFiles.isNotEmpty()) {
                        newfile.mkdir() // create the new folder
                        // Set only when there is something to move; no path here writes it as
                        // false.
                        sharedPrefEditor.putBoolean("isOldFoldersContainsFiles", true)
                        // move old files into the new folder
                        for (file in oldFiles) {
                            // copy file to new path
                            val copyResult = kotlin.runCatching {
                                // The target name goes through sanitizeFileName, so it can differ
                                // from the source file's name.
                                val newFilePath = newfile.path + File.separator + PrivacySettingsActivity.SettingsHelper.sanitizeFileName(file.name)
                                File(newFilePath).createNewFile()
                                val oldpath = file.path
                                val src = FileInputStream(oldpath).channel
                                val dest = FileOutputStream(newFilePath).channel
                                try {
                                    // Copy errors are reported as copy_file and rethrown, so
                                    // runCatching sees them and the source file is kept.
                                    src!!.transferTo(0, src.size(), dest)
                                } catch (ex: Exception) {
                                    val map = HashMap<String, String?>()
                                    map["exception"] = ex.toString()
                                    PrivacySettingsActivity.SettingsHelper.sendScreenEvent("copy_file", "file_util_failure", map)
                                    throw ex
                                } finally {
                                    src?.close()
                                    dest?.close()
                                }
                                // The boolean result is not used, so a source that cannot be
                                // deleted stays in the old folder and is counted by the leftover
                                // report below.
                                file.delete()
                            }
                            // The stack trace is printed into a StringWriter so that the whole
                            // trace goes into one event, together with the file's extension and
                            // size.
                            if (copyResult.isFailure) {
                                val e = copyResult.exceptionOrNull()
                                val map = HashMap<String, String?>()
                                val sw = StringWriter()
                                val pw = PrintWriter(sw)
                                e?.printStackTrace(pw)
                                pw.flush()
                                val stackTrace = sw.toString()
                                map["exception"] = stackTrace
                                map["file_extnsn"] = file.extension
                                map["file_size"] = file.length().toString()
                                PrivacySettingsActivity.SettingsHelper.sendScreenEvent("failure", "fileMigration", map)
                            }
                        }
                    }
                }
                // File.delete removes a directory only when it is empty, so oldfile goes away only
                // if every file was moved.
                oldfile.delete()
                // This is null when oldPath is null and false when that directory still has
                // entries; in either case the else branch runs.
                val deleteFilesResult: Boolean? = oldPath?.let {
                    File(oldPath).delete()
                }
                if (deleteFilesResult == true) {
                    // Example: every file moved and both directories removed gives false here, so
                    // the key is written as false and showStorageMigrationAlert is set.
                    isFileMigrationSuccess = false
                    val map = HashMap<String, String?>()
                    map["isMigrated"] = deleteFilesResult.toString()
                    PrivacySettingsActivity.SettingsHelper.sendScreenEvent("success", "fileMigration", map)
                    sharedPrefEditor.putBoolean("showStorageMigrationAlert", true)
                } else {
                    isFileMigrationSuccess = false
                    // files still left in the old folder are reported and kept for a later migration
                    val files = oldfile?.listFiles()
                    // If oldfile was already deleted, canRead is false and nothing is reported.
                    if (oldfile.canRead()) {
                        files?.let {
                            for (file in it) {
                                val map = HashMap<String, String?>()
                                map["isMigrated"] = "files not migrated"
                                map["file_extnsn"] = file.extension
                                map["file_size"] = file.length().toString()
                                PrivacySettingsActivity.SettingsHelper.sendScreenEvent("failure", "fileMigration", map)
                                // Set for each leftover file, so the key becomes true when at
                                // least one file remains; an empty or unreadable folder leaves it
                                // false.
                                isFileMigrationSuccess = true
                            }
                        }
                    }
                }
                // For an oldFolderName of "Receipts" the key is "isReceiptsNeedToMigrate".
                sharedPrefEditor.putBoolean("is${oldFolderName}NeedToMigrate", isFileMigrationSuccess)
                sharedPrefEditor.apply()
                return@withContext Result.Success()

            } catch (e: Exception) {
                val map = HashMap<String, String?>()
                map["message"] = e.message.toString()
                // The stack frames are joined with one frame per line.
                map["stackTrace"] = e.stackTrace.joinToString("\n")
                PrivacySettingsActivity.SettingsHelper.sendScreenEvent("failure", "fileMigration", map)
                // Any exception marks the folder for a later migration and returns Failure, which
                // WorkManager does not retry.
                sharedPrefEditor.putBoolean("is${oldFolderName}NeedToMigrate", true)
                sharedPrefEditor.apply()
                return@withContext Result.Failure()
            }
        }
    }
}
