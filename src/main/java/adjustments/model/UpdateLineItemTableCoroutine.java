package adjustments.model;

import app.inventory.adjustment.LineItem;
import app.inventory.adjustment.LineItemDao;
import app.inventory.db.CoroutineDispatch;

import java.util.ArrayList;
import java.util.Iterator;

import p.a.f0;
import p.a.z;

import s.f;
import s.h.j.a.e;
import s.h.j.a.h;
import s.k.a.p_2;
import runtime.support.j;

/**
 * Relinks stored line items from adjustmentId to newAdjustmentId. The work runs in a nested
 * coroutine handed to launch.
 */
@e(c = "com.zoho.stocktracker.ui.adjustments.model.AdjustmentsRepo$updateLineItemTable$1", f = "AdjustmentsRepo.kt", l = {}, m = "invokeSuspend")
public final class UpdateLineItemTableCoroutine extends h implements p_2<z, s.h.d<? super f>, Object> {
    public final String adjustmentId;
    public final ArrayList lineItems;
    public final String newAdjustmentId;
    public final InventoryAdjustmentSync repo;
    public z scope;

    @e(c = "com.zoho.stocktracker.ui.adjustments.model.AdjustmentsRepo$updateLineItemTable$1$1", f = "AdjustmentsRepo.kt", l = {}, m = "invokeSuspend")
    final class UpdateLineItemTableInnerCoroutine extends h implements p_2<z, s.h.d<? super f>, Object> {
        public z scope;

        UpdateLineItemTableInnerCoroutine(s.h.d continuation) {
            super(2, continuation);
        }

        @Override
        public final s.h.d<f> f(Object obj, s.h.d<?> completion) {
            j.f(completion, "completion");
            UpdateLineItemTableInnerCoroutine updateLineItemTableInnerCoroutine = new UpdateLineItemTableInnerCoroutine(completion);
            updateLineItemTableInnerCoroutine.scope = (z) obj;
            return (s.h.d<f>) (s.h.d) updateLineItemTableInnerCoroutine;
        }

        @Override
        public final Object b(z coroutineScope, s.h.d<? super f> completion) {
            return ((UpdateLineItemTableInnerCoroutine) f(coroutineScope, completion)).h(f.a);
        }

        @Override
        public final Object h(Object obj) {
            CoroutineDispatch.AppUtils.throwOnFailure(obj);
            // Each given line item is looked up by its item id together with the old adjustmentId.
            Iterator it = UpdateLineItemTableCoroutine.this.lineItems.iterator();
            while (it.hasNext()) {
                LineItem lineItem = (LineItem) it.next();
                LineItemDao lineItemDao = UpdateLineItemTableCoroutine.this.repo.database.lineItemDao();
                String itemId = lineItem.getItemId();
                String currentAdjustmentId = UpdateLineItemTableCoroutine.this.adjustmentId;
                j.d(currentAdjustmentId);
                LineItem storedLineItem = lineItemDao.findLineItemByItem(itemId, currentAdjustmentId);
                // A line item with no stored match is skipped, so nothing is inserted here. On a
                // match, setUnit gets newAdjustmentId and the line item id comes from the given
                // item. The other stored fields are kept.
                if (storedLineItem != null) {
                    storedLineItem.setUnit(UpdateLineItemTableCoroutine.this.newAdjustmentId);
                    storedLineItem.setLineItemId(lineItem.getLineItemId());
                    UpdateLineItemTableCoroutine.this.repo.database.lineItemDao().updateLineItem(storedLineItem);
                }
            }
            return f.a;
        }
    }

    @Override
    public final Object h(Object obj) {
        CoroutineDispatch.AppUtils.throwOnFailure(obj);
        // Returns right after the launch call, so the caller always gets f.a from here.
        CoroutineDispatch.AppUtils.launch(this.scope, f0.b, null, new UpdateLineItemTableInnerCoroutine(null), 2, null);
        return f.a;
    }

    // Argument order is line items, then the old id, then the new one. Swapping the two strings
    // would look rows up under the new id.
    public UpdateLineItemTableCoroutine(InventoryAdjustmentSync inventoryAdjustmentSync, ArrayList arrayList, String str, String str2, s.h.d continuation) {
        super(2, continuation);
        this.repo = inventoryAdjustmentSync;
        this.lineItems = arrayList;
        this.adjustmentId = str;
        this.newAdjustmentId = str2;
    }

    @Override
    public final Object b(z coroutineScope, s.h.d<? super f> completion) {
        s.h.d<? super f> continuation = completion;
        j.f(continuation, "completion");
        UpdateLineItemTableCoroutine updateLineItemTableCoroutine = new UpdateLineItemTableCoroutine(this.repo, this.lineItems, this.adjustmentId, this.newAdjustmentId, continuation);
        updateLineItemTableCoroutine.scope = coroutineScope;
        return updateLineItemTableCoroutine.h(f.a);
    }

    @Override
    public final s.h.d<f> f(Object obj, s.h.d<?> completion) {
        j.f(completion, "completion");
        UpdateLineItemTableCoroutine updateLineItemTableCoroutine = new UpdateLineItemTableCoroutine(this.repo, this.lineItems, this.adjustmentId, this.newAdjustmentId, completion);
        updateLineItemTableCoroutine.scope = (z) obj;
        return (s.h.d<f>) (s.h.d) updateLineItemTableCoroutine;
    }
}
