/*
 * Binds the product stock block: it tints the stock badge, sets the texts of the four inherited
 * text views and sets the inner layout's visibility. No variable feeds it, so each pass triggered
 * by the full-rebind bit computes the same result. That result is the available stock colour as
 * the badge tint, the unit from StringHelper.concatStrings, and a visible inner layout.
 */
package app.items.binding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.util.StringHelper;
import com.zoho.finance.views.RobotoMediumTextView;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;

/**
 * Binds the product stock block. No setter here marks bits, so the only bit set in this class is 4
 * from invalidateAll.
 */
public class ProductStockBinding extends ProductStockBaseBinding {
    /**
     * rootLayout2 is the outer root from slot 0, while the inherited rootLayout is the inner
     * layout from slot 4 whose visibility is set.
     */
    @NonNull
    public final LinearLayout rootLayout2;
    @NonNull
    public final RobotoRegularTextView stockBadge;

    public long dirtyFlags = -1L;

    public ProductStockBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots with no includes and no id-only views, so every view is found by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private ProductStockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: 2 is the title, 1 the value, 3 the label, 6 the
        // unit and 4 the inner layout.
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (RobotoMediumTextView) bindings[2], (RobotoRegularTextView) bindings[1], (RobotoRegularTextView) bindings[3], (RobotoRegularTextView) bindings[6]);

        this.rootLayout.setTag(null);
        this.rootLayout2 = (LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.stockBadge = (RobotoRegularTextView) bindings[5];
        this.stockBadge.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        this.labelView.setTag(null);
        this.unitView.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        int showIfZero = 0;
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String unit = null;
        int availableStockColor = 0;

        // Mask 5 is bits 1 and 4; since only bit 4 is ever set, this branch runs on each full
        // rebind.
        long productFlags = dirtyFlags & 5;
        if (productFlags != 0) {
            if (productFlags != 0) {
                // Bit 32 falls outside masks 5 and 6, so it does not change which steps run below.
                dirtyFlags |= 32;
            }

            // Reads the colour resource through the badge view's context.
            availableStockColor = ViewDataBinding.getColorFromResource(this.stockBadge, R.color.available_stock_color);

            String productUnit = null;
            productUnit = StringHelper.concatStrings(null, null);

            unit = productUnit;
        }

        // Mask 6 is bits 2 and 4, which is again reached through bit 4.
        long productFlag = dirtyFlags & 6;
        if (productFlag != 0) {
            // safeUnbox returns false for a null Boolean, so the inner layout ends up VISIBLE.
            boolean showIfZero1 = ViewDataBinding.safeUnbox((Boolean) null);

            if (productFlag != 0) {
                // Bits 8 and 16 fall outside masks 5 and 6 and do not change which steps run
                // below.
                dirtyFlags |= showIfZero1 ? 16 : 8;
            }

            // safeUnbox's result hides the inner layout when true and shows it when false.
            showIfZero = showIfZero1 ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 6) != 0) {
            this.rootLayout.setVisibility(showIfZero);
        }

        if ((dirtyFlags & 5) != 0) {
            // setBackgroundTintList exists on View only from API 21, so older devices keep the
            // badge's own background.
            if (ViewDataBinding.SDK_INT >= 21) {
                this.stockBadge.setBackgroundTintList(ColorStateList.valueOf(availableStockColor));
            }

            TextViewBindingAdapter.setText(this.titleView, null);
            TextViewBindingAdapter.setText(this.valueView, null);
            TextViewBindingAdapter.setText(this.labelView, null);
            TextViewBindingAdapter.setText(this.unitView, unit);
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {

            if (this.dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Fixed at 4, which satisfies both mask 5 and mask 6 in executeBindings.
            this.dirtyFlags = 4;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object o, int fieldId) {
        // No observed fields, so no change is ever reported.
        return false;
    }
}
