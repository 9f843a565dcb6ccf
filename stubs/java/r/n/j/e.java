/*
 * Small stand-in for the data-binding adapters (not served): TextViewBindingAdapter.OnTextChanged
 * under its name in the shrunk code. The app's one implementation (app.ui.listener.ItemClickBinder)
 * keeps its listener only, so the callback does nothing unless overridden.
 */
package r.n.j;

public interface e {
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
