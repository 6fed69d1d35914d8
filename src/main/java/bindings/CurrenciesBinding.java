/*
 * Binds the activity_currencies layout: bind finds the add button, the list and three text inputs
 * by id through Views.required and passes them to the private constructor. Both inflate overloads
 * end in bind.
 */
package bindings;

import static binding.Views.required;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kb404.money.R;

/**
 * View binding of activity_currencies (CurrenciesActivity, which names it LayoutBinding: the
 * tree's merged app.money.dao.LayoutBinding had this shape in its second constructor).
 */
public final class CurrenciesBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button actionButton;
    public final RecyclerView currencyList;
    public final EditText codeInput;
    public final EditText symbolInput;
    public final EditText aboutInput;

    /**
     * The three EditText parameters share a type, so bind must pass the code, symbol and about
     * inputs in this order; a swap compiles but mixes up the fields.
     */
    private CurrenciesBinding(ConstraintLayout root, Button actionButton, RecyclerView currencyList, EditText codeInput,
                              EditText symbolInput, EditText aboutInput) {
        this.root = root;
        this.actionButton = actionButton;
        this.currencyList = currencyList;
        this.codeInput = codeInput;
        this.symbolInput = symbolInput;
        this.aboutInput = aboutInput;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static CurrenciesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CurrenciesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout root is returned, then attaches by addView;
        // attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_currencies, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CurrenciesBinding bind(View view) {
        // A root that is not a ConstraintLayout throws ClassCastException, and a missing id throws
        // NullPointerException naming it.
        return new CurrenciesBinding((ConstraintLayout) view, required(view, R.id.currencies_add),
                required(view, R.id.currencies_list), required(view, R.id.currencies_code_input),
                required(view, R.id.currencies_symbol_input), required(view, R.id.currencies_about_input));
    }
}
