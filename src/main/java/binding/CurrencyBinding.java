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
 * View binding of activity_currency (CurrencyActivity). The activity and the handlers name the same
 * views differently; every name is a field holding that view: firstButton = actionButton (add or
 * update a rate), secondButton (cancel), thirdButton = deleteButton, fourthButton (save),
 * firstSpinner = fromCurrencySpinner, secondSpinner = toCurrencySpinner, fifthEdit = toDigitsField,
 * codeInput = currencyEdit, symbolInput = symbolEdit, nameInput = aboutEdit.
 */
public final class CurrencyBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText codeInput;
    public final EditText currencyEdit;
    public final EditText symbolInput;
    public final EditText symbolEdit;
    public final EditText nameInput;
    public final EditText aboutEdit;
    public final SwitchMaterial archiveSwitch;
    public final SwitchMaterial typeSwitch;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button deleteButton;
    public final Button fourthButton;
    public final EditText fromDigitsField;
    public final Spinner firstSpinner;
    public final Spinner fromCurrencySpinner;
    public final EditText fifthEdit;
    public final EditText toDigitsField;
    public final Spinner secondSpinner;
    public final Spinner toCurrencySpinner;
    public final Button firstButton;
    public final Button actionButton;
    public final RecyclerView recycler;

    private CurrencyBinding(LinearLayout root, EditText codeInput, EditText symbolInput, EditText nameInput,
                            SwitchMaterial archiveSwitch, SwitchMaterial typeSwitch, Button secondButton,
                            Button thirdButton, Button fourthButton, EditText fromDigitsField, Spinner firstSpinner,
                            EditText fifthEdit, Spinner secondSpinner, Button firstButton, RecyclerView recycler) {
        this.root = root;
        this.codeInput = codeInput;
        this.currencyEdit = codeInput;
        this.symbolInput = symbolInput;
        this.symbolEdit = symbolInput;
        this.nameInput = nameInput;
        this.aboutEdit = nameInput;
        this.archiveSwitch = archiveSwitch;
        this.typeSwitch = typeSwitch;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.deleteButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fromDigitsField = fromDigitsField;
        this.firstSpinner = firstSpinner;
        this.fromCurrencySpinner = firstSpinner;
        this.fifthEdit = fifthEdit;
        this.toDigitsField = fifthEdit;
        this.secondSpinner = secondSpinner;
        this.toCurrencySpinner = secondSpinner;
        this.firstButton = firstButton;
        this.actionButton = firstButton;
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
        View view = inflater.inflate(R.layout.activity_currency, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CurrencyBinding bind(View view) {
        return new CurrencyBinding((LinearLayout) view, required(view, R.id.currency_code_input),
                required(view, R.id.currency_symbol_input), required(view, R.id.currency_about_input),
                required(view, R.id.currency_archive), required(view, R.id.currency_type),
                required(view, R.id.btn_cancel), required(view, R.id.btn_delete), required(view, R.id.btn_save),
                required(view, R.id.currency_from_digits), required(view, R.id.currency_from_spinner),
                required(view, R.id.currency_to_digits), required(view, R.id.currency_to_spinner),
                required(view, R.id.currency_add_rate), required(view, R.id.currency_rates));
    }
}
