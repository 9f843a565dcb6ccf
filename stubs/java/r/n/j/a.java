/*
 * Small stand-in for the data-binding adapters (not served): ListenerUtil under its name in the
 * shrunk code; a is its table of listeners by view (sListeners).
 */
package r.n.j;

import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class a {
    public static final SparseArray<WeakHashMap<View, WeakReference<?>>> a = new SparseArray<>();
}
