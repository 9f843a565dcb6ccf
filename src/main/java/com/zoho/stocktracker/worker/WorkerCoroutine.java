/*
 * Runs the background work for CommonWorker inside a coroutine. invokeSuspend switches on the
 * resolver's action code, builds a sync helper from the worker's context, hands it the completer
 * and starts the matching request with values read from the worker's input data. The helper, not
 * this class, receives the completer, so the WorkManager future finishes only when that helper
 * sets it. create and invoke are the entry points the coroutine machinery uses to copy the lambda
 * with its scope before running invokeSuspend.
 */
package com.zoho.stocktracker.worker;

import app.inventory.db.ApiResponseHandler;
import app.inventory.db.AppUtils;
import app.items.sync.CustomFieldRepo;
import app.items.sync.ItemSyncManager;

import com.android.volley.Request;

import com.google.gson.Gson;
import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.model.AttachmentDetails;
import com.zoho.zanalytics.ZAEvents;

import java.util.HashMap;

import kotlinx.coroutines.CoroutineScope;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.zoho.stocktracker.worker.CommonWorker$startWork$1$1", f = "CommonWorker.kt", l = {}, m = "invokeSuspend")
public final class WorkerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create; invokeSuspend never reads it.
    public CoroutineScope p$;
    public final CallbackToFutureAdapter.Completer $completer;

    public final CompletionResolver resolver;

    public WorkerCoroutine(CompletionResolver resolver, CallbackToFutureAdapter.Completer completer, Continuation continuation) {
        super(2, continuation);
        this.resolver = resolver;
        this.$completer = completer;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CompletionResolver resolver = this.resolver;
        CallbackToFutureAdapter.Completer completer = this.$completer;
        WorkerCoroutine coroutine = new WorkerCoroutine(resolver, completer, continuation);
        coroutine.p$ = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh copy through create and runs it at once, resuming with Unit.
        return ((WorkerCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String backgroundRequest = "BACKGROUND_REQUEST";
        String foregroundRequest = "FOREGROUND_REQUEST";
        AppUtils.throwOnFailure(obj);
        CompletionResolver resolver = this.resolver;
        // Codes 4, 5, 6, 9 and 32 are handled; any other code leaves the switch with no request
        // made and no helper given the completer.
        switch (resolver.actionType) {
            case 4:
                ItemSyncManager itemSyncManager2 = new ItemSyncManager(resolver.worker.appContext);
                Data inputData = resolver.worker.getInputData();
                CallbackToFutureAdapter.Completer completer = this.$completer;
                itemSyncManager2.mListenableWorker = completer;
                String itemId = inputData.getString("itemId");
                // A missing itemId becomes an empty string before it is passed to requestDelete.
                if (itemId == null) {
                    itemId = "";
                }
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.requestDelete(itemSyncManager2.syncClient, 4, itemId, null, null, null, null, null, null, 252, null);
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.Items.delete);
                break;
            case 5:
            case 6:
                ItemSyncManager itemSyncManager3 = new ItemSyncManager(resolver.worker.appContext);
                Data inputData2 = resolver.worker.getInputData();
                CallbackToFutureAdapter.Completer completer2 = this.$completer;
                itemSyncManager3.mListenableWorker = completer2;
                // This is the same key CommonWorker read, so the value equals the case label, 5 or
                // 6.
                int apiConstant = inputData2.getInt("api_constants", 0);
                String documentsJson = inputData2.getString("documents");
                // Without a documents entry a default AttachmentDetails is used and its getters
                // return that class's defaults. With an entry, Gson builds the object from the
                // JSON.
                AttachmentDetails document = (AttachmentDetails) (documentsJson != null ? new Gson().fromJson(documentsJson, AttachmentDetails.class) : new AttachmentDetails());
                ApiResponseHandler networkClient = itemSyncManager3.syncClient;
                String documentID = document.getDocumentID();
                String fileType = document.getFileType();
                String documentName = document.getDocumentName();
                // Sends FOREGROUND_REQUEST at IMMEDIATE priority, with an empty map and empty
                // strings in the remaining text positions.
                networkClient.uploadAttachment(apiConstant, documentID, fileType, "", documentName, foregroundRequest, Request.Priority.IMMEDIATE, new HashMap(), "", "");
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.item_details_images.download);
                break;
            case 9:
                ItemSyncManager itemSyncManager4 = new ItemSyncManager(resolver.worker.appContext);
                Data inputData3 = resolver.worker.getInputData();
                CallbackToFutureAdapter.Completer completer3 = this.$completer;
                itemSyncManager4.mListenableWorker = completer3;
                String statusItemId = "";
                String storedItemId = inputData3.getString("itemId");
                String status = "inactive";
                if (storedItemId != null) {
                    statusItemId = storedItemId;
                }
                // Reading the raw key-value map makes a missing key or a non-Boolean value count
                // as false. For example, isActive true sends status active, and anything else
                // sends inactive.
                Object isActive = inputData3.getKeyValueMap().get("isActive");
                boolean booleanValue = isActive instanceof Boolean ? ((Boolean) isActive).booleanValue() : false;
                if (booleanValue) {
                    status = "active";
                }
                ApiResponseHandler responseHandler = itemSyncManager4.syncClient;
                // The status change goes as BACKGROUND_REQUEST, while the upload and the fetch
                // pass FOREGROUND_REQUEST.
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.requestUpdate(responseHandler, 9, statusItemId, null, backgroundRequest, null, status, null, null, 212, null);
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.Items.status_change);
                break;
            case 32:
                // This case uses CustomFieldRepo instead of ItemSyncManager and reads no input
                // data; the fetch passes empty ids at HIGH priority.
                CustomFieldRepo customFieldRepo = new CustomFieldRepo(resolver.worker.appContext);
                CallbackToFutureAdapter.Completer completer4 = this.$completer;
                customFieldRepo.listenableWorker = completer4;
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.requestFetch(customFieldRepo.apiClient, 32, "", "", foregroundRequest, Request.Priority.HIGH, "", null, null, 192, null);
                break;
        }
        // Returns Unit right after the calls return; the worker's result depends only on the
        // completer that the helper holds.
        return Unit.INSTANCE;
    }
}
