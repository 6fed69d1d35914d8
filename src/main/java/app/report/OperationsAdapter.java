/*
 * Feeds a RecyclerView with operation rows and narrows them by search words, date range, account,
 * category and currency. setOperations stores the full list in allItems. The filter setters and
 * the date methods change the shared FilterState and then call applyFilters, which rebuilds
 * filteredItems from allItems and notifies the view; getItemCount and onBindViewHolder read only
 * filteredItems. Filter labels work as toggles, and a bold typeface records that their filter is
 * on. The date picker path converts between stored times and the picker's UTC day values using the
 * default zone's raw offset, and the name getters build the filter choices from allItems.
 */
package app.report;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.FilterState;
import app.money.dao.Account;
import app.money.dao.Category;
import app.money.dao.CsvRowParser;
import app.money.dao.CurrencyEntry;
import app.money.dao.OperationCsvRow;
import app.ui.handlers.ItemOrderComparator;
import app.ui.handlers.ListActionListener;
import app.ui.handlers.ViewClickListener;
import app.util.ArrayUtils;
import kotlin.collections.CollectionsKt;
import app.util.CurrencyHelper;
import csv.DateFormats;
import androidx.core.util.Pair;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.RangeDateSelector;
import com.kb404.money.R;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public final class OperationsAdapter extends RecyclerView.Adapter {
    /**
     * When true, bound dates pass through ArrayUtils.toLocalTime before formatting, and rows whose
     * stored date is not past are tinted by text colour instead of by the indicator.
     */
    public final boolean useLocalTime;
    public final AppCompatActivity context;
    public final ListActionListener actionListener;
    public final LayoutInflater inflater;
    /**
     * Row actions appear only when this flag is set and actionListener is non-null.
     */
    public boolean actionsEnabled;
    /**
     * The full list last passed to setOperations. Filtering, the picker bounds and the name
     * getters all read it; the shown code only reassigns it.
     */
    public List allItems;
    /**
     * Shared mutable criteria: the setters change its fields and set active, and applyFilters
     * reads them. resetFilters swaps in a new instance.
     */
    public FilterState filters;
    /**
     * The list actually displayed. It is the same object as allItems until a filter pass replaces
     * it with a new list.
     */
    public List filteredItems;
    public int selectedIndex;
    /**
     * startDate and endDate are only read here: when both are set, they become the picker's
     * preselected range and the range that a pending refresh reapplies.
     */
    public Date startDate;
    public Date endDate;
    /**
     * When true, the next showDateRangePicker call reapplies startDate and endDate instead of
     * opening the picker. The month shortcuts clear it.
     */
    public boolean pendingDateRefresh;

    /**
     * flags is a bit mask of defaults: bit 2 replaces actionListener with null and bit 4 forces
     * useLocalTime to false. Other bits are ignored.
     */
    public OperationsAdapter(AppCompatActivity context, ListActionListener actionListener, boolean useLocalTime, int flags) {

        // bits of flags mark omitted optional arguments
        boolean listener = (flags & 2) != 0;
        actionListener = listener ? null : actionListener;
        if ((flags & 4) != 0) {
            useLocalTime = false;
        }

        this.actionListener = actionListener;
        this.useLocalTime = useLocalTime;

        // The inflater is taken from the activity once, and onCreateViewHolder reuses it for every
        // row.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(...)");
        this.inflater = layoutInflater;

        // Both lists start as the shared empty list, so getItemCount returns 0 until setOperations
        // is called.
        List emptyList = EmptyList.INSTANCE;
        this.allItems = emptyList;
        this.filteredItems = emptyList;
        this.context = context;
        this.filters = new FilterState();
    }

    /** The plain operations list: no row actions, dates as stored. */
    public OperationsAdapter(AppCompatActivity context) {
        // 6 is 2 | 4, so this gives no listener and dates as stored.
        this(context, null, false, 6);
    }

    @Override
    public final int getItemCount() {
        return this.filteredItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        OperationViewHolder vh = (OperationViewHolder) holder;
        // position indexes filteredItems. Any change to that list must be followed by a notify
        // call, or the positions no longer match the rows.
        Object item = this.filteredItems.get(position);
        OperationCsvRow op = (OperationCsvRow) item;
        // Both amounts go through CsvRowParser.formatAmount with the same argument, 2.
        vh.amount.setText(CsvRowParser.formatAmount(op.operation.sum, 2));
        String walletSumText = CsvRowParser.formatAmount(op.operation.walletSum, 2);
        vh.balance.setText(walletSumText);
        vh.category.setText(op.category.name);
        String title = op.operation.shop;
        vh.title.setText(title);
        String walletName = op.wallet.account.wallet;
        vh.account.setText(walletName);
        char opCurrencySign = op.currency.symbol;

        // A space symbol means the currency has no sign, so the code is shown instead. The wallet
        // currency below follows the same rule.
        if (opCurrencySign == ' ') {
            String opCurrency = op.currency.currency;
            vh.currency.setText(opCurrency);
        } else {
            String opCurrencySignString = String.valueOf(opCurrencySign);
            vh.currency.setText(opCurrencySignString);
        }

        char walletCurrencySign = op.wallet.currency.symbol;
        TextView targetTextView = vh.targetCurrency;
        if (walletCurrencySign == ' ') {
            String walletCurrency = op.wallet.currency.currency;
            targetTextView.setText(walletCurrency);
        } else {
            String walletCurrencySignString = String.valueOf(walletCurrencySign);
            targetTextView.setText(walletCurrencySignString);
        }

        // Only the displayed date is converted; the colour decision below still passes the stored
        // op.operation.date to ArrayUtils.isPast.
        Date opDate = op.operation.date;
        if (this.useLocalTime) {
            opDate = ArrayUtils.toLocalTime(opDate);
        }

        DateFormat dateFormat = DateFormats.dateFormat;
        String date = dateFormat.format(opDate);
        vh.date.setText(date);
        // The operation's title fills both note and memo. Which of the two is visible depends on
        // the currency check below.
        String comment = op.operation.title;
        vh.note.setText(comment);
        vh.memo.setText(op.operation.title);

        // Compares the operation's currency with the account's currency. When they differ, the
        // memo layout replaces the plain note.
        boolean differentCurrency = !Intrinsics.areEqual(op.operation.currency, op.wallet.account.currency);
        LinearLayout memoLayout = vh.memoLayout;
        LinearLayout memoBadge = vh.memoBadge;

        if (differentCurrency) {
            memoLayout.setVisibility(View.VISIBLE);
            CharSequence memo = vh.memo.getText();
            Intrinsics.checkNotNullExpressionValue(memo, "getText(...)");
            // The badge shows only for non-blank text: a title of spaces trims to length 0, so the
            // badge is hidden.
            if (StringsKt.trim(memo).length() > 0) {
                memoBadge.setVisibility(View.VISIBLE);
            } else {
                memoBadge.setVisibility(View.GONE);
            }
            vh.note.setVisibility(View.GONE);
        } else {
            memoLayout.setVisibility(View.GONE);
            memoBadge.setVisibility(View.GONE);
            vh.note.setVisibility(View.VISIBLE);
        }

        // The sign that decides the colours is that of sum times category.version. For example, 25
        // with a version of -1 gives -25, which is below zero.
        BigDecimal value = op.operation.sum;
        BigDecimal version = BigDecimal.valueOf(op.category.version);
        Intrinsics.checkNotNullExpressionValue(version, "valueOf(...)");
        BigDecimal sum = value.multiply(version);
        Intrinsics.checkNotNullExpressionValue(sum, "multiply(...)");
        // Starts from the title's default text colour. It stays unchanged when the product is
        // exactly zero, and in the past branch for every product.
        int categoryTextColor = vh.title.getTextColors().getDefaultColor();

        boolean isLocalTime = this.useLocalTime;
        Date storedDate = op.operation.date;
        // the first case tints the text by the sign of the sum, the other one the row indicator
        if (isLocalTime && !ArrayUtils.isPast(storedDate)) {
            // In this branch a product above zero picks daySum_negative and one below zero picks
            // daySum_positive; zero falls through both tests and keeps the default colour.
            BigDecimal zero = DateFormats.zero;

            future:
            {
                int futurePositive = sum.compareTo(zero);
                if (futurePositive > 0) {
                    categoryTextColor = CurrencyHelper.getAppColor(R.color.daySum_negative);
                    break future;
                }
                int futureNeutral = sum.compareTo(zero);
                if (futureNeutral < 0) {
                    categoryTextColor = CurrencyHelper.getAppColor(R.color.daySum_positive);
                }
            }

            // The four texts get the chosen colour together, so amount, currency, category and
            // account always match within a row.
            TextView[] rowTexts = {vh.amount, vh.currency, vh.category, vh.account};
            for (int i = 0; i < 4; i++) {
                rowTexts[i].setTextColor(categoryTextColor);
            }
            // nor a past operation's indicator colour: a future one shows none
            vh.indicator.setBackground(null);

        } else {
            // Past rows: a product of 40 gives daySum_bg_negative, -40 gives daySum_bg_positive
            // and 0 gives daySum_bg_neutral.
            BigDecimal zero = DateFormats.zero;
            int indicatorColor;
            if (sum.compareTo(zero) > 0) {
                indicatorColor = CurrencyHelper.getAppColor(R.color.daySum_bg_negative);
            } else if (sum.compareTo(zero) < 0) {
                indicatorColor = CurrencyHelper.getAppColor(R.color.daySum_bg_positive);
            } else {
                indicatorColor = CurrencyHelper.getAppColor(R.color.daySum_bg_neutral);
            }
            vh.indicator.setBackgroundColor(indicatorColor);

            // Sets the default colour again on these texts, because a recycled holder may still
            // carry a tint from a future row it showed before.
            TextView[] rowTexts = {vh.amount, vh.currency, vh.category, vh.account};
            for (int i = 0; i < 4; i++) {
                rowTexts[i].setTextColor(categoryTextColor);
            }

        }

        // A new listener is created on each bind and bound to this row's op, so a recycled view
        // never reports the operation it showed earlier.
        ViewClickListener clickListener = new ViewClickListener(this, 10, op);
        holder.itemView.setOnClickListener(clickListener);

        if (this.actionsEnabled && this.actionListener != null) {
            vh.actions.setVisibility(View.VISIBLE);
            // The listener keeps the adapter position from this bind, not the operation object.
            RateClickListener menuListener = new RateClickListener(this, position, 2);
            vh.menuButton.setOnClickListener(menuListener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // attachToRoot is false because RecyclerView adds the row to the parent itself; attaching
        // it here as well would fail.
        View v = this.inflater.inflate(R.layout.operation_item, parent, false);
        Intrinsics.checkNotNull(v);
        return new OperationViewHolder(v);
    }

    /**
     * Rebuilds filteredItems from allItems on every call, so criteria can be loosened as well as
     * tightened. Each criterion runs as its own pass over the result of the previous one.
     */
    public final void applyFilters() {
        FilterState criteria = this.filters;
        List all = this.allItems;
        criteria.getClass();
        Intrinsics.checkNotNullParameter(all, "list");
        // When filters.active is false, every criterion is skipped and filteredItems becomes
        // allItems itself.
        List result = all;

        if (criteria.active) {
            String searchQuery = criteria.query;
            if (searchQuery != null) {
                // The query is split on single spaces. Empty pieces from leading, trailing or
                // doubled spaces fail the length check and filter nothing.
                List words = StringsKt.split(searchQuery, new String[]{" "}, false, 0);
                Iterator wordIter = words.iterator();

                filter:
                while (wordIter.hasNext()) {
                    Object word = wordIter.next();
                    String w = (String) word;
                    if (w.length() > 0) {
                        ArrayList filtered = new ArrayList();
                        Iterator opIter = result.iterator();

                        filterOps:
                        while (opIter.hasNext()) {
                            Object element = opIter.next();
                            OperationCsvRow op = (OperationCsvRow) element;
                            boolean match = false;

                            // A word matches if any of the seven fields contains it, ignoring
                            // case.
                            match |= StringsKt.contains(op.operation.title, w, true);
                            match |= StringsKt.contains(op.operation.shop, w, true);
                            match |= StringsKt.contains(op.operation.commentary, w, true);
                            match |= StringsKt.contains(op.operation.additionalInformation, w, true);
                            match |= StringsKt.contains(op.operation.currency, w, true);
                            match |= StringsKt.contains(op.category.name, w, true);
                            match |= StringsKt.contains(op.wallet.account.wallet, w, true);

                            if (match) {
                                filtered.add(element);
                            }
                        }
                        // Each word narrows the previous result, so all words must match. For
                        // example, "cafe usd" keeps a row whose shop contains "Cafe" and whose
                        // currency is "USD".
                        result = filtered;
                    }
                }
            }

            if (criteria.fromDate != null) {
                ArrayList filtered = new ArrayList();
                Iterator opIter = result.iterator();

                filterOps:
                while (opIter.hasNext()) {
                    Object element = opIter.next();
                    OperationCsvRow op = (OperationCsvRow) element;
                    // Both date bounds are inclusive, so a row timed exactly at fromDate or at
                    // toDate is kept.
                    if (op.operation.date.compareTo(criteria.fromDate) >= 0) {
                        filtered.add(element);
                    }
                }
                result = filtered;
            }

            if (criteria.toDate != null) {
                ArrayList filtered = new ArrayList();
                Iterator opIter = result.iterator();

                filterOps:
                while (opIter.hasNext()) {
                    Object element = opIter.next();
                    OperationCsvRow op = (OperationCsvRow) element;
                    if (op.operation.date.compareTo(criteria.toDate) <= 0) {
                        filtered.add(element);
                    }
                }
                result = filtered;
            }

            // The account, category and currency tests use exact, case-sensitive equality with the
            // stored name or code.
            if (criteria.account != null) {
                ArrayList filtered = new ArrayList();
                Iterator opIter = result.iterator();

                filterOps:
                while (opIter.hasNext()) {
                    Object element = opIter.next();
                    OperationCsvRow op = (OperationCsvRow) element;
                    if (Intrinsics.areEqual(op.wallet.account.wallet, criteria.account)) {
                        filtered.add(element);
                    }
                }
                result = filtered;
            }

            if (criteria.category != null) {
                ArrayList filtered = new ArrayList();
                Iterator opIter = result.iterator();

                filterOps:
                while (opIter.hasNext()) {
                    Object element = opIter.next();
                    OperationCsvRow op = (OperationCsvRow) element;
                    if (Intrinsics.areEqual(op.category.name, criteria.category)) {
                        filtered.add(element);
                    }
                }
                result = filtered;
            }

            if (criteria.currency != null) {
                ArrayList filtered = new ArrayList();
                Iterator opIter = result.iterator();

                filterOps:
                while (opIter.hasNext()) {
                    Object element = opIter.next();
                    OperationCsvRow op = (OperationCsvRow) element;
                    if (Intrinsics.areEqual(op.operation.currency, criteria.currency)) {
                        filtered.add(element);
                    }
                }
                result = filtered;
            }
        }

        // Always notifies the whole data set, even when the result is unchanged.
        this.filteredItems = result;
        this.notifyDataSetChanged();
    }

    /**
     * Works as a toggle. The filter is cleared only when the caller passes isActivated false and
     * the label is already bold; every other case sets the label text and the filter to
     * categoryName.
     */
    public final void setCategoryFilter(TextView categoryLabel, String categoryName, RecyclerView recyclerView, boolean isActivated) {

        int currentStyle = categoryLabel.getTypeface().getStyle();
        if (!isActivated && currentStyle == Typeface.BOLD) {
            categoryLabel.setTypeface(Typeface.DEFAULT);
            FilterState clearFilter = this.filters;
            clearFilter.category = null;
            // active stays true when clearing, so the other criteria still apply on the next pass.
            clearFilter.active = true;
        } else {
            categoryLabel.setText(categoryName);
            categoryLabel.setTypeface(categoryLabel.getTypeface(), Typeface.BOLD);
            FilterState setFilter = this.filters;
            setFilter.category = categoryName;
            setFilter.active = true;
        }

        this.applyFilters();
        // After filtering, the list scrolls to its last row. The check skips scrolling when no
        // rows remain.
        if (this.filteredItems.size() > 0) {
            int lastIndex = this.filteredItems.size() - 1;
            recyclerView.scrollToPosition(lastIndex);
        }
    }

    /**
     * Drops every criterion at once. The label typefaces are left as they are for the caller to
     * reset.
     */
    public final void resetFilters(RecyclerView recyclerView) {
        this.filters = new FilterState();
        this.applyFilters();
        if (this.filteredItems.size() > 0) {
            int lastIndex = this.filteredItems.size() - 1;
            recyclerView.scrollToPosition(lastIndex);
        }
    }

    /**
     * Uses the same toggle rule as setCategoryFilter, but for the currency criterion.
     */
    public final void setCurrencyFilter(TextView view, String currencyName, RecyclerView opsRvView, boolean isActivated) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(opsRvView, "opsRvView");
        int currentStyle = view.getTypeface().getStyle();

        if (!isActivated && currentStyle == Typeface.BOLD) {
            view.setTypeface(Typeface.DEFAULT);
            FilterState clearFilter = this.filters;
            clearFilter.currency = null;
            clearFilter.active = true;
        } else {
            view.setText(currencyName);
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
            FilterState setFilter = this.filters;
            setFilter.currency = currencyName;
            setFilter.active = true;
        }
        this.applyFilters();
        if (this.filteredItems.size() > 0) {
            int lastIndex = this.filteredItems.size() - 1;
            opsRvView.scrollToPosition(lastIndex);
        }
    }

    /**
     * Filters from the first of the current month at local midnight, with no end bound.
     */
    public final void filterThisMonth(TextView monthLabel, Set dateFilters, RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(dateFilters, "dateFilters");
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance(...)");
        Date currentDate = new Date(System.currentTimeMillis());
        calendar.setTime(currentDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDay = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(firstDay, "getTime(...)");
        // startOfDay uses the default time zone, so the bound is local midnight, not UTC.
        Date startOfMonth = startOfDay(firstDay);
        calendar.setTime(startOfMonth);
        Date monthStart = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(monthStart, "getTime(...)");
        // Clears any pending picker refresh so that a later picker call opens the dialog.
        this.pendingDateRefresh = false;
        // With to null, applyDateRange leaves toDate unset, so operations after today stay in the
        // list too.
        this.applyDateRange(monthLabel, monthStart, (Date) null, dateFilters, recyclerView);
    }

    /**
     * Either reapplies the stored range without any UI when pendingDateRefresh is set, or opens a
     * range picker limited by the operations' dates. The picker's confirmation goes to
     * DateFilterListener, which receives the same offset.
     */
    public final void showDateRangePicker(AppCompatActivity activity, TextView monthLabel, Set dateFilters, RecyclerView recyclerView) {

        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(dateFilters, "dateFilters");
        // applyDateRange toggles on the label's bold state, so this reapply turns the range filter
        // off if the label is already bold.
        if (this.pendingDateRefresh) {
            this.applyDateRange(monthLabel, this.startDate, this.endDate, dateFilters, recyclerView);
            this.pendingDateRefresh = false;

        } else {
            // getRawOffset excludes daylight saving, so during summer time every conversion here
            // is off by the DST shift. For UTC+2 the offset is 7,200,000 ms.
            int offset = TimeZone.getDefault().getRawOffset();
            RangeDateSelector constraintsBuilder = new RangeDateSelector();
            MaterialDatePicker.Builder rangeBuilder = MaterialDatePicker.Builder.customDatePicker(constraintsBuilder);
            String title = activity.getString(2131755422);
            rangeBuilder.setTitleText(title);
            rangeBuilder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);

            Date earliestDate = null;
            Date latestDate = null;
            // Finds the earliest date in one pass. The outer loop runs at most once because of the
            // break, and for an empty list earliestDate stays null.
            Iterator minIterator = this.allItems.iterator();

            findMin:
            while (minIterator.hasNext()) {
                Object first = minIterator.next();
                Date firstDate = ((OperationCsvRow) first).operation.date;

                while (minIterator.hasNext()) {
                    Date currentDate = ((OperationCsvRow) minIterator.next()).operation.date;
                    if (firstDate.compareTo(currentDate) > 0) {
                        firstDate = currentDate;
                    }
                }

                earliestDate = firstDate;
                break;
            }

            // Finds the latest date the same way; an empty list leaves latestDate null, and the
            // picker then gets no constraints.
            Iterator maxIterator = this.allItems.iterator();

            findMax:
            while (maxIterator.hasNext()) {
                Object first = maxIterator.next();
                Date lastDate = ((OperationCsvRow) first).operation.date;

                while (maxIterator.hasNext()) {
                    Date currentDate = ((OperationCsvRow) maxIterator.next()).operation.date;
                    if (lastDate.compareTo(currentDate) < 0) {
                        lastDate = currentDate;
                    }
                }
                latestDate = lastDate;
                break;
            }

            // The first of the current month at UTC midnight, in the picker's day units; dayCopy
            // makes sure the time fields are zero.
            Calendar calendar = utcToday();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            Calendar firstDayCal = dayCopy(calendar);
            int firstMonth = firstDayCal.get(Calendar.MONTH);
            int firstYear = firstDayCal.get(Calendar.YEAR);
            int firstDayOfWeek = firstDayCal.getMaximum(Calendar.DAY_OF_WEEK);
            int firstDayOfMonth = firstDayCal.getActualMaximum(Calendar.DAY_OF_MONTH);
            long firstDayMillis = firstDayCal.getTimeInMillis();
            // Subtracting the raw offset turns the picker value into the scale of the stored
            // dates, and adding it back later restores the picker value exactly. With offset
            // 3,600,000, a picker value V becomes V − 3,600,000.
            long firstDayUtc = firstDayMillis - offset;
            Calendar todayCal = utcToday();
            long todayMillis = todayCal.getTimeInMillis();
            long todayUtc = todayMillis - offset;

            // selectable range spans all operations and at least this month's start up to today
            if (earliestDate != null && latestDate != null) {

                CalendarConstraints.Builder dateValidatorBuilder = new CalendarConstraints.Builder();

                long earliestMillis = earliestDate.getTime();
                // The start bound is the earlier of the oldest operation and firstDayUtc. If the
                // oldest operation is after the month's start, earliestLocal ends up equal to
                // firstDayMillis; the end bound likewise never falls before today.
                if (earliestMillis >= firstDayUtc) {
                    earliestMillis = firstDayUtc;
                }
                long earliestLocal = earliestMillis + offset;

                long latestMillis = latestDate.getTime();
                if (latestMillis <= todayUtc) {
                    latestMillis = todayUtc;
                }
                long latestLocal = latestMillis + offset;

                dateValidatorBuilder.setStart(earliestLocal);
                dateValidatorBuilder.setEnd(latestLocal);

                rangeBuilder.setCalendarConstraints(dateValidatorBuilder.build());
            }

            Date startDate = this.startDate;
            // Both stored bounds are needed to preselect them, shifted by the offset into picker
            // values. Otherwise the default selection runs from the first of the month to today.
            if (startDate != null && this.endDate != null) {
                Long selection = startDate.getTime() + offset;
                Date end = this.endDate;
                Intrinsics.checkNotNull(end);
                Long endLocal = end.getTime() + offset;
                Pair range = new Pair(selection, endLocal);
                rangeBuilder.setSelection(range);
            } else {
                Long selection = firstDayUtc + offset;
                Long endLocal = todayUtc + offset;
                Pair range = new Pair(selection, endLocal);
                rangeBuilder.setSelection(range);
            }

            MaterialDatePicker picker = rangeBuilder.build();
            // The listener receives the same offset so that it can reverse the shift when it turns
            // the picked values back into dates.
            DateFilterListener dateListener = new DateFilterListener(offset, this, monthLabel, dateFilters, recyclerView, 1);
            picker.addOnPositiveButtonClickListener(dateListener);

            String pickerTag = rangeBuilder.toString();
            picker.show(activity.getSupportFragmentManager(), pickerTag);
        }
    }

    /**
     * Midnight of the date's day, milliseconds cleared too.
     */
    public static Date startOfDay(Date date) {
        // Uses the default time zone, so the result is local midnight. A date exactly at local
        // midnight maps to itself.
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance(...)");
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date startOfDay = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(startOfDay, "getTime(...)");
        return startOfDay;
    }

    /**
     * Toggles the date filter by the label's bold state. Turning it on sets the range, un-bolds
     * every other label in dateFilters and scrolls to the first row. Turning it off clears both
     * bounds and scrolls to the last row.
     */
    public final void applyDateRange(TextView monthLabel, Date from, Date to, Set dateFilters, RecyclerView recyclerView) {

        int currentStyle = monthLabel.getTypeface().getStyle();

        if (currentStyle != Typeface.BOLD) {
            monthLabel.setTypeface(monthLabel.getTypeface(), Typeface.BOLD);
            FilterState filter = this.filters;

            // A reversed range is swapped, so from = 10 and to = 3 (as times) become fromDate 3
            // and toDate 10. The swap only happens when both bounds are present.
            if (from != null && to != null && from.compareTo(to) > 0) {
                filter.fromDate = to;
                filter.toDate = from;
            } else {
                filter.fromDate = from;
                filter.toDate = to;
            }
            filter.active = true;

            this.applyFilters();

            // Leaves one bold date label in the group. The label passed in is skipped by reference
            // equality.
            Iterator iterator = dateFilters.iterator();

            markMonthsAsDefault:
            while (iterator.hasNext()) {
                Object next = iterator.next();
                TextView month = (TextView) next;
                if (!Intrinsics.areEqual(month, monthLabel)) {
                    month.setTypeface(Typeface.DEFAULT);
                }
            }
            // A new range shows its oldest rows first, while clearing returns to the end of the
            // list.
            if (this.filteredItems.size() > 0) {
                recyclerView.scrollToPosition(0);
            }
        } else {
            monthLabel.setTypeface(Typeface.DEFAULT);
            FilterState filter = this.filters;
            filter.fromDate = null;
            filter.toDate = null;
            filter.active = true;

            this.applyFilters();
            if (this.filteredItems.size() > 0) {
                int lastIndex = this.filteredItems.size() - 1;
                recyclerView.scrollToPosition(lastIndex);
            }
        }
    }

    /**
     * Lists the names of the categories with sortOrder 0 that occur in allItems, ordered by the
     * two comparators. An empty list gives an empty array.
     */
    public final String[] getCategoryNames() {

        LinkedHashSet categoryNames = new LinkedHashSet();
        LinkedHashSet uniqueCategories = new LinkedHashSet();

        Iterator iterator = this.allItems.iterator();
        collectCategories:
        while (iterator.hasNext()) {
            Object next = iterator.next();
            OperationCsvRow op = (OperationCsvRow) next;
            uniqueCategories.add(op.category);
        }

        ArrayList rootCategories = new ArrayList();
        Iterator categoryIter = uniqueCategories.iterator();

        filterRoots:
        while (categoryIter.hasNext()) {
            Object element = categoryIter.next();
            Category category = (Category) element;
            // Only categories with sortOrder 0 are offered as filter choices.
            if (category.sortOrder == 0) {
                rootCategories.add(element);
            }
        }

        // sortedWith is stable, so the second sort (key 10) is the main order and the first sort
        // (key 9) decides ties.
        List sorted = CollectionsKt.sortedWith(rootCategories, new ItemOrderComparator(9));
        List sorted2 = CollectionsKt.sortedWith(sorted, new ItemOrderComparator(10));

        Iterator sortedIter = sorted2.iterator();
        addToSetLoop:
        while (sortedIter.hasNext()) {
            Object next = sortedIter.next();
            Category category = (Category) next;
            // The name set drops repeated names. A name shared by two different Category objects
            // appears once, at its first sorted position.
            categoryNames.add(category.name);
        }

        String[] result = (String[]) categoryNames.toArray(new String[0]);
        return result;
    }

    /**
     * Lists the currency codes of the operations, keeping only entries whose archive is 0 and
     * ordering them with comparator 11.
     */
    public final String[] getCurrencyNames() {
        LinkedHashSet currencyCodes = new LinkedHashSet();
        LinkedHashSet uniqueCurrencies = new LinkedHashSet();

        Iterable items = this.allItems;
        ArrayList validOps = new ArrayList();

        Iterator validIter = items.iterator();
        filterValid:
        while (validIter.hasNext()) {
            Object next = validIter.next();
            OperationCsvRow op = (OperationCsvRow) next;
            // Currencies of type 2 are left out, and only currencies not archived are kept.
            if (op.currency.type != 2) {
                validOps.add(next);
            }
        }

        Iterator collectIter = validOps.iterator();
        collectCurrencies:
        while (collectIter.hasNext()) {
            Object next = collectIter.next();
            OperationCsvRow op = (OperationCsvRow) next;
            // Each distinct CurrencyEntry is kept once in first-seen order; whether two entries
            // count as the same depends on their equals.
            uniqueCurrencies.add(op.currency);
        }

        ArrayList activeCurrencies = new ArrayList();
        Iterator orderIter = uniqueCurrencies.iterator();

        filterActive:
        while (orderIter.hasNext()) {
            Object element = orderIter.next();
            CurrencyEntry entry = (CurrencyEntry) element;
            if (entry.archive == 0) {
                activeCurrencies.add(element);
            }
        }

        // The order comes from comparator 11 alone, so the first-seen order only matters for ties.
        List sorted = CollectionsKt.sortedWith(activeCurrencies, new ItemOrderComparator(11));

        Iterator sortedIter = sorted.iterator();
        addToSetLoop:
        while (sortedIter.hasNext()) {
            Object next = sortedIter.next();
            CurrencyEntry entry = (CurrencyEntry) next;
            currencyCodes.add(entry.currency);
        }

        String[] result = (String[]) currencyCodes.toArray(new String[0]);
        return result;
    }

    /**
     * Lists the wallet names of the accounts whose flags are 0 that appear in allItems, ordered by
     * comparator 12.
     */
    public final String[] getAccountNames() {
        LinkedHashSet accountNames = new LinkedHashSet();
        LinkedHashSet uniqueAccounts = new LinkedHashSet();

        Iterator iterator = this.allItems.iterator();
        collectAccounts:
        while (iterator.hasNext()) {
            Object next = iterator.next();
            OperationCsvRow op = (OperationCsvRow) next;
            uniqueAccounts.add(op.wallet.account);
        }

        ArrayList zeroFlagAccounts = new ArrayList();
        Iterator flagIter = uniqueAccounts.iterator();

        filterZeroFlags:
        while (flagIter.hasNext()) {
            Object element = flagIter.next();
            Account account = (Account) element;
            // Accounts with any flag bit set are left out of the choices.
            if (account.flags == 0) {
                zeroFlagAccounts.add(element);
            }
        }

        List sorted = CollectionsKt.sortedWith(zeroFlagAccounts, new ItemOrderComparator(12));

        Iterator sortedIter = sorted.iterator();
        addToSetLoop:
        while (sortedIter.hasNext()) {
            Object next = sortedIter.next();
            Account account = (Account) next;
            accountNames.add(account.wallet);
        }

        String[] result = (String[]) accountNames.toArray(new String[0]);
        return result;
    }

    /**
     * Filters the whole previous calendar month in local time. For a current month M, the range
     * runs from the first of M−1 at midnight to one millisecond before the first of M.
     */
    public final void filterPreviousMonth(TextView monthLabel, Set dateFilters, RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(dateFilters, "dateFilters");
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance(...)");
        Date currentDate = new Date(System.currentTimeMillis());
        calendar.setTime(currentDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date currentMonthStart = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(currentMonthStart, "getTime(...)");
        Date startOfCurrentMonth = startOfDay(currentMonthStart);
        calendar.setTime(startOfCurrentMonth);

        // This holds the last millisecond before the current month's start, taken before the
        // calendar is moved back: applyDateRange's bounds are inclusive.
        Date monthEnd = new Date(calendar.getTimeInMillis() - 1);
        Intrinsics.checkNotNullExpressionValue(monthEnd, "getTime(...)");
        // The month is read after the calendar moves to the first of the month, so the set calls
        // below always land on day 1, which every month has.
        int currentMonth = calendar.get(Calendar.MONTH);

        // Month index 0 has no predecessor, so January moves to December of the year before.
        if (currentMonth == Calendar.JANUARY) {
            int currentYear = calendar.get(Calendar.YEAR);
            int previousYear = currentYear - 1;
            calendar.set(Calendar.YEAR, previousYear);
            int december = Calendar.DECEMBER;
            calendar.set(Calendar.MONTH, december);
        } else {
            int previousMonth = currentMonth - 1;
            calendar.set(Calendar.MONTH, previousMonth);
        }

        Date previousMonthStart = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(previousMonthStart, "getTime(...)");
        this.pendingDateRefresh = false;
        // Both bounds are given, so an empty previous month simply leaves no rows.
        this.applyDateRange(monthLabel, previousMonthStart, monthEnd, dateFilters, recyclerView);
    }

    /**
     * Both lists point at the same list until a filter pass replaces filteredItems. If filters are
     * active, the new data is filtered straight away.
     */
    public final void setOperations(List operations) {
        Intrinsics.checkNotNullParameter(operations, "operations");
        this.allItems = operations;
        this.filteredItems = operations;
        FilterState filters = this.filters;
        if (filters.active) {
            this.applyFilters();
        } else {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same toggle rule as setCategoryFilter, but matches the account's wallet name.
     */
    public final void setAccountFilter(TextView view, String accountName, RecyclerView opsRvView, boolean isActivated) {

        int currentStyle = view.getTypeface().getStyle();

        if (!isActivated && currentStyle == Typeface.BOLD) {
            view.setTypeface(Typeface.DEFAULT);
            FilterState clearFilter = this.filters;
            clearFilter.account = null;
            clearFilter.active = true;
        } else {
            view.setText(accountName);
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
            FilterState setFilter = this.filters;
            setFilter.account = accountName;
            setFilter.active = true;
        }

        this.applyFilters();
        if (this.filteredItems.size() > 0) {
            int lastIndex = this.filteredItems.size() - 1;
            opsRvView.scrollToPosition(lastIndex);
        }
    }

    /** Today at midnight UTC, as the date picker counts days (its own helper is not public); the stock filters use it too. */
    public static Calendar utcToday() {
        // Today's date at UTC midnight, so that values match the day units the picker selects.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(MaterialDatePicker.todayInUtcMilliseconds());
        return calendar;
    }

    /** A UTC calendar at midnight of the calendar's day. */
    public static Calendar dayCopy(Calendar calendar) {
        // clear() resets every field, including the time, before year, month and day are copied.
        // The result is that day's UTC midnight whatever the source calendar's time of day or
        // zone.
        Calendar copy = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        copy.clear();
        copy.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return copy;
    }
}
