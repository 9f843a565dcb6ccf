package app.ui.listener;

import r.n.j.e;

/**
 * Keeps only the listener it was given; the listener interface declares no methods.
 */
public final class ItemClickBinder implements e {

    public final BinderListener listener;

    public interface BinderListener {
    }

    public ItemClickBinder(BinderListener listener, int callbackIndex) {
        this.listener = listener;
    }
}
