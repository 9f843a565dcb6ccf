/*
 * Binds one inventory adjustment to a list row: its date in the user's date format, a one-line
 * summary of its line items, the first custom field's value and initial, purchase and sold values,
 * an error icon, and a second date shown only while the row is selected. Setters store a variable,
 * OR a bit into mDirtyFlags and request a rebind. executeBindings() takes and clears the bits
 * under the lock and updates only the views those bits reach. Bits 0x10 and above are derived
 * inside executeBindings() from the data, so later steps can skip cases that do not apply.
 * onItemClick() forwards the current adjustment to the listener.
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

import app.dialog.AppUtils;
import app.inventory.adjustment.CustomField;
import app.inventory.adjustment.LineItem;
import app.stock.ui.InventoryActionListener;
import app.stock.ui.ItemViewsKt;
import app.ui.listener.PositionClickListener;
import app.util.StringHelper;

import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;

import java.util.ArrayList;

/**
 * Bit layout of mDirtyFlags for inputs: 0x1 adjustments, 0x2 listener, 0x4 selected, 0x8 full
 * invalidation.
 */
public class InventoryAdjustmentListItemBinding extends InventoryAdjustmentBinding implements PositionClickListener.OnPositionClickListener {

    /**
     * Views with no binding expression that must still be located; mapBindings() stores them at
     * indices 11 to 13 of the 14-slot array, while slots 0 to 10 hold the views cast in the
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.transaction_on, 11);
        sViewsWithIds.put(R.id.sold_layout, 12);
        sViewsWithIds.put(R.id.purchase_layout, 13);
    }


    /**
     * Built once in the constructor with this binding and source id 1, and attached to the card
     * only when bit 0x8 is set.
     */
    public final View.OnClickListener mCallback;

    public final LinearLayout mboundView0;

    /**
     * The custom field container; its visibility depends only on whether the adjustment has any
     * custom fields.
     */
    public final LinearLayout mboundView6;

    /**
     * Starts with every bit set, but the constructor's invalidateAll() immediately replaces it
     * with 0x8.
     */
    public long mDirtyFlags = -1L;

    /**
     * Locates all 14 views in one pass over the inflated hierarchy and hands the array to the
     * private constructor.
     */
    public InventoryAdjustmentListItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, null, sViewsWithIds));
    }

    private InventoryAdjustmentListItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each index pairs a slot with one view; these casts must match the layout's tagged views
        // and sViewsWithIds.
        super(bindingComponent, view, 0, (CardView) bindings[2], (RobotoRegularTextView) bindings[8], (RobotoRegularTextView) bindings[1], (RobotoRegularTextView) bindings[5], (RobotoRegularTextView) bindings[3], (RobotoRegularTextView) bindings[7], (RobotoBoldTextView) bindings[10], (LinearLayout) bindings[13], (RobotoBoldTextView) bindings[9], (LinearLayout) bindings[12], (ImageView) bindings[4], (RobotoRegularTextView) bindings[11]);
        // The layout's binding tags are needed only by mapBindings(); clearing them frees each
        // view's tag.
        this.card.setTag(null);
        this.customFieldValueText.setTag(null);
        this.selectedDateText.setTag(null);
        this.dateText.setTag(null);
        this.itemsText.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        LinearLayout linearLayout2 = (LinearLayout) bindings[6];
        this.mboundView6 = linearLayout2;
        linearLayout2.setTag(null);
        this.customFieldInitialText.setTag(null);
        this.purchaseText.setTag(null);
        this.soldText.setTag(null);
        this.errorIcon.setTag(null);
        // Registers this binding on the root view under R.id.dataBinding, where data binding looks
        // it up for an existing view.
        view.setTag(R.id.dataBinding, this);
        this.mCallback = new PositionClickListener(this, 1);
        // Schedules the first full bind; the row shows no data until executeBindings() runs.
        invalidateAll();
    }

    /**
     * A setter that runs while this method works sets its bit after the bits were taken, so its
     * change is applied by the next pass rather than lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The lock pairs with the setters' synchronized blocks, so a bit set concurrently is
        // either taken here or left for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InventoryAdjustments inventoryAdjustments = this.adjustments;
        Boolean isSelected = this.selected;
        // Mask 9 means the adjustment changed or a full invalidation; mask 0xc below means the
        // selected flag changed or a full invalidation.
        long adjustmentsDirty = dirtyFlags & 9L;
        ArrayList<CustomField> customFields;
        int lineItemCount;
        String convertedDate;
        boolean hasMultipleItems;
        int errorVisibility;
        boolean hasCustomFields;
        int customFieldLayoutVisibility;
        ArrayList lineItems;
        // When only the selection or listener changed, the else branch's defaults go unused,
        // because every view that reads these values is guarded by the same mask 9.
        if (adjustmentsDirty != 0L) {
            String date;
            String errorMessage;
            // A null adjustment behaves like one with no line items, date, custom fields or error.
            if (inventoryAdjustments != null) {
                lineItems = inventoryAdjustments.getLine_items();
                date = inventoryAdjustments.getDate();
                customFields = inventoryAdjustments.getCustom_fields();
                errorMessage = inventoryAdjustments.getErrorMessage();
            } else {
                lineItems = null;
                date = null;
                customFields = null;
                errorMessage = null;
            }
            // A null list counts as zero items.
            if (lineItems != null) {
                lineItemCount = lineItems.size();
            } else {
                lineItemCount = 0;
            }
            // Stored dates are parsed as yyyy-MM-dd and reformatted with the user's date format
            // preference; the same string feeds both date views.
            convertedDate = AppUtils.convertDateFormat(AppUtils.getDateFormatPref(mRoot.getContext()), "yyyy-MM-dd", date);
            boolean noError = TextUtils.isEmpty(errorMessage);
            if (adjustmentsDirty != 0L) {
                dirtyFlags |= noError ? 32L : 16L;
            }
            int customFieldCount;
            if (customFields != null) {
                customFieldCount = customFields.size();
            } else {
                customFieldCount = 0;
            }
            hasMultipleItems = lineItemCount > 1;
            // 8 and 0 are View.GONE and View.VISIBLE, so the error icon shows only when the
            // message is non-empty.
            errorVisibility = noError ? 8 : 0;
            boolean noCustomFields = customFieldCount == 0;
            hasCustomFields = customFieldCount > 0;
            // 0x8000 selects the 'first item and others' text and 0x4000 the single-or-no-item
            // text; exactly one of them is set whenever mask 9 is.
            if ((dirtyFlags & 9L) != 0L) {
                dirtyFlags |= hasMultipleItems ? 32768L : 16384L;
            }
            if ((dirtyFlags & 9L) != 0L) {
                dirtyFlags |= noCustomFields ? 512L : 256L;
            }
            // These bits gate the later reads of the first custom field: 0x2000 for its
            // visibility, 0x80000 for its value text and 0x800000 for its initial.
            if ((dirtyFlags & 9L) != 0L) {
                if (hasCustomFields) {
                    dirtyFlags |= 0x2000L | 0x80000L | 0x800000L;
                } else {
                    dirtyFlags |= 0x1000L | 0x40000L | 0x400000L;
                }
            }
            // Hides the whole custom field layout (mboundView6) when the list is null or empty.
            customFieldLayoutVisibility = noCustomFields ? 8 : 0;
        } else {
            errorVisibility = 0;
            hasCustomFields = false;
            hasMultipleItems = false;
            customFieldLayoutVisibility = 0;
            lineItemCount = 0;
            lineItems = null;
            convertedDate = null;
            customFields = null;
        }
        long selectedDirty = dirtyFlags & 0xcL;
        int selectedDateVisibility;
        if (selectedDirty != 0L) {
            // A null flag unboxes to false, so the selected date is hidden until the row is marked
            // selected.
            boolean selectedValue = ViewDataBinding.safeUnbox(isSelected);
            if (selectedDirty != 0L) {
                dirtyFlags |= selectedValue ? 128L : 64L;
            }
            selectedDateVisibility = selectedValue ? 0 : 8;
        } else {
            selectedDateVisibility = 0;
        }
        String firstItemPrefix;
        LineItem firstLineItem;
        String customFieldValue;
        boolean hasLongCustomValue;
        int customFieldVisibility;
        String firstCustomValue;
        String firstItemName;
        // The labelled block lets the custom-field branch break past the defaults at its end;
        // every other path falls through and resets the custom field values to null with visible
        // views.
        customFieldBlock:
        {
            if ((dirtyFlags & 0x88a000L) != 0L) {
                // Reached only when the count was above one, so get(0) has an element.
                if ((dirtyFlags & 0x8000L) != 0L) {
                    if (inventoryAdjustments != null) {
                        lineItems = inventoryAdjustments.getLine_items();
                    }
                    if (lineItems != null) {
                        firstLineItem = (LineItem) lineItems.get(0);
                    } else {
                        firstLineItem = null;
                    }
                    if (firstLineItem != null) {
                        firstItemName = firstLineItem.getItemName();
                    } else {
                        firstItemName = null;
                    }
                    // Builds the start of the summary from the first item's name and " & "; the
                    // remaining count is appended after this block.
                    firstItemPrefix = StringHelper.concatStrings(firstItemName, " & ");
                } else {
                    firstLineItem = null;
                    firstItemName = null;
                    firstItemPrefix = null;
                }
                // Entered only when the row has custom fields; if just 0x8000 is set, control
                // falls through to the defaults below.
                if ((dirtyFlags & 0x882000L) != 0L) {
                    if (inventoryAdjustments != null) {
                        customFields = inventoryAdjustments.getCustom_fields();
                    }
                    if ((dirtyFlags & 0x802000L) != 0L) {
                        CustomField firstCustomField;
                        if (customFields != null) {
                            // The list has at least one element here, since these bits are set
                            // only when its size is above zero.
                            firstCustomField = customFields.get(0);
                        } else {
                            firstCustomField = null;
                        }
                        if (firstCustomField != null) {
                            firstCustomValue = firstCustomField.getContactName();
                        } else {
                            firstCustomValue = null;
                        }
                        int length;
                        if (firstCustomValue != null) {
                            length = firstCustomValue.length();
                        } else {
                            length = 0;
                        }
                        // The initial is shown for every non-empty value. For example,
                        // "Warehouse" gives "W", while an empty value gives an empty string.
                        long initialDirty = dirtyFlags & 0x800000L;
                        if (initialDirty != 0L) {
                            hasLongCustomValue = length > 0;
                            if (initialDirty != 0L) {
                                dirtyFlags |= hasLongCustomValue ? 0x200000L : 0x100000L;
                            }
                        } else {
                            hasLongCustomValue = false;
                        }
                        // The value text is hidden when the first custom field's contact name is
                        // null or empty.
                        long valueDirty = dirtyFlags & 0x2000L;
                        if (valueDirty != 0L) {
                            boolean emptyValue = length == 0;
                            if (valueDirty != 0L) {
                                dirtyFlags |= emptyValue ? 131072L : 65536L;
                            }
                            customFieldVisibility = emptyValue ? 8 : 0;
                        } else {
                            customFieldVisibility = 0;
                        }
                    } else {
                        customFieldVisibility = 0;
                        hasLongCustomValue = false;
                        firstCustomValue = null;
                    }
                    if ((dirtyFlags & 0x80000L) != 0L) {
                        CustomField customField;
                        if (customFields != null) {
                            // getFromList returns null instead of throwing when the index is out
                            // of range; this is the value actually displayed.
                            customField = ViewDataBinding.getFromList(customFields, 0);
                        } else {
                            customField = null;
                        }
                        if (customField != null) {
                            customFieldValue = customField.getContactName();
                        } else {
                            customFieldValue = null;
                        }
                    } else {
                        customFieldValue = null;
                    }
                    // Skips the defaults so the values computed above survive.
                    break customFieldBlock;
                }
            } else {
                firstLineItem = null;
                firstItemName = null;
                firstItemPrefix = null;
            }
            hasLongCustomValue = false;
            firstCustomValue = null;
            customFieldVisibility = 0;
            customFieldValue = null;
        }
        // Only for rows with zero or one line item: hasItems tells the two apart, and 0x800 marks
        // that the single item's name must be fetched.
        long singleItemDirty = dirtyFlags & 0x4000L;
        boolean hasItems;
        if (singleItemDirty != 0L) {
            hasItems = lineItemCount > 0;
            if (singleItemDirty != 0L) {
                dirtyFlags |= hasItems ? 0x800L : 0x400L;
            }
        } else {
            hasItems = false;
        }
        String multipleItemsText;
        // For example, 3 line items give a count of 2, appended to the prefix and followed by "
        // other items".
        if ((dirtyFlags & 0x8000L) != 0L) {
            lineItemCount--;
            multipleItemsText = StringHelper.concatStrings(StringHelper.concatInt(firstItemPrefix, lineItemCount), " other items");
        } else {
            multipleItemsText = null;
        }
        long bindDirty = dirtyFlags & 9L;
        String customFieldText;
        if (bindDirty != 0L) {
            // Without custom fields, the value text is hidden and blanked, overriding whatever the
            // block above left.
            if (!hasCustomFields) {
                customFieldVisibility = 8;
            }
            customFieldText = !hasCustomFields ? "" : customFieldValue;
        } else {
            customFieldVisibility = 0;
            customFieldText = null;
        }
        // Exactly one line item: fetch its name for the summary; get(0) is safe because the count
        // is above zero.
        if ((dirtyFlags & 0x800L) != 0L) {
            lineItems = inventoryAdjustments != null ? inventoryAdjustments.getLine_items() : lineItems;
            if (lineItems != null) {
                firstLineItem = (LineItem) lineItems.get(0);
            }
            if (firstLineItem != null) {
                firstItemName = firstLineItem.getItemName();
            }
        }
        String customFieldInitial;
        // Bit 0x200000 guarantees a non-empty value, so substring(0, 1) has a character to take.
        if ((dirtyFlags & 0x200000L) != 0L && firstCustomValue != null) {
            customFieldInitial = firstCustomValue.substring(0, 1);
        } else {
            customFieldInitial = null;
        }
        // With no items the name becomes an empty string; for multi-item rows it is cleared, since
        // the summary uses multipleItemsText instead.
        if ((dirtyFlags & 0x4000L) != 0L) {
            if (!hasItems) {
                firstItemName = "";
            }
        } else {
            firstItemName = null;
        }
        // Rows with custom fields but an empty first value get an empty initial; rows without
        // custom fields end up null here and are blanked by the next step.
        if ((dirtyFlags & 0x800000L) != 0L) {
            if (!hasLongCustomValue) {
                customFieldInitial = "";
            }
        } else {
            customFieldInitial = null;
        }
        String initialText;
        String itemsSummary;
        if (bindDirty != 0L) {
            initialText = !hasCustomFields ? "" : customFieldInitial;
            // Summary example: one item gives just its name, none gives an empty string, several
            // give the combined text.
            itemsSummary = hasMultipleItems ? multipleItemsText : firstItemName;
        } else {
            initialText = null;
            itemsSummary = null;
        }
        // Bit 0x8 is set only by invalidateAll(), so the click listener is attached on the first
        // bind and after each full invalidation, not on every data change.
        if ((dirtyFlags & 8L) != 0L) {
            this.card.setOnClickListener(this.mCallback);
        }

        // All adjustment-derived views update together under mask 9, including the purchase and
        // sold values taken from the line item list, which may be null.
        if (bindDirty != 0L) {
            TextViewBindingAdapter.setText(customFieldValueText, customFieldText);
            customFieldValueText.setVisibility(customFieldVisibility);
            TextViewBindingAdapter.setText(selectedDateText, convertedDate);
            TextViewBindingAdapter.setText(dateText, convertedDate);
            TextViewBindingAdapter.setText(itemsText, itemsSummary);
            mboundView6.setVisibility(customFieldLayoutVisibility);
            customFieldInitialText.setVisibility(customFieldVisibility);
            TextViewBindingAdapter.setText(customFieldInitialText, initialText);
            ItemViewsKt.setPurchaseValues(purchaseText, lineItems);
            ItemViewsKt.setSoldValues(soldText, lineItems);
            errorIcon.setVisibility(errorVisibility);
        }
        // The selected date's visibility depends only on the selected flag, so it is updated on
        // its own under mask 0xc.
        if ((dirtyFlags & 0xcL) != 0L) {
            selectedDateText.setVisibility(selectedDateVisibility);
        }

    }

    /**
     * True while any bit is pending, including bit 0x2 from setListener(), which no view reads.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * 0x8 lies in masks 9, 0xc and 8, so it stands for every input at once; replacing the pending
     * bits loses nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Always false: no observable fields are registered, since the local field count passed up is
     * 0.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Marks bit 0x1; executeBindings() reads the new adjustment under mask 9.
     */
    @Override
    public void setAdjustments(InventoryAdjustments inventoryAdjustments) {
        this.adjustments = inventoryAdjustments;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * Marks bit 0x4, on which only the selected date's visibility depends.
     */
    @Override
    public void setSelected(Boolean bool) {
        this.selected = bool;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    @Override
    public void setListener(InventoryActionListener inventoryActionListener) {
        this.listener = inventoryActionListener;
        synchronized (this) {
            // Bit 0x2 is in no mask executeBindings() tests, so this call alone changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        requestRebind();
    }

    /**
     * Reads the listener and adjustment at click time, so the latest values are used; with no
     * listener the click does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        InventoryActionListener inventoryActionListener = this.listener;
        InventoryAdjustments inventoryAdjustments = this.adjustments;
        boolean hasListener = false;
        if (inventoryActionListener != null) {
            hasListener = true;
        }
        if (hasListener) {
            inventoryActionListener.onAdjustmentSelected(inventoryAdjustments);
        }
    }

}
