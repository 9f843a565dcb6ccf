package com.zoho.stocktracker.ui.category.model;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.category.RecordDao;
import app.category.UserRecord;
import app.category.task.CategorySyncManager;
import app.dialog.AppUtils;

import com.zoho.finance.activities.PrivacySettingsActivity;

import java.util.HashMap;
import java.util.Objects;

import kotlin.coroutines.Continuation;

/**
 * Background worker that marks the queued record for its tag as processed and
 * sends the category JSON from its input data as a background request.
 */
public final class CategoryWorker extends CoroutineWorker {

  /**
   * Provides the context, database and request handler used by the worker.
   */
  public final CategorySyncManager repository;

  /**
   * Creates an instance of the worker.
   */
  public CategoryWorker(
      Context context,
      WorkerParameters workerParameters
  ) {
    super(context, workerParameters);
    this.repository = new CategorySyncManager(context);
  }

  @Override
  public Object doWork(Continuation<? super Result> $completion) {
    // A missing "api_constants" falls back to 0. The string inputs stay null when absent and go
    // into the request map as they are.
    final int apiConstant = getInputData().getInt("api_constants", 0);
    final String entityId = getInputData().getString("entity_id");
    final String offlineCategoryId = getInputData().getString("offlineCategoryId");
    final String categoryAsJSON = getInputData().getString("json_string");
    final String installationCategoryId = getInputData().getString("tag");
    AppUtils.setup(repository.context);
    final RecordDao recordDao = repository.database.getRecordDao();
    // A missing "tag" input throws here, so the work fails before any record is touched or any
    // request is sent.
    Objects.requireNonNull(installationCategoryId);
    // Marks the queued record for this tag as processed.
    final UserRecord record = recordDao.findByCode(installationCategoryId);
    // A tag with no queued record is not an error; the request is still sent.
    if (record != null) {
      record.enabled = true;
      repository.database.getRecordDao().update(record);
    }
    // Parameters of the background request.
    final HashMap bundle = new HashMap<>();
    bundle.put("json", categoryAsJSON);
    bundle.put("offlineCategoryId", offlineCategoryId);
    bundle.put("entity_id", entityId);
    // Sends the category as a background request.
    PrivacySettingsActivity.SettingsCoupler.SettingsHelper
        .sendVolleyRequest(
            repository.getRequestManager(),
            apiConstant, 
            "", 
            "&formatneeded=true", 
            "BACKGROUND_REQUEST",
            null, 
            null, 
            bundle, 
            null, 
            176,
            null
        );
    // Success is returned once the send call comes back; the request's own outcome is not
    // inspected.
    return new ListenableWorker.Result.Success();
  }

}
