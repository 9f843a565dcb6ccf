package adjustments.model;

import app.inventory.adjustment.AdjustmentResponse;
import app.inventory.adjustment.CustomField;
import app.inventory.db.CoroutineDispatch;
import app.stock.ui.ErrorResponseListener;
import app.stock.ui.PageInfo;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;

import java.util.ArrayList;

import p.a.f0;
import p.a.z;

import s.f;
import s.h.j.a.e;
import s.h.j.a.h;
import s.k.a.p_2;
import runtime.support.j;

/**
 * Stores one fetched page of adjustments locally, with the writes done by a nested coroutine
 * handed to launch. Only on the last page is the adjustment callback called.
 */
@e(c = "com.zoho.stocktracker.ui.adjustments.model.AdjustmentsRepo$updateAdjustmentListInLocal$1", f = "AdjustmentsRepo.kt", l = {}, m = "invokeSuspend")
public final class UpdateAdjustmentListCoroutine extends h implements p_2<z, s.h.d<? super f>, Object> {
    public final AdjustmentResponse adjustmentsResult;
    public final InventoryAdjustmentSync repo;
    public z scope;
    public final ResponseHolder response;

    // For each fetched adjustment, inserts or updates its row, then writes its line items.
    @e(c = "com.zoho.stocktracker.ui.adjustments.model.AdjustmentsRepo$updateAdjustmentListInLocal$1$1", f = "AdjustmentsRepo.kt", l = {}, m = "invokeSuspend")
    final class UpdateLocalAdjustmentsCoroutine extends h implements p_2<z, s.h.d<? super f>, Object> {
        public z scope;

        UpdateLocalAdjustmentsCoroutine(s.h.d continuation) {
            super(2, continuation);
        }

        @Override
        public final s.h.d<f> f(Object obj, s.h.d<?> completion) {
            j.f(completion, "completion");
            UpdateLocalAdjustmentsCoroutine updateLocalAdjustmentsCoroutine = new UpdateLocalAdjustmentsCoroutine(completion);
            updateLocalAdjustmentsCoroutine.scope = (z) obj;
            return (s.h.d<f>) (s.h.d) updateLocalAdjustmentsCoroutine;
        }

        @Override
        public final Object b(z coroutineScope, s.h.d<? super f> completion) {
            return ((UpdateLocalAdjustmentsCoroutine) f(coroutineScope, completion)).h(f.a);
        }

        @Override
        public final Object h(Object obj) {
            CoroutineDispatch.AppUtils.throwOnFailure(obj);
            ArrayList<InventoryAdjustments> arrayList = UpdateAdjustmentListCoroutine.this.adjustmentsResult.inventoryAdjustments;
            // A null list ends here with an exception, since throw null always throws. An empty
            // list writes nothing.
            if (arrayList == null) {
                j.j("inventoryAdjustmentList");
                throw null;
            }
            for (final InventoryAdjustments inventoryAdjustments : arrayList) {
                // Each adjustment gets its own transaction, so a failure on one row does not undo
                // rows already written.
                UpdateAdjustmentListCoroutine.this.repo.database.runInTransaction(new Runnable() {
                    @Override
                    public final void run() {
                        // Matches on inventory_adjustment_id. No stored row means insert,
                        // otherwise update.
                        InventoryAdjustments existingAdjustment = UpdateAdjustmentListCoroutine.this.repo.database.adjustmentDao().getAdjustment(inventoryAdjustments.getInventory_adjustment_id());
                        try {
                            if (existingAdjustment == null) {
                                // Only the first custom field supplies the contact id and type.
                                // Further fields are ignored, and with none both stay as received.
                                if (inventoryAdjustments.getCustom_fields() != null && inventoryAdjustments.getCustom_fields().size() > 0) {
                                    InventoryAdjustments inventoryAdjustments1 = inventoryAdjustments;
                                    inventoryAdjustments1.setContactId(((CustomField) inventoryAdjustments1.getCustom_fields().get(0)).getContactId());
                                    InventoryAdjustments inventoryAdjustments2 = inventoryAdjustments;
                                    inventoryAdjustments2.setContactType(((CustomField) inventoryAdjustments2.getCustom_fields().get(0)).getRelatedEntity());
                                }
                                UpdateAdjustmentListCoroutine.this.repo.database.adjustmentDao().insertAdjustment(inventoryAdjustments);
                                return;
                            }
                            if (inventoryAdjustments.getCustom_fields() != null && inventoryAdjustments.getCustom_fields().size() > 0) {
                                InventoryAdjustments inventoryAdjustments3 = inventoryAdjustments;
                                inventoryAdjustments3.setContactId(((CustomField) inventoryAdjustments3.getCustom_fields().get(0)).getContactId());
                                InventoryAdjustments inventoryAdjustments4 = inventoryAdjustments;
                                inventoryAdjustments4.setContactType(((CustomField) inventoryAdjustments4.getCustom_fields().get(0)).getRelatedEntity());
                            }
                            // Copies the stored _id onto the incoming object so the update
                            // addresses the existing row.
                            inventoryAdjustments.set_id(existingAdjustment.get_id());
                            UpdateAdjustmentListCoroutine.this.repo.database.adjustmentDao().updateAdjustment(inventoryAdjustments);
                        } catch (Exception exception) {
                            PrivacySettingsActivity.Utils.INSTANCE.logException(exception);
                        }
                    }
                });
                InventoryAdjustmentSync inventoryAdjustmentSync = UpdateAdjustmentListCoroutine.this.repo;
                j.e(inventoryAdjustments, "mAdjustment");
                // Line items are written after the adjustment's transaction closes, with one
                // runBlocking call per adjustment, in list order.
                CoroutineDispatch.AppUtils.runBlocking(null, new UpdateLineItemsCoroutine(inventoryAdjustmentSync, inventoryAdjustments, null), 1, null);
            }
            return f.a;
        }
    }

    @Override
    public final Object b(z coroutineScope, s.h.d<? super f> completion) {
        s.h.d<? super f> continuation = completion;
        j.f(continuation, "completion");
        UpdateAdjustmentListCoroutine updateAdjustmentListCoroutine = new UpdateAdjustmentListCoroutine(this.repo, this.adjustmentsResult, this.response, continuation);
        updateAdjustmentListCoroutine.scope = coroutineScope;
        return updateAdjustmentListCoroutine.h(f.a);
    }

    @Override
    public final s.h.d<f> f(Object obj, s.h.d<?> completion) {
        j.f(completion, "completion");
        UpdateAdjustmentListCoroutine updateAdjustmentListCoroutine = new UpdateAdjustmentListCoroutine(this.repo, this.adjustmentsResult, this.response, completion);
        updateAdjustmentListCoroutine.scope = (z) obj;
        return (s.h.d<f>) (s.h.d) updateAdjustmentListCoroutine;
    }

    @Override
    public final Object h(Object obj) {
        CoroutineDispatch.AppUtils.throwOnFailure(obj);
        // The page check below does not depend on the result of the local writes handed to launch.
        CoroutineDispatch.AppUtils.launch(this.scope, f0.b, null, new UpdateLocalAdjustmentsCoroutine(null), 2, null);
        PageInfo pageContext = this.adjustmentsResult.getPageContext();
        j.d(pageContext);
        // While more pages remain, the callback is not called. On the last page it receives the
        // response message.
        if (!pageContext.getHasMorePage()) {
            ErrorResponseListener errorResponseListener = this.repo.adjustmentCallback;
            if (errorResponseListener != null) {
                errorResponseListener.onFailure(this.response.getMessage());
            } else {
                // A null callback here never returns normally.
                j.j("mAdjustmentCB");
                throw null;
            }
        }
        return f.a;
    }

    public UpdateAdjustmentListCoroutine(InventoryAdjustmentSync inventoryAdjustmentSync, AdjustmentResponse adjustmentResponse, ResponseHolder responseHolder, s.h.d continuation) {
        super(2, continuation);
        this.repo = inventoryAdjustmentSync;
        this.adjustmentsResult = adjustmentResponse;
        this.response = responseHolder;
    }
}
