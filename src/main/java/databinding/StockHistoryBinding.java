package databinding;

import android.widget.GridLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_stock_history (0x7f0b002d). The activity builds it from the looked-up views; the
 * handlers read the same views under their own names, so each view is kept under every name used.
 */
public final class StockHistoryBinding implements ViewBinding {
    public final ConstraintLayout root;
    /** 0x7f0800db currency_filter */
    public final TextView stockType, currencyFilter;
    /** 0x7f0800e1 current_month_filter */
    public final TextView stockSource, monthFilter;
    /** 0x7f0800e9 date_period_filter */
    public final TextView stockDate, rangeFilter;
    /** 0x7f08014b filters: the panel of filter chips */
    public final ConstraintLayout stockListHeaderLayout, filters;
    /** 0x7f080228 filters_toggle: "reset" / "hide" / "filters" label */
    public final TextView stockListHeader, nameFilter, filterToggle;
    /** 0x7f080245 previous_month_filter */
    public final TextView stockName, prevMonthFilter;
    /** 0x7f080286 stock_history_list */
    public final RecyclerView stockRecycler, sharesRv, historyList;
    /** 0x7f0802b6 stock_filters_header: the header row that shows or hides the panel */
    public final GridLayout stocksButtons, nameButton;
    /** 0x7f0802e8 ticker_filter */
    public final TextView stocksTicker, tickerFilter, filterText;
    /** 0x7f080331 wallet_filter */
    public final TextView stocksView, walletFilter;

    public StockHistoryBinding(ConstraintLayout root, TextView currency, TextView currentMonth, TextView datePeriod,
                               ConstraintLayout filtersPanel, TextView toggle, TextView previousMonth, RecyclerView list,
                               GridLayout header, TextView ticker, TextView wallet) {
        this.root = root;
        this.stockType = this.currencyFilter = currency;
        this.stockSource = this.monthFilter = currentMonth;
        this.stockDate = this.rangeFilter = datePeriod;
        this.stockListHeaderLayout = this.filters = filtersPanel;
        this.stockListHeader = this.nameFilter = this.filterToggle = toggle;
        this.stockName = this.prevMonthFilter = previousMonth;
        this.stockRecycler = this.sharesRv = this.historyList = list;
        this.stocksButtons = this.nameButton = header;
        this.stocksTicker = this.tickerFilter = this.filterText = ticker;
        this.stocksView = this.walletFilter = wallet;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
