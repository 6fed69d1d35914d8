/*
 * Bundles typed references to the views of the operation-editing screen. The constructor receives
 * each view once and stores it under its main field and under alias fields, so several names refer
 * to one view object. Nothing here looks views up or changes them.
 */
package ui;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public final class OpBinding {
    public final Button deleteButton;
    public final Spinner currencySpinner;
    public final EditText additionalInformationField;
    public final AutoCompleteTextView shopField;
    public final Spinner categorySpinner;
    public final EditText dateInput;
    public final EditText commentaryField;
    public final Button repeatButton;
    public final EditText sumField;
    public final TextView currencySymbolView;
    public final TextView sumLabel;
    public final Spinner walletSpinner;
    public final AutoCompleteTextView titleField;
    public final EditText walletSumField;
    public final Button saveButton;
    public final TextView walletSumLabel;
    public final TextView titleView;
    public final LinearLayout root;

    // Second names that the activity and the handlers use for some of the views above (the binding
    // of layout activity_op).
    public final EditText additionalView;
    public final TextView additionalLabel;
    public final EditText commentaryView;
    public final EditText dateText;
    public final EditText dateView;
    public final AutoCompleteTextView shopView;
    public final AutoCompleteTextView secondaryInput;
    public final EditText sumView;
    public final AutoCompleteTextView primaryInput;
    public final EditText walletSumView;

    /**
     * Each argument goes to the field of the same name, and titleView is the title input too (as
     * titleField). The order here differs from the field order, so calls must follow this signature.
     */
    public OpBinding(LinearLayout root, Button saveButton, Button repeatButton, Button deleteButton, EditText additionalInformationField, TextView additionalLabel, Spinner categorySpinner, EditText commentaryField, Spinner currencySpinner, EditText dateInput, AutoCompleteTextView shopField, EditText sumField, TextView sumLabel, AutoCompleteTextView titleField, Spinner walletSpinner, TextView currencySymbolView, EditText walletSumField, TextView walletSumLabel) {
        this.root = root;
        this.saveButton = saveButton;
        this.repeatButton = repeatButton;
        this.deleteButton = deleteButton;
        this.additionalInformationField = additionalInformationField;
        // Through titleView only TextView methods are reachable, although the object is the
        // AutoCompleteTextView title input.
        this.titleView = titleField;
        this.categorySpinner = categorySpinner;
        this.commentaryField = commentaryField;
        this.currencySpinner = currencySpinner;
        this.dateInput = dateInput;
        this.shopField = shopField;
        this.sumField = sumField;
        this.sumLabel = sumLabel;
        this.titleField = titleField;
        this.walletSpinner = walletSpinner;
        this.currencySymbolView = currencySymbolView;
        this.walletSumField = walletSumField;
        this.walletSumLabel = walletSumLabel;
        this.additionalView = additionalInformationField;
        // additionalLabel has no main field, so this alias is the only place the label is kept.
        this.additionalLabel = additionalLabel;
        this.commentaryView = commentaryField;
        // dateText and dateView both point to the same date input.
        this.dateText = this.dateView = dateInput;
        // shopView and secondaryInput are the shop field under two more names.
        this.shopView = this.secondaryInput = shopField;
        this.sumView = sumField;
        // primaryInput is the same object as titleField and titleView.
        this.primaryInput = titleField;
        this.walletSumView = walletSumField;
    }

    /**
     * Returns the LinearLayout passed first to the constructor.
     */
    public LinearLayout getRoot() {
        return root;
    }
}
