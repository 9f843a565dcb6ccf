/*
 * For each given line item, the inner coroutine looks up the stored row with the same item id
 * under adjustmentId. If it finds one, it sets that row's unit to newAdjustmentId, copies in the
 * given line item's id and saves the row. The outer coroutine only launches this work on the IO
 * dispatcher in its own scope and then returns, and the inner coroutine reads all of its inputs
 * from the outer instance's fields.
 */
package adjustments.model;

import app.inventory.adjustment.LineItem;
import app.inventory.adjustment.LineItemDao;
import app.inventory.db.CoroutineDispatch;

import java.util.ArrayList;
import java.util.Iterator;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.zoho.stocktracker.ui.adjustments.model.AdjustmentsRepo$updateLineItemTable$1", f = "AdjustmentsRepo.kt", l = {}, m = "invokeSuspend")
public final class UpdateLineItemTableCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The id used to find stored rows. It must be non-null once at least one line item is
    // processed.
    public final String adjustmentId;
    // A raw list whose elements are cast to LineItem; an element of any other type throws
    // ClassCastException.
    public final ArrayList lineItems;
    // The value written through setUnit on each matched row.
    public final String newAdjustmentId;
    public final InventoryAdjustmentSync repo;
    // The scope given by create or invoke. The IO job is launched in it, so that job becomes a
    // child of whatever owns this scope.
    public CoroutineScope scope;

    // Inner body, one per outer instance. It reads the outer list, ids and repo database.
    @DebugMetadata(c = "com.zoho.stocktracker.ui.adjustments.model.AdjustmentsRepo$updateLineItemTable$1$1", f = "AdjustmentsRepo.kt", l = {}, m = "invokeSuspend")
    final class UpdateLineItemTableInnerCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public CoroutineScope scope;

        UpdateLineItemTableInnerCoroutine(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            UpdateLineItemTableInnerCoroutine updateLineItemTableInnerCoroutine = new UpdateLineItemTableInnerCoroutine(completion);
            updateLineItemTableInnerCoroutine.scope = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) updateLineItemTableInnerCoroutine;
        }

        @Override
        public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
            return ((UpdateLineItemTableInnerCoroutine) (Object) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineDispatch.AppUtils.throwOnFailure(obj);
            // An empty list does no database work; a null list throws NullPointerException here.
            Iterator it = UpdateLineItemTableCoroutine.this.lineItems.iterator();
            while (it.hasNext()) {
                LineItem lineItem = (LineItem) it.next();
                LineItemDao lineItemDao = UpdateLineItemTableCoroutine.this.repo.database.getLineItemDao();
                String itemId = lineItem.getItemId();
                String currentAdjustmentId = UpdateLineItemTableCoroutine.this.adjustmentId;
                // The check sits inside the loop, so a null adjustmentId throws only when there is
                // at least one line item.
                Intrinsics.checkNotNull(currentAdjustmentId);
                // Rows are matched by item id plus adjustmentId; an item with no stored match is
                // skipped without error.
                LineItem storedLineItem = lineItemDao.findLineItemByItem(itemId, currentAdjustmentId);
                if (storedLineItem != null) {
                    // For example, with adjustmentId X and newAdjustmentId Y, the row found for
                    // item A under X gets unit Y and the given item's line item id, and is then
                    // updated in place.
                    storedLineItem.setUnit(UpdateLineItemTableCoroutine.this.newAdjustmentId);
                    storedLineItem.setLineItemId(lineItem.getLineItemId());
                    // Each update is a separate call with no surrounding transaction, so if a
                    // later item throws, the rows before it stay updated.
                    UpdateLineItemTableCoroutine.this.repo.database.getLineItemDao().updateLineItem(storedLineItem);
                }
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineDispatch.AppUtils.throwOnFailure(obj);
        // Returns right after the launch call, so the caller always gets Unit.INSTANCE from here.
        CoroutineDispatch.AppUtils.launch(this.scope, Dispatchers.getIO(), null, new UpdateLineItemTableInnerCoroutine(null), 2, null);
        return Unit.INSTANCE;
    }

    // str is the lookup id and str2 the new value. Both are Strings, so swapping them at a call
    // site would not be caught.
    public UpdateLineItemTableCoroutine(InventoryAdjustmentSync inventoryAdjustmentSync, ArrayList arrayList, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.repo = inventoryAdjustmentSync;
        this.lineItems = arrayList;
        this.adjustmentId = str;
        this.newAdjustmentId = str2;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        // The launched Job is not returned; this lambda's result is always Unit.
        Continuation<? super Unit> continuation = completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        UpdateLineItemTableCoroutine updateLineItemTableCoroutine = new UpdateLineItemTableCoroutine(this.repo, this.lineItems, this.adjustmentId, this.newAdjustmentId, continuation);
        updateLineItemTableCoroutine.scope = coroutineScope;
        return updateLineItemTableCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        UpdateLineItemTableCoroutine updateLineItemTableCoroutine = new UpdateLineItemTableCoroutine(this.repo, this.lineItems, this.adjustmentId, this.newAdjustmentId, completion);
        updateLineItemTableCoroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) updateLineItemTableCoroutine;
    }
}
