/*
 * Small stand-in for the data-binding runtime (not served): androidx.databinding.DataBindingUtil
 * under its name in the shrunk code; c(..) is inflate.
 */
package r.n;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public class e {
    public static <T extends ViewDataBinding> T c(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                  boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }
}
