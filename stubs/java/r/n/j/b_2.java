/*
 * Small stand-in for the data-binding adapters (not served): the TextWatcher that
 * TextViewBindingAdapter.setTextWatcher builds, under its name in the shrunk code. It hands each
 * text event to the listener given for it (any may be null).
 */
package r.n.j;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class b_2 implements TextWatcher {
    private final TextViewBindingAdapter.BeforeTextChanged before;
    private final e on;
    private final TextViewBindingAdapter.AfterTextChanged after;
    private final InverseBindingListener textAttrChanged;

    public b_2(TextViewBindingAdapter.BeforeTextChanged before, e on, TextViewBindingAdapter.AfterTextChanged after,
               InverseBindingListener textAttrChanged) {
        this.before = before;
        this.on = on;
        this.after = after;
        this.textAttrChanged = textAttrChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int afterCount) {
        if (before != null) {
            before.beforeTextChanged(s, start, count, afterCount);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int beforeCount, int count) {
        if (on != null) {
            on.onTextChanged(s, start, beforeCount, count);
        }
        if (textAttrChanged != null) {
            textAttrChanged.onChange();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (after != null) {
            after.afterTextChanged(s);
        }
    }
}
