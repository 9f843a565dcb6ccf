/*
 * Abstract binding for one category row that holds the card, three text views and two bound
 * variables, a category cursor and a selection handler, which the concrete binding reads when it
 * binds or is clicked.
 */
package app.items.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.category.CategoryCursor;
import app.stock.ui.ItemSelectionListener;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularTextView;

public abstract class CategoryItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RobotoRegularTextView nameView;
    @NonNull
    public final RobotoBoldTextView countView;
    @NonNull
    public final RobotoRegularTextView quantityView;
    @Nullable
    public CategoryCursor category;
    @Nullable
    public ItemSelectionListener handler;

    /**
     * Parameter names do not match the fields they fill: categoryName goes to nameView, category
     * to countView and quantity to quantityView.
     */
    public CategoryItemBaseBinding(Object bindingComponent, View root, int localFieldCount, CardView cardView, RobotoRegularTextView categoryName, RobotoBoldTextView category, RobotoRegularTextView quantity) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.nameView = categoryName;
        this.countView = category;
        this.quantityView = quantity;
    }

    public abstract void setCategory(@Nullable CategoryCursor category);

    public abstract void setCategoryHandler(@Nullable ItemSelectionListener handler);
}
