package binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Plain base of the tree's data-binding pair of activity_recurrent_ops (ui.RecurrentOpsBindingBase /
 * ui.ActivityRecurrentOpsBinding), in place of androidx.databinding.ViewDataBinding, which is not in the
 * build: it keeps the root view, and executeBindings() runs the (empty) binding expressions.
 */
public abstract class DataBinderBase implements ViewBinding {
    /**
     * Set once in the constructor; getRoot() always returns this same view.
     */
    public final View root;

    protected DataBinderBase(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Each subclass runs its own binding expressions here; the base class holds none.
     */
    public abstract void executeBindings();
}
