package android.databinding;

import android.view.View;

/** Stand-in for the data-binding runtime (its 3.x library is not served): a binding holds its root view. */
public abstract class ViewDataBinding {
    private final View mRoot;

    /**
     * Drops bindingComponent; the library's binding keeps it.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
