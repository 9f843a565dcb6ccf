package com.zoho.finance.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Environment;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Backend;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MigrateFileWorkerTest {

    @Test
    public void workerMovesTheOldFolderFilesToTheNewFolder() throws Exception {
        TestApp app = (TestApp) RuntimeEnvironment.getApplication();
        // The folders AppDelegate hands over: Pictures/<old app folder>/attachments -> Documents/<app label>/Item Images.
        File oldPath = new File(Environment.getExternalStorageDirectory(), "Pictures/Inventory Stock Tracker - Example");
        File newPath = new File(Environment.getExternalStorageDirectory(), "Documents/Inventory");
        File oldFolder = new File(oldPath, "attachments");
        // The app's own start (AppDelegate, in other tests) may have made the new folder already.
        assertTrue((oldFolder.mkdirs() || oldFolder.isDirectory()) && (newPath.mkdirs() || newPath.isDirectory()));
        Files.write(new File(oldFolder, "photo.jpg").toPath(), "image".getBytes());

        Data input = new Data.Builder().putString("oldPath", oldPath.getPath()).putString("newPath", newPath.getPath())
                .putString("oldFolderName", "attachments").putString("newFolderName", "Item Images").build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MigrateFileWorker.class).setInputData(input).build();
        WorkManager workManager = WorkManager.getInstance(app);
        workManager.enqueue(request);
        Backend.waitUntil("the migration", () -> {
            try {
                return workManager.getWorkInfoById(request.getId()).get().getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        assertEquals("image", new String(Files.readAllBytes(new File(newPath, "Item Images/photo.jpg").toPath())));
        assertFalse(oldPath.exists());
        // WorkManager lives as long as the test process, so the worker has the context it was started with.
        SharedPreferences prefs = WorkManagerImpl.getInstance(app).getApplicationContext().getSharedPreferences("UserPrefs", 0);
        assertTrue(prefs.getBoolean("showStorageMigrationAlert", false));
        assertFalse(prefs.getBoolean("isattachmentsNeedToMigrate", true));
    }
}
