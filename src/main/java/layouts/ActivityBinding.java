/*
 * Binds the categories layout to typed fields. Both inflate overloads end in bind, which casts the
 * root to LinearLayout and fetches the four children by id through required. It then hands them to
 * the private constructor, so a binding exists only once every lookup has run.
 */
package layouts;

import static binding.Views.required;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kb404.money.R;

/** View binding of activity_categories (CategoriesActivity). */
public final class ActivityBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText nameInput;
    public final Spinner spinner;
    public final Button add;
    public final RecyclerView itemList;

    private ActivityBinding(LinearLayout root, EditText nameInput, Spinner spinner, Button add, RecyclerView itemList) {
        this.root = root;
        this.nameInput = nameInput;
        this.spinner = spinner;
        this.add = add;
        this.itemList = itemList;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach set to false lets the parent supply layout params while the view is
     * added by hand only when asked. attachToParent true therefore needs a non-null parent, or
     * addView fails.
     */
    public static ActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_categories, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ActivityBinding bind(View view) {
        return new ActivityBinding((LinearLayout) view, required(view, R.id.categories_name_input),
                required(view, R.id.categories_sign), required(view, R.id.categories_add),
                required(view, R.id.categories_list));
    }
}
