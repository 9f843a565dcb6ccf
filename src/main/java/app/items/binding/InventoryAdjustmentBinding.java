/*
 * Declares the shared shape of an adjustment list row binding: the constructor receives views
 * already located in the inflated layout and keeps the ones later bound, and the abstract setters
 * let a subclass store the adjustment, selection flag and action listener and schedule a rebind.
 */
package app.items.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.stock.ui.InventoryActionListener;

import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;

/**
 * Base for adjustment list rows. It holds the bound views and the three variables that the
 * subclass's setters write and its executeBindings() reads.
 */
public abstract class InventoryAdjustmentBinding extends ViewDataBinding {
    
    public final CardView card;
    public final RobotoRegularTextView customFieldValueText;
    public final RobotoRegularTextView selectedDateText;
    public final RobotoRegularTextView dateText;
    public final RobotoRegularTextView itemsText;
    public final RobotoRegularTextView customFieldInitialText;
    public final RobotoBoldTextView purchaseText;
    public final RobotoBoldTextView soldText;
    public final ImageView errorIcon;
    
    /**
     * May be null; the list row subclass then binds it as having no line items, date, custom
     * fields or error.
     */
    public InventoryAdjustments adjustments;
    /**
     * Boxed so it can be null; the list row subclass unboxes it with safeUnbox, so null counts as
     * not selected.
     */
    public Boolean selected;
    /**
     * Read only when the row is clicked, not during binding, so it can be assigned at any time
     * before a click.
     */
    public InventoryActionListener listener;

    public InventoryAdjustmentBinding(Object bindingComponent, View root, int localFieldCount, CardView card, RobotoRegularTextView customFieldValueText, RobotoRegularTextView selectedDateText, RobotoRegularTextView dateText, RobotoRegularTextView itemsText, RobotoRegularTextView customFieldInitialText, RobotoBoldTextView purchaseText, LinearLayout purchaseLayout, RobotoBoldTextView soldText, LinearLayout soldLayout, ImageView errorIcon, RobotoRegularTextView transactionOn) {
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.customFieldValueText = customFieldValueText;
        this.selectedDateText = selectedDateText;
        this.dateText = dateText;
        this.itemsText = itemsText;
        this.customFieldInitialText = customFieldInitialText;
        this.purchaseText = purchaseText;
        this.soldText = soldText;
        this.errorIcon = errorIcon;
    }
    
    /**
     * Implementations store the value and mark a dirty bit; views change only when
     * executeBindings() next runs.
     */
    public abstract void setAdjustments(InventoryAdjustments inventoryAdjustments);
    
    public abstract void setListener(InventoryActionListener inventoryActionListener);
    
    public abstract void setSelected(Boolean bool);
}
