package com.zoho.stocktracker.worker;

import app.inventory.db.ApiResponseHandler;
import app.inventory.db.AppUtils;
import app.items.sync.CustomFieldRepo;
import app.items.sync.ItemSyncManager;
import app.net.request.NetworkClient;

import b.b.c.n;

import com.google.gson.Gson;
import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.model.AttachmentDetails;
import com.zoho.zanalytics.ZAEvents;

import java.util.HashMap;

import p.a.z;

import r.h.a.b_2;
import r.i0.e;

import s.f;
import coroutine.context.d;
import s.h.j.a.h;
import s.k.a.p_2;

@s.h.j.a.e(c = "com.zoho.stocktracker.worker.CommonWorker$startWork$1$1", f = "CommonWorker.kt", l = {}, m = "invokeSuspend")
public final class WorkerCoroutine extends h implements p_2<z, d<? super f>, Object> {
    public z p$;
    public final b_2 $completer;

    public final CompletionResolver resolver;

    public WorkerCoroutine(CompletionResolver resolver, b_2 completer, d continuation) {
        super(2, continuation);
        this.resolver = resolver;
        this.$completer = completer;
    }

    @Override
    public final d<f> create(Object obj, d<?> continuation) {
        CompletionResolver resolver = this.resolver;
        b_2 completer = this.$completer;
        WorkerCoroutine coroutine = new WorkerCoroutine(resolver, completer, continuation);
        coroutine.p$ = (z) obj;
        return (d<f>) (d) coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WorkerCoroutine) create(obj, (d) obj2)).invokeSuspend(f.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String backgroundRequest = "BACKGROUND_REQUEST";
        String foregroundRequest = "FOREGROUND_REQUEST";
        AppUtils.throwOnFailure(obj);
        CompletionResolver resolver = this.resolver;
        switch (resolver.actionType) {
            case 4:
                ItemSyncManager itemSyncManager2 = new ItemSyncManager(resolver.worker.appContext);
                e inputData = resolver.worker.f_3.b;
                b_2 completer = this.$completer;
                itemSyncManager2.callback = completer;
                String itemId = inputData.c("itemId");
                // A missing itemId is sent as an empty string.
                if (itemId == null) {
                    itemId = "";
                }
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.requestDelete(itemSyncManager2.syncClient, 4, itemId, null, null, null, null, null, null, 252, null);
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.Items.delete);
                break;
            case 5:
            case 6:
                ItemSyncManager itemSyncManager3 = new ItemSyncManager(resolver.worker.appContext);
                e inputData2 = resolver.worker.f_3.b;
                b_2 completer2 = this.$completer;
                itemSyncManager3.callback = completer2;
                // This reads the same key that selected the case, so it holds 5 or 6 here.
                int apiConstant = inputData2.b("api_constants", 0);
                String documentsJson = inputData2.c("documents");
                // Without "documents", an empty AttachmentDetails is used, so its default id, type
                // and name are passed on.
                AttachmentDetails document = (AttachmentDetails) (documentsJson != null ? new Gson().fromJson(documentsJson, AttachmentDetails.class) : new AttachmentDetails());
                NetworkClient networkClient = itemSyncManager3.syncClient;
                String documentID = document.getDocumentID();
                String fileType = document.getFileType();
                String documentName = document.getDocumentName();
                networkClient.downloadAttachment(apiConstant, documentID, fileType, "", documentName, foregroundRequest, n.c.IMMEDIATE, new HashMap(), "", "");
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.item_details_images.download);
                break;
            case 9:
                ItemSyncManager itemSyncManager4 = new ItemSyncManager(resolver.worker.appContext);
                e inputData3 = resolver.worker.f_3.b;
                b_2 completer3 = this.$completer;
                itemSyncManager4.callback = completer3;
                String statusItemId = "";
                String storedItemId = inputData3.c("itemId");
                String status = "inactive";
                if (storedItemId != null) {
                    statusItemId = storedItemId;
                }
                Object isActive = inputData3.a.get("isActive");
                // A missing value, or any non-Boolean value, counts as false and sends "inactive".
                boolean booleanValue = isActive instanceof Boolean ? ((Boolean) isActive).booleanValue() : false;
                if (booleanValue) {
                    status = "active";
                }
                ApiResponseHandler responseHandler = itemSyncManager4.syncClient;
                // The status change goes out as BACKGROUND_REQUEST, whereas the download and the
                // custom-field fetch use FOREGROUND_REQUEST.
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.requestUpdate(responseHandler, 9, statusItemId, null, backgroundRequest, null, status, null, null, 212, null);
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.Items.status_change);
                break;
            case 32:
                CustomFieldRepo customFieldRepo = new CustomFieldRepo(resolver.worker.appContext);
                b_2 completer4 = this.$completer;
                customFieldRepo.listenableWorker = completer4;
                // The custom-field fetch is requested with HIGH priority, while the attachment
                // download uses IMMEDIATE.
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.requestFetch(customFieldRepo.apiClient, 32, "", "", foregroundRequest, n.c.HIGH, "", null, null, 192, null);
                break;
        }
        return f.a;
    }
}
