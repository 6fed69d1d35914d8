/*
 * Binds the banks layout to typed fields. Both inflate overloads pass the inflated tree to bind,
 * which fetches six children by id through required: the help panel and its close button, the
 * title and colour fields, the add button and the list. The root is cast to ConstraintLayout
 * before the private constructor stores everything.
 */
package views;

import static binding.Views.required;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kb404.money.R;

/**
 * View binding of activity_banks (BanksActivity). The help panel is help and helpBanner: two names
 * of one view.
 */
public final class BanksBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout help;
    public final LinearLayout helpBanner;
    public final ImageButton closeHelp;
    public final EditText titleInput;
    public final EditText colorInput;
    public final Button add;
    public final RecyclerView itemList;

    private BanksBinding(ConstraintLayout root, LinearLayout help, ImageButton closeHelp, EditText titleInput,
                         EditText colorInput, Button add, RecyclerView itemList) {
        this.root = root;
        this.help = help;
        // helpBanner is given the help argument rather than a lookup of its own, so both fields
        // always refer to the same object.
        this.helpBanner = help;
        this.closeHelp = closeHelp;
        this.titleInput = titleInput;
        this.colorInput = colorInput;
        this.add = add;
        this.itemList = itemList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static BanksBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BanksBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, so attachToParent true needs a non-null parent for the
        // addView call below.
        View view = inflater.inflate(R.layout.activity_banks, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static BanksBinding bind(View view) {
        // The arguments are positional and follow the constructor's order, so swapping two ids of
        // the same view type would bind the wrong view without any error.
        return new BanksBinding((ConstraintLayout) view, required(view, R.id.banks_help),
                required(view, R.id.banks_help_close), required(view, R.id.banks_title_input),
                required(view, R.id.banks_color_input), required(view, R.id.banks_add), required(view, R.id.banks_list));
    }
}
