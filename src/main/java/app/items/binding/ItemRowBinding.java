/*
 * Base binding for an item list row. The constructor passes the data-binding arguments to
 * ViewDataBinding and keeps six of its nine views in public final fields under different names.
 * Abstract setters let a subclass receive the item, its position, category and error message, and
 * an AdjustmentViewModel listener. filterText, label and item are plain public fields, separate
 * from those setters.
 */
package app.items.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.db.items.Items;

import app.adjustment.ui.AdjustmentViewModel;

public abstract class ItemRowBinding extends ViewDataBinding {

    public String filterText;
    public String label;
    public Items item;
    public final RobotoBoldTextView availableStockText;
    public final RobotoRegularTextView categoryText;
    public final RobotoRegularTextView stockValueText;
    public final ImageView itemImage;
    public final RobotoRegularTextView itemNameText;
    public final ImageView statusIcon;

    public ItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          RobotoBoldTextView nameViewparam,
                          RobotoRegularTextView minusButtonParam,
                          RobotoRegularTextView plusView,
                          CardView cardParam,
                          RobotoRegularTextView quantityViewParam,
                          ImageView iconViewParam,
                          LinearLayout valueLayoutParam,
                          RobotoRegularTextView valueViewParam,
                          ImageView statusIconParam) {
        super(_bindingComponent, _root, _localFieldCount);
        // Field names don't follow parameter names: the bold name view becomes availableStockText,
        // the minus-button view becomes categoryText, the quantity view becomes stockValueText and
        // the value view becomes itemNameText. plusView, the card and the value layout are not
        // stored.
        this.availableStockText = nameViewparam;
        this.categoryText = minusButtonParam;
        this.stockValueText = quantityViewParam;
        this.itemImage = iconViewParam;
        this.itemNameText = valueViewParam;
        this.statusIcon = statusIconParam;
    }

    public abstract void setAdjustmentListener(AdjustmentViewModel adjustmentViewModel);

    public abstract void setErrorMessage(String errorMessage);

    public abstract void setCategory(String category);

    public abstract void setItem(Items item);

    public abstract void setPosition(Integer integer);
}
