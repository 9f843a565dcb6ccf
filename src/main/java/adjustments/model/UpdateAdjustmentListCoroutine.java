/*
 * Inside the IO-dispatched inner coroutine, each adjustment is upserted in its own transaction,
 * and then the thread blocks until UpdateLineItemsCoroutine has written that adjustment's line
 * items. The adjustments of a page are therefore written strictly one after another, each together
 * with its line items, before the outer body checks the page context. The repository's database
 * and callback are the shared state, reached through repo.
 */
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

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores one fetched page of adjustments locally, with the writes done by a nested coroutine
 * run to its end. Only on the last page is the adjustment callback called.
 */
@DebugMetadata(c = "com.zoho.stocktracker.ui.adjustments.model.AdjustmentsRepo$updateAdjustmentListInLocal$1", f = "AdjustmentsRepo.kt", l = {}, m = "invokeSuspend")
public final class UpdateAdjustmentListCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The page result: its adjustment list is written locally, and its page context decides
    // whether the callback is called.
    public final AdjustmentResponse adjustmentsResult;
    public final InventoryAdjustmentSync repo;
    // Set by create or invoke to the scope this coroutine is started in.
    public CoroutineScope scope;
    // The response whose message is passed to the callback on the last page.
    public final ResponseHolder response;

    // Inner body. It reads the enclosing instance's page and repo, so each inner coroutine belongs
    // to exactly one outer coroutine.
    @DebugMetadata(c = "com.zoho.stocktracker.ui.adjustments.model.AdjustmentsRepo$updateAdjustmentListInLocal$1$1", f = "AdjustmentsRepo.kt", l = {}, m = "invokeSuspend")
    final class UpdateLocalAdjustmentsCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public CoroutineScope scope;

        UpdateLocalAdjustmentsCoroutine(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            UpdateLocalAdjustmentsCoroutine updateLocalAdjustmentsCoroutine = new UpdateLocalAdjustmentsCoroutine(completion);
            updateLocalAdjustmentsCoroutine.scope = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) updateLocalAdjustmentsCoroutine;
        }

        @Override
        public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
            // invoke builds a fresh instance bound to the given scope and completion and runs its
            // body at once; create only builds it.
            return ((UpdateLocalAdjustmentsCoroutine) (Object) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineDispatch.AppUtils.throwOnFailure(obj);
            // A null adjustment list throws UninitializedPropertyAccessException before any row is
            // written; an empty list writes nothing and just returns.
            ArrayList<InventoryAdjustments> arrayList = UpdateAdjustmentListCoroutine.this.adjustmentsResult.inventoryAdjustments;
            if (arrayList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inventoryAdjustmentList");
                throw null;
            }
            for (final InventoryAdjustments inventoryAdjustments : arrayList) {
                // Each adjustment gets its own transaction, so a failure on one adjustment does
                // not undo the ones already committed.
                UpdateAdjustmentListCoroutine.this.repo.database.runInTransaction(new Runnable() {
                    @Override
                    public final void run() {
                        // The lookup by adjustment id sits outside the try. An exception from the
                        // lookup therefore leaves the transaction and the loop, whereas insert or
                        // update errors are only logged and the loop goes on.
                        InventoryAdjustments existingAdjustment = UpdateAdjustmentListCoroutine.this.repo.database.getAdjustmentDao().findById(inventoryAdjustments.getInventory_adjustment_id());
                        try {
                            // New adjustment: if there is at least one custom field, the contact
                            // id and contact type are copied from the first one, and then the
                            // adjustment is inserted. With a null or empty custom-field list, the
                            // contact fields stay as received.
                            if (existingAdjustment == null) {
                                if (inventoryAdjustments.getCustom_fields() != null && inventoryAdjustments.getCustom_fields().size() > 0) {
                                    InventoryAdjustments inventoryAdjustments1 = inventoryAdjustments;
                                    inventoryAdjustments1.setContactId(((CustomField) inventoryAdjustments1.getCustom_fields().get(0)).getContactId());
                                    InventoryAdjustments inventoryAdjustments2 = inventoryAdjustments;
                                    inventoryAdjustments2.setContactType(((CustomField) inventoryAdjustments2.getCustom_fields().get(0)).getRelatedEntity());
                                }
                                UpdateAdjustmentListCoroutine.this.repo.database.getAdjustmentDao().insert(inventoryAdjustments);
                                return;
                            }
                            if (inventoryAdjustments.getCustom_fields() != null && inventoryAdjustments.getCustom_fields().size() > 0) {
                                InventoryAdjustments inventoryAdjustments3 = inventoryAdjustments;
                                inventoryAdjustments3.setContactId(((CustomField) inventoryAdjustments3.getCustom_fields().get(0)).getContactId());
                                InventoryAdjustments inventoryAdjustments4 = inventoryAdjustments;
                                inventoryAdjustments4.setContactType(((CustomField) inventoryAdjustments4.getCustom_fields().get(0)).getRelatedEntity());
                            }
                            // Existing adjustment: the stored local _id is reused. For example, if
                            // the stored row has _id 7, the incoming object is given 7 before
                            // update, so the update targets row 7.
                            inventoryAdjustments.set_id(existingAdjustment.get_id());
                            UpdateAdjustmentListCoroutine.this.repo.database.getAdjustmentDao().update(inventoryAdjustments);
                        } catch (Exception exception) {
                            PrivacySettingsActivity.Utils.INSTANCE.logException(exception);
                        }
                    }
                });
                InventoryAdjustmentSync inventoryAdjustmentSync = UpdateAdjustmentListCoroutine.this.repo;
                Intrinsics.checkNotNullExpressionValue(inventoryAdjustments, "mAdjustment");
                // runBlocking waits for the job that UpdateLineItemsCoroutine launches in the
                // runBlocking scope. This adjustment's line items are therefore written after its
                // transaction commits and before the next adjustment starts.
                CoroutineDispatch.AppUtils.runBlocking(null, new UpdateLineItemsCoroutine(inventoryAdjustmentSync, inventoryAdjustments, null), 1, null);
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        // invoke copies this lambda for the given scope and completion and runs the copy's body
        // straight away with Unit as the resumed value; create does the same copy but does not run
        // it.
        Continuation<? super Unit> continuation = completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        UpdateAdjustmentListCoroutine updateAdjustmentListCoroutine = new UpdateAdjustmentListCoroutine(this.repo, this.adjustmentsResult, this.response, continuation);
        updateAdjustmentListCoroutine.scope = coroutineScope;
        return updateAdjustmentListCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        UpdateAdjustmentListCoroutine updateAdjustmentListCoroutine = new UpdateAdjustmentListCoroutine(this.repo, this.adjustmentsResult, this.response, completion);
        updateAdjustmentListCoroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) updateAdjustmentListCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineDispatch.AppUtils.throwOnFailure(obj);
        // The local writes run to their end on the IO dispatcher before the page check below.
        CoroutineDispatch.AppUtils.runBlocking(Dispatchers.getIO(), new UpdateLocalAdjustmentsCoroutine(null), 2, null);
        // A missing page context fails this not-null check with NullPointerException, after the
        // page's rows have already been written.
        PageInfo pageContext = this.adjustmentsResult.getPageContext();
        Intrinsics.checkNotNull(pageContext);
        // While more pages remain, nothing is reported. Only a page whose hasMorePage is false
        // reaches the callback.
        if (!pageContext.getHasMorePage()) {
            // The response message goes to the callback through onFailure; an unset callback
            // throws UninitializedPropertyAccessException.
            ErrorResponseListener errorResponseListener = this.repo.adjustmentCallback;
            if (errorResponseListener != null) {
                errorResponseListener.onFailure(this.response.getMessage());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdjustmentCB");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }

    public UpdateAdjustmentListCoroutine(InventoryAdjustmentSync inventoryAdjustmentSync, AdjustmentResponse adjustmentResponse, ResponseHolder responseHolder, Continuation continuation) {
        super(2, continuation);
        this.repo = inventoryAdjustmentSync;
        this.adjustmentsResult = adjustmentResponse;
        this.response = responseHolder;
    }
}
