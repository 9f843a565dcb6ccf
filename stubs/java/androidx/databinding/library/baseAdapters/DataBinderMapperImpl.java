/*
 * Small stand-in for the data-binding adapters (not served): that module's generated mapper. The
 * module has no layouts, so it builds no binding.
 */
package androidx.databinding.library.baseAdapters;

import android.view.View;

import r.n.c;
import r.n.d;

import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends c {
    @Override
    public ViewDataBinding b(d bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding c(d bindingComponent, View[] views, int layoutId) {
        return null;
    }
}
