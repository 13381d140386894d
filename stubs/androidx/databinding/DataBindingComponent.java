// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime, not available here): the
// per-binding component that generated bindings receive; this app's bindings use no binding adapters from it.
package androidx.databinding;

public interface DataBindingComponent {
}
