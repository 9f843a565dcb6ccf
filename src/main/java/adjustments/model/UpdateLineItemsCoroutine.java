/*
 * Writes one adjustment's line items into the local line-item table. The outer coroutine launches
 * the inner one on the IO dispatcher in its own scope and returns the resulting Job; a caller that
 * starts it under runBlocking, as UpdateAdjustmentListCoroutine does, therefore waits for the
 * writes. The inner body upserts each line item in its own transaction. It matches rows by item id
 * and the adjustment's inventory_adjustment_id, and it gives every row that id through setUnit
 * before saving.
 */
package adjustments.model;

import android.text.TextUtils;

import app.inventory.adjustment.LineItem;
import app.inventory.adjustment.LineItemDao;
import app.inventory.db.CoroutineDispatch;

import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.zoho.stocktracker.ui.adjustments.model.AdjustmentsRepo$updateLineItems$1", f = "AdjustmentsRepo.kt", l = {}, m = "invokeSuspend")
public final class UpdateLineItemsCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Job>, Object> {
    // The adjustment whose line items are stored; its inventory adjustment id, and on the update
    // path its offline id, are copied into each row.
    public final InventoryAdjustments adjustment;
    public final InventoryAdjustmentSync repo;
    // Scope from create or invoke; the launched job becomes its child.
    public CoroutineScope scope;

    // Inner body, one per outer instance. It changes the adjustment's own LineItem objects before
    // saving them, so the caller's adjustment holds the modified items afterwards.
    @DebugMetadata(c = "com.zoho.stocktracker.ui.adjustments.model.AdjustmentsRepo$updateLineItems$1$1", f = "AdjustmentsRepo.kt", l = {}, m = "invokeSuspend")
    final class UpdateLineItemsInnerCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public CoroutineScope scope;

        UpdateLineItemsInnerCoroutine(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            UpdateLineItemsInnerCoroutine updateLineItemsInnerCoroutine = new UpdateLineItemsInnerCoroutine(completion);
            updateLineItemsInnerCoroutine.scope = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) updateLineItemsInnerCoroutine;
        }

        @Override
        public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
            return ((UpdateLineItemsInnerCoroutine) (Object) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineDispatch.AppUtils.throwOnFailure(obj);
            // getLine_items is iterated directly: a null list throws NullPointerException before
            // any write, and an empty list writes nothing.
            for (final LineItem lineItem : UpdateLineItemsCoroutine.this.adjustment.getLine_items()) {
                // One transaction per line item keeps each lookup together with its insert or
                // update, while items already committed stay committed if a later one fails.
                UpdateLineItemsCoroutine.this.repo.database.runInTransaction(new Runnable() {
                    @Override
                    public final void run() {
                        // No stored row for this item id and adjustment id means the line item is
                        // inserted as new.
                        LineItem existingLineItem = UpdateLineItemsCoroutine.this.repo.database.getLineItemDao().findLineItem(lineItem.getItemId(), UpdateLineItemsCoroutine.this.adjustment.getInventory_adjustment_id());
                        if (existingLineItem == null) {
                            // The looked-up name replaces the incoming one only when it is
                            // non-empty; a null or empty result keeps the name the line item came
                            // with.
                            String itemName = UpdateLineItemsCoroutine.this.repo.database.getItemsDao().getErrorMessageById(lineItem.getItemId());
                            if (!TextUtils.isEmpty(itemName)) {
                                lineItem.setItemName(itemName);
                            }
                            // Insert path: unit is set to the adjustment id, but unlike the update
                            // path, description and lineNumber are left as received.
                            lineItem.setUnit(UpdateLineItemsCoroutine.this.adjustment.getInventory_adjustment_id());
                            LineItemDao lineItemDao = UpdateLineItemsCoroutine.this.repo.database.getLineItemDao();
                            LineItem newLineItem = lineItem;
                            Intrinsics.checkNotNullExpressionValue(newLineItem, "mLineItem");
                            lineItemDao.insertLineItem(newLineItem);
                            return;
                        }
                        // Update path: the stored row's lineNumber is kept. For example, a stored
                        // lineNumber of 12 overwrites whatever the incoming item held, so the
                        // updated object carries 12.
                        lineItem.lineNumber = existingLineItem.lineNumber;
                        lineItem.setUnit(UpdateLineItemsCoroutine.this.adjustment.getInventory_adjustment_id());
                        // Description receives the adjustment's offline id, on this path only.
                        lineItem.setDescription(UpdateLineItemsCoroutine.this.adjustment.getOffline_inventory_adjustment_id());
                        String itemName2 = UpdateLineItemsCoroutine.this.repo.database.getItemsDao().getErrorMessageById(lineItem.getItemId());
                        if (!TextUtils.isEmpty(itemName2)) {
                            lineItem.setItemName(itemName2);
                        }
                        LineItemDao lineItemDao2 = UpdateLineItemsCoroutine.this.repo.database.getLineItemDao();
                        LineItem lineItem2 = lineItem;
                        Intrinsics.checkNotNullExpressionValue(lineItem2, "mLineItem");
                        lineItemDao2.updateLineItem(lineItem2);
                    }
                });
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Job> completion) {
        // The result type is Job because invokeSuspend returns the Job from launch, and invoke
        // passes it straight through.
        Continuation<? super Job> continuation = completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        UpdateLineItemsCoroutine updateLineItemsCoroutine = new UpdateLineItemsCoroutine(this.repo, this.adjustment, continuation);
        updateLineItemsCoroutine.scope = coroutineScope;
        return updateLineItemsCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        UpdateLineItemsCoroutine updateLineItemsCoroutine = new UpdateLineItemsCoroutine(this.repo, this.adjustment, completion);
        updateLineItemsCoroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) updateLineItemsCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineDispatch.AppUtils.throwOnFailure(obj);
        // launch returns at once. The Job lets a caller wait for or cancel the writes, and a
        // runBlocking scope, like the one in UpdateAdjustmentListCoroutine, waits for it before
        // returning.
        return CoroutineDispatch.AppUtils.launch(this.scope, Dispatchers.getIO(), null, new UpdateLineItemsInnerCoroutine(null), 2, null);
    }

    public UpdateLineItemsCoroutine(InventoryAdjustmentSync inventoryAdjustmentSync, InventoryAdjustments inventoryAdjustments, Continuation continuation) {
        super(2, continuation);
        this.repo = inventoryAdjustmentSync;
        this.adjustment = inventoryAdjustments;
    }
}
