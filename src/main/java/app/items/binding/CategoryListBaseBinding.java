/*
 * Abstract binding for the category list screen that keeps only the included search binding and
 * the search query variable.
 */
package app.items.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.finance.views.RobotoRegularTextView;

public abstract class CategoryListBaseBinding extends ViewDataBinding {
    /**
     * Can be null, so the concrete binding checks it before every use.
     */
    @Nullable
    public final AdjustmentDialogBinding itemSearch;
    @Nullable
    public String searchQuery;

    /**
     * Of the views passed in, only the included search binding is stored; the rest are accepted
     * and not kept.
     */
    public CategoryListBaseBinding(Object bindingComponent, View root, int localFieldCount, Button createCategoryButton, LinearLayout emptyCategoryViewLayout, RobotoRegularTextView emptyContactList, RobotoRegularTextView groupByHeading, LinearLayout linearLayout, FloatingActionButton fabMoveToCategoryDetails, RecyclerView recyclerView, AdjustmentDialogBinding itemSearchBinding, SwipeRefreshLayout swipeContainer, View toolbar) {
        super(bindingComponent, root, localFieldCount);

        this.itemSearch = itemSearchBinding;
    }

    public abstract void setSearchQuery(@Nullable String searchQuery);
}
