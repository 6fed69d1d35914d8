package binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The lookup the view bindings share: a child view by id, which the layout must have. */
public final class Views {
    private Views() {
    }

    /**
     * Searches only below root. The first id that is missing throws, naming the resource, so a
     * layout mismatch fails when the binding is built.
     */
    public static <T extends View> T required(View root, int id) {
        T child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return child;
    }
}
