package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kb404.money.R;

/**
 * Binding of activity_reports: the totals block and three foldable sections (currencies, banks, stocks).
 * The activity and the fold handler name the lists and headers differently; each view is kept under
 * every name used.
 */
public final class ReportsBinding implements ViewBinding {
    public final LinearLayout root;
    /** totals converted to one currency, and the stock value with its profit label */
    public final LinearLayout summaryLayout;
    /**
     * The three currency texts pair with the positive, negative and total values in that order
     * (currency_1, _2, _3).
     */
    public final TextView positiveText, negativeText, totalText, positiveCurrencyText, negativeCurrencyText, totalCurrencyText;
    public final TextView stockCurrentText, stockInfoText;
    /** section headers: a click folds or unfolds the section */
    public final LinearLayout banksToggle, currenciesToggle, stocksToggle;
    /** the ▲ / ▼ mark of each header */
    public final TextView banksLabel, currenciesLabel, stockLabel;
    /** the line under each header, shown while the section is open */
    public final View banksArrow, currenciesArrow, stockArrow;
    public final RecyclerView banksList, banksRecyclerView, currenciesList, currenciesRecyclerView;
    public final RecyclerView stocksList, stockRecyclerView;

    private ReportsBinding(LinearLayout root) {
        this.root = root;
        // findViewById returns null for an id the layout lacks, so a missing view surfaces only
        // when its field is first used.
        summaryLayout = root.findViewById(R.id.reports_summary);
        positiveText = root.findViewById(R.id.reports_positive_value);
        negativeText = root.findViewById(R.id.reports_negative_value);
        totalText = root.findViewById(R.id.reports_total_value);
        positiveCurrencyText = root.findViewById(R.id.reports_currency_1);
        negativeCurrencyText = root.findViewById(R.id.reports_currency_2);
        totalCurrencyText = root.findViewById(R.id.reports_currency_3);
        stockCurrentText = root.findViewById(R.id.reports_stock_current);
        stockInfoText = root.findViewById(R.id.reports_stock_info);
        banksToggle = root.findViewById(R.id.reports_banks_toggle);
        currenciesToggle = root.findViewById(R.id.reports_currencies_toggle);
        stocksToggle = root.findViewById(R.id.reports_stocks_toggle);
        banksLabel = root.findViewById(R.id.reports_banks_label);
        currenciesLabel = root.findViewById(R.id.reports_currencies_label);
        stockLabel = root.findViewById(R.id.reports_stocks_label);
        banksArrow = root.findViewById(R.id.reports_banks_arrow);
        currenciesArrow = root.findViewById(R.id.reports_currencies_arrow);
        stockArrow = root.findViewById(R.id.reports_stocks_arrow);
        // Both names of each list hold one RecyclerView, so an adapter or visibility set through
        // either name changes the same view.
        banksList = banksRecyclerView = root.findViewById(R.id.reports_banks_list);
        currenciesList = currenciesRecyclerView = root.findViewById(R.id.reports_currencies_list);
        stocksList = stockRecyclerView = root.findViewById(R.id.reports_stocks_list);
    }

    public static ReportsBinding inflate(LayoutInflater inflater) {
        // The cast requires a LinearLayout root in activity_reports, or it throws
        // ClassCastException. With a null parent the view is returned unattached, and the root's
        // layout_* attributes get no LayoutParams.
        return new ReportsBinding((LinearLayout) inflater.inflate(R.layout.activity_reports, (ViewGroup) null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
