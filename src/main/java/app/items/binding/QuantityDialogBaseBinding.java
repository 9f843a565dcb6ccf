/*
 * Abstract binding for a dialog form of the quantity card. It keeps the same nine of fourteen
 * views as ItemQuantityBaseBinding and adds a dialog variable, which QuantityDialogBinding
 * dismisses when the dismiss icon is tapped.
 */
package app.items.binding;

import android.app.AlertDialog;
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

public abstract class QuantityDialogBaseBinding extends ViewDataBinding {
    @NonNull

    public final Button addButton;

    @NonNull

    public final CardView itemCard;

    @NonNull

    public final RobotoRegularTextView availableStockLabel;

    /**
     * Receives the click listener that dismisses dialog in QuantityDialogBinding.
     */
    @NonNull

    public final RobotoRegularTextView dismissIcon;

    @NonNull

    public final RobotoRegularTextView addIcon;

    @NonNull

    public final RobotoRegularTextView minusIcon;

    @NonNull

    public final ImageView quantityIcon;

    @NonNull

    public final RobotoRegularTextView stockOutLabel;

    @NonNull

    public final RobotoMediumEditText quantityInput;

    /**
     * Read at click time rather than at bind time, so it can be set after the views are bound; if
     * it is null, the dismiss click does nothing.
     */
    @Nullable

    public AlertDialog dialog;

    @Nullable

    public Items item;

    /**
     * Positions match ItemQuantityBaseBinding, but the subclass fills them from different slots,
     * for example dismissIcon from slot 1 instead of slot 5.
     */
    public QuantityDialogBaseBinding(Object obj, View view, int i2, Button button, CardView cardView, RobotoRegularTextView robotoRegularTextView, RobotoRegularTextView robotoRegularTextView2, RobotoRegularTextView robotoRegularTextView3, RobotoRegularTextView robotoRegularTextView4, RobotoRegularTextView robotoRegularTextView5, ImageView imageView, RobotoRegularTextView robotoRegularTextView6, RobotoRegularTextView robotoRegularTextView7, RobotoMediumEditText robotoMediumEditText, RobotoRegularTextView robotoRegularTextView8, RobotoRegularTextView robotoRegularTextView9, RobotoRegularTextView robotoRegularTextView10) {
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

    /**
     * The implementation stores the dialog and sets a dirty bit, but no view is redrawn from it.
     */
    public abstract void setDialog(@Nullable AlertDialog alertDialog);

    public abstract void setItem(@Nullable Items items);
}
