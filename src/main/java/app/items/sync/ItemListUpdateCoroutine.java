/*
 * Stores one fetched page of items in the local database and, once the last page is stored, passes
 * the response message to a callback. The outer coroutine hands ItemListUpdateStep, with the IO
 * dispatcher, to CoroutineDispatch.AppUtils.runBlocking. The step walks the page's items and
 * inserts or updates each one inside its own runInTransaction call, copying a stored row's _id
 * onto the incoming item so the update hits that row. Afterwards the outer coroutine reads the
 * page context and, when hasMorePage is false, calls the sync manager's mItemListCB.
 */
package app.items.sync;

import android.text.TextUtils;
import android.util.Log;

import app.stock.ui.ErrorResponseListener;
import app.stock.ui.PageInfo;
import app.items.dao.ItemsDao;
import app.items.list.nav.ItemsResponse;
import app.inventory.db.AppUtils;
import app.inventory.db.CoroutineDispatch;

import com.zoho.finance.model.AttachmentDetails;
import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.db.items.Items;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs ItemListUpdateStep to its end. When no more pages remain, it also passes the response
 * message to itemListCallback.
 */
@DebugMetadata(c = "com.zoho.stocktracker.ui.items.ItemsRepo$updateItemListInLocal$1", f = "ItemsRepo.kt", l = {}, m = "invokeSuspend")
public final class ItemListUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Supplies both the items to store and the page context that decides whether the callback
    // fires.
    public final ItemsResponse itemsHolder;
    // Supplies only the message passed to the callback.
    public final ResponseHolder response;
    // Set by create and invoke from their first argument.
    public CoroutineScope scope;
    public final ItemSyncManager itemSyncManager;

    @DebugMetadata(c = "com.zoho.stocktracker.ui.items.ItemsRepo$updateItemListInLocal$1$1", f = "ItemsRepo.kt", l = {}, m = "invokeSuspend")
    final class ItemListUpdateStep extends SuspendLambda implements Function2<Object, Object, Object> {
        public CoroutineScope scope;

        public ItemListUpdateStep(Continuation continuation) {
            super(2, continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            AppUtils.throwOnFailure(obj);
            // A null list means the items property was never set, so this throws instead of
            // storing anything.
            ArrayList<Items> items = ItemListUpdateCoroutine.this.itemsHolder.items;
            if (items == null) {
                Intrinsics.throwUninitializedPropertyAccessException("items");
                throw null;
            }
            for (Items item : items) {
                // Each item gets its own runInTransaction call, so the lookup and the write for
                // that item are grouped together.
                ItemListUpdateCoroutine.this.itemSyncManager.database.runInTransaction(new Runnable() {
                    @Override
                    public final void run() {
                        // Matched on getItemId; the incoming item's own _id is replaced below when
                        // a row exists.
                        Items storedItem = ItemListUpdateCoroutine.this.itemSyncManager.database.getItemsDao().getItemById(item.getItemId());
                        // The item image is kept as one of its documents
                        if (!TextUtils.isEmpty(item.getImage_document_id())) {
                            AttachmentDetails details = new AttachmentDetails();
                            details.setDocumentID(item.getImage_document_id());
                            details.setDocumentName(item.getImage_name());
                            details.setFileType(item.getImage_type());
                            // The document list must already exist: a null list throws here,
                            // outside the try below, so that failure is not caught and logged the
                            // way a failed write is.
                            ArrayList<AttachmentDetails> documents = item.getDocuments();
                            Intrinsics.checkNotNull(documents);
                            // The attachment is appended to the incoming item's list before the
                            // write, so the stored item carries its image among its documents.
                            documents.add(details);
                        }
                        try {
                            if (storedItem == null) {
                                ItemsDao itemsDao = ItemListUpdateCoroutine.this.itemSyncManager.database.getItemsDao();
                                Items newItem = item;
                                Intrinsics.checkNotNullExpressionValue(newItem, "mItem");
                                itemsDao.insertItem(newItem);
                            } else {
                                // Copying the stored row's _id makes updateItem target that
                                // existing row.
                                item.set_id(storedItem.get_id());
                                ItemListUpdateCoroutine.this.itemSyncManager.database.getItemsDao().updateItem(item);
                            }
                        } catch (Exception e) {
                            // A failed insert or update is logged with the item id and skipped,
                            // and the loop goes on to the next item.
                            Log.e("ItemListUpdateCoroutine", "Could not store item " + item.getItemId(), e);
                        }
                    }
                });
            }
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            Intrinsics.checkNotNullParameter(continuation, "completion");
            ItemListUpdateStep itemListUpdateStep = new ItemListUpdateStep(continuation);
            itemListUpdateStep.scope = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) itemListUpdateStep;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            Continuation continuation = (Continuation) obj2;
            Intrinsics.checkNotNullParameter(continuation, "completion");
            ItemListUpdateStep itemListUpdateStep = new ItemListUpdateStep(continuation);
            itemListUpdateStep.scope = (CoroutineScope) obj;
            Unit unit = Unit.INSTANCE;
            // invoke builds a fresh step and runs its body at once with Unit, returning Unit
            // whatever the body returns.
            itemListUpdateStep.invokeSuspend(unit);
            return unit;
        }
    }

    public ItemListUpdateCoroutine(ItemSyncManager itemSyncManager, ItemsResponse itemsResponse, ResponseHolder responseHolder, Continuation continuation) {
        super(2, continuation);
        this.itemSyncManager = itemSyncManager;
        this.itemsHolder = itemsResponse;
        this.response = responseHolder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // Copies this coroutine's three inputs into a new instance bound to the given
        // continuation, without running it.
        ItemListUpdateCoroutine itemListUpdateCoroutine = new ItemListUpdateCoroutine(this.itemSyncManager, this.itemsHolder, this.response, continuation);
        itemListUpdateCoroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) itemListUpdateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        ItemListUpdateCoroutine itemListUpdateCoroutine = new ItemListUpdateCoroutine(this.itemSyncManager, this.itemsHolder, this.response, continuation);
        itemListUpdateCoroutine.scope = (CoroutineScope) obj;
        Unit unit = Unit.INSTANCE;
        // Runs the new instance's body synchronously and returns Unit.
        itemListUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.throwOnFailure(obj);
        // The step gets a null continuation, and the page check below runs only after this call
        // returns.
        CoroutineDispatch.AppUtils.runBlocking(Dispatchers.getIO(), new ItemListUpdateStep(null), 2, null);
        PageInfo pageContext = this.itemsHolder.getPageContext();
        // A missing page context throws NullPointerException here.
        Intrinsics.checkNotNull(pageContext);
        // While more pages remain, nothing is passed on; only the last page's run calls the
        // callback.
        if (!pageContext.getHasMorePage()) {
            ErrorResponseListener errorResponseListener = this.itemSyncManager.mItemListCB;
            if (errorResponseListener != null) {
                errorResponseListener.onFailure(this.response.getMessage());
            } else {
                // An unset callback throws instead of dropping the message.
                Intrinsics.throwUninitializedPropertyAccessException("mItemListCB");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
