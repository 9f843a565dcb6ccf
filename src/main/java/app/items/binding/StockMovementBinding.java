/*
 * Binds a stock movement row from an ItemRecord and an incoming flag. setStockMovement sets bit 1,
 * setIncoming bit 2 and invalidateAll bit 4, and each requests a rebind. executeBindings parses
 * the record's positive and negative strings as floats. It shows the last-in quantity only when it
 * is nonzero and the row is not incoming, and the last-out quantity only when it is nonzero and
 * the row is incoming. The label reads last_out when incoming and last_in otherwise. Texts refresh
 * on bit 1 or 4, the label on bit 2 or 4 and visibility on any of the three.
 */
package app.items.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.homescreen.activeitems.ItemRecord;
import app.stock.ui.ItemViewsKt;

import com.zoho.finance.model.AttachmentDetails;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public class StockMovementBinding extends StockMovementBaseBinding {
    /**
     * Ids fill slots 6 to 8; slots 0 to 5 are the views whose tags the constructor clears.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 until invalidateAll assigns 4; bits 8 to 256 are only ever added to the local
     * copy in executeBindings.
     */
    public long mDirtyFlags = -1;

    static {
        viewIdMap.put(R.id.card_item_details, 6);
        viewIdMap.put(R.id.item_list_item, 7);
        viewIdMap.put(R.id.available_stock_date, 8);
    }

    public StockMovementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    private StockMovementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 becomes availableStockDate, which gets no value in executeBindings. Slots 6 and
        // 7, the card and the inner layout, are dropped by the base.
        super(bindingComponent, root, 0, ((LinearLayout) bindings[0]), ((RobotoRegularTextView) bindings[8]), ((RobotoRegularTextView) bindings[3]), ((CardView) bindings[6]), ((ImageView) bindings[1]), ((LinearLayout) bindings[7]), ((RobotoRegularTextView) bindings[2]), ((RobotoBoldTextView) bindings[4]), ((RobotoBoldTextView) bindings[5]));
        this.stockMovementLayout.setTag(null);
        this.lastMovementLabel.setTag(null);
        this.itemImage.setTag(null);
        this.itemNameText.setTag(null);
        this.lastOutQuantity.setTag(null);
        this.lastInQuantity.setTag(null);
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
        ItemRecord record = this.stockMovement;
        Boolean incomingValue = this.incoming;
        int lastOutVisibility = 0;
        String itemName;
        ArrayList<AttachmentDetails> documents;
        String lastOut;
        int lastInVisibility;
        String label;
        String lastIn;
        // When none of bits 1, 2 or 4 is set, the else branch leaves every value at its default,
        // and all three update gates below are skipped.
        if ((dirtyFlags & 7L) != 0L) {
            if ((dirtyFlags & 5L) != 0L && record != null) {
                itemName = record.itemName;
                documents = record.documents;
            } else {
                itemName = null;
                documents = null;
            }
            // positive and negative are read for any dirty bit, not only bit 1, because a change
            // to incoming alone must recompute both visibilities.
            if (record != null) {
                lastIn = record.positive;
                lastOut = record.negative;
            } else {
                lastOut = null;
                lastIn = null;
            }
            // safeUnbox turns a null incoming into false, so an unset flag behaves exactly like
            // false.
            boolean isIncoming = ViewDataBinding.safeUnbox(incomingValue);
            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= isIncoming ? 256L : 128L;
            }
            // toFloatOrNull returns null for text such as "" or "abc", and safeUnbox turns that
            // into 0.0, so unparsable quantities are hidden just like zero ones.
            Float lastInValue = lastIn != null ? StringsKt.toFloatOrNull(lastIn) : null;
            Float lastOutValue = lastOut != null ? StringsKt.toFloatOrNull(lastOut) : null;
            float lastInAmount = ViewDataBinding.safeUnbox(lastInValue);
            float lastOutAmount = ViewDataBinding.safeUnbox(lastOutValue);
            // Example: incoming false, positive "4" and negative "0" give showLastIn true and
            // showLastOut false. Flipping incoming to true hides both, since negative is zero.
            boolean showLastIn = lastInAmount != 0.0F & !isIncoming;
            boolean showLastOut = lastOutAmount != 0.0F & isIncoming;
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= showLastIn ? 64L : 32L;
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= showLastOut ? 16L : 8L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden quantity takes no layout space.
            if (showLastIn) {
                lastInVisibility = 0;
            } else {
                lastInVisibility = 8;
            }
            if (!showLastOut) {
                lastOutVisibility = 8;
            }
            // The label is resolved only for bit 2 or 4, matching the gate that writes it, so
            // setStockMovement alone never reloads the string.
            if ((dirtyFlags & 6L) != 0L) {
                Resources resources;
                int labelId;
                if (isIncoming) {
                    resources = this.lastMovementLabel.getResources();
                    labelId = R.string.last_out;
                } else {
                    resources = this.lastMovementLabel.getResources();
                    labelId = R.string.last_in;
                }
                label = resources.getString(labelId);
            } else {
                label = null;
            }
        } else {
            lastOut = null;
            lastIn = null;
            lastOutVisibility = 0;
            lastInVisibility = 0;
            itemName = null;
            documents = null;
            label = null;
        }
        if ((6L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.lastMovementLabel, label);
        }
        if ((5L & dirtyFlags) != 0L) {
            ItemViewsKt.bindItemImage(this.itemImage, documents);
            TextViewBindingAdapter.setText(this.itemNameText, itemName);
            // The raw strings are shown, not the parsed floats; visibility alone decides whether a
            // zero value is seen.
            TextViewBindingAdapter.setText(this.lastOutQuantity, lastOut);
            TextViewBindingAdapter.setText(this.lastInQuantity, lastIn);
        }
        // Visibility is rewritten for any dirty bit because it depends on both the record and the
        // incoming flag.
        if ((dirtyFlags & 7L) != 0L) {
            this.lastOutQuantity.setVisibility(lastOutVisibility);
            this.lastInQuantity.setVisibility(lastInVisibility);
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
        // Bit 1 marks the stock movement, bit 2 the incoming flag, bit 4 a full rebind
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields passed to the base, this always returns false.
        return false;
    }

    @Override
    public void setIncoming(@Nullable Boolean incoming) {
        this.incoming = incoming;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(0x18);
        this.requestRebind();
    }

    @Override
    public void setStockMovement(@Nullable ItemRecord itemRecord) {
        this.stockMovement = itemRecord;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(0x19);
        this.requestRebind();
    }
}
