package androidx.databinding;

/**
 * What the data-binding compiler generates for this app: the app's binding adapters are all static,
 * so the component has no members.
 */
public interface DataBindingComponent {
}
