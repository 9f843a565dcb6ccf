/*
 * Back-press handler written as a one-argument Kotlin function. It receives the
 * OnBackPressedCallback, clears the view model's new-category flag, navigates up and returns Unit.
 */
package app.category.list;

import com.zoho.stocktracker.ui.category.list.CategoryFragment;

import androidx.activity.OnBackPressedCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryListDialogCallback extends Lambda<Unit> implements Function1<OnBackPressedCallback, Unit> {

    public final CategoryFragment fragment;

    public CategoryListDialogCallback(CategoryFragment fragment) {
        // Arity 1 is passed to Lambda to match the single parameter of Function1.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(OnBackPressedCallback obj) {
        // A null callback receiver is rejected with an exception before any state changes.
        Intrinsics.checkNotNullParameter(obj, "$receiver");
        // The flag is cleared before leaving, so the screen is no longer treated as a new
        // category.
        CategoryFragment.getCategoryViewModel(this.fragment).isNewCategory = false;
        this.fragment.getNavController().navigateUp();
        // Returns Unit as the callback result.
        return Unit.INSTANCE;
    }
}
