package adjustments.model;

import android.text.TextUtils;

import app.inventory.adjustment.LineItem;
import app.inventory.adjustment.LineItemDao;
import app.inventory.db.CoroutineDispatch;

import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;

import p.a.f0;
import p.a.u0;
import p.a.z;

import s.f;
import s.h.j.a.e;
import s.h.j.a.h;
import s.k.a.p_2;
import runtime.support.j;

/**
 * Inserts or updates one adjustment's line items, keyed by item id and inventory_adjustment_id. It
 * returns what launch returns instead of the unit value.
 */
@e(c = "com.zoho.stocktracker.ui.adjustments.model.AdjustmentsRepo$updateLineItems$1", f = "AdjustmentsRepo.kt", l = {}, m = "invokeSuspend")
public final class UpdateLineItemsCoroutine extends h implements p_2<z, s.h.d<? super u0>, Object> {
    public final InventoryAdjustments adjustment;
    public final InventoryAdjustmentSync repo;
    public z scope;

    @e(c = "com.zoho.stocktracker.ui.adjustments.model.AdjustmentsRepo$updateLineItems$1$1", f = "AdjustmentsRepo.kt", l = {}, m = "invokeSuspend")
    final class UpdateLineItemsInnerCoroutine extends h implements p_2<z, s.h.d<? super f>, Object> {
        public z scope;

        UpdateLineItemsInnerCoroutine(s.h.d continuation) {
            super(2, continuation);
        }

        @Override
        public final s.h.d<f> f(Object obj, s.h.d<?> completion) {
            j.f(completion, "completion");
            UpdateLineItemsInnerCoroutine updateLineItemsInnerCoroutine = new UpdateLineItemsInnerCoroutine(completion);
            updateLineItemsInnerCoroutine.scope = (z) obj;
            return (s.h.d<f>) (s.h.d) updateLineItemsInnerCoroutine;
        }

        @Override
        public final Object b(z coroutineScope, s.h.d<? super f> completion) {
            return ((UpdateLineItemsInnerCoroutine) f(coroutineScope, completion)).h(f.a);
        }

        @Override
        public final Object h(Object obj) {
            CoroutineDispatch.AppUtils.throwOnFailure(obj);
            // Each line item gets its own transaction, so earlier items stay written if a later
            // one fails.
            for (final LineItem lineItem : UpdateLineItemsCoroutine.this.adjustment.getLine_items()) {
                UpdateLineItemsCoroutine.this.repo.database.runInTransaction(new Runnable() {
                    @Override
                    public final void run() {
                        // Looks up by item id and the adjustment's inventory_adjustment_id. No
                        // match means insert.
                        LineItem existingLineItem = UpdateLineItemsCoroutine.this.repo.database.lineItemDao().findLineItem(lineItem.getItemId(), UpdateLineItemsCoroutine.this.adjustment.getInventory_adjustment_id());
                        if (existingLineItem == null) {
                            String itemName = UpdateLineItemsCoroutine.this.repo.database.itemDao().getItemName(lineItem.getItemId());
                            // The name from the item table replaces the incoming name only when it
                            // is non-empty.
                            if (!TextUtils.isEmpty(itemName)) {
                                lineItem.setItemName(itemName);
                            }
                            // setUnit gets the adjustment id on both the insert and the update
                            // path.
                            lineItem.setUnit(UpdateLineItemsCoroutine.this.adjustment.getInventory_adjustment_id());
                            LineItemDao lineItemDao = UpdateLineItemsCoroutine.this.repo.database.lineItemDao();
                            LineItem newLineItem = lineItem;
                            j.e(newLineItem, "mLineItem");
                            lineItemDao.insertLineItem(newLineItem);
                            return;
                        }
                        // Keeps the stored lineNumber so the update addresses the existing row.
                        // The description gets the offline adjustment id only on this update path,
                        // never on insert.
                        lineItem.lineNumber = existingLineItem.lineNumber;
                        lineItem.setUnit(UpdateLineItemsCoroutine.this.adjustment.getInventory_adjustment_id());
                        lineItem.setDescription(UpdateLineItemsCoroutine.this.adjustment.getOffline_inventory_adjustment_id());
                        String itemName2 = UpdateLineItemsCoroutine.this.repo.database.itemDao().getItemName(lineItem.getItemId());
                        if (!TextUtils.isEmpty(itemName2)) {
                            lineItem.setItemName(itemName2);
                        }
                        LineItemDao lineItemDao2 = UpdateLineItemsCoroutine.this.repo.database.lineItemDao();
                        LineItem lineItem2 = lineItem;
                        j.e(lineItem2, "mLineItem");
                        lineItemDao2.updateLineItem(lineItem2);
                    }
                });
            }
            return f.a;
        }
    }

    @Override
    public final Object b(z coroutineScope, s.h.d<? super u0> completion) {
        s.h.d<? super u0> continuation = completion;
        j.f(continuation, "completion");
        UpdateLineItemsCoroutine updateLineItemsCoroutine = new UpdateLineItemsCoroutine(this.repo, this.adjustment, continuation);
        updateLineItemsCoroutine.scope = coroutineScope;
        return updateLineItemsCoroutine.h(f.a);
    }

    @Override
    public final s.h.d<f> f(Object obj, s.h.d<?> completion) {
        j.f(completion, "completion");
        UpdateLineItemsCoroutine updateLineItemsCoroutine = new UpdateLineItemsCoroutine(this.repo, this.adjustment, completion);
        updateLineItemsCoroutine.scope = (z) obj;
        return (s.h.d<f>) (s.h.d) updateLineItemsCoroutine;
    }

    @Override
    public final Object h(Object obj) {
        CoroutineDispatch.AppUtils.throwOnFailure(obj);
        // The launch result is returned as this coroutine's value, so the caller's runBlocking
        // receives it.
        return CoroutineDispatch.AppUtils.launch(this.scope, f0.b, null, new UpdateLineItemsInnerCoroutine(null), 2, null);
    }

    public UpdateLineItemsCoroutine(InventoryAdjustmentSync inventoryAdjustmentSync, InventoryAdjustments inventoryAdjustments, s.h.d continuation) {
        super(2, continuation);
        this.repo = inventoryAdjustmentSync;
        this.adjustment = inventoryAdjustments;
    }
}
