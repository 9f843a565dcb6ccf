/*
 * Small stand-in for the data-binding runtime (not served): the component interface a build
 * generates for its binding adapters. This app's adapters are all static, so it declares nothing;
 * r.n.d is its name in the shrunk code.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
