/*
 * Small stand-in for the data-binding runtime (not served): androidx.databinding.DataBinderMapper
 * under its name in the shrunk code, as a module's generated mapper overrides it:
 * a() collectDependencies, b(..) getDataBinder(View), c(..) getDataBinder(View[]).
 */
package r.n;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class c extends DataBinderMapper {

    public List<c> a() {
        return Collections.emptyList();
    }

    public abstract ViewDataBinding b(d bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding c(d bindingComponent, View[] views, int layoutId);

    // Every component of the shrunk code is a d (the app builds none: it is null).

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return b((d) bindingComponent, view, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return c((d) bindingComponent, views, layoutId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return new ArrayList<DataBinderMapper>(a());
    }
}
