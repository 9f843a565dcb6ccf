/*
 * Abstract binding for the error card that keeps its message text view and the message variable
 * the concrete binding writes into it.
 */
package app.items.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.zoho.finance.views.RobotoRegularTextView;

public abstract class ErrorViewBaseBinding extends ViewDataBinding {
    @NonNull
    public final RobotoRegularTextView messageView;
    @Nullable
    public String errorMessage;

    /**
     * The card view is accepted but not stored.
     */
    public ErrorViewBaseBinding(Object bindingComponent, View root, int localFieldCount, RobotoRegularTextView errorView, CardView cardView) {
        super(bindingComponent, root, localFieldCount);
        this.messageView = errorView;
    }

    public abstract void setErrorMessage(@Nullable String errorMessage);
}
