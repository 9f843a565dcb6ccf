package app.items.sync;

import android.text.TextUtils;

import app.stock.ui.ErrorResponseListener;
import app.stock.ui.PageInfo;
import app.items.dao.ItemsDao;
import app.items.list.nav.ItemsResponse;
import app.inventory.db.AppUtils;

import com.zoho.finance.model.AttachmentDetails;
import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.db.items.Items;

import java.util.ArrayList;

import p.a.f0;
import p.a.z;

import s.f;
import s.h.j.a.h;
import s.k.a.p_2;
import runtime.support.j;

/**
 * Starts ItemListUpdateStep. When no more pages remain, it also passes the response message to
 * itemListCallback.
 */
@s.h.j.a.e(c = "com.zoho.stocktracker.ui.items.ItemsRepo$updateItemListInLocal$1", f = "ItemsRepo.kt", l = {}, m = "invokeSuspend")
public final class ItemListUpdateCoroutine extends h implements p_2<z, s.h.d<? super f>, Object> {
    public final ItemsResponse itemsHolder;
    public final ResponseHolder response;
    public z scope;
    public final ItemSyncManager itemSyncManager;

    @s.h.j.a.e(c = "com.zoho.stocktracker.ui.items.ItemsRepo$updateItemListInLocal$1$1", f = "ItemsRepo.kt", l = {}, m = "invokeSuspend")
    final class ItemListUpdateStep extends h implements p_2<z, s.h.d<? super f>, Object> {
        public z scope;

        public ItemListUpdateStep(s.h.d continuation) {
            super(2, continuation);
        }

        @Override
        public final Object h(Object obj) {
            AppUtils.throwOnFailure(obj);
            ArrayList<Items> items = ItemListUpdateCoroutine.this.itemsHolder.items;
            // A null items list ends with an exception here, before any item is written.
            if (items == null) {
                j.j("items");
                throw null;
            }
            for (Items item : items) {
                // Each item gets its own transaction, so a failing item does not undo items
                // already written.
                ItemListUpdateCoroutine.this.itemSyncManager.database.runInTransaction(new Runnable() {
                    @Override
                    public final void run() {
                        Items storedItem = ItemListUpdateCoroutine.this.itemSyncManager.database.itemsDao().getItemByItemId(item.getItemId());
                        // The item image is kept as one of its documents
                        if (!TextUtils.isEmpty(item.getImage_document_id())) {
                            AttachmentDetails details = new AttachmentDetails();
                            details.setDocumentID(item.getImage_document_id());
                            details.setDocumentName(item.getImage_name());
                            details.setFileType(item.getImage_type());
                            ArrayList<AttachmentDetails> documents = item.getDocuments();
                            j.d(documents);
                            // The image entry is added before storing, so it is saved as part of
                            // the item's documents.
                            documents.add(details);
                        }
                        try {
                            // A stored row with the same item id is updated. Otherwise the item is
                            // inserted as new.
                            if (storedItem == null) {
                                ItemsDao itemsDao = ItemListUpdateCoroutine.this.itemSyncManager.database.itemsDao();
                                Items newItem = item;
                                j.e(newItem, "mItem");
                                itemsDao.insertItem(newItem);
                            } else {
                                // Carries over the stored local id so the update targets the row
                                // found above.
                                item.set_id(storedItem.get_id());
                                ItemListUpdateCoroutine.this.itemSyncManager.database.itemsDao().updateItem(item);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
            return s.f.a;
        }

        @Override
        public final s.h.d<f> f(Object obj, s.h.d<?> continuation) {
            j.f(continuation, "completion");
            ItemListUpdateStep itemListUpdateStep = new ItemListUpdateStep(continuation);
            itemListUpdateStep.scope = (z) obj;
            return (s.h.d<f>) (s.h.d) itemListUpdateStep;
        }

        @Override
        public final Object b(Object obj, Object obj2) {
            s.h.d continuation = (s.h.d) obj2;
            j.f(continuation, "completion");
            ItemListUpdateStep itemListUpdateStep = new ItemListUpdateStep(continuation);
            itemListUpdateStep.scope = (z) obj;
            f unit = f.a;
            // Builds a fresh step bound to the given scope and runs it at once, returning unit.
            itemListUpdateStep.h(unit);
            return unit;
        }
    }

    public ItemListUpdateCoroutine(ItemSyncManager itemSyncManager, ItemsResponse itemsResponse, ResponseHolder responseHolder, s.h.d continuation) {
        super(2, continuation);
        this.itemSyncManager = itemSyncManager;
        this.itemsHolder = itemsResponse;
        this.response = responseHolder;
    }

    @Override
    public final s.h.d<f> f(Object obj, s.h.d<?> continuation) {
        j.f(continuation, "completion");
        ItemListUpdateCoroutine itemListUpdateCoroutine = new ItemListUpdateCoroutine(this.itemSyncManager, this.itemsHolder, this.response, continuation);
        itemListUpdateCoroutine.scope = (z) obj;
        return (s.h.d<f>) (s.h.d) itemListUpdateCoroutine;
    }

    @Override
    public final Object b(Object obj, Object obj2) {
        s.h.d continuation = (s.h.d) obj2;
        j.f(continuation, "completion");
        ItemListUpdateCoroutine itemListUpdateCoroutine = new ItemListUpdateCoroutine(this.itemSyncManager, this.itemsHolder, this.response, continuation);
        itemListUpdateCoroutine.scope = (z) obj;
        f unit = f.a;
        // Builds a fresh instance bound to the given scope and runs it at once, returning unit.
        itemListUpdateCoroutine.h(unit);
        return unit;
    }

    @Override
    public final Object h(Object obj) {
        AppUtils.throwOnFailure(obj);
        AppUtils.launch(this.scope, f0.b, null, new ItemListUpdateStep(null), 2, null);
        PageInfo pageContext = this.itemsHolder.getPageContext();
        // Every response is expected to carry a page context.
        j.d(pageContext);
        // Only the last page reaches the callback. Earlier pages return without calling it.
        if (!pageContext.getHasMorePage()) {
            ErrorResponseListener errorResponseListener = this.itemSyncManager.itemListCallback;
            if (errorResponseListener != null) {
                // The end of paging is reported through onFailure, carrying the response message.
                errorResponseListener.onFailure(this.response.getMessage());
            } else {
                // If no callback is set when the last page arrives, this throws instead of
                // skipping the report.
                j.j("mItemListCB");
                throw null;
            }
        }
        return f.a;
    }
}
