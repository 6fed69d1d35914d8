package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.kb404.money.R;

/**
 * Binding of activity_wallet (0x7f0b002f): the wallet's form (name, balance, currency, verification date,
 * archive flag, broker switch; cancel, delete, save), its monthly chart with the toggle, the filter chips
 * and the wallet's operations. Each view is kept under every name the activity and its handlers use.
 */
public final class WalletBinding implements ViewBinding {
    public final NestedScrollView root;
    public final EditText walletName;
    public final EditText balance;
    public final Spinner currencySpinner;
    /** the verification date; a click opens the date picker */
    public final TextView verificationDate, dateText;
    public final ImageButton helpButton;
    /** archive */
    public final CheckBox flagCheck;
    /** broker wallet */
    public final SwitchMaterial kindSwitch;
    public final Button cancelButton, deleteButton, saveButton;
    /** the chart header row (click: show or hide the chart) and its label */
    public final GridLayout chartHeader;
    public final TextView chartButton;
    public final AAChartView chartView, walletChart;
    /** the filters header row (click: show or hide the chips) and its label ("reset" while a filter is on) */
    public final GridLayout filtersHeader;
    public final TextView filtersButton;
    public final LinearLayout filters;
    public final TextView currencyFilter, categoryFilter, fromDateFilter;
    public final TextView currentMonthFilter, previousMonthFilter, datePeriodFilter;
    public final RecyclerView operationsRv, walletOpsRv;

    /**
     * Each lookup searches only this root. A missing id leaves every name for that view null.
     */
    private WalletBinding(NestedScrollView root) {
        this.root = root;
        walletName = root.findViewById(R.id.wallet_name);
        balance = root.findViewById(R.id.wallet_balance);
        currencySpinner = root.findViewById(R.id.wallet_currency);
        // verificationDate and dateText are one view.
        verificationDate = dateText = root.findViewById(R.id.wallet_date);
        helpButton = root.findViewById(R.id.wallet_help);
        flagCheck = root.findViewById(R.id.wallet_archive);
        kindSwitch = root.findViewById(R.id.wallet_broker);
        // These use the same btn_ ids as activity_stock_op; the lookups stay inside this root, so
        // the layouts do not clash.
        cancelButton = root.findViewById(R.id.btn_cancel);
        deleteButton = root.findViewById(R.id.btn_delete);
        saveButton = root.findViewById(R.id.btn_save);
        // The click goes to the header row, while the text goes to chartButton, a separate view
        // inside it.
        chartHeader = root.findViewById(R.id.chart_toggle_row);
        chartButton = root.findViewById(R.id.chart_toggle);
        // chartView and walletChart are one chart view.
        chartView = walletChart = root.findViewById(R.id.chart);
        // The same row-and-label split applies here: filtersHeader takes the click and
        // filtersButton shows the text.
        filtersHeader = root.findViewById(R.id.filters_header);
        filtersButton = root.findViewById(R.id.filters_toggle);
        filters = root.findViewById(R.id.filters);
        currencyFilter = root.findViewById(R.id.currency_filter);
        categoryFilter = root.findViewById(R.id.category_filter);
        fromDateFilter = root.findViewById(R.id.from_date_filter);
        currentMonthFilter = root.findViewById(R.id.current_month_filter);
        previousMonthFilter = root.findViewById(R.id.previous_month_filter);
        datePeriodFilter = root.findViewById(R.id.date_period_filter);
        // operationsRv and walletOpsRv are one list.
        operationsRv = walletOpsRv = root.findViewById(R.id.wallet_ops);
    }

    public static WalletBinding inflate(LayoutInflater inflater) {
        // The root of activity_wallet must be a NestedScrollView, or the cast throws
        // ClassCastException.
        return new WalletBinding((NestedScrollView) inflater.inflate(R.layout.activity_wallet, (ViewGroup) null, false));
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }
}
