package androidx.databinding;

/**
 * The binding component that data binding generates for an app. The app's binding adapters are all
 * static, so it holds no adapter instance.
 */
public interface DataBindingComponent {
}
