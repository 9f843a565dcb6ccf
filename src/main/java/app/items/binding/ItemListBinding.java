/*
 * Binds the item list layout to a search string. The constructor maps twelve slots, with the
 * included search layout in slot 6. It links that included binding and calls invalidateAll to
 * schedule a first pass. setSearchText stores the text, sets dirty bit 2 and requests a rebind.
 * executeBindings then takes and clears the flags under a lock; when bit 2 or 4 is set, it
 * forwards the text to the included binding and hides stockDetails for non-empty text.
 * hasPendingBindings and invalidateAll also reach into the included binding.
 */
package app.items.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;

public class ItemListBinding extends ItemListBaseBinding {
    /**
     * One entry per slot of the bindings array; the view in slot 1 (the toolbar) holds an include
     * of the item_search layout, whose binding lands in slot 6.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(12);
    /**
     * Views found by id fill slots 3 to 5 and 7 to 11; slots 0 to 2 are the views whose tags the
     * constructor clears.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 4. Bit 1
     * marks an included-binding change, bit 2 the search text and bit 4 a full rebind.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout emptyLayout;

    static {
        includes.setIncludes(1, new String[]{"item_search"}, new int[]{6}, new int[]{R.layout.item_search});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar_list, 3);
        viewIdMap.put(R.id.stock_details, 4);
        viewIdMap.put(R.id.inventory_promotion_layout, 5);
        viewIdMap.put(R.id.swipe_container, 7);
        viewIdMap.put(R.id.recyclerView, 8);
        viewIdMap.put(R.id.emptyViewLayout, 9);
        viewIdMap.put(R.id.empty_item_list_info, 10);
        viewIdMap.put(R.id.create_item_button, 11);
    }

    public ItemListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIdMap));
    }

    private ItemListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count given to ViewDataBinding, matching the single field id 0
        // handled in onFieldChange. Slots 0, 1, 6 and 4 become rootLayout, toolbar, itemSearch and
        // stockDetails.
        super(bindingComponent, root, 1, ((Button) bindings[11]), ((RobotoRegularTextView) bindings[10]), ((LinearLayout) bindings[9]), ((LinearLayout) bindings[0]), ((AppBarLayout) bindings[1]), ((View) bindings[5]), ((RecyclerView) bindings[8]), ((AdjustmentDialogBinding) bindings[6]), ((View) bindings[4]), ((SwipeRefreshLayout) bindings[7]), ((View) bindings[3]));
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        this.emptyLayout = (LinearLayout) bindings[2];
        this.emptyLayout.setTag(null);
        // The included search layout reports its changes to this binding
        ViewDataBinding searchBinding = this.itemSearch;
        if (searchBinding != null) {
            searchBinding.mContainingBinding = this;
        }
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String text = this.searchText;
        int visibility = 0;
        // Mask 6 covers bits 2 and 4, so only a new search text or a full rebind reaches the view
        // updates below. Bit 1 alone only leads to the included binding's pending pass at the end.
        long searchFlags = dirtyFlags & 6L;
        if (searchFlags != 0L) {
            boolean empty = TextUtils.isEmpty(text);
            if (searchFlags != 0L) {
                dirtyFlags |= (empty ? 16L : 8L);
            }
            // TextUtils.isEmpty is true for null or "", which keeps visibility 0 (VISIBLE); a text
            // such as "ab" gives 8 (GONE) and hides stockDetails while searching.
            if (!empty) {
                visibility = 8;
            }
        }
        if ((dirtyFlags & 6L) != 0L) {
            this.itemSearch.setAdjustmentType(text);
            this.stockDetails.setVisibility(visibility);
        }
        // Runs after the included binding has received the new text, so its views update in this
        // same pass.
        this.itemSearch.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.itemSearch.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, dropping pending bits 1 and 2; bit 4 is in the same mask as
            // bit 2, so the search text is still applied.
            this.mDirtyFlags = 4L;
        }
        // The included binding is invalidated too, so a full rebind also refreshes its views.
        this.itemSearch.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                return this.onChangeItemSearch(((AdjustmentDialogBinding) object), fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeItemSearch(AdjustmentDialogBinding binding, int fieldId) {
        // Field id 0 from the included binding sets bit 1 and returns true, which makes
        // ViewDataBinding request a rebind; other ids return false.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSearchText(@Nullable String s) {
        this.searchText = s;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(0x13);
        this.requestRebind();
    }
}
