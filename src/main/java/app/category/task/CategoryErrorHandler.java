/*
 * Reacts to the two outcomes reported through ErrorResponseListener for a category held by a
 * CategoryDetailsViewModel. A failure removes the category at the held cursor through the owner's
 * repository and sets errorState to true. A response copies its error code, and any non-empty
 * message, onto the stored row with the owner's category id. It then sets errorState to false and
 * shows the code and message on the owner's fragment.
 */
package app.category.task;

import android.text.TextUtils;

import app.category.CategoryCursor;
import app.category.CategoryDao;
import app.fragment.BaseNavFragment;
import app.stock.ui.ErrorResponseListener;
import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.db.category.Category;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryErrorHandler implements ErrorResponseListener {
    public final CategoryCursor categoryCursor;
    public final CategoryDetailsViewModel owner;

    public CategoryErrorHandler(CategoryDetailsViewModel categoryDetailsViewModel, CategoryCursor categoryCursor) {
        this.owner = categoryDetailsViewModel;
        this.categoryCursor = categoryCursor;
    }

    @Override
    public void onFailure(String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        owner.repository.deleteCategory(this.categoryCursor);
        owner.errorState.setValue(Boolean.TRUE);
    }

    @Override
    public void onResponse(ResponseHolder responseHolder) {
        Intrinsics.checkNotNullParameter(responseHolder, "response");
        CategoryDao categoryDao = owner.database.getCategoryDao();
        String category_id = owner.category.getCategory_id();
        Intrinsics.checkNotNull(category_id);
        Category findByCategoryId = categoryDao.findByCategoryId(category_id);
        // When no row has this id, nothing is written, but the flag and the message below still
        // run.
        if (findByCategoryId != null) {
            // An empty or null message keeps the row's earlier error message, while the error code
            // is overwritten whenever the row exists.
            if (!TextUtils.isEmpty(responseHolder.getMessage())) {
                findByCategoryId.setErrorMessage(responseHolder.getMessage());
            }
            findByCategoryId.setErrorCode(responseHolder.getErrorCode());
            owner.database.getCategoryDao().update(findByCategoryId);
        }
        owner.errorState.setValue(Boolean.FALSE);
        BaseNavFragment baseNavFragment = owner.fragment;
        // The owner's fragment must be set by now. A null fragment throws after the row and flag
        // are already updated, so no message is shown.
        Intrinsics.checkNotNull(baseNavFragment);
        baseNavFragment.showMessage(responseHolder.getErrorCode(), responseHolder.getMessage());
    }
}
