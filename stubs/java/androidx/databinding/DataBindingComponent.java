/*
 * Small stand-in for the data-binding runtime (not served): the component interface a build
 * generates for its binding adapters. This app's adapters are all static, so it declares nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
