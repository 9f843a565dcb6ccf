/*
 * Abstract Application base that sets up process-wide state when the app starts. onCreate stores
 * the instance in mInstance, starts WorkManager, builds the Volley queue, starts the analytics
 * singletons, loads the service preferences into the public fields and then clears the temporary
 * folder that the subclass names. Other code reads this state through getInstance;
 * HeaderInterceptor, for example, reads orgId, so onCreate must have run first. getPicasso and
 * shutdownPicasso manage one lazily built image loader whose downloads pass through
 * HeaderInterceptor.
 */
package app.base;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.field.HeaderInterceptor;
import app.net.request.OkHttpStack;
import app.passcode.AppLockManager;
import app.util.StringHelper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import com.google.gson.Gson;
import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.zanalytics.EngineImpl;
import com.zoho.zanalytics.EventProcessor;
import com.zoho.zanalytics.Singleton;
import com.zoho.zanalytics.StrokesImpl;
import com.zoho.zanalytics.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.io.FilesKt;

import okhttp3.OkHttpClient;

public abstract class BaseApp extends Application implements Configuration.Provider {

    /**
     * A constant whose value is always null.
     */
    public static final BaseApp NO_INSTANCE = null;        // no instance of itself

    /**
     * One Gson shared by the whole process; the field is public and not final, so callers can
     * replace it.
     */
    public static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public final String tag = "BaseAppDelegate";

    // properties
    public static BaseApp mInstance;
    /**
     * orgId, dcBaseDomain and dcPrefix start empty and only change when loadPreferences runs.
     */
    public String orgId = "";
    public String dcBaseDomain = "";
    public String dcPrefix = "";
    /**
     * These flags are false until loadPreferences reads them; diagnosticsEnabled gates the failure
     * event at the end of onCreate.
     */
    public boolean isPrefix, isOAuth,diagnosticsEnabled;
    // The User-Agent header of API calls; set by the application class at start.
    public static String userAgent = "";

    /**
     * Returns null until onCreate has assigned mInstance.
     */
    public static final BaseApp getInstance() {
        return mInstance;
    }

    public AppLockManager appLock;

    /**
     * WorkManager's set-up, asked for on its first use (on-demand initialization): the defaults.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public boolean isDiagnosticsEnabled() {
        return diagnosticsEnabled;
    }

    /**
     * Reads the privacy choices again after the user changed them (diagnostics is one of the
     * service preferences).
     */
    public void applyPrivacySettings() {
        loadPreferences();
    }

    public final AppLockManager getAppLock() {
        return appLock;
    }

    /**
     * Subclasses return the folder to clear at startup. On Android 10 and below it is walked as a
     * file tree; on newer versions it is matched as a substring against MediaStore paths.
     */
    public abstract String getTemporaryFolderPath();

    /**
     * Copies the stored service settings into the fields. A stored null keeps the field's previous
     * value instead of overwriting it.
     */
    public void loadPreferences() {
        SharedPreferences sp = getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE);
        String authtoken = sp.getString("authtoken", "");

        String org_id = sp.getString("org_id", "");
        if (org_id != null) orgId = org_id;

        String dc_base_domain = sp.getString("dc_basedomain", "");
        if (dc_base_domain != null) dcBaseDomain = dc_base_domain;

        String dc_prefix = sp.getString("dc_prefix", "");
        if (dc_prefix != null) dcPrefix = dc_prefix;

        isPrefix = sp.getBoolean("is_prefix", false);
        isOAuth = sp.getBoolean("is_OAuth", false);
        // The diagnostics flag is kept per user in "UserPrefs" and defaults to true. Its key is
        // the fixed prefix followed by the stored zuid, so zuid "42" gives
        // "user_diagnostic_details_permission42". With no zuid stored, the key is the bare prefix.
        diagnosticsEnabled = getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).getBoolean(StringHelper.newBuilder("user_diagnostic_details_permission").append(sp.getString("zuid", "")).toString(), true);
    }

    public RequestQueue requestQueue;

    public Picasso picasso;

    /**
     * The loader is built on the first call and reused until shutdownPicasso clears it. Its OkHttp
     * client carries a HeaderInterceptor, so image downloads send the same authorization and
     * organization headers as API calls.
     */
    public final Picasso getPicasso() {
        if (picasso == null) {
            Context context = getApplicationContext();
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            context = context.getApplicationContext();
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            final HeaderInterceptor tokenProvider = new HeaderInterceptor(this);
            builder.addInterceptor(tokenProvider);
            OkHttpClient okHttpClient = builder.build();
            OkHttp3Downloader okHttpDownloader = new OkHttp3Downloader(okHttpClient);
            // This memory cache is sized by Picasso from the context.
            LruCache lruCache = new LruCache(context);
            picasso = new Picasso.Builder(context).downloader(okHttpDownloader).memoryCache(lruCache).build();
        }
        return picasso;
    }

    public final void shutdownPicasso() {
        Picasso p = picasso;
        if (p != null) {
            // Picasso refuses to shut down its default singleton and runs the teardown only once.
            p.shutdown();

            // Clearing the field makes the next getPicasso call build a fresh loader instead of
            // returning a shut-down one.
            picasso = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the later steps, and anything that calls getInstance, see this
        // instance.
        mInstance = this;

        // WorkManager starts here with this application's configuration (getWorkManagerConfiguration),
        // so its no-argument getInstance() works everywhere later.
        WorkManager.getInstance(this);

        // Volley sends its requests through OkHttpStack; the queue is kept in requestQueue for
        // callers.
        RequestQueue mRequestQueue = Volley.newRequestQueue(this, new OkHttpStack());
        requestQueue = mRequestQueue;

        // An analytics setup failure must not stop startup. The exception goes to Utils.n, and if
        // that call throws too, the stack trace is printed.
        try {
            Singleton.a = new EngineImpl();
            Singleton.b = new StrokesImpl();
            Singleton.a.c(this, Singleton.b);
        } catch (Exception e) {
            try {
                Utils.n(e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Loaded before the cleanup so that diagnosticsEnabled is known when the outcome is
        // checked at the end.
        loadPreferences();

        // Android 10 and below delete the temporary folder from its path; newer versions remove its files through MediaStore
        Context context = getApplicationContext();
        String temporaryFolderPath = getTemporaryFolderPath();

        // Starts true and becomes false after any failed removal, a null cursor or a thrown error.
        boolean isSuccess = true;
        if (Build.VERSION.SDK_INT <= 29) {
            // Walks the folder bottom-up; fails if any file could not be removed
            Iterator<File> iterator = FilesKt.walkBottomUp(new File(temporaryFolderPath)).iterator();
            while (iterator.hasNext()) {
                File file = iterator.next();
                // A file counts as removed if delete succeeds or it is already gone. delete runs
                // before the && so every file is still tried after an earlier failure. With three
                // files where the second fails, the third is still deleted and isSuccess ends
                // false.
                isSuccess = (file.delete() || !file.exists()) && isSuccess;
            }
        } else {
            try {
                // The pattern has % on both sides, so it matches any stored _data path that
                // contains the folder path anywhere, such as "/x/tmp" inside "/x/tmp/a.jpg".
                String[] selectionArgs = {"%" + temporaryFolderPath + "%"};
                Uri contentUri = MediaStore.Files.getContentUri("external");
                // A null cursor is counted as a failure in the else branch.
                Cursor cursor = context.getContentResolver().query(contentUri, null, "_data like ?", selectionArgs, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            // Each row is deleted through its own content URI, built from the
                            // row's _id.
                            Uri uri = ContentUris.withAppendedId(contentUri, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                            context.getContentResolver().delete(uri, null, null);
                        }
                    } finally {
                        // The cursor is closed in finally, even when a delete throws.
                        cursor.close();
                    }
                } else {
                    isSuccess = false;
                }
            } catch (Throwable e) {
                // Any Throwable in the query or deletes sends a "remove_file" screen event with
                // the exception text. This event does not depend on the diagnostics setting.
                HashMap<String, String> eventProperties = new HashMap<>();
                eventProperties.put("exception", e.toString());
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendScreenEvent("remove_file", "file_util_failure", eventProperties);
                isSuccess = false;
            }
        }

        // EventProcessor.b is called with the temporary_folder_deletion/failure pair only when
        // cleanup failed and the user allows diagnostics.
        if (!isSuccess && diagnosticsEnabled) {
            EventProcessor.b("temporary_folder_deletion", "failure", null, false);
        }
    }
}
