package com.zoho.finance.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MigrateFileWorkerTest.UpdatedDevice.class)
public class MigrateFileWorkerTest {

    // The folders AppDelegate hands over: Pictures/<old app folder>/attachments -> Documents/<app label>/Item Images.
    static File oldPath() {
        return new File(Environment.getExternalStorageDirectory(), "Pictures/Inventory Stock Tracker - Example");
    }

    /**
     * The device as the app's process starts on it (before the app's own start code runs): the user
     * granted storage earlier (the system grants only what the manifest asks for) and the old
     * version left a picture in its folder. WorkManager is set up for this application as
     * testsupport.TestApp sets it up.
     */
    @Implements(Application.class)
    public static class UpdatedDevice extends ShadowApplication {
        @RealObject
        Application application;

        @Implementation
        protected void onCreate() {
            File oldFolder = new File(oldPath(), "attachments");
            try {
                String[] asked = application.getPackageManager().getPackageInfo(application.getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions;
                if (asked != null && Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                assertTrue(oldFolder.mkdirs() || oldFolder.isDirectory());
                Files.write(new File(oldFolder, "photo.jpg").toPath(), "image".getBytes());
            } catch (IOException | PackageManager.NameNotFoundException e) {
                throw new AssertionError(e);
            }
            Backend.freshWorkManager(application);
        }
    }

    @Test
    public void startMovesTheOldFolderFilesToTheNewFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File newPath = new File(Environment.getExternalStorageDirectory(), "Documents/Inventory");
        WorkManager workManager = WorkManager.getInstance(app);
        // The start queued one migration per folder; both reach the old app folder.
        Backend.waitUntil("the migrations the start queued", () -> finished(workManager, "attachmentsfileMigrationWorker")
                && finished(workManager, "tempfileMigrationWorker"));

        assertEquals("image", new String(Files.readAllBytes(new File(newPath, "Item Images/photo.jpg").toPath())));
        assertFalse(oldPath().exists());
        SharedPreferences prefs = app.getSharedPreferences("UserPrefs", 0);
        assertTrue(prefs.getBoolean("showStorageMigrationAlert", false));
        assertFalse(prefs.getBoolean("isattachmentsNeedToMigrate", true));
    }

    private static boolean finished(WorkManager workManager, String name) {
        try {
            List<WorkInfo> work = workManager.getWorkInfosForUniqueWork(name).get();
            return !work.isEmpty() && work.get(0).getState().isFinished();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
