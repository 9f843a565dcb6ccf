/*
 * Binds a search bar header from two strings: searchText controls the sort button, and searchType
 * chooses between category and item search. setAdjustmentType() stores searchText under bit 0x1,
 * setAdjustmentValue() stores searchType under 0x2, and invalidateAll() sets 0x4, which lies in
 * both masks 5 and 6, so the first bind updates every view. executeBindings() takes and clears the
 * bits under the lock and touches only the views whose inputs changed.
 */
package app.items.binding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularEditText;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;

public class SearchBarBinding extends AdjustmentDialogBinding {
    /**
     * Views with no binding expression, stored at indices 5 to 10 of the 11-slot array that
     * mapBindings() fills.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar_custom_menu, 5);
        sViewsWithIds.put(R.id.search, 6);
        sViewsWithIds.put(R.id.sort_layout, 7);
        sViewsWithIds.put(R.id.sort_selected_dot_view, 8);
        sViewsWithIds.put(R.id.search_layout, 9);
        sViewsWithIds.put(R.id.search_close_button, 10);
    }


    /**
     * Starts with every bit set; the constructor's invalidateAll() replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;

    public SearchBarBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, sViewsWithIds));
    }

    private SearchBarBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // bindings[0] is the root layout; the indices must match the layout's tagged views and
        // sViewsWithIds.
        super(bindingComponent, view, 0, (RobotoBoldTextView) bindings[2], (FrameLayout) bindings[6], (AppCompatImageButton) bindings[10], (RelativeLayout) bindings[0], (RobotoRegularEditText) bindings[4], (LinearLayout) bindings[9], (RobotoRegularTextView) bindings[1], (FrameLayout) bindings[7], (AppCompatImageButton) bindings[3], (View) bindings[8], (LinearLayout) bindings[5]);
        this.titleText.setTag(null);
        this.searchBarRoot.setTag(null);
        this.searchEditText.setTag(null);
        this.searchHintText.setTag(null);
        this.sortButton.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        String adjustmentText;
        long dirty_flags;
        String adjustmentType;
        synchronized (this) {
            dirty_flags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        adjustmentText = searchText;
        adjustmentType = searchType;
        Drawable background = null;
        String itemSearchText = null;
        String type = null;
        int nameVisibility = 0;
        int sortVisibility = 0;
        boolean isCategory = false;

        // Mask 5 means searchText changed or a full invalidation: empty or null text shows the
        // sort button with the sort icon, and any text hides it while still assigning the circle
        // drawable.
        if ((dirty_flags & 5L) != 0) {
            boolean isEmpty = TextUtils.isEmpty(adjustmentText);
            if ((dirty_flags & 5L) != 0) {
                dirty_flags |= isEmpty ? 0x40L : 0x20L;
                dirty_flags |= isEmpty ? 0x100L : 0x80L;
            }
            background = AppCompatResources.getDrawable(sortButton.getContext(), isEmpty ? R.drawable.ic_sort : R.drawable.circle);
            sortVisibility = isEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Mask 6 means searchType changed or a full invalidation; the comparison is exact and
        // case-sensitive, and null counts as not category.
        if ((dirty_flags & 6L) != 0) {
            if (adjustmentType != null) {
                isCategory = adjustmentType.equals("category");
            }
            if ((dirty_flags & 6L) != 0) {
                if (isCategory) {
                    dirty_flags |= 0x10L;
                    dirty_flags |= 0x400L;
                    dirty_flags |= 0x1000L;
                } else {
                    dirty_flags |= 0x8L;
                    dirty_flags |= 0x200L;
                    dirty_flags |= 0x800L;
                }
            }

            // Example: "category" hides the title and uses the category search string for both
            // hints; any other value shows the title and uses the item search string.
            nameVisibility = isCategory ? android.view.View.GONE : android.view.View.VISIBLE;
            Resources resources = searchEditText.getResources();
            itemSearchText = isCategory ? resources.getString(R.string.search_category) : resources.getString(R.string.search_item);
            if (isCategory) {
                type = searchHintText.getResources().getString(R.string.search_category);
            } else {
                type = searchHintText.getResources().getString(R.string.search_item);
            }

        }
        if ((dirty_flags & 6L) != 0) {
            titleText.setVisibility(nameVisibility);
            searchEditText.setHint(itemSearchText);
            searchHintText.setHint(type);
        }

        if ((dirty_flags & 5L) != 0) {
            sortButton.setVisibility(sortVisibility);
            sortButton.setImageDrawable(background);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * 0x4 lies in both masks, so it stands for every input; replacing the pending bits loses
     * nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Always false: no observable fields are registered, since the local field count passed up is
     * 0.
     */
    @Override
    public boolean onFieldChange(int index, Object value, int id) {
        return false;
    }

    /**
     * Stores its argument as searchText and marks bit 0x1, so it drives the sort button, not the
     * search type.
     */
    @Override
    public void setAdjustmentType(String searchText) {
        this.searchText = searchText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    /**
     * Stores its argument as searchType and marks bit 0x2, which drives the title visibility and
     * both hints.
     */
    @Override
    public void setAdjustmentValue(String searchType) {
        this.searchType = searchType;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

}
