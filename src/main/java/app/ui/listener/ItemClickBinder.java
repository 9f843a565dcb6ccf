package app.ui.listener;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Hands the text changes of the field it watches to its listener, with its callback index.
 */
public final class ItemClickBinder implements TextViewBindingAdapter.OnTextChanged {

    public final BinderListener listener;
    public final int callbackIndex;

    public interface BinderListener {
        void onTextChanged(int callbackIndex, CharSequence text);
    }

    public ItemClickBinder(BinderListener listener, int callbackIndex) {
        this.listener = listener;
        this.callbackIndex = callbackIndex;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        listener.onTextChanged(callbackIndex, s);
    }
}
