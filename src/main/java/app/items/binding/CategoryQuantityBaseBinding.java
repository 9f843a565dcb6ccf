/*
 * Abstract binding for the category quantity summary that exposes the two bold text views showing
 * numbers and the category cursor those numbers come from.
 */
package app.items.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.category.CategoryCursor;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularTextView;

public abstract class CategoryQuantityBaseBinding extends ViewDataBinding {
    @NonNull
    public final RobotoBoldTextView quantityView;
    @NonNull
    public final RobotoBoldTextView totalView;
    @Nullable
    public CategoryCursor category;

    /**
     * The two regular text views are accepted but not stored; quantity fills quantityView and
     * total fills totalView.
     */
    public CategoryQuantityBaseBinding(Object bindingComponent, View root, int localFieldCount, RobotoRegularTextView products, RobotoBoldTextView quantity, RobotoRegularTextView quanties, RobotoBoldTextView total) {
        super(bindingComponent, root, localFieldCount);
        this.quantityView = quantity;
        this.totalView = total;
    }

    public abstract void setCategory(@Nullable CategoryCursor category);
}
