package ui;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public final class OpBinding {
    public final Button cancelButton;
    public final Spinner countrySpinner;
    public final EditText phoneInput;
    public final AutoCompleteTextView cityInput;
    public final Spinner firstSpinner;
    public final EditText zipInput;
    public final EditText addressInput;
    public final Button secondaryButton;
    public final EditText notesInput;
    public final TextView footerLabel;
    public final TextView headerLabel;
    public final Spinner stateSpinner;
    public final AutoCompleteTextView streetInput;
    public final EditText contactInput;
    public final Button primaryButton;
    public final TextView submitLabel;
    public final TextView titleView;
    public final LinearLayout formRoot;

    // The names the activity and the handlers use, each an alias of one of the views above
    // (the binding of layout activity_op; ui.md section 5: buttons by id btn_cancel, btn_delete, btn_save).
    public final LinearLayout root;
    public final Button saveButton;
    public final Button repeatButton;
    public final Button deleteButton;
    public final EditText additionalInformationField;
    public final EditText additionalView;
    public final TextView additionalLabel;
    public final Spinner categorySpinner;
    public final EditText commentaryField;
    public final EditText commentaryView;
    public final Spinner currencySpinner;
    public final EditText dateInput;
    public final EditText dateText;
    public final EditText dateView;
    public final AutoCompleteTextView shopField;
    public final AutoCompleteTextView shopView;
    public final AutoCompleteTextView secondaryInput;
    public final EditText sumField;
    public final EditText sumView;
    public final TextView sumLabel;
    public final AutoCompleteTextView titleField;
    public final AutoCompleteTextView primaryInput;
    public final Spinner walletSpinner;
    public final TextView currencySymbolView;
    public final EditText walletSumField;
    public final EditText walletSumView;
    public final TextView walletSumLabel;

    /**
     * Each argument goes to the field of the same name, but titleView is the title input (streetInput) and the label argument is additionalLabel. The order here differs from the field
     * order, so calls must follow this signature.
     */
    public OpBinding(LinearLayout formRoot, Button primaryButton, Button secondaryButton, Button cancelButton, EditText phoneInput, TextView titleView, Spinner firstSpinner, EditText addressInput, Spinner countrySpinner, EditText zipInput, AutoCompleteTextView cityInput, EditText notesInput, TextView headerLabel, AutoCompleteTextView streetInput, Spinner stateSpinner, TextView footerLabel, EditText contactInput, TextView submitLabel) {
        this.formRoot = formRoot;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.cancelButton = cancelButton;
        this.phoneInput = phoneInput;
        this.titleView = streetInput;
        this.firstSpinner = firstSpinner;
        this.addressInput = addressInput;
        this.countrySpinner = countrySpinner;
        this.zipInput = zipInput;
        this.cityInput = cityInput;
        this.notesInput = notesInput;
        this.headerLabel = headerLabel;
        this.streetInput = streetInput;
        this.stateSpinner = stateSpinner;
        this.footerLabel = footerLabel;
        this.contactInput = contactInput;
        this.submitLabel = submitLabel;
        this.root = formRoot;
        this.saveButton = primaryButton;
        this.repeatButton = secondaryButton;
        this.deleteButton = cancelButton;
        this.additionalInformationField = this.additionalView = phoneInput;
        this.additionalLabel = titleView;
        this.categorySpinner = firstSpinner;
        this.commentaryField = this.commentaryView = addressInput;
        this.currencySpinner = countrySpinner;
        this.dateInput = this.dateText = this.dateView = zipInput;
        this.shopField = this.shopView = this.secondaryInput = cityInput;
        this.sumField = this.sumView = notesInput;
        this.sumLabel = headerLabel;
        this.titleField = this.primaryInput = streetInput;
        this.walletSpinner = stateSpinner;
        this.currencySymbolView = footerLabel;
        this.walletSumField = this.walletSumView = contactInput;
        this.walletSumLabel = submitLabel;
    }

    public LinearLayout getRoot() {
        return formRoot;
    }
}
