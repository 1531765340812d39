package android.databinding;

/** Stand-in for the data-binding runtime (its 3.x library is not served): the component bindings get. */
public interface DataBindingComponent {
}
