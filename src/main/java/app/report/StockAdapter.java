/*
 * A RecyclerView adapter that draws stock rows in one of three layouts, picked once by the
 * constructor through mode: per-currency report totals, history rows or trade rows. Report mode
 * reads a list of ReportStock from source, while the other two modes read items, which holds the
 * rows after filtering. applyFilter and setCodeFilter always rebuild items from allItems and then
 * notify the RecyclerView, so rows must be placed in allItems for any filter to see them. The
 * toggle methods change the shared ShareFilter, mark the tapped chip bold and then re-run
 * applyFilter. buildSummary and collectLabels work on the rows currently in items.
 */
package app.report;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import csv.DateFormats;
import app.filter.ShareFilter;
import app.money.dao.CsvRowParser;
import app.money.dao.RateAccumulator;
import app.money.dao.ReportStock;
import app.money.dao.StockCsvRow;
import app.money.dao.SummaryResult;
import app.ui.handlers.ViewClickListener;
import app.util.CurrencyHelper;

import com.kb404.money.ui.ReportsActivity;
import com.kb404.money.ui.StockActivity;
import com.kb404.money.ui.StockHistoryActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.text.StringsKt;
import java.util.Collections;

public final class StockAdapter
extends RecyclerView.Adapter {
    /**
     * Selects the layout and data source: 0 is report rows, 1 is history rows and any other value
     * is trade rows; each constructor sets it once.
     */
    public int mode;
    /**
     * In mode 0 this is the List of ReportStock read by getItemCount and onBindViewHolder; in the
     * other modes it holds the activity.
     */
    public Object source;
    public LayoutInflater inflater;
    /**
     * Rows shown in modes 1 and 2, and the input of buildSummary and collectLabels; it is either
     * allItems itself or a narrowed copy of it.
     */
    public List<StockCsvRow> items;
    public boolean isFiltered;
    public Date startDate;
    public Date endDate;
    /**
     * Unfiltered rows; applyFilter and setCodeFilter start from this list each time and never
     * modify it.
     */
    public List allItems;
    /**
     * Criteria shared by the toggle methods and applyFilter; a field left null places no limit on
     * the rows.
     */
    public ShareFilter filter;

    /**
     * Both lists start empty, so counting, filtering and summaries work before any data arrives.
     */
    public StockAdapter() {
        this.allItems = this.items = Collections.emptyList();
        this.filter = new ShareFilter();
    }

    // Current value of a position: toDigits * quantity / fromDigits.
    public static BigDecimal computeRatio(StockCsvRow stockCsvRow) {
        BigDecimal fromDigits = stockCsvRow.fromDigits;
        if (fromDigits != null) {
            BigDecimal toDigits = stockCsvRow.toDigits;
            if (toDigits != null) {
                BigDecimal zero = DateFormats.ZERO;
                // compareTo ignores scale, so a divisor such as 0.00 also takes the zero path
                // instead of throwing ArithmeticException.
                if (fromDigits.compareTo(zero) != 0) {
                    BigDecimal quantity = BigDecimal.valueOf(stockCsvRow.quantity);
                    BigDecimal product = toDigits.multiply(quantity);
                    return product.divide(fromDigits, 4, RoundingMode.HALF_UP);
                }
                return zero;
            }
        }
        return DateFormats.ZERO;
    }

    /**
     * Trade layout (mode 2), with rows read from items.
     */
    public StockAdapter(StockActivity stockActivity) {
        this();
        this.mode = 2;
        this.inflater = LayoutInflater.from(stockActivity);
        this.source = stockActivity;
    }

    /**
     * Report layout (mode 0); source starts as an empty list and must be swapped for a List of
     * ReportStock before rows can appear.
     */
    public StockAdapter(ReportsActivity reportsActivity) {
        this();
        this.mode = 0;
        this.inflater = LayoutInflater.from(reportsActivity);
        this.source = Collections.emptyList();
    }

    /**
     * History layout (mode 1), with rows read from items.
     */
    public StockAdapter(StockHistoryActivity stockHistoryActivity) {
        this();
        this.mode = 1;
        this.inflater = LayoutInflater.from(stockHistoryActivity);
        this.source = stockHistoryActivity;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0: {
                return ((List)this.source).size();
            }
            case 1: {
                return this.items.size();
            }
        }
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0: {
                ReportHeaderViewHolder reportHeaderViewHolder = (ReportHeaderViewHolder)viewHolder;
                ReportStock reportStock = (ReportStock)((List)this.source).get(position);
                // Each report row shows the currency, then buy, sell and current amounts formatted
                // to two decimals.
                reportHeaderViewHolder.title.setText(reportStock.currency);
                reportHeaderViewHolder.count.setText(CsvRowParser.formatAmount(reportStock.buy, 2));
                reportHeaderViewHolder.total.setText(CsvRowParser.formatAmount(reportStock.sell, 2));
                reportHeaderViewHolder.note.setText(CsvRowParser.formatAmount(reportStock.current, 2));
                break;
            }
            case 1: {
                HistoryViewHolder historyViewHolder = (HistoryViewHolder)viewHolder;
                StockCsvRow stockCsvRow = (StockCsvRow)this.items.get(position);
                historyViewHolder.tickerView.setText(stockCsvRow.ticker);
                int quantity = stockCsvRow.quantity;
                historyViewHolder.quantityView.setText(String.valueOf(quantity));
                BigDecimal fee = stockCsvRow.fee;
                // A missing fee or wallet shows as blank text, so a recycled holder does not keep
                // the previous row's text.
                historyViewHolder.feeView.setText(fee != null ? CsvRowParser.formatAmount(fee, 2) : "");
                String wallet = stockCsvRow.wallet;
                historyViewHolder.walletView.setText(wallet == null ? "" : wallet);
                Date date = stockCsvRow.date;
                String dateText;
                if (date == null || (dateText = DateFormats.DATE_FORMAT.format(date)) == null) {
                    dateText = "";
                }
                historyViewHolder.dateView.setText(dateText);
                String sumCurrency = stockCsvRow.sumCurrency;
                historyViewHolder.currencyView.setText(sumCurrency);
                historyViewHolder.feeCurrencyView.setText(stockCsvRow.feeCurrency);
                TextView percentView = historyViewHolder.percentView;
                TextView amountDiffView = historyViewHolder.amountDiffView;
                // Value and gain are shown only when the currency and both digit values are
                // present; otherwise the gain views are hidden.
                if (sumCurrency != null && stockCsvRow.fromDigits != null && stockCsvRow.toDigits != null) {
                    BigDecimal value = StockAdapter.computeRatio(stockCsvRow);
                    historyViewHolder.balanceView.setText(CsvRowParser.formatAmount(value, 2));
                    BigDecimal sum = stockCsvRow.sum;
                    // The gain is the current value minus the invested sum, with a missing sum
                    // counted as ZERO. Example: value 225.75 and sum 200 give 25.75.
                    BigDecimal diff = value.subtract(sum == null ? DateFormats.ZERO : sum);
                    BigDecimal percent = DateFormats.ZERO;
                    String sign;
                    // A gain of exactly zero also gets "+"; the amount and percent are formatted
                    // from abs(), so the sign alone carries the direction.
                    if (diff.compareTo(percent) >= 0) {
                        sign = "+";
                    } else {
                        sign = "-";
                    }
                    amountDiffView.setText(CurrencyHelper.getFormattedString(sign, 2131755163, CsvRowParser.formatAmount(diff.abs(), 2)));
                    // The percent stays ZERO when the sum is missing or zero, which avoids
                    // dividing by zero. Example: 25.75 / 200 = 0.12875, rounded HALF_UP to 0.1288,
                    // times 100 gives 12.88.
                    if (sum != null && sum.compareTo(percent) != 0) {
                        BigDecimal ratio = diff.divide(sum, 4, RoundingMode.HALF_UP);
                        percent = ratio.multiply(BigDecimal.valueOf(100L));
                    }
                    percentView.setText(CurrencyHelper.getFormattedString(sign, 2131755383, CsvRowParser.formatAmount(percent.abs(), 2)));
                    // Gains inside the band from -0.01 to 0.01, ends included, count as no change
                    // and hide both gain views; beyond the band, tintHistoryRow colors the views
                    // and makes them visible again.
                    if (diff.compareTo(new BigDecimal(String.valueOf(0.01))) > 0) {
                        StockAdapter.tintHistoryRow(historyViewHolder, 2131034168);
                    } else if (diff.compareTo(new BigDecimal(String.valueOf(-0.01))) < 0) {
                        StockAdapter.tintHistoryRow(historyViewHolder, 2131034169);
                    } else {
                        // Hiding here matters because a recycled holder may still be visible from
                        // an earlier row.
                        percentView.setVisibility(View.GONE);
                        amountDiffView.setVisibility(View.GONE);
                    }
                } else {
                    percentView.setVisibility(View.GONE);
                    amountDiffView.setVisibility(View.GONE);
                }
                historyViewHolder.itemView.setOnClickListener(new ViewClickListener(this, 11, stockCsvRow));
                int barColor;
                // The bar color follows the sign of the quantity, with separate color resources
                // for positive, negative and zero.
                if (quantity > 0) {
                    barColor = CurrencyHelper.getAppColor(2131034163);
                } else if (quantity < 0) {
                    barColor = CurrencyHelper.getAppColor(2131034164);
                } else {
                    barColor = CurrencyHelper.getAppColor(2131034899);
                }
                historyViewHolder.colorBar.setBackgroundColor(barColor);
                break;
            }
            default: {
                TradeViewHolder tradeViewHolder = (TradeViewHolder)viewHolder;
                StockCsvRow stockCsvRow = (StockCsvRow)this.items.get(position);
                String curAbout = stockCsvRow.curAbout;
                TextView titleView = tradeViewHolder.titleView;
                // The trimmed curAbout is used as the title only when it is not blank; otherwise
                // the ticker is shown.
                if (curAbout != null && StringsKt.trim(curAbout).toString().length() > 0) {
                    titleView.setText(StringsKt.trim(stockCsvRow.curAbout).toString());
                } else {
                    titleView.setText(stockCsvRow.ticker);
                }
                int quantity = stockCsvRow.quantity;
                tradeViewHolder.quantityView.setText(String.valueOf(quantity));
                String wallet = stockCsvRow.wallet;
                tradeViewHolder.walletView.setText(wallet == null ? "" : wallet);
                String sumCurrency = stockCsvRow.sumCurrency;
                tradeViewHolder.currencyView.setText(sumCurrency);
                TextView unitPriceView = tradeViewHolder.unitPriceView;
                TextView valueView = tradeViewHolder.valueView;
                TextView percentView = tradeViewHolder.percentView;
                TextView amountDiffView = tradeViewHolder.amountDiffView;
                if (sumCurrency != null && stockCsvRow.fromDigits != null && stockCsvRow.toDigits != null) {
                    BigDecimal value = StockAdapter.computeRatio(stockCsvRow);
                    valueView.setText(CsvRowParser.formatAmount(value, 2));
                    valueView.setVisibility(View.VISIBLE);
                    BigDecimal unitPrice;
                    // The unit price is the value divided by the quantity at scale 4, and ZERO
                    // when the quantity is 0. Example: 225.75 / 3 = 75.2500, shown as 75.25.
                    if (quantity != 0) {
                        unitPrice = value.divide(BigDecimal.valueOf(quantity), 4, RoundingMode.HALF_UP);
                    } else {
                        unitPrice = DateFormats.ZERO;
                    }
                    unitPriceView.setText(CsvRowParser.formatAmount(unitPrice, 2));
                    unitPriceView.setVisibility(View.VISIBLE);
                    BigDecimal sum = stockCsvRow.sum;
                    // The gain, sign, percent and band rules are the same as in the history layout
                    // above.
                    BigDecimal diff = value.subtract(sum == null ? DateFormats.ZERO : sum);
                    BigDecimal percent = DateFormats.ZERO;
                    String sign;
                    if (diff.compareTo(percent) >= 0) {
                        sign = "+";
                    } else {
                        sign = "-";
                    }
                    amountDiffView.setText(CurrencyHelper.getFormattedString(sign, 2131755163, CsvRowParser.formatAmount(diff.abs(), 2)));
                    if (sum != null && sum.compareTo(percent) != 0) {
                        BigDecimal ratio = diff.divide(sum, 4, RoundingMode.HALF_UP);
                        percent = ratio.multiply(BigDecimal.valueOf(100L));
                    }
                    percentView.setText(CurrencyHelper.getFormattedString(sign, 2131755383, CsvRowParser.formatAmount(percent.abs(), 2)));
                    // tintTradeRow shows the value and gain views again in case this holder was
                    // hidden for an earlier row.
                    if (diff.compareTo(new BigDecimal(String.valueOf(0.01))) > 0) {
                        StockAdapter.tintTradeRow(tradeViewHolder, 2131034168);
                    } else if (diff.compareTo(new BigDecimal(String.valueOf(-0.01))) < 0) {
                        StockAdapter.tintTradeRow(tradeViewHolder, 2131034169);
                    } else {
                        percentView.setVisibility(View.GONE);
                        amountDiffView.setVisibility(View.GONE);
                    }
                } else {
                    // The unit price and value views are hidden here; a row with full data shows
                    // them again.
                    unitPriceView.setVisibility(View.GONE);
                    valueView.setVisibility(View.GONE);
                    percentView.setVisibility(View.GONE);
                    amountDiffView.setVisibility(View.GONE);
                }
                tradeViewHolder.itemView.setOnClickListener(new ViewClickListener(this, 12, stockCsvRow));
            }
        }
    }

    /**
     * When the filter is disabled, items becomes allItems itself. Otherwise each non-null
     * criterion narrows the list in turn: ticker, start date, end date, wallet, then currency.
     * Each stage copies into a new list, so allItems is left untouched.
     */
    public final void applyFilter() {
        ShareFilter filter = this.filter;
        Object list = this.allItems;
        if (filter.enabled) {
            if (filter.ticker != null) {
                ArrayList filtered = new ArrayList<>();
                Iterator iterator = ((Iterable)list).iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    // Objects.equals with a non-null filter ticker drops rows whose ticker is
                    // null.
                    if (Objects.equals(((StockCsvRow)item).ticker, filter.ticker)) {
                        filtered.add(item);
                    }
                }
                list = filtered;
            }
            if (filter.dateFrom != null) {
                ArrayList filtered = new ArrayList<>();
                Iterator iterator = ((Iterable)list).iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    Date date = ((StockCsvRow)item).date;
                    // Both date bounds include the boundary and compare full timestamps, including
                    // time of day; rows without a date are dropped whenever either bound is set.
                    if (date != null && date.compareTo(filter.dateFrom) >= 0) {
                        filtered.add(item);
                    }
                }
                list = filtered;
            }
            if (filter.dateTo != null) {
                ArrayList filtered = new ArrayList<>();
                Iterator iterator = ((Iterable)list).iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    Date date = ((StockCsvRow)item).date;
                    if (date != null && date.compareTo(filter.dateTo) <= 0) {
                        filtered.add(item);
                    }
                }
                list = filtered;
            }
            if (filter.wallet != null) {
                ArrayList filtered = new ArrayList<>();
                Iterator iterator = ((Iterable)list).iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    String wallet = ((StockCsvRow)item).wallet;
                    // Rows with no wallet or no currency are dropped once that criterion is set.
                    if (wallet != null && wallet.equals(filter.wallet)) {
                        filtered.add(item);
                    }
                }
                list = filtered;
            }
            if (filter.currency != null) {
                ArrayList filtered = new ArrayList<>();
                Iterator iterator = ((Iterable)list).iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    String currency = ((StockCsvRow)item).sumCurrency;
                    if (currency != null && currency.equals(filter.currency)) {
                        filtered.add(item);
                    }
                }
                list = filtered;
            }
        }
        // Publishing the list and notifying redraws every row, because the count and contents may
        // both change.
        this.items = (List)list;
        this.notifyDataSetChanged();
    }

    /**
     * Groups the shown rows, optionally limited to one wallet, by sumCurrency in first-seen order.
     * For each currency it totals the invested sums and the current values, converts both to one
     * base currency and derives the profit percent and a color resource. Example with base USD and
     * an EUR rate of 1.1: USD 100 invested and 110 now, plus EUR 50 invested and 45 now, gives 155
     * invested and 159.5 now, a profit of 4.5 and a percent of 2.90.
     */
    public final SummaryResult buildSummary(String targetCurrency, String wallet, ArrayList ratesList) {
        LinkedHashMap<String, RateAccumulator> totalsByCurrency = new LinkedHashMap<String, RateAccumulator>();
        Iterable rows = this.items;
        if (wallet != null) {
            ArrayList filtered = new ArrayList<>();
            for (Object item : rows) {
                if (Objects.equals(((StockCsvRow)item).wallet, wallet)) {
                    filtered.add(item);
                }
            }
            rows = filtered;
        }
        for (StockCsvRow stockCsvRow : (Iterable<StockCsvRow>)rows) {
            // Rows without a currency have no group and are left out of every total.
            if (stockCsvRow.sumCurrency == null) continue;
            Set<String> keys = totalsByCurrency.keySet();
            String currency = stockCsvRow.sumCurrency;
            if (!keys.contains(currency)) {
                totalsByCurrency.put(currency, new RateAccumulator());
            }
            RateAccumulator accumulator = totalsByCurrency.get(currency);
            if (accumulator == null) continue;
            BigDecimal sum = stockCsvRow.sum;
            // The invested sum counts a missing value as ZERO, the same way the row views do.
            accumulator.sum = accumulator.sum.add(sum == null ? DateFormats.ZERO : sum);
            BigDecimal value = StockAdapter.computeRatio(stockCsvRow);
            BigDecimal zero = DateFormats.ZERO;
            // Without a computable value the invested sum counts as the current value.
            if (Objects.equals(value, zero)) {
                if (sum == null) {
                    sum = zero;
                }
                value = sum;
            }
            accumulator.sumConverted = accumulator.sumConverted.add(value);
        }
        boolean empty = totalsByCurrency.keySet().isEmpty();
        String sign = "";
        if (!empty) {
            String baseCurrency;
            if (targetCurrency == null) {
                // Without a target currency, the first currency seen becomes the base, so row
                // order decides the base.
                baseCurrency = totalsByCurrency.keySet().iterator().next();
            } else {
                baseCurrency = targetCurrency;
            }
            BigDecimal total = DateFormats.ZERO;
            Iterator<String> iterator = totalsByCurrency.keySet().iterator();
            BigDecimal invested = total;
            while (iterator.hasNext()) {
                String currency = iterator.next();
                RateAccumulator accumulator = totalsByCurrency.get(currency);
                if (accumulator == null) continue;
                BigDecimal rate = BigDecimal.valueOf(1L);
                // The base currency itself uses a rate of 1; every other currency takes its rate
                // from convertCurrency and the rates list.
                if (!Objects.equals(currency, baseCurrency)) {
                    rate = CurrencyHelper.convertCurrency(currency, baseCurrency, ratesList);
                }
                invested = invested.add(accumulator.sum.multiply(rate));
                total = total.add(accumulator.sumConverted.multiply(rate));
            }
            BigDecimal profit = total.subtract(invested);
            BigDecimal percent = DateFormats.ZERO;
            // With zero invested, at any scale, the percent stays at zero.
            if (invested.compareTo(percent) != 0) {
                BigDecimal ratio = profit.divide(invested, 4, RoundingMode.HALF_UP);
                percent = ratio.multiply(BigDecimal.valueOf(100L));
            }
            // Profit above 0.01 or below -0.01 picks one of two color resources; anything inside
            // that band picks a third.
            int colorRes = profit.compareTo(new BigDecimal(String.valueOf(0.01))) > 0 ? 2131034168
                    : profit.compareTo(new BigDecimal(String.valueOf(-0.01))) < 0 ? 2131034169 : 2131034145;
            // Inside the band the sign stays empty, so a near-zero percent is shown without "+" or
            // "-".
            if (profit.compareTo(new BigDecimal(String.valueOf(0.01))) > 0) {
                sign = "+";
            } else if (profit.compareTo(new BigDecimal(String.valueOf(-0.01))) < 0) {
                sign = "-";
            }
            String percentText = CurrencyHelper.getFormattedString(sign, 2131755383, CsvRowParser.formatAmount(percent.abs(), 2));
            return new SummaryResult(total, percentText, baseCurrency, colorRes);
        }
        // With no currency groups, for example when items is empty or every row lacks a currency,
        // the result has a zero total, a zero percent, an empty currency and the neutral color.
        BigDecimal zero = DateFormats.ZERO;
        String percentText = CurrencyHelper.getFormattedString("", 2131755383, CsvRowParser.formatAmount(zero, 2));
        return new SummaryResult(zero, percentText, "", 2131034145);
    }

    /**
     * Narrows allItems by wallet alone and bypasses ShareFilter; null restores every row.
     * filter.wallet is not updated, so the next applyFilter replaces this result.
     */
    public void setCodeFilter(String wallet) {
        if (wallet == null) {
            this.items = (List)this.allItems;
        } else {
            Object all = this.allItems;
            ArrayList filtered = new ArrayList<>();
            Iterator iterator = ((Iterable)all).iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (Objects.equals(((StockCsvRow)item).wallet, wallet)) {
                    filtered.add(item);
                }
            }
            this.items = filtered;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0: {
                View view = this.inflater.inflate(2131427482, viewGroup, false);
                return new ReportHeaderViewHolder(view);
            }
            case 1: {
                View view = this.inflater.inflate(2131427486, viewGroup, false);
                return new HistoryViewHolder(view);
            }
        }
        View view = this.inflater.inflate(2131427488, viewGroup, false);
        return new TradeViewHolder(view);
    }

    /**
     * Gives the percent and amount views the chosen color and makes the balance, percent and
     * amount views visible, which undoes any earlier hiding on a recycled holder.
     */
    public static void tintHistoryRow(HistoryViewHolder historyViewHolder, int colorRes) {
        int color = CurrencyHelper.getAppColor(colorRes);
        TextView percentView = historyViewHolder.percentView;
        percentView.setTextColor(color);
        int diffColor = CurrencyHelper.getAppColor(colorRes);
        TextView amountDiffView = historyViewHolder.amountDiffView;
        amountDiffView.setTextColor(diffColor);
        historyViewHolder.balanceView.setVisibility(View.VISIBLE);
        percentView.setVisibility(View.VISIBLE);
        amountDiffView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the distinct currencies of the shown rows in first-seen order, skipping rows that
     * have none.
     */
    public LinkedHashSet collectLabels() {
        LinkedHashSet<String> currencies = new LinkedHashSet<String>();
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            String currency = ((StockCsvRow)iterator.next()).sumCurrency;
            if (currency == null) continue;
            currencies.add(currency);
        }
        return currencies;
    }

    /**
     * Clears hour of day, minute, second and millisecond in the default time zone.
     */
    public static Date startOfDay(Date date) {
        // Calendar reads the argument's time, and getTime returns a new Date, so the caller's Date
        // is not changed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        date = calendar.getTime();
        return date;
    }

    /**
     * Colors the percent and amount views and makes them visible along with the value view; the
     * unit price view was already shown during binding.
     */
    public static void tintTradeRow(TradeViewHolder tradeViewHolder, int colorRes) {
        int color = CurrencyHelper.getAppColor(colorRes);
        TextView percentView = tradeViewHolder.percentView;
        percentView.setTextColor(color);
        int diffColor = CurrencyHelper.getAppColor(colorRes);
        TextView amountDiffView = tradeViewHolder.amountDiffView;
        amountDiffView.setTextColor(diffColor);
        tradeViewHolder.valueView.setVisibility(View.VISIBLE);
        percentView.setVisibility(View.VISIBLE);
        amountDiffView.setVisibility(View.VISIBLE);
    }

    /**
     * A bold chip means its range is active. Tapping a plain chip sets the range, bolds this chip
     * and resets every other chip in dateFilters, so only one date chip stays selected. Tapping
     * the bold chip clears both bounds.
     */
    public final void toggleDateFilter(TextView textView, Date from, Date to, Set dateFilters, RecyclerView recyclerView) {
        if (textView.getTypeface().getStyle() != Typeface.BOLD) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            ShareFilter filter = this.filter;
            if (from != null && to != null) {
                // Bounds are ordered so dateFrom is the earlier one. Example: 10 March and 1 March
                // are stored as 1 March to 10 March. If one bound is null, both are stored as
                // given, which leaves that side of the range open.
                if (from.compareTo(to) < 0) {
                    filter.dateFrom = from;
                    filter.dateTo = to;
                } else {
                    filter.dateFrom = to;
                    filter.dateTo = from;
                }
            } else {
                filter.dateFrom = from;
                filter.dateTo = to;
            }
            filter.enabled = true;
            this.applyFilter();
            for (TextView otherView : (Set<TextView>)dateFilters) {
                if (Objects.equals(otherView, textView)) continue;
                otherView.setTypeface(Typeface.DEFAULT);
            }
        } else {
            textView.setTypeface(Typeface.DEFAULT);
            ShareFilter filter = this.filter;
            filter.dateFrom = null;
            filter.dateTo = null;
            // The filter stays enabled even after the range is cleared, so any ticker, wallet or
            // currency criteria still apply.
            filter.enabled = true;
            this.applyFilter();
        }
        // After each change the list scrolls to its last row, and only when there is at least one
        // row, since scrolling to -1 would be invalid.
        if (this.getItemCount() > 0) {
            recyclerView.scrollToPosition(this.getItemCount() - 1);
        }
    }

    /**
     * With force set, the wallet is always applied and the chip is bolded; without force, a bold
     * chip is cleared instead. The chip text is replaced by the wallet name when it is set.
     */
    public final void toggleDescFilter(TextView textView, String wallet, RecyclerView recyclerView, boolean force) {
        int style = textView.getTypeface().getStyle();
        if (!force && style == Typeface.BOLD) {
            textView.setTypeface(Typeface.DEFAULT);
            this.filter.wallet = null;
            this.filter.enabled = true;
        } else {
            textView.setText(wallet);
            // Passing the current typeface keeps the chip's font family and only adds bold.
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            this.filter.wallet = wallet;
            this.filter.enabled = true;
        }
        this.applyFilter();
        if (this.getItemCount() > 0) {
            recyclerView.scrollToPosition(this.getItemCount() - 1);
        }
    }

    /**
     * Same selection rules as toggleDescFilter, applied to the currency criterion.
     */
    public final void toggleLabelFilter(TextView textView, String currency, RecyclerView recyclerView, boolean force) {
        int style = textView.getTypeface().getStyle();
        if (!force && style == Typeface.BOLD) {
            textView.setTypeface(Typeface.DEFAULT);
            this.filter.currency = null;
            this.filter.enabled = true;
        } else {
            textView.setText(currency);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            this.filter.currency = currency;
            this.filter.enabled = true;
        }
        this.applyFilter();
        if (this.getItemCount() > 0) {
            recyclerView.scrollToPosition(this.getItemCount() - 1);
        }
    }

    /**
     * Same selection rules as toggleDescFilter, applied to the ticker criterion that applyFilter
     * checks first.
     */
    public final void toggleTitleFilter(TextView textView, String ticker, RecyclerView recyclerView, boolean force) {
        int style = textView.getTypeface().getStyle();
        if (!force && style == Typeface.BOLD) {
            textView.setTypeface(Typeface.DEFAULT);
            this.filter.ticker = null;
            this.filter.enabled = true;
        } else {
            textView.setText(ticker);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            this.filter.ticker = ticker;
            this.filter.enabled = true;
        }
        this.applyFilter();
        if (this.getItemCount() > 0) {
            recyclerView.scrollToPosition(this.getItemCount() - 1);
        }
    }


    /** Sets the ticker filter on the chip on every call, as toggleTitleFilter does when forced; it never clears it. */
    public final void showFilter(TextView textView, String ticker, RecyclerView recyclerView, boolean force) {
        this.toggleTitleFilter(textView, ticker, recyclerView, true);
    }
}
