package android.databinding;

/**
 * The component every binding is built with. The bindings set fonts through the static
 * FontBinding methods, so they ask it for nothing.
 */
public interface DataBindingComponent {
}
