package app.category.list;

import com.zoho.stocktracker.ui.category.list.CategoryFragment;

import s.k.a.l;
import runtime.support.j;
import runtime.support.k;

/**
 * Dialog callback. It clears the new-category flag before the navigation call.
 */
public final class CategoryListDialogCallback extends k implements l<r.a.b_2, s.f> {

    public final CategoryFragment fragment;

    public CategoryListDialogCallback(CategoryFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object f(Object obj) {
        j.f((r.a.b_2) obj, "$receiver");
        CategoryFragment.getCategoryViewModel(this.fragment).isNewCategory = false;
        this.fragment.getNavController().h();
        // Returns s.f.a as the callback result.
        return s.f.a;
    }
}
