/*
 * Small stand-in for the data-binding runtime (not served): androidx.databinding.DataBindingComponent
 * under its name in the shrunk code.
 */
package r.n;

import androidx.databinding.DataBindingComponent;

public interface d extends DataBindingComponent {
}
