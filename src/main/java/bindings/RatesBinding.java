/*
 * Gives the rates screen typed access to its two amount fields, two currency spinners, add button
 * and list. bind looks up the views by id with Views.required, and the private constructor stores
 * each one under both of its names; both inflate overloads end in bind.
 */
package bindings;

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

/**
 * View binding of activity_rates (RatesActivity). Two names of one view each: amountInput =
 * fromDigitsField, rateInput = toDigitsField, fromSpinner = fromCurrencySpinner, toSpinner =
 * toCurrencySpinner.
 */
public final class RatesBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText amountInput;
    public final EditText fromDigitsField;
    public final Spinner fromSpinner;
    public final Spinner fromCurrencySpinner;
    public final EditText rateInput;
    public final EditText toDigitsField;
    public final Spinner toSpinner;
    public final Spinner toCurrencySpinner;
    public final Button actionButton;
    public final RecyclerView recycler;

    /**
     * The EditText and Spinner parameters come in from/to pairs; bind must keep that order, since
     * swapping a pair compiles but reverses the direction of the fields.
     */
    private RatesBinding(LinearLayout root, EditText amountInput, Spinner fromSpinner, EditText rateInput,
                         Spinner toSpinner, Button actionButton, RecyclerView recycler) {
        this.root = root;
        this.amountInput = amountInput;
        // Both names hold one EditText, so text read through fromDigitsField is the text typed
        // into amountInput.
        this.fromDigitsField = amountInput;
        this.fromSpinner = fromSpinner;
        this.fromCurrencySpinner = fromSpinner;
        this.rateInput = rateInput;
        this.toDigitsField = rateInput;
        this.toSpinner = toSpinner;
        this.toCurrencySpinner = toSpinner;
        this.actionButton = actionButton;
        this.recycler = recycler;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static RatesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RatesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false to get the layout's own root, then attaches with addView only
        // when asked; a true flag needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_rates, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RatesBinding bind(View view) {
        // A root that is not a LinearLayout throws ClassCastException; any id the layout lacks
        // throws NullPointerException naming it.
        return new RatesBinding((LinearLayout) view, required(view, R.id.rates_from_digits),
                required(view, R.id.rates_from_spinner), required(view, R.id.rates_to_digits),
                required(view, R.id.rates_to_spinner), required(view, R.id.rates_add), required(view, R.id.rates_list));
    }
}
