/*
 * Binds the quantity dialog to an item and its AlertDialog. The constructor maps fourteen slots,
 * creates mCallback1 with this binding as the position listener and invalidates, which sets bit 8.
 * executeBindings writes the available stock, image and item name when bit 4 (item) or bit 8 is
 * set, and attaches mCallback1 to dismissIcon only on bit 8. onItemClick, the listener interface
 * method, dismisses whatever dialog is stored at that moment.
 */
package app.items.binding;

import android.app.AlertDialog;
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

import app.ui.listener.PositionClickListener;
import app.stock.ui.ItemViewsKt;

import com.zoho.finance.model.AttachmentDetails;
import com.zoho.finance.views.RobotoMediumEditText;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.items.Items;

import java.util.ArrayList;

public class QuantityDialogBinding extends QuantityDialogBaseBinding implements PositionClickListener.OnPositionClickListener {
    /**
     * Ids fill slots 5 to 13. Unlike ItemQuantityBinding there is no close_icon entry, and slots 0
     * to 4 are the views whose tags the constructor clears.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Built with this binding as its OnPositionClickListener and id 1, and attached to dismissIcon
     * during a full rebind.
     */
    public final View.OnClickListener mCallback1;
    /**
     * Bit 2 marks the dialog, bit 4 the item and bit 8 a full rebind.
     */
    public long mDirtyFlags = -1;

    static {
        viewIdMap.put(R.id.select_quantity, 5);
        viewIdMap.put(R.id.available_stock_value, 6);
        viewIdMap.put(R.id.stock_out, 7);
        viewIdMap.put(R.id.icon_minus, 8);
        viewIdMap.put(R.id.quanties_value, 9);
        viewIdMap.put(R.id.icon_add, 10);
        viewIdMap.put(R.id.stock_in, 11);
        viewIdMap.put(R.id.quanties, 12);
        viewIdMap.put(R.id.add_button, 13);
    }

    public QuantityDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIdMap));
    }

    private QuantityDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes dismissIcon, slot 2 quantityIcon, slot 3 stockOutLabel and slot 4
        // availableStockLabel.
        super(bindingComponent, root, 0, ((Button) bindings[13]), ((CardView) bindings[0]), ((RobotoRegularTextView) bindings[4]), ((RobotoRegularTextView) bindings[6]), ((RobotoRegularTextView) bindings[1]), ((RobotoRegularTextView) bindings[10]), ((RobotoRegularTextView) bindings[8]), ((ImageView) bindings[2]), ((RobotoRegularTextView) bindings[3]), ((RobotoRegularTextView) bindings[12]), ((RobotoMediumEditText) bindings[9]), ((RobotoRegularTextView) bindings[5]), ((RobotoRegularTextView) bindings[11]), ((RobotoRegularTextView) bindings[7]));
        this.itemCard.setTag(null);
        this.availableStockLabel.setTag(null);
        this.dismissIcon.setTag(null);
        this.quantityIcon.setTag(null);
        this.stockOutLabel.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Assigned before invalidateAll, so the first pass, which has bit 8 set, attaches a
        // non-null listener.
        this.mCallback1 = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Items currentItem = this.item;
        String availableStock = null;
        // 0xc is bits 4 and 8: setItem gives 4 and invalidateAll gives 8. Bit 2 from setDialog is
        // outside this mask and the next one, so it redraws nothing.
        long itemFlags = 0xcL & dirtyFlags;
        String itemName;
        ArrayList<AttachmentDetails> documents;
        if (itemFlags != 0L && currentItem != null) {
            documents = currentItem.getDocuments();
            itemName = currentItem.getItemName();
            availableStock = currentItem.getAvailableStock();
        } else {
            documents = null;
            itemName = null;
        }
        if (itemFlags != 0L) {
            ItemViewsKt.setStockAdjustmentValues(this.availableStockLabel, availableStock);
            ItemViewsKt.bindItemImage(this.quantityIcon, documents);
            TextViewBindingAdapter.setText(this.stockOutLabel, itemName);
        }
        // Only a full rebind attaches the listener; later setItem or setDialog calls leave the
        // attached listener as it is.
        if ((dirtyFlags & 8L) != 0L) {
            this.dismissIcon.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The field is read on each click, so a dialog replaced through setDialog is the one
        // dismissed; if it is null, nothing happens.
        AlertDialog currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDialog(@Nullable AlertDialog alertDialog) {
        this.dialog = alertDialog;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public void setItem(@Nullable Items items) {
        this.item = items;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(0x1C);
        this.requestRebind();
    }
}
