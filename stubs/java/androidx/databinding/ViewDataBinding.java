/*
 * Small stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not
 * served), written from the generated bindings that extend it. It finds a layout's views
 * (mapBindings), runs a binding's executeBindings when it has pending changes, and schedules that
 * pass on the UI thread when a setter asks for a rebind.
 *
 * The bindings override its four binding passes (executeBindings, hasPendingBindings,
 * invalidateAll, onFieldChange) and call its other members under the runtime's own names.
 */
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.zoho.stocktracker.R;

import java.util.List;

public abstract class ViewDataBinding extends BaseObservable {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private static final String BINDING_TAG_PREFIX = "binding_";

    /** The root view of the layout (getRoot). */
    public final View mRoot;
    /** The binding of the layout that includes this one; it runs this binding's passes. */
    public ViewDataBinding mContainingBinding;

    private final Handler uiThreadHandler;
    private boolean pendingRebind;
    private boolean executing;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                // Bound when the root is attached, like a view that is drawn.
                mRoot.removeOnAttachStateChangeListener(ROOT_ATTACHED);
                mRoot.addOnAttachStateChangeListener(ROOT_ATTACHED);
                return;
            }
            executePendingBindings();
        }
    };

    private static final View.OnAttachStateChangeListener ROOT_ATTACHED = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            view.removeOnAttachStateChangeListener(this);
            ViewDataBinding binding = getBinding(view);
            if (binding != null) {
                binding.rebindRunnable.run();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mRoot = root;
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("DataBinding must be created in view's UI Thread");
        }
        this.uiThreadHandler = new Handler(Looper.myLooper());
    }

    public View getRoot() {
        return mRoot;
    }

    /** The owner of the views (no binding here observes LiveData, so it is only kept). */
    private androidx.lifecycle.LifecycleOwner lifecycleOwner;

    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    public androidx.lifecycle.LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    // The four passes a binding implements.

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Runs executeBindings now when there is anything to bind. */
    public void executePendingBindings() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /** Schedules one binding pass on the UI thread; an included binding asks the binding that holds it. */
    protected void requestRebind() {
        ViewDataBinding containing = mContainingBinding;
        if (containing != null) {
            containing.requestRebind();
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        uiThreadHandler.post(rebindRunnable);
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    static ViewDataBinding getBinding(View view) {
        if (view != null) {
            Object binding = view.getTag(R.id.dataBinding);
            if (binding instanceof ViewDataBinding) {
                return (ViewDataBinding) binding;
            }
        }
        return null;
    }

    // Helpers the generated code calls.

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    public static float safeUnbox(Float value) {
        return value == null ? 0f : value;
    }

    public static <T> T getFromList(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static int getColorFromResource(View view, int resourceId) {
        return ContextCompat.getColor(view.getContext(), resourceId);
    }

    /**
     * Finds the views of an inflated layout: slot N of the result holds the view tagged
     * "layout/<name>_N" (the root) or "binding_N", or the view whose id viewsWithIds maps to N,
     * or the binding of a layout included (by id) in a bound view, as includes lists it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            // Already bound: it belongs to a binding of its own.
            return;
        }
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && tagText != null && tagText.startsWith("layout")) {
            int underscore = tagText.lastIndexOf('_');
            if (underscore > 0 && isNumber(tagText, underscore + 1)) {
                index = Integer.parseInt(tagText.substring(underscore + 1));
            }
        } else if (tagText != null && tagText.startsWith(BINDING_TAG_PREFIX)
                && isNumber(tagText, BINDING_TAG_PREFIX.length())) {
            index = Integer.parseInt(tagText.substring(BINDING_TAG_PREFIX.length()));
        }
        if (index >= 0) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int slot = viewsWithIds.get(id, -1);
                if (slot >= 0 && bindings[slot] == null) {
                    bindings[slot] = view;
                }
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        // Only a bound view (index >= 0) may hold included layouts, listed under its slot.
        int includeRow = includes == null ? -1 : index;
        int nextInclude = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = includeRow < 0 ? -1 : findInclude(child.getTag(), includes, includeRow, nextInclude);
            if (include >= 0) {
                nextInclude = include + 1;
                int slot = includes.indexes[includeRow][include];
                bindings[slot] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[includeRow][include]);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The position in includes' row of the layout whose root carries this tag ("layout/<name>_0"). */
    private static int findInclude(Object tag, IncludedLayouts includes, int row, int from) {
        if (!(tag instanceof String)) {
            return -1;
        }
        String text = (String) tag;
        int slash = text.indexOf('/');
        if (!text.startsWith("layout") || slash < 0 || !text.endsWith("_0")) {
            return -1;
        }
        String name = text.substring(slash + 1, text.length() - 2);
        String[] layouts = includes.layouts[row];
        if (layouts == null) {
            return -1;
        }
        for (int i = from; i < layouts.length; i++) {
            if (name.equals(layouts[i])) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isNumber(String text, int start) {
        if (start >= text.length()) {
            return false;
        }
        for (int i = start; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The layouts included in each bound view: names, binding slots and layout ids, by the view's slot. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
