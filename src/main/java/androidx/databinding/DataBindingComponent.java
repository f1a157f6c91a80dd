package androidx.databinding;

/**
 * The component the data-binding runtime hands to bindings. This app's layouts use no binding
 * adapter that needs an instance, so it has no members.
 */
public interface DataBindingComponent {
}
