package app.items.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zoho.finance.views.RobotoMediumTextView;
import com.zoho.finance.views.RobotoRegularTextView;

public abstract class ProductStockBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RobotoMediumTextView titleView;
    @NonNull
    public final RobotoRegularTextView labelView;
    @NonNull
    public final RobotoRegularTextView unitView;
    @NonNull
    public final RobotoRegularTextView valueView;

    /**
     * Arguments arrive as title, value, label, unit but are stored by role, so value goes to
     * valueView and label to labelView.
     */
    public ProductStockBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout, RobotoMediumTextView title, RobotoRegularTextView value, RobotoRegularTextView label, RobotoRegularTextView unit) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = title;
        this.labelView = label;
        this.unitView = unit;
        this.valueView = value;

    }
}
