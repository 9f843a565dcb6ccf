/*
 * Filters the category list as the user types. After each edit, it trims the text, stores it as
 * the view model's searchValue and reloads the list with that value.
 */
package app.category.list;

import android.text.Editable;
import android.text.TextWatcher;

import com.zoho.stocktracker.ui.category.list.CategoryFragment;

public final class CategorySearchWatcher implements TextWatcher {

    public final CategoryFragment fragment;

    public CategorySearchWatcher(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming means "  tea " and "tea" give the same filter. Storing the text first lets the
        // refresh paths reuse the same filter later.
        CategoryFragment.getCategoryViewModel(this.fragment).searchValue = kotlin.text.StringsKt.trim((CharSequence) String.valueOf(editable)).toString();
        this.fragment.loadCategories(CategoryFragment.getCategoryViewModel(this.fragment).searchValue);
    }

    /**
     * Only the finished text matters, so this callback and the one below do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
