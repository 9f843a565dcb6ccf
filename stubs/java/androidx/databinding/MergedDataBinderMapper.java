/*
 * Small stand-in for the data-binding runtime (not served): asks each added mapper in turn, and
 * adds the mappers each one depends on. A mapper may be named by class, for a module that may be
 * missing from the build; it is loaded when first needed.
 */
package androidx.databinding;

import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MergedDataBinderMapper extends DataBinderMapper {
    private final Set<Class<? extends DataBinderMapper>> added = new HashSet<>();
    private final List<DataBinderMapper> mappers = new CopyOnWriteArrayList<>();
    private final List<String> byName = new CopyOnWriteArrayList<>();

    public void addMapper(DataBinderMapper mapper) {
        if (added.add(mapper.getClass())) {
            mappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    protected void addMapper(String className) {
        byName.add(className);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        loadNamed();
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        loadNamed();
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    private void loadNamed() {
        for (String className : byName) {
            byName.remove(className);
            try {
                Class<?> type = Class.forName(className);
                if (DataBinderMapper.class.isAssignableFrom(type)) {
                    addMapper((DataBinderMapper) type.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                Log.w("MergedDataBinderMapper", "No data binder mapper " + className, e);
            }
        }
    }
}
