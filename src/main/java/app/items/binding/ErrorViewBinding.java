/*
 * Binds the error card's message text. setErrorMessage stores the string and sets bit 1. For bit 1
 * or the full-rebind bit 2, executeBindings copies the message into messageView. A parent binding
 * that includes this layout sets the message and then flushes this binding.
 */
package app.items.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;

public class ErrorViewBinding extends ErrorViewBaseBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // The card has no expressions and is found by id into slot 2.
        VIEW_IDS.put(R.id.offline_info_layout, 2);
    }

    public long mDirtyFlags;

    public ErrorViewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private ErrorViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RobotoRegularTextView) bindings[1], (CardView) bindings[2]);
        // Set after super, so invalidateAll below replaces it with the full-bind bit 2.
        mDirtyFlags = -1;

        this.messageView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String errorMessage = this.errorMessage;

        // Mask 3 is bit 1 (new message) or bit 2 (full rebind).
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.messageView, errorMessage);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces a pending bit 1, since mask 3 treats both the same.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object o, int fieldId) {
        // Nothing is observed (local field count 0), so no change is ever reported.
        return false;
    }

    @Override
    public void setErrorMessage(@Nullable String errorMessage) {
        this.errorMessage = errorMessage;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
}
