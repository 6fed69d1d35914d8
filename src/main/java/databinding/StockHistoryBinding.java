package databinding;

import android.widget.GridLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_stock_history (0x7f0b002d). The activity builds it from the looked-up views.
 * The history list is also sharesRv, the name the filter handlers use.
 */
public final class StockHistoryBinding implements ViewBinding {
    public final ConstraintLayout root;
    /** 0x7f0800db currency_filter */
    public final TextView currencyFilter;
    /** 0x7f0800e1 current_month_filter */
    public final TextView monthFilter;
    /** 0x7f0800e9 date_period_filter */
    public final TextView rangeFilter;
    /** 0x7f08014b filters: the panel of filter chips */
    public final ConstraintLayout filters;
    /** 0x7f080228 filters_toggle: "reset" / "hide" / "filters" label */
    public final TextView filterToggle;
    /** 0x7f080245 previous_month_filter */
    public final TextView prevMonthFilter;
    /** 0x7f080286 stock_history_list */
    public final RecyclerView sharesRv, historyList;
    /** 0x7f0802b6 stock_filters_header: the header row that shows or hides the panel */
    public final GridLayout filtersHeader;
    /** 0x7f0802e8 ticker_filter */
    public final TextView tickerFilter;
    /** 0x7f080331 wallet_filter */
    public final TextView walletFilter;

    /**
     * Each parameter is stored as it is, in the order of the field comments above; nothing is
     * looked up here.
     */
    public StockHistoryBinding(ConstraintLayout root, TextView currency, TextView currentMonth, TextView datePeriod,
                               ConstraintLayout filtersPanel, TextView toggle, TextView previousMonth, RecyclerView list,
                               GridLayout header, TextView ticker, TextView wallet) {
        this.root = root;
        this.currencyFilter = currency;
        this.monthFilter = currentMonth;
        this.rangeFilter = datePeriod;
        this.filters = filtersPanel;
        this.filterToggle = toggle;
        this.prevMonthFilter = previousMonth;
        // sharesRv and historyList are one RecyclerView, so an adapter or layout manager set under
        // either name applies to both.
        this.sharesRv = this.historyList = list;
        this.filtersHeader = header;
        this.tickerFilter = ticker;
        this.walletFilter = wallet;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
