package androidx.databinding;

/** The binding adapters' component; the app's bindings use no binding adapters. */
public interface DataBindingComponent {
}
