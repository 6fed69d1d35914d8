/*
 * Connects the views of the activity_currency layout to typed fields, so the currency screen can
 * read and write them without lookups. bind resolves each id through Views.required and hands the
 * views to the private constructor, which also stores the second names. Both inflate overloads end
 * in bind. Every field is final and set once, so a binding stays tied to the view tree it was made
 * from.
 */
package binding;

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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.kb404.money.R;

/**
 * View binding of activity_currency (CurrencyActivity). The activity and the handlers name some
 * views differently; every name is a field holding that view: codeInput = currencyEdit,
 * symbolInput = symbolEdit, nameInput = aboutEdit. actionButton adds or updates a rate.
 */
public final class CurrencyBinding implements ViewBinding {
    /**
     * The layout's root view, cast from the inflated view in bind; getRoot returns it for
     * setContentView.
     */
    public final LinearLayout root;
    public final EditText codeInput;
    /**
     * Holds the same object as codeInput, so text set through one name is read through the other,
     * and a listener set through one name replaces one set through the other.
     */
    public final EditText currencyEdit;
    public final EditText symbolInput;
    public final EditText symbolEdit;
    public final EditText nameInput;
    public final EditText aboutEdit;
    public final SwitchMaterial archiveSwitch;
    public final SwitchMaterial typeSwitch;
    public final Button cancelButton;
    public final Button deleteButton;
    public final Button saveButton;
    public final EditText fromDigitsField;
    public final Spinner fromCurrencySpinner;
    public final EditText toDigitsField;
    public final Spinner toCurrencySpinner;
    public final Button actionButton;
    public final RecyclerView recycler;

    /**
     * Parameter order matters: four EditText and four Button parameters share a type, so swapping
     * two arguments in bind compiles but wires the wrong views.
     */
    private CurrencyBinding(LinearLayout root, EditText codeInput, EditText symbolInput, EditText nameInput,
                            SwitchMaterial archiveSwitch, SwitchMaterial typeSwitch, Button cancelButton,
                            Button deleteButton, Button saveButton, EditText fromDigitsField, Spinner fromCurrencySpinner,
                            EditText toDigitsField, Spinner toCurrencySpinner, Button actionButton, RecyclerView recycler) {
        this.root = root;
        this.codeInput = codeInput;
        this.currencyEdit = codeInput;
        this.symbolInput = symbolInput;
        this.symbolEdit = symbolInput;
        this.nameInput = nameInput;
        this.aboutEdit = nameInput;
        this.archiveSwitch = archiveSwitch;
        this.typeSwitch = typeSwitch;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.saveButton = saveButton;
        this.fromDigitsField = fromDigitsField;
        this.fromCurrencySpinner = fromCurrencySpinner;
        this.toDigitsField = toDigitsField;
        this.toCurrencySpinner = toCurrencySpinner;
        this.actionButton = actionButton;
        this.recycler = recycler;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static CurrencyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CurrencyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so the returned view is the layout's own root and
        // not the parent; it is then added by hand. A true flag with a null parent throws
        // NullPointerException at addView.
        View view = inflater.inflate(R.layout.activity_currency, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CurrencyBinding bind(View view) {
        // A root that is not a LinearLayout fails the cast with ClassCastException, and any
        // missing id throws NullPointerException naming that id, so a layout change shows up here
        // rather than later in a handler.
        return new CurrencyBinding((LinearLayout) view, required(view, R.id.currency_code_input),
                required(view, R.id.currency_symbol_input), required(view, R.id.currency_about_input),
                required(view, R.id.currency_archive), required(view, R.id.currency_type),
                required(view, R.id.btn_cancel), required(view, R.id.btn_delete), required(view, R.id.btn_save),
                required(view, R.id.currency_from_digits), required(view, R.id.currency_from_spinner),
                required(view, R.id.currency_to_digits), required(view, R.id.currency_to_spinner),
                required(view, R.id.currency_add_rate), required(view, R.id.currency_rates));
    }
}
