/*
 * Abstract binding for the item details screen that stores eight views and the adjustment view
 * model they are bound from. The views are text views for name, code, description, amount,
 * balance, total and tax, plus a description divider. A concrete binding fills them through
 * setItemDetails.
 */
package app.items.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adjustment.ui.AdjustmentViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularTextView;

public abstract class ItemDetailsBaseBinding extends ViewDataBinding {
    @NonNull
    public final RobotoRegularTextView nameView;
    @NonNull
    public final RobotoRegularTextView codeView;
    @NonNull
    public final RobotoRegularTextView descriptionView;
    @NonNull
    public final RobotoRegularTextView amountView;
    @NonNull
    public final RobotoBoldTextView balanceView;
    @NonNull
    public final RobotoBoldTextView totalView;
    @NonNull
    public final RobotoBoldTextView taxView;
    @Nullable
    public AdjustmentViewModel item;
    @NonNull
    public final View descriptionDivider;

    public ItemDetailsBaseBinding(Object bindingComponent, View root, int localFieldCount, CardView cardView, RobotoRegularTextView errorMessage, RobotoRegularTextView errorView, RobotoRegularTextView codeTitle, View cardDivider, AppBarLayout offlineInfoLayout, RobotoRegularTextView itemBalance, RobotoBoldTextView qtyTitle, RobotoRegularTextView amountTitle, View progressBar, RobotoBoldTextView header, RobotoRegularTextView errorRetryButton, RecyclerView recyclerView, RobotoBoldTextView tvCategoryTitle, View view3) {
        super(bindingComponent, root, localFieldCount);
        // Mapping as it stands: nameView from errorMessage, descriptionView from errorView,
        // codeView from codeTitle, descriptionDivider from cardDivider, amountView from itemBalance,
        // balanceView from qtyTitle, totalView from tvCategoryTitle and taxView from header. The
        // other arguments are not stored.
        this.nameView = errorMessage;
        this.descriptionView = errorView;
        this.codeView = codeTitle;
        this.descriptionDivider = cardDivider;
        this.amountView = itemBalance;
        this.balanceView = qtyTitle;
        this.totalView = tvCategoryTitle;
        this.taxView = header;
    }

    public abstract void setItemDetails(@Nullable AdjustmentViewModel item);
}
