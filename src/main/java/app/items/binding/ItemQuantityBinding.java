/*
 * Binds the quantity card to one item. The constructor maps fourteen slots with no included
 * layouts, passes them positionally to the base and calls invalidateAll, which sets bit 16.
 * setItem stores the item and sets bit 1. The following executeBindings snapshots and clears the
 * flags under a lock and, if bit 1 or 16 is set, writes the available stock, item image and item
 * name. With zero local fields, onFieldChange always returns false and hasPendingBindings checks
 * only this binding's own flags.
 */
package app.items.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.stock.ui.ItemViewsKt;

import com.zoho.finance.model.AttachmentDetails;
import com.zoho.finance.views.RobotoMediumEditText;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.items.Items;

import java.util.ArrayList;

public class ItemQuantityBinding extends ItemQuantityBaseBinding {
    /**
     * Ids fill slots 4 to 13; slots 0 to 3 are the card, the image and two labels, whose tags the
     * constructor clears.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Bit 1 marks the item and bit 16 a full rebind; the initial -1 lasts only until invalidateAll
     * assigns 16.
     */
    public long mDirtyFlags = -1;

    static {
        viewIdMap.put(R.id.select_quantity, 4);
        viewIdMap.put(R.id.close_icon, 5);
        viewIdMap.put(R.id.available_stock_value, 6);
        viewIdMap.put(R.id.stock_out, 7);
        viewIdMap.put(R.id.icon_minus, 8);
        viewIdMap.put(R.id.quanties_value, 9);
        viewIdMap.put(R.id.icon_add, 10);
        viewIdMap.put(R.id.stock_in, 11);
        viewIdMap.put(R.id.quanties, 12);
        viewIdMap.put(R.id.add_button, 13);
    }

    public ItemQuantityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIdMap));
    }

    private ItemQuantityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes availableStockLabel and slot 2 stockOutLabel. Slot 6, the
        // available_stock_value id, goes to the second text argument, which the base drops.
        super(bindingComponent, root, 0, ((Button) bindings[13]), ((CardView) bindings[0]), ((RobotoRegularTextView) bindings[3]), ((RobotoRegularTextView) bindings[6]), ((RobotoRegularTextView) bindings[5]), ((RobotoRegularTextView) bindings[10]), ((RobotoRegularTextView) bindings[8]), ((ImageView) bindings[1]), ((RobotoRegularTextView) bindings[2]), ((RobotoRegularTextView) bindings[12]), ((RobotoMediumEditText) bindings[9]), ((RobotoRegularTextView) bindings[4]), ((RobotoRegularTextView) bindings[11]), ((RobotoRegularTextView) bindings[7]));
        this.itemCard.setTag(null);
        this.availableStockLabel.setTag(null);
        this.quantityIcon.setTag(null);
        this.stockOutLabel.setTag(null);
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
        Items currentItem = this.item;
        String availableStock = null;
        // 0x11 is bits 1 and 16. After setItem alone the mask gives 1, after invalidateAll it
        // gives 16, and either value runs the updates.
        long itemFlags = dirtyFlags & 0x11L;
        String itemName;
        ArrayList<AttachmentDetails> documents;
        // When flags are set but the item is null, all three values stay null and the views are
        // still rebound with null.
        if (itemFlags != 0L && currentItem != null) {
            documents = currentItem.getDocuments();
            availableStock = currentItem.getAvailableStock();
            itemName = currentItem.getItemName();
        } else {
            documents = null;
            itemName = null;
        }
        if (itemFlags != 0L) {
            ItemViewsKt.setStockAdjustmentValues(this.availableStockLabel, availableStock);
            ItemViewsKt.bindItemImage(this.quantityIcon, documents);
            TextViewBindingAdapter.setText(this.stockOutLabel, itemName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(@Nullable Items items) {
        this.item = items;
        synchronized(this) {
            // The flag is set under the same lock executeBindings uses, so a setItem after the
            // snapshot keeps bit 1 for the next pass.
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(25);
        this.requestRebind();
    }
}
