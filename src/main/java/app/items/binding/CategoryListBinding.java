/*
 * Binds the category list screen, whose only bound value is the search query passed to the
 * included search layout. setSearchQuery stores the query and sets bit 2. executeBindings copies
 * and clears the flags under the lock and hands the query to the search binding when bit 2 or the
 * full-rebind bit 4 is set. It then flushes that binding on every pass, and each use of the search
 * binding is guarded by a null check.
 */
package app.items.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;

public class CategoryListBinding extends CategoryListBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(11);
        // The root (index 0) includes item_search into slot 2, which matches the cast in the
        // constructor.
        INCLUDES.setIncludes(0, new String[]{"item_search"}, new int[]{2}, new int[]{R.layout.item_search});
        VIEW_IDS = new SparseIntArray();
        // The toolbar and the other plain views are found by id into the 11-slot array.
        VIEW_IDS.put(R.id.toolbar_category, 1);
        VIEW_IDS.put(R.id.group_by_heading, 3);
        VIEW_IDS.put(R.id.linearLayout, 4);
        VIEW_IDS.put(R.id.swipe_container, 5);
        VIEW_IDS.put(R.id.recyclerViewCategory, 6);
        VIEW_IDS.put(R.id.emptyCategoryViewLayout, 7);
        VIEW_IDS.put(R.id.empty_contact_list_info, 8);
        VIEW_IDS.put(R.id.create_category_button, 9);
        VIEW_IDS.put(R.id.move_to_category_details, 10);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Bits: 1 is a search binding field change, 2 the query and 4 a full rebind.
     */
    public long dirtyFlags = -1L;

    public CategoryListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
    }

    private CategoryListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the included search binding, which onFieldChange receives as
        // field 0.
        super(bindingComponent, root, 1, (Button) bindings[9], (LinearLayout) bindings[7], (RobotoRegularTextView) bindings[8], (RobotoRegularTextView) bindings[3], (LinearLayout) bindings[4], (FloatingActionButton) bindings[10], (RecyclerView) bindings[6], (AdjustmentDialogBinding) bindings[2], (SwipeRefreshLayout) bindings[5], (View) bindings[1]);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Linking makes a rebind requested by the search binding go to this binding.
        if (this.itemSearch != null) {
            this.itemSearch.mContainingBinding = this;
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String searchQuery = this.searchQuery;

        // Mask 6 is a new query or a full rebind; a change reported only through bit 1 skips this
        // step and relies on the flush below.
        if ((dirtyFlags & 6) != 0 && this.itemSearch != null) {
            this.itemSearch.setAdjustmentValue(searchQuery);
        }

        // Flushing on every pass applies any pending work inside the search binding together with
        // the parent.
        if (this.itemSearch != null) {
            this.itemSearch.executePendingBindings();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (itemSearch != null && itemSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to the full-rebind bit and also invalidates the included search binding, so
            // both rebind together.
            this.dirtyFlags = 4;
        }
        if (this.itemSearch != null) {
            this.itemSearch.invalidateAll();
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object o, int fieldId) {
        switch (i) {
            case 0:
                AdjustmentDialogBinding itemSearchBinding = (AdjustmentDialogBinding) o;
                // Only fieldId 0 of field 0 counts as a change, which sets bit 1.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void setSearchQuery(@Nullable String searchQuery) {
        this.searchQuery = searchQuery;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
}
