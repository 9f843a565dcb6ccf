/*
 * Pushes one queued inventory adjustment to the server as a WorkManager coroutine worker. The
 * constructor attaches the process-wide InventoryAdjustmentSync, which holds the context, database
 * and request manager that doWork uses. doWork then reads the request fields from the worker's
 * input data, shows a sync notification, and marks the stored query row named by the tag input as
 * isAscending. Last, it posts the fields as a parameter map through the store's request manager.
 * The store is always set by the time doWork runs, because the constructor assigns it.
 */
package com.zoho.stocktracker.ui.adjustments.model;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.inventory.adjustment.AdjustmentQuery;
import app.inventory.adjustment.AdjustmentQueryDao;
import app.dialog.AppUtils;
import app.inventory.db.ApiResponseHandler;
import adjustments.model.InventoryAdjustmentSync;

import com.zoho.finance.activities.PrivacySettingsActivity;

import java.util.HashMap;
import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class AdjustmentsWorker extends CoroutineWorker {
    /**
     * Shared store set by the constructor; doWork takes its context, database and request manager
     * from it.
     */
    public InventoryAdjustmentSync adjustmentStore;

    @Override
    public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        // A missing api_constants falls back to 0; the string fields are null when absent and go
        // into the parameter map as null.
        int apiConstant = getInputData().getInt("api_constants", 0);
        String entityId = getInputData().getString("entity_id");
        String offlineAdjustmentId = getInputData().getString("offline_adjustment_id");
        String jsonString = getInputData().getString("json_string");
        String offlineContactId = getInputData().getString("offline_contact_id");
        String contactId = getInputData().getString("contact_id");
        String contactType = getInputData().getString("contactType");
        InventoryAdjustmentSync inventoryAdjustmentSync = this.adjustmentStore;
        Objects.requireNonNull(inventoryAdjustmentSync);
        AppUtils appUtils = AppUtils.NONE;
        AppUtils.showSyncNotification(inventoryAdjustmentSync.context);
        AdjustmentQueryDao queryDao = inventoryAdjustmentSync.database.getAdjustmentQueryDao();
        String tag = getInputData().getString("tag");
        // The tag input is required: checkNotNull throws if it is missing, which fails the work
        // after the notification but before the query lookup or any request.
        Intrinsics.checkNotNull(tag);
        AdjustmentQuery findQueryById = queryDao.findQueryById(tag);
        // A tag with no stored query row skips the update, and the post still goes out.
        if (findQueryById != null) {
            findQueryById.isAscending = true;
            inventoryAdjustmentSync.database.getAdjustmentQueryDao().updateQuery(findQueryById);
        }
        HashMap params = new HashMap();
        String jsonKey = "json";
        Intrinsics.checkNotNullExpressionValue(jsonKey, "ZFStringConstants.json");
        params.put(jsonKey, jsonString);
        params.put("offline_adjustment_id", offlineAdjustmentId);
        params.put("entity_id", entityId);
        params.put("offline_contact_id", offlineContactId);
        params.put("contact_id", contactId);
        params.put("contactType", contactType);
        ApiResponseHandler apiResponseHandler = inventoryAdjustmentSync.requestManager;
        // The entity id is required for the post; a missing value throws here, after the query row
        // has already been updated.
        Intrinsics.checkNotNull(entityId);
        String requestTag = "BACKGROUND_REQUEST";
        Intrinsics.checkNotNullExpressionValue(requestTag, "ZFStringConstants.backgroundRequest");
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendPostRequest(apiResponseHandler, apiConstant, entityId, "&formatneeded=true", requestTag, null, null, params, null, 176, null);
        // Success is returned whenever the post call returns without throwing; nothing from the
        // request is inspected here.
        ListenableWorker.Result success = ListenableWorker.Result.success();
        Intrinsics.checkNotNullExpressionValue(success, "Result.success()");
        return success;
    }

    public AdjustmentsWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParams");
        Intrinsics.checkNotNullParameter(context, "context");
        // The store is shared and created only once (double-checked locking)
        InventoryAdjustmentSync instance = InventoryAdjustmentSync.INSTANCE;
        if (instance == null) {
            synchronized (InventoryAdjustmentSync.class) {
                if (InventoryAdjustmentSync.INSTANCE == null) {
                    InventoryAdjustmentSync.INSTANCE = new InventoryAdjustmentSync(context);
                }
                instance = InventoryAdjustmentSync.INSTANCE;
                Intrinsics.checkNotNull(instance);
            }
        }
        // Every worker instance therefore holds the same store, built from the context of the
        // first worker constructed in the process.
        this.adjustmentStore = instance;
    }
}
