/*
 * Abstract binding for a quantity selection card tied to one Items value. The constructor takes
 * fourteen views and keeps nine, and ItemQuantityBinding fills the card from the item in its
 * executeBindings.
 */
package app.items.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.zoho.finance.views.RobotoMediumEditText;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.db.items.Items;

public abstract class ItemQuantityBaseBinding extends ViewDataBinding {
    @NonNull

    public final Button addButton;

    @NonNull

    public final CardView itemCard;

    /**
     * Receives the item's available stock string in ItemQuantityBinding.
     */
    @NonNull

    public final RobotoRegularTextView availableStockLabel;

    @NonNull

    public final RobotoRegularTextView dismissIcon;

    @NonNull

    public final RobotoRegularTextView addIcon;

    @NonNull

    public final RobotoRegularTextView minusIcon;

    @NonNull

    public final ImageView quantityIcon;

    /**
     * ItemQuantityBinding writes the item name into this view.
     */
    @NonNull

    public final RobotoRegularTextView stockOutLabel;

    @NonNull

    public final RobotoMediumEditText quantityInput;

    /**
     * Set through setItem; with a null item, the subclass passes null to each item view.
     */
    @Nullable

    public Items item;

    /**
     * The second, seventh and last three RobotoRegularTextView arguments are not stored. All
     * fourteen still take part in the positional call, so inserting a parameter shifts every later
     * field.
     */
    public ItemQuantityBaseBinding(Object obj, View view, int i2, Button button, CardView cardView, RobotoRegularTextView robotoRegularTextView, RobotoRegularTextView robotoRegularTextView2, RobotoRegularTextView robotoRegularTextView3, RobotoRegularTextView robotoRegularTextView4, RobotoRegularTextView robotoRegularTextView5, ImageView imageView, RobotoRegularTextView robotoRegularTextView6, RobotoRegularTextView robotoRegularTextView7, RobotoMediumEditText robotoMediumEditText, RobotoRegularTextView robotoRegularTextView8, RobotoRegularTextView robotoRegularTextView9, RobotoRegularTextView robotoRegularTextView10) {
        super(obj, view, i2);
        this.addButton = button;
        this.itemCard = cardView;
        this.availableStockLabel = robotoRegularTextView;
        this.dismissIcon = robotoRegularTextView3;
        this.addIcon = robotoRegularTextView4;
        this.minusIcon = robotoRegularTextView5;
        this.quantityIcon = imageView;
        this.stockOutLabel = robotoRegularTextView6;
        this.quantityInput = robotoMediumEditText;
    }

    public abstract void setItem(@Nullable Items items);
}
