package databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Binding of layout activity_export. ExportActivity looks the views up and hands them over in the
 * constructor's order (ascending ids); the handlers read them under their own names.
 */
public final class ExportActivityBinding {
    public final LinearLayout root;
    /** Encoding name; a click opens the settings. */
    public final TextView encodingText;
    public final TextView banksValue;
    public final TextView banksCount;
    public final TextView banksLabel;
    public final TextView categoriesValue;
    public final TextView categoriesCount;
    public final TextView categoriesLabel;
    public final TextView currenciesValue;
    public final TextView currenciesCount;
    public final TextView currenciesLabel;
    /** Number of operations that the export writes. */
    public final TextView selectedCount;
    public final TextView countLabel;
    public final TextView ratesValue;
    public final TextView ratesCount;
    public final TextView ratesLabel;
    public final TextView stockValue;
    public final TextView stockCount;
    public final TextView stockLabel;
    public final TextView walletsValue;
    public final TextView walletsCount;
    public final TextView walletsLabel;
    /** Radio button "all operations" (selectedOperationsButton). */
    public final RadioButton singleDate;
    public final Button exportButton;
    /** The "since" date; a click opens the date picker. */
    public final EditText toDateEdit;
    public final EditText dateText;
    public final RadioGroup exportTypeGroup;
    /**
     * dateCheck is the "all operations" radio button (= singleDate) and dateSwitch the "operations since the date"
     * one (todayOperationsButton): a picked date checks the first, then the second, so the filter runs again on
     * every pick, also when "since the date" was checked already.
     */
    public final RadioButton dateCheck;
    public final RadioButton dateSwitch;
    public final TextView backupLastDateText;
    public final TextView statusText;
    /** Check box "ZIP of all tables". */
    public final CheckBox detailsCheck;
    public final CheckBox zipSwitch;

    /**
     * There are twenty-three positional views and no lookups. Swapping two arguments of the same
     * type still compiles.
     */
    public ExportActivityBinding(LinearLayout root, TextView encodingText, TextView banksValue, TextView banksLabel,
                                 TextView categoriesValue, TextView categoriesLabel, TextView currenciesValue,
                                 TextView currenciesLabel, TextView selectedCount, TextView ratesValue,
                                 TextView ratesLabel, TextView stockValue, TextView stockLabel, TextView walletsValue,
                                 TextView walletsLabel, RadioButton singleDate, Button exportButton,
                                 EditText toDateEdit, RadioGroup exportTypeGroup, RadioButton dateCheck,
                                 TextView backupLastDateText, TextView statusText, CheckBox detailsCheck) {
        this.root = root;
        this.encodingText = encodingText;
        // Each value view is also its count view; only the label views are separate.
        this.banksValue = this.banksCount = banksValue;
        this.banksLabel = banksLabel;
        this.categoriesValue = this.categoriesCount = categoriesValue;
        this.categoriesLabel = categoriesLabel;
        this.currenciesValue = this.currenciesCount = currenciesValue;
        this.currenciesLabel = currenciesLabel;
        // selectedCount and countLabel are one view.
        this.selectedCount = this.countLabel = selectedCount;
        this.ratesValue = this.ratesCount = ratesValue;
        this.ratesLabel = ratesLabel;
        this.stockValue = this.stockCount = stockValue;
        this.stockLabel = stockLabel;
        this.walletsValue = this.walletsCount = walletsValue;
        this.walletsLabel = walletsLabel;
        this.singleDate = singleDate;
        this.exportButton = exportButton;
        // toDateEdit and dateText are the one field that holds the "since" date.
        this.toDateEdit = this.dateText = toDateEdit;
        this.exportTypeGroup = exportTypeGroup;
        // The field names cross the parameters: dateCheck is bound to singleDate and dateSwitch to
        // the dateCheck argument. The re-filter on every date pick described above depends on this
        // pairing.
        this.dateCheck = singleDate;
        this.dateSwitch = dateCheck;
        this.backupLastDateText = backupLastDateText;
        this.statusText = statusText;
        // detailsCheck and zipSwitch are the one ZIP check box.
        this.detailsCheck = this.zipSwitch = detailsCheck;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
