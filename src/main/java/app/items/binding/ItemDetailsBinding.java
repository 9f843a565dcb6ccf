/*
 * Fills an item row from an Items record, a category filter string and a stock label, choosing
 * between two layouts: with no category text the left layout and status icon show and the padding
 * is 0dp; with category text they hide, the padding is 5dp and the right layout shows only if the
 * category setting is enabled. Bits 0x1, 0x2 and 0x10 come from setCategory(), setItem() and
 * setErrorMessage(); 0x20 comes from invalidateAll() and lies in every mask. executeBindings()
 * takes and clears the bits under the object lock before reading the stored fields.
 */
package app.items.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.adjustment.ui.AdjustmentViewModel;
import app.dialog.AppUtils;
import app.stock.ui.ItemViewsKt;
import app.util.StringHelper;

import com.zoho.finance.model.AttachmentDetails;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.items.Items;

import java.util.ArrayList;

/**
 * Binds an item row: name, stock, category, image, and a layout that depends on whether category
 * text is set. Each setter marks one dirty bit, and executeBindings() rebinds only the views
 * whose inputs changed.
 */
public class ItemDetailsBinding extends ItemRowBinding {

    /**
     * Views with no binding expression, placed at indices 9 to 11 of the 12-slot array that
     * mapBindings() fills.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_item_details, 9);
        sViewsWithIds.put(R.id.item_list_item, 10);
        sViewsWithIds.put(R.id.available_stock_value, 11);
    }

    /**
     * Starts with every bit set but is replaced with 0x20 by the constructor's invalidateAll().
     */
    public long mDirtyFlags = -1L;
    /**
     * Kept here so executeBindings() can set the root padding and the left and right visibility.
     */
    public final LinearLayout rootLayout;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;

    public ItemDetailsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, sViewsWithIds));
    }

    private ItemDetailsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Indices must match the layout's tagged views and sViewsWithIds; bindings[4] and
        // bindings[6] are the left and right layouts kept below.
        super(bindingComponent, view, 0, (RobotoBoldTextView) bindings[8], (RobotoRegularTextView) bindings[5], (RobotoRegularTextView) bindings[11], (CardView) bindings[9], (RobotoRegularTextView) bindings[7], (ImageView) bindings[1], (LinearLayout) bindings[10], (RobotoRegularTextView) bindings[2], (ImageView) bindings[3]);
        this.availableStockText.setTag(null);
        this.stockValueText.setTag(null);
        this.categoryText.setTag(null);
        this.itemImage.setTag(null);
        this.itemNameText.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        LinearLayout linearLayout2 = (LinearLayout) bindings[4];
        this.leftLayout = linearLayout2;
        linearLayout2.setTag(null);
        LinearLayout linearLayout3 = (LinearLayout) bindings[6];
        this.rightLayout = linearLayout3;
        linearLayout3.setTag(null);
        this.statusIcon.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty_flags;
        synchronized (this) {
            dirty_flags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String category = filterText;
        Items item = this.item;
        String label = this.label;
        float rootPadding = 0;
        int categoryVisibility = 0;
        int quantityVisibility = 0;

        // Mask 0x21 means the category text changed or a full invalidation.
        if ((dirty_flags & 0x21L) != 0) {
            boolean isEmpty = TextUtils.isEmpty(category);
            if ((dirty_flags & 0x21L) != 0) {
                dirty_flags |= isEmpty ? 0x2000L : 0x1000L;
                dirty_flags |= isEmpty ? 0x80L : 0x40L;
            }

            // Example: null or empty category text gives 0dp padding, the left layout and status
            // icon visible and the right layout gone.
            rootPadding = rootLayout.getResources().getDimension(isEmpty ? R.dimen.dimen_0dp : R.dimen.dimen_5dp);
            categoryVisibility = isEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
            // non-short-circuit: the setting is always read
            quantityVisibility = (!isEmpty & AppUtils.isCategoryEnabled(mRoot.getContext())) ? android.view.View.VISIBLE : android.view.View.GONE;
            if ((dirty_flags & 0x21L) != 0) {
                dirty_flags |= quantityVisibility == android.view.View.VISIBLE ? 0x800L : 0x400L;
            }
        }

        String stockValue = null;
        String categoryName = null;
        ArrayList<AttachmentDetails> images = null;
        String itemName = null;
        int categoryNameVisibility = 0;

        // Mask 0x22 means the item changed or a full invalidation; a null item leaves every value
        // null, so the category text is hidden and the other views receive null.
        if ((dirty_flags & 0x22L) != 0) {
            if (item != null) {
                stockValue = item.getAvailableStock();
                itemName = item.getItemName();
                categoryName = item.getCategory();
                images = item.getDocuments();
            }

            // Emptiness is checked before the leading space is added, so the visibility reflects
            // the raw category.
            boolean emptyCategory = TextUtils.isEmpty(categoryName);
            categoryName = StringHelper.concatStrings(" ", categoryName);
            if ((dirty_flags & 0x22L) != 0) {
                dirty_flags |= emptyCategory ? 0x200L : 0x100L;
            }
            categoryNameVisibility = emptyCategory ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // Mask 0x30 means the stock label changed or a full invalidation.
        if ((dirty_flags & 0x30L) != 0) {
            ItemViewsKt.setAvailableStockValues(availableStockText, label);
        }
        if ((dirty_flags & 0x22L) != 0) {
            ItemViewsKt.setStockAdjustmentValues(stockValueText, stockValue);
            categoryText.setVisibility(categoryNameVisibility);
            TextViewBindingAdapter.setText(categoryText, categoryName);
            ItemViewsKt.bindItemImage(itemImage, images);
            TextViewBindingAdapter.setText(itemNameText, itemName);
        }
        if ((dirty_flags & 0x21L) != 0) {
            // Converts the resolved float dimension to whole pixels, applied equally to all four
            // sides.
            int paddingValue = ViewBindingAdapter.pixelsToDimensionPixelSize(rootPadding);
            rootLayout.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
            leftLayout.setVisibility(categoryVisibility);
            rightLayout.setVisibility(quantityVisibility);
            statusIcon.setVisibility(categoryVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every mask executeBindings() tests, so this forces a full rebind. It
            // replaces pending bits rather than adding to them, which is fine because it covers
            // them all.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object value, int id) {
        return false;
    }

    /**
     * Stores the filter text, not item data; only the layout choice under mask 0x21 depends on it.
     */
    @Override
    public void setCategory(String filterText) {
        this.filterText = filterText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void setItem(Items item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public void setPosition(Integer position) {

    }

    /**
     * The value is stored as label and rendered into the available stock text under mask 0x30.
     */
    @Override
    public void setErrorMessage(String label) {
        this.label = label;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setAdjustmentListener(AdjustmentViewModel listener) {

    }


}
