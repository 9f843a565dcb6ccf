/*
 * Stores one fetched page of categories. The page's first entry is removed from the model's shared
 * list. Then, blocking on the IO dispatcher, each remaining Category is inserted or updated by
 * category id, each in its own database transaction. Once the page info reports no further page,
 * the sync manager's list callback is called. invoke and create each build a fresh instance bound
 * to the same manager, list model and response, and the outer body and the nested task both work
 * on that one list in place, so the nested task sees the removal.
 */
package app.category.task;

import app.category.CategoryDao;
import app.category.list.CategoryListModel;
import app.inventory.db.CoroutineDispatch;
import app.stock.ui.ErrorResponseListener;
import app.stock.ui.PageInfo;
import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.db.category.Category;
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
 * Coroutine body that drops the first category, stores the rest on the IO dispatcher, and calls
 * the list callback when no further page follows.
 */
@DebugMetadata(c = "com.zoho.stocktracker.ui.category.model.CategoryRepo$updateListOfCategory$1", f = "CategoryRepo.kt", l = {}, m = "invokeSuspend")
public final class CategoryListUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set from the first argument of invoke or create; the bodies shown do not read it.
    public CoroutineScope scope;
    public final CategorySyncManager repo;
    public final CategoryListModel categoryHolder;
    // Its message is what the list callback receives once the last page is stored.
    public final ResponseHolder responseHolder;

    // The 2 is the function arity, matching Function2.
    public CategoryListUpdater(CategorySyncManager categorySyncManager, CategoryListModel categoryListModel, ResponseHolder responseHolder, Continuation continuation) {
        super(2, continuation);
        this.repo = categorySyncManager;
        this.categoryHolder = categoryListModel;
        this.responseHolder = responseHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // A new instance carries the given continuation, so this one is never run twice with
        // different completions.
        CategoryListUpdater categoryListUpdater = new CategoryListUpdater(this.repo, this.categoryHolder, this.responseHolder, continuation);
        categoryListUpdater.scope = (CoroutineScope) obj;
        Unit unit = Unit.INSTANCE;
        // The body runs right away on the caller's thread, and invoke returns Unit whatever the
        // body returns.
        categoryListUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineDispatch.throwOnFailure(obj);
        ArrayList<Category> arrayList = this.categoryHolder.categories;
        // The model's categories must be set: a null list throws the uninitialized-property
        // exception, so the throw null after it is never reached. An empty list makes the removal
        // below throw IndexOutOfBoundsException before anything is stored.
        if (arrayList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categories");
            throw null;
        }
        // the first entry is not stored
        arrayList.remove(0);

        // stores every remaining category, inserting new ones and updating known ones
        @DebugMetadata(c = "com.zoho.stocktracker.ui.category.model.CategoryRepo$updateListOfCategory$1$1", f = "CategoryRepo.kt", l = {}, m = "invokeSuspend")
        final class ListUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
            public CoroutineScope scope;

            // The outer body passes a null continuation when it builds this task for runBlocking.
            public ListUpdateTask(Continuation continuation) {
                super(2, continuation);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                Continuation continuation = (Continuation) obj2;
                Intrinsics.checkNotNullParameter(continuation, "completion");
                ListUpdateTask task = new ListUpdateTask(continuation);
                task.scope = (CoroutineScope) obj;
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                CoroutineDispatch.throwOnFailure(obj);
                // This is the list the outer body already shortened. For a page [A, B, C], only B
                // and C reach the loop.
                ArrayList<Category> categories = CategoryListUpdater.this.categoryHolder.categories;
                if (categories == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categories");
                    throw null;
                }
                for (Category mCategory : categories) {
                    // Each category gets its own transaction, so rows written for earlier
                    // categories stay committed if a later one throws out of its transaction.
                    CategoryListUpdater.this.repo.database.runInTransaction(new Runnable() {
                        @Override
                        public final void run() {
                            CategoryDao categoryDao = CategoryListUpdater.this.repo.database.getCategoryDao();
                            String category_id = mCategory.getCategory_id();
                            // A category with a null id throws here, outside the try below. It is
                            // not skipped: the throw ends the whole loop and passes out through
                            // runBlocking.
                            Intrinsics.checkNotNull(category_id);
                            Category category = categoryDao.findByCategoryId(category_id);
                            try {
                                if (category == null) {
                                    CategoryDao insertDao = CategoryListUpdater.this.repo.database.getCategoryDao();
                                    Category newCategory = mCategory;
                                    Intrinsics.checkNotNullExpressionValue(newCategory, "mCategory");
                                    insertDao.insert(newCategory);
                                } else {
                                    // Copying the stored row's local _id onto the fetched object
                                    // lets the update match the existing row, so it does not
                                    // create a second one.
                                    mCategory.set_id(category.get_id());
                                    CategoryDao updateDao = CategoryListUpdater.this.repo.database.getCategoryDao();
                                    Category storedCategory = mCategory;
                                    Intrinsics.checkNotNullExpressionValue(storedCategory, "mCategory");
                                    updateDao.update(storedCategory);
                                }
                            } catch (Exception e) {
                                // a category that cannot be stored is skipped
                            }
                        }
                    });
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                // Same binding as the outer create: a fresh task whose scope comes from the first
                // argument.
                ListUpdateTask task = new ListUpdateTask(completion);
                task.scope = (CoroutineScope) obj;
                return (Continuation<Unit>) (Continuation) task;
            }
        }

        // The store task runs to its end on the IO dispatcher before the callback below, so the
        // callback's readers find every category of the page written.
        CoroutineDispatch.AppUtils.runBlocking(Dispatchers.getIO(), new ListUpdateTask(null), 2, null);
        CategoryListModel categoryListModel = this.categoryHolder;
        PageInfo pageContext = categoryListModel.getPageContext();
        // A model without page info throws here, after its categories are already stored.
        Intrinsics.checkNotNull(pageContext);
        // Only the last page triggers the callback. When hasMorePage is true nothing is reported,
        // and the next page's run stores more rows first.
        if (!pageContext.getHasMorePage()) {
            ErrorResponseListener categoryListCallback = this.repo.mCategoryListCB;
            if (categoryListCallback != null) {
                // The finished list is reported through the callback's onFailure, carrying the
                // response's message.
                categoryListCallback.onFailure(this.responseHolder.getMessage());
            } else {
                // mCategoryListCB must be assigned on the sync manager before the last page
                // arrives.
                Intrinsics.throwUninitializedPropertyAccessException("mCategoryListCB");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // Rebinds the same manager, model and response to the new continuation, as invoke does.
        CategoryListUpdater categoryListUpdater = new CategoryListUpdater(this.repo, this.categoryHolder, this.responseHolder, continuation);
        categoryListUpdater.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) categoryListUpdater;
    }

}
