/*
 * Small stand-in for the data-binding adapters (not served): keeps the listener a binding adapter
 * sets on a view in the view's tag with the given id, and hands back the one it replaces, so the
 * adapter can remove it from the view.
 */
package androidx.databinding.adapters;

import android.view.View;

public class ListenerUtil {

    @SuppressWarnings("unchecked")
    public static <T> T trackListener(View view, T listener, int listenerResourceId) {
        T oldValue = (T) view.getTag(listenerResourceId);
        view.setTag(listenerResourceId, listener);
        return oldValue;
    }
}
