/* Stand-in for androidx data binding's runtime (databinding-runtime, not served): ViewDataBinding. */
package androidx.databinding;

import android.view.View;

/**
 * The base of a layout's binding class: it holds the layout's root view. The binding class
 * finds its own views.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private final View root;

    /** The arguments of a generated binding's super call; the component and count are unused. */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
