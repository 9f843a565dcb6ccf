/*
 * Binds the category details screen, which has a floating add button, a card holding an included
 * quantity summary, an included error view, a progress bar, a toolbar and a list. The category and
 * details-fragment setters store their value, set a bit in dirtyFlags and request a rebind.
 * executeBindings copies and clears the flags under the lock, then sends the category's error
 * message and visibility to the error view and the category to the quantity block. It ends by
 * flushing both included bindings. A click on the add button reaches onItemClick through the
 * position listener and navigates to the item list for the fragment's category.
 */
package app.items.binding;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import app.category.CategoryCursor;
import app.category.details.CategoryDetailsToItemListAction;
import app.dialog.AppUtils;
import app.ui.listener.PositionClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.category.Category;
import com.zoho.stocktracker.ui.category.details.CategoryDetailsFragment;

public class CategoryDetailsBindingImpl extends CategoryDetailsBinding implements PositionClickListener.OnPositionClickListener {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    static {
        // The root (index 0) includes error_view at slot 6, and the card (index 1) includes the
        // quantity layout at slot 5; the constructor casts exactly these slots.
        INCLUDES.setIncludes(0, new String[]{"error_view"}, new int[]{6}, new int[]{R.layout.error_view});
        INCLUDES.setIncludes(1, new String[]{"category_quantity_product_details"}, new int[]{5}, new int[]{R.layout.category_quantity_product_details});
        VIEW_IDS = new SparseIntArray();
        // These views have no binding expressions and are found by id into the given slots of the
        // 8-slot array.
        VIEW_IDS.put(R.id.toolbar, 3);
        VIEW_IDS.put(R.id.progressbar, 4);
        VIEW_IDS.put(R.id.recyclerView, 7);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    @Nullable
    public final ErrorViewBaseBinding errorView;
    @NonNull
    public final View.OnClickListener navigateClickListener;
    /**
     * Bits as used below: 1 is a quantity field change, 2 the details fragment, 4 the category and
     * 8 a full rebind from invalidateAll; 16 and 32 record the error branch. The constructor's
     * invalidateAll replaces the initial -1 with 8.
     */
    public long dirtyFlags = -1;

    public CategoryDetailsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an 8-slot array with views and included
        // bindings, placed as INCLUDES and VIEW_IDS describe.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    private CategoryDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed; onFieldChange treats field 0 as the included quantity
        // binding.
        super(bindingComponent, root, 1, (FloatingActionButton) bindings[2], (CardView) bindings[1], (View) bindings[4], (CategoryQuantityBaseBinding) bindings[5], (RecyclerView) bindings[7], (View) bindings[3]);

        this.addButton.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.errorView = (ErrorViewBaseBinding) bindings[6];
        // Linking the included bindings makes a rebind they request go to this binding.
        if (this.errorView != null) {
            this.errorView.mContainingBinding = this;
        }
        if (this.quantityDetails != null) {
            this.quantityDetails.mContainingBinding = this;
        }
        // Tagging the root lets the data binding library find this binding again from the view.
        root.setTag(R.id.dataBinding, this);
        // A single listener with id 1 serves the add button, and its clicks arrive at onItemClick.
        navigateClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        String errorMessage = null;
        int errorView = 0;
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during the bind marks work
        // for the next pass, so that work is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CategoryCursor category = this.category;
        // Mask 12 is bit 4 (category) plus bit 8 (full rebind), so a new details fragment alone
        // (bit 2) leaves the error and quantity views untouched.
        long errorFlags = dirtyFlags & 12;

        if (errorFlags != 0) {
            Category categoryDetails = null;

            if (category != null) {
                categoryDetails = category.category;
            }

            if (categoryDetails != null) {
                errorMessage = categoryDetails.getErrorMessage();
            }

            // error is true when the message is null or empty, which hides the error view; any
            // non-empty message shows it. A null category or a category with a null message also
            // hides it.
            boolean error = TextUtils.isEmpty(errorMessage);

            if (errorFlags != 0) {
                // The branch is recorded only in the local copy, which is discarded when this
                // method returns.
                dirtyFlags |= error ? 32 : 16L;
            }

            errorView = error ? View.GONE : View.VISIBLE;
        }

        // Only a full rebind attaches the listener, because the listener object never changes.
        if ((dirtyFlags & 8L) != 0) {
            this.addButton.setOnClickListener(this.navigateClickListener);
        }

        // These calls go through the included bindings' setters, which mark their own flags; the
        // flushes below apply them in the same pass.
        if (errorFlags != 0) {
            this.errorView.setErrorMessage(errorMessage);
            this.errorView.mRoot.setVisibility(errorView);
            this.quantityDetails.setCategory(category);
        }

        // These flushes run on every pass, even when no parent bit is set, so a change pending
        // only inside an included binding is still applied.
        this.quantityDetails.executePendingBindings();
        this.errorView.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this binding or either included binding has pending work,
        // checking them in that order.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }

        if (quantityDetails.hasPendingBindings()) {
            return true;
        }

        if (errorView.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        // The flags are assigned rather than or-ed; 8 alone stands for a full rebind, which the
        // masks in executeBindings treat as covering the category, the error view and the
        // listener.
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        this.quantityDetails.invalidateAll();
        this.errorView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object o, int fieldId) {
        switch (i) {
            case 0:
                CategoryQuantityBaseBinding quantityBinding = (CategoryQuantityBaseBinding) o;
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
    public void setCategory(@Nullable CategoryCursor category) {
        this.category = category;
        synchronized (this) {
            dirtyFlags |= 4L;
        }

        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setDetailsFragment(@Nullable CategoryDetailsFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        final CategoryDetailsFragment objItem = this.detailsFragment;
        final boolean not = objItem != null;

        if (not) {
            CategoryCursor categoryDetails = objItem.categoryDetails;

            if (categoryDetails != null) {
                Category category = categoryDetails.category;
                CategoryDetailsToItemListAction action = new CategoryDetailsToItemListAction(category);
                AppUtils none = AppUtils.NONE;
                NavController navController = objItem.navController;
                if (navController == null) {
                    // the fragment's late-initialised property is not set yet
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                AppUtils.navigateSafely(navController, action);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("categoryDetails");
                throw null;
            }
        }
    }
}
