/*
 * Binds the quantity summary shown inside the category details screen. setCategory stores the
 * cursor and sets bit 1. On the next pass, for bit 1 or the full-rebind bit 2, executeBindings
 * writes the products cursor's row count into quantityView and the category's itemCount into
 * totalView. No fields are observed, so only setCategory and invalidateAll schedule work.
 */
package app.items.binding;

import android.database.Cursor;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.category.CategoryCursor;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;

public class CategoryQuantityBinding extends CategoryQuantityBaseBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        // Plain labels with no expressions, found by id into slots 3 and 4.
        VIEW_IDS.put(R.id.products, 3);
        VIEW_IDS.put(R.id.quanties, 4);
    }

    /**
     * Bits: 1 is the category and 2 a full rebind.
     */
    public long mDirtyFlags;

    public CategoryQuantityBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 and 2 are the bound texts, and 3 and 4 are the labels.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }


    private CategoryQuantityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RobotoRegularTextView) bindings[3], (RobotoBoldTextView) bindings[1], (RobotoRegularTextView) bindings[4], (RobotoBoldTextView) bindings[2]);
        // Set after super, so invalidateAll below replaces it with the full-bind bit 2.
        mDirtyFlags = -1;

        this.quantityView.setTag(null);
        this.totalView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        String totalCount = null;
        long dirtyFlags = 0;
        int productsCount = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CategoryCursor category = this.category;
        String count = null;

        // Example: itemCount 12 with a cursor of 5 rows shows "5" in quantityView and "12" in
        // totalView; a null category shows "0" in both.
        if ((dirtyFlags & 3) != 0) {
            Cursor cursor = null;
            if (category != null) {
                productsCount = category.itemCount;

                cursor = category.getProducts();
            } else {
                productsCount = 0;
            }

            totalCount = String.valueOf(productsCount);

            // A category whose products cursor is null still shows "0" rather than an empty text.
            if (cursor != null) {
                count = String.valueOf(cursor.getCount());
            } else {
                count = String.valueOf(0);
            }
        }

        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.quantityView, count);
            TextViewBindingAdapter.setText(this.totalView, totalCount);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops a pending bit 1, since mask 3 handles both the same way.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object o, int fieldId) {
        return false;
    }

    @Override
    public void setCategory(@Nullable CategoryCursor category) {
        this.category = category;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
}
