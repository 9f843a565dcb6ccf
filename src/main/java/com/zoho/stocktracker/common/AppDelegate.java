/*
 * Application subclass that sets up app-wide state when the process starts. It publishes itself in
 * a static field, builds the user agent string, installs the passcode lock with MainActivity
 * excluded, fills AccountsConfig from string resources and starts the account setup thread. It
 * then sets rating cooldowns and queues one-off file migration work for each legacy folder.
 * getTemporaryFolderPath points inside the same Documents/<app label> folder that the migration
 * targets. sharedInstance, userAgent and appLock are assigned only in onCreate, so code reading
 * them must run after it.
 */
package com.zoho.stocktracker.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import app.accounts.chooser.AccountsConfig;
import app.accounts.chooser.AccountsUtil;
import app.accounts.chooser.AuthManager;
import app.suite.accounts.sdk.ScopeHelper;
import app.accounts.chooser.SetupThread;
import app.auth.resource.ResourceType;
import app.base.BaseApp;
import app.passcode.AppLockManager;
import app.passcode.PasscodeConfig;
import app.passcode.PasscodeLock;
import app.dialog.AppUtils;
import app.rating.RatingPrefs;
import app.util.StringHelper;

import com.zoho.finance.worker.MigrateFileWorker;
import com.zoho.stocktracker.MainActivity;
import com.zoho.stocktracker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AppDelegate extends BaseApp {
  /**
   * Null until onCreate runs; afterwards it holds the single Application instance.
   */
  public static AppDelegate sharedInstance;

  @Override
  public String getTemporaryFolderPath() {
    // Builds the path without creating any directory. For example, with external storage at
    // /storage/emulated/0 and app label "Stock", it returns
    // "/storage/emulated/0/Documents/Stock/Temporary Data".
    String finderName = String.valueOf(Environment.getExternalStorageDirectory());
    String tempPath = Environment.DIRECTORY_DOCUMENTS;
    Context context = getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(context, "applicationContext");

    Intrinsics.checkNotNullParameter(context, "$this$getFolderName");
    // Uses the label shown to the user, as loaded by the package manager, so the folder name
    // follows that label rather than the package name.
    finderName = finderName + "/" + tempPath + "/" + context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();

    tempPath = finderName + "/" + "Temporary Data";
    return tempPath;
  }

  @Override
  public void loadPreferences() {
    super.loadPreferences();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    sharedInstance = this;
    super.loadPreferences();
    // Produces a string such as "com.example.stocktracker/1.10 (Android 33;<manufacturer>
    // <model>)". There is no space after the semicolon.
    StringBuilder sb = new StringBuilder();
    sb.append("com.example.stocktracker/");
    sb.append("1.10");
    sb.append(" (Android ");
    sb.append(Build.VERSION.SDK_INT);
    sb.append(";");
    sb.append(Build.MANUFACTURER);
    sb.append(" ");
    sb.append(Build.MODEL);
    sb.append(")");
    String userAgentValue = sb.toString();
    Intrinsics.checkNotNullExpressionValue(userAgentValue, "sb.toString()");
    userAgent = userAgentValue;

    // This list is handed to AppLockManager as its excluded activities, and MainActivity is its
    // only entry.
    ArrayList<String> excludedActivity = new ArrayList<>();
    excludedActivity.add(MainActivity.class.getName());

    PasscodeLock passcodeLock = new PasscodeLock(this);
    AppLockManager.lockHandler = passcodeLock;
    // The lock is hooked into activity lifecycle events only when the passcode is enabled at
    // startup.
    if (passcodeLock.isEnabled()) {
      // Unregister first so the lifecycle callbacks are never added twice
      passcodeLock.application.unregisterActivityLifecycleCallbacks(passcodeLock);
      passcodeLock.application.registerActivityLifecycleCallbacks(passcodeLock);
    }
    PasscodeConfig.appIconRes = R.mipmap.ic_launcher;

    AppLockManager.getInstance().excludedActivities = excludedActivity;
    AppLockManager lockManager = AppLockManager.getInstance();
    Intrinsics.checkNotNullExpressionValue(lockManager, "AppLockManager().getInst\u2026ppLockDisabledActivities)");
    // Stores the manager in the inherited appLock field; the excluded list is assigned on the same
    // singleton just above.
    appLock = lockManager;

    AuthManager auth = AuthManager.getInstance(this.getApplicationContext());
    String scope = this.getString(R.string.service_scope);
    Context clientIdContext = auth.context;
    ResourceType stringType = ResourceType.string;
    // Looks up resources by name. getIdentifier returns 0 when no such resource exists, which
    // leaves clientId, and likewise serverUrl, as null.
    int clientIdRes = clientIdContext.getResources().getIdentifier("c_id", stringType.name(), clientIdContext.getPackageName());
    String clientId = clientIdRes != 0 ? clientIdContext.getResources().getString(clientIdRes) : null;
    Context serverUrlContext = auth.context;
    int serverUrlRes = serverUrlContext.getResources().getIdentifier("iam_server_url", "string", serverUrlContext.getPackageName());
    String serverUrl = serverUrlRes != 0 ? serverUrlContext.getResources().getString(serverUrlRes) : null;
    Context redirectUrlContext = auth.context;
    int redirectUrlRes = redirectUrlContext.getResources().getIdentifier("redir_url", "string", redirectUrlContext.getPackageName());
    String redirectUrl = redirectUrlContext.getResources().getString(redirectUrlRes);
    AccountsConfig config = AccountsConfig.instance;
    config.clientId = clientId;
    config.serverUrl = serverUrl.trim();
    if (redirectUrl.endsWith("://")) {
      config.redirectUrl = redirectUrl;
    } else {
      config.redirectUrl = StringHelper.concatStrings(redirectUrl, "://");
    }
    // The service scope is lowercased with Locale.ENGLISH so that locale rules, such as Turkish
    // dotted and dotless i, cannot change it. The three profile scopes are appended, giving
    // "<scope>,aaaserver.profile.read,...". A blank scope yields only the three profile scopes.
    // Either string goes through normalizeScopes.
    if (scope != null) {
      String trimmedScope = scope.trim();
      String scopes;
      if (trimmedScope != null && !trimmedScope.isEmpty()) {
        Locale locale = Locale.ENGLISH;
        scopes = ScopeHelper.normalizeScopes(trimmedScope.toLowerCase(locale) + ","
                + "aaaserver.profile.read,zohoprofile.userphoto.read,zohoprofile.userphoto.update"
                .toLowerCase(locale));
      } else {
        scopes = ScopeHelper.normalizeScopes("aaaserver.profile.read,zohoprofile.userphoto.read,zohoprofile.userphoto.update");
      }
      config.scopes = scopes;
    }
    // Started only after every AccountsConfig field above has been assigned.
    new SetupThread(auth).start();
    String locationMeta = AccountsUtil.getValue(auth.context, "X-Location-Meta");
    config.setLocationMeta(auth.context, locationMeta);
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    // Rating thresholds for the rating library: a minimum score of 40, and cooldowns measured in
    // days that vary with the rating outcome.
    RatingPrefs.minRatingScore = 40;
    RatingPrefs.goodRatingCooldownDays = 7;
    RatingPrefs.inAppRatingCooldownDays = 30;
    RatingPrefs.badRatingCooldownDays = 21;
    RatingPrefs.okayRatingCooldownDays = 14;

    Context context = getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
    AppUtils appUtils = AppUtils.NONE;

    // Keys are the old module names and values are the new folder names. HashMap gives no fixed
    // order, so the two migrations may be queued in either order.
    Map<String, String> folderNames = new HashMap<>();
    folderNames.put("attachments", "Item Images");
    folderNames.put("temp", "Temporary Data");
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(folderNames, "folderNames");

    for (Map.Entry<String, String> entry : folderNames.entrySet()) {
      String oldFolderName = entry.getKey();
      String newFolderName = entry.getValue();
      Intrinsics.checkNotNullExpressionValue(oldFolderName, "oldFolder");
      Intrinsics.checkNotNullExpressionValue(newFolderName, "newFolder");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(oldFolderName, "module");
      boolean hasStoragePermission = true;
      SharedPreferences prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
      // Uses a per-module flag in UserPrefs, such as "isattachmentsNeedToMigrate". A missing flag
      // counts as true, and nothing here clears it, so this check runs on every launch until
      // something else sets it to false.
      if (prefs.getBoolean("is" + oldFolderName + "NeedToMigrate", true)) {
        Intrinsics.checkNotNull(context);
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when access is allowed. Any other
        // result skips the migration for this launch and leaves the flag untouched.
        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
          hasStoragePermission = false;
        }

        if (hasStoragePermission) {
          File path = Environment.getExternalStorageDirectory();
          String documentsDirName = Environment.DIRECTORY_DOCUMENTS;
          File documentFolder = new File(path, documentsDirName);
          // mkdir creates one level only, so Documents is made before the labelled folder inside
          // it. Both results are ignored when the folder already exists.
          documentFolder.mkdir();

          Intrinsics.checkNotNullParameter(context, "$this$getFolderName");
          String finderName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
          File zohoFolder = new File(documentFolder, finderName);
          zohoFolder.mkdir();

          File path1 = Environment.getExternalStorageDirectory();
          String picturesDirName = Environment.DIRECTORY_PICTURES;
          File image = new File(path1, picturesDirName);
          String oldPath = image.getPath();

          // Files move from Pictures/"Inventory Stock Tracker - Example" to Documents/<app label>.
          // The four keys below form the worker's input data.
          File oldLocation = new File(oldPath, "Inventory Stock Tracker - Example");
          Map<String, String> data = new HashMap<>();
          data.put("oldPath", oldLocation.getPath());
          data.put("newPath", zohoFolder.getPath());
          data.put("oldFolderName", oldFolderName);
          data.put("newFolderName", newFolderName);

          Data dataToFileMigrationWorker = new Data(data);
          Data.toByteArrayInternal(dataToFileMigrationWorker);

          Intrinsics.checkNotNullExpressionValue(dataToFileMigrationWorker, "Data.Builder()\n         \u2026e, newFolderName).build()");
          // Gives a tag such as "attachmentsfileMigration".
          String migrationTag = StringHelper.concatStrings(oldFolderName, "fileMigration");

          WorkRequest fileMigrationWorkRequest = (new OneTimeWorkRequest.Builder(MigrateFileWorker.class))
                  .setInputData(dataToFileMigrationWorker).addTag(migrationTag).build();
          Intrinsics.checkNotNullExpressionValue(fileMigrationWorkRequest, "OneTimeWorkRequest.Build\u2026ata)\n            .build()");
          OneTimeWorkRequest workRequest = (OneTimeWorkRequest) fileMigrationWorkRequest;
          // The unique name, for example "tempfileMigrationWorker", combined with KEEP means that
          // a relaunch while the same migration is pending or running keeps the existing job
          // instead of queuing a second one.
          WorkManagerImpl.getInstance(context).enqueueUniqueWork(StringHelper.concatStrings(oldFolderName, "fileMigrationWorker"), ExistingWorkPolicy.KEEP, workRequest);
        }
      }
    }
  }

}
