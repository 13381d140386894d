// Stand-in for androidx.databinding.ViewDataBinding (data binding runtime, not available here): the base of a
// generated layout binding, holding the inflated root view; a subclass writes its variables into the views in
// executeBindings(), which executePendingBindings() runs while bindings are pending.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;
    protected final DataBindingComponent mBindingComponent;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = (DataBindingComponent) bindingComponent;
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);
}
