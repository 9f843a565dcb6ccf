/*
 * Runs a background contact sync job from the values in its input data: an API constant, entity
 * id, offline contact id, JSON body and a tag. The constructor makes sure the process-wide
 * ContactSyncManager exists and keeps it in repository. doWork then runs four steps in order: it
 * sets up the app utilities with the manager's context, marks the stored offline contact that
 * matches the tag as synced, sends the request through the manager's request client, and reports
 * success.
 */
package com.zoho.stocktracker.ui.contacts.model;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.inventory.db.ApiResponseHandler;
import app.contacts.dao.OfflineContact;
import app.contacts.dao.OfflineContactDao;
import app.contacts.sync.ContactSyncManager;
import app.dialog.AppUtils;

import com.zoho.finance.activities.PrivacySettingsActivity;

import java.util.HashMap;
import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ContactsWorker extends CoroutineWorker {

    /**
     * Assigned once in the constructor from ContactSyncManager.instance, so every worker built in
     * the process shares the same manager.
     */
    public ContactSyncManager repository;

    public ContactsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParams, "workerParams");

        // Lazily creates the shared sync manager with double-checked locking.
        ContactSyncManager manager = ContactSyncManager.instance;
        // The inner recheck matters because another thread may set the instance between the outer
        // check and taking the lock. Without it, two workers built at once could each create a
        // manager.
        if (manager == null) {
            synchronized (ContactSyncManager.class) {
                if (ContactSyncManager.instance == null) {
                    ContactSyncManager.instance = new ContactSyncManager(context);
                }
                manager = ContactSyncManager.instance;
                Intrinsics.checkNotNull(manager);
            }
        }
        this.repository = manager;
    }

    @Override
    public Object doWork(Continuation<? super ListenableWorker.Result> completionHandler) {
        // A missing key yields 0 for the API constant and null for each string value.
        int apiConstant = getInputData().getInt("api_constants", 0);
        String entityId = getInputData().getString("entity_id");
        String offlineId = getInputData().getString("offline_contact_id");
        String jsonString = getInputData().getString("json_string");
        String tag = getInputData().getString("tag");

        ContactSyncManager repository = this.repository;
        Objects.requireNonNull(repository);
        AppUtils appUtils = AppUtils.NONE;
        AppUtils.setUp(repository.context);

        // Flag the stored offline contact before it is sent in the background.
        OfflineContactDao dao = repository.database.getOfflineContactDao();
        // The tag must be present in the input data; a null tag makes checkNotNull throw and fails
        // the work before anything is sent.
        Intrinsics.checkNotNull(tag);
        OfflineContact contact = dao.findByUniqueWorkerTag(tag);
        // If no stored contact carries this worker tag, nothing is updated and the request is
        // still sent.
        if (contact != null) {
            contact.syncedToServer = true;
            repository.database.getOfflineContactDao().updateOfflineContact(contact);
        }

        // The JSON body and both ids travel to the request as map entries, alongside the separate
        // entity id argument.
        HashMap map = new HashMap<>();
        map.put("json", jsonString);
        map.put("offline_contact_id", offlineId);
        map.put("entity_id", entityId);
        ApiResponseHandler apiHandler = repository.getRequestClient();
        // The entity id is also required; a missing value throws here, after the contact may
        // already have been flagged.
        Intrinsics.checkNotNull(entityId);
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendRequest(apiHandler, apiConstant, entityId,
                "&formatneeded=true", "BACKGROUND_REQUEST", null, null, map, null, 176, null);

        // Success is returned once sendRequest returns; its outcome is not examined here.
        ListenableWorker.Result result = ListenableWorker.Result.success();
        Intrinsics.checkNotNullExpressionValue(result, "Result.success()");
        return result;
    }
}
