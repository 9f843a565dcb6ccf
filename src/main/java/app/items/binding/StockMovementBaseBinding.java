/*
 * Abstract binding for one stock movement row. It keeps seven of nine views, dropping the card and
 * the inner layout. It also holds an ItemRecord and an incoming flag, which StockMovementBinding
 * combines to pick the label and to decide which quantity is visible.
 */
package app.items.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.homescreen.activeitems.ItemRecord;

import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularTextView;

public abstract class StockMovementBaseBinding extends ViewDataBinding {
    @NonNull

    public final LinearLayout stockMovementLayout;

    @NonNull

    public final RobotoRegularTextView availableStockDate;

    /**
     * Shows the last-out string when incoming is true and the last-in string otherwise, as chosen
     * in StockMovementBinding.
     */
    @NonNull

    public final RobotoRegularTextView lastMovementLabel;

    @NonNull

    public final ImageView itemImage;

    @NonNull

    public final RobotoRegularTextView itemNameText;

    /**
     * Shows the record's negative value; visible only when incoming is true and that value parses
     * to a nonzero number.
     */
    @NonNull

    public final RobotoBoldTextView lastOutQuantity;

    /**
     * Shows the record's positive value; visible only when incoming is false or null and that
     * value parses to a nonzero number.
     */
    @NonNull

    public final RobotoBoldTextView lastInQuantity;

    @Nullable

    public ItemRecord stockMovement;

    /**
     * Null is treated as false when the subclass unboxes it.
     */
    @Nullable

    public Boolean incoming;

    public StockMovementBaseBinding(Object obj, View view, int i2, LinearLayout linearLayout, RobotoRegularTextView robotoRegularTextView, RobotoRegularTextView robotoRegularTextView2, CardView cardView, ImageView imageView, LinearLayout linearLayout2, RobotoRegularTextView robotoRegularTextView3, RobotoBoldTextView robotoBoldTextView, RobotoBoldTextView robotoBoldTextView2) {
        super(obj, view, i2);
        this.stockMovementLayout = linearLayout;
        this.availableStockDate = robotoRegularTextView;
        this.lastMovementLabel = robotoRegularTextView2;
        this.itemImage = imageView;
        this.itemNameText = robotoRegularTextView3;
        this.lastOutQuantity = robotoBoldTextView;
        this.lastInQuantity = robotoBoldTextView2;
    }

    public abstract void setIncoming(@Nullable Boolean incoming);

    public abstract void setStockMovement(@Nullable ItemRecord stockMovement);
}
