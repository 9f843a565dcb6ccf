/*
 * Handles the close click on the category list. It clears the view model's new-category flag and
 * then navigates up one destination.
 */
package app.category.list;

import android.view.View;

import com.zoho.stocktracker.ui.category.list.CategoryFragment;

import java.util.Objects;

public final class CategoryListClickListener implements View.OnClickListener {

    public final CategoryFragment fragment;

    public CategoryListClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CategoryFragment.getCategoryViewModel(this.fragment).isNewCategory = false;
        // Throws NullPointerException if the fragment's home view model is null. In that case the
        // navigation below does not run.
        Objects.requireNonNull(this.fragment.getHomeViewModel());
        this.fragment.getNavController().navigateUp();
    }
}
