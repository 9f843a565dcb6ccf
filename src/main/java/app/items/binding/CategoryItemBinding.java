/*
 * Binds one category row: the category's name, its product count, two visibility toggles and a
 * card click that hands the category to the selection handler. setCategory sets bit 2,
 * setCategoryHandler sets bit 1, and each requests a rebind. executeBindings copies and clears the
 * flags, then derives the texts and visibilities from the category cursor only when bit 2 or the
 * full-rebind bit 4 is set. It attaches the card listener only on a full rebind.
 */
package app.items.binding;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.category.CategoryCursor;
import app.stock.ui.ItemSelectionListener;
import app.ui.listener.PositionClickListener;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.category.Category;

public class CategoryItemBinding extends CategoryItemBaseBinding implements PositionClickListener.OnPositionClickListener {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final View.OnClickListener clickListener;
    @NonNull
    public final ImageView allImageView;
    /**
     * Bits: 1 is the handler, 2 the category and 4 a full rebind; 8/16 and 32/64 record in the
     * local copy which visibility branch was chosen.
     */
    public long dirtyFlags = -1L;

    public CategoryItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots with no includes and no id-only views, so every view is bound by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private CategoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, so nothing is observed, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0, (CardView) bindings[1], (RobotoRegularTextView) bindings[2], (RobotoBoldTextView) bindings[4], (RobotoRegularTextView) bindings[5]);

        this.cardView.setTag(null);
        this.nameView.setTag(null);
        this.countView.setTag(null);
        this.quantityView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.allImageView = (ImageView) bindings[3];
        this.allImageView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Clicks on the card arrive at onItemClick with id 1.
        clickListener = new PositionClickListener(this,1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        String categoryCount = null;
        long dirtyFlags = 0;
        String categoryName = null;
        int productsCount = 0;
        int groupCount = 0;
        String categoryNamea = null;
        boolean noProducts = false;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CategoryCursor category = this.category;

        // Mask 6 is bits 2 and 4, so a handler change alone (bit 1) recomputes nothing; the
        // handler is read only at click time.
        long propertyFlags = dirtyFlags & 6;

        if ((dirtyFlags & 6) != 0) {
            if (category != null) {
                Category categoryDetails = category.category;
                if (categoryDetails != null) {
                    // As written, categoryName holds the error message and categoryCount holds the
                    // category's name, and categoryCount is what reaches nameView below.
                    categoryName = categoryDetails.getErrorMessage();
                    categoryCount = categoryDetails.getCategory_name();
                }
                // A null category or a null cursor leaves productsCount at 0.
                Cursor cursor = category.getProducts();
                if (cursor != null) {
                    productsCount = cursor.getCount();
                } else {
                    productsCount = 0;
                }
            }

            // Example: with 3 products and an empty error message, countView shows "3",
            // quantityView is VISIBLE and allImageView is GONE; with 0 products quantityView is
            // hidden.
            boolean noCategory = TextUtils.isEmpty(categoryName);
            noProducts = productsCount == 0;
            categoryNamea = String.valueOf(productsCount);

            if (propertyFlags != 0) {
                dirtyFlags |= noCategory ? 16 : 8;
            }

            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= noProducts ? 64 : 32;
            }

            groupCount = noCategory ? View.GONE : View.VISIBLE;
            // productsCount is reused here and from now on holds a visibility constant; the count
            // was already turned into text above.
            productsCount = noProducts ? View.GONE : View.VISIBLE;
        }

        // Only invalidateAll sets bit 4, so the listener is attached once per full rebind.
        if ((dirtyFlags & 4) != 0) {
            this.cardView.setOnClickListener(this.clickListener);
        }

        if (propertyFlags != 0) {
            TextViewBindingAdapter.setText(this.nameView, categoryCount);
            TextViewBindingAdapter.setText(this.countView, categoryNamea);
            this.quantityView.setVisibility(productsCount);
            this.allImageView.setVisibility(groupCount);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 drops any pending bit 1 or 2, since the full-rebind bit already covers
            // the category work.
            this.dirtyFlags = 4;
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
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setCategoryHandler(@Nullable ItemSelectionListener handler) {
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        final ItemSelectionListener handler = this.handler;
        final CategoryCursor category = this.category;
        final boolean arg0  = handler != null;

        if (arg0) {
            handler.onSelected(category);
        }
    }
}
