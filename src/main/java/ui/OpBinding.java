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

    /**
     * Each argument goes to the field of the same name. The order here differs from the field
     * order, so calls must follow this signature.
     */
    public OpBinding(LinearLayout formRoot, Button primaryButton, Button secondaryButton, Button cancelButton, EditText phoneInput, TextView titleView, Spinner firstSpinner, EditText addressInput, Spinner countrySpinner, EditText zipInput, AutoCompleteTextView cityInput, EditText notesInput, TextView headerLabel, AutoCompleteTextView streetInput, Spinner stateSpinner, TextView footerLabel, EditText contactInput, TextView submitLabel) {
        this.formRoot = formRoot;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.cancelButton = cancelButton;
        this.phoneInput = phoneInput;
        this.titleView = titleView;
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
    }
}
