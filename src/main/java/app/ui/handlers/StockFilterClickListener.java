/*
 * Handles taps on the filter chips of the stock history screen and applies the matching filter to
 * StockAdapter. kind picks the chip: 0 resets every filter or forwards to the filter header, and 1
 * to 3 toggle the wallet, currency and ticker filters or open a dialog to choose one. 4 and 5
 * toggle this month and last month, and any other value toggles a custom date range or opens a
 * range picker. Every branch reads its views through activity.binding, and every branch except 0
 * ends with activity.updateHeader() so the header follows the new filter state. Chip labels carry
 * the state: a chip whose text equals its default string resource has no value chosen.
 */
package app.ui.handlers;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.report.DateFilterListener;
import app.report.OperationsAdapter;
import app.report.StockAdapter;
import databinding.StockHistoryBinding;
import app.filter.ShareFilter;
import app.money.dao.StockCsvRow;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.RangeDateSelector;
import com.kb404.money.ui.StockHistoryActivity;

import androidx.core.util.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public final class StockFilterClickListener implements View.OnClickListener {

    /**
     * Which chip this listener serves; every value outside 0 to 5 takes the date range path.
     */
    public final int kind;
    public final StockHistoryActivity activity;
    public final StockAdapter stockAdapter;

    public StockFilterClickListener(StockHistoryActivity activity, StockAdapter stockAdapter, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.stockAdapter = stockAdapter;
    }

    /**
     * Stores the same three fields as the other constructor; only the parameter order differs.
     */
    public StockFilterClickListener(StockAdapter stockAdapter, StockHistoryActivity activity, int kind) {
        this.kind = kind;
        this.stockAdapter = stockAdapter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StockAdapter stockAdapter = this.stockAdapter;
        StockHistoryActivity activity = this.activity;

        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(stockAdapter, "$stockAdapter");
                // Views are reached through activity.binding, which is re-read before each use.
                // Any read before the activity has set it throws
                // UninitializedPropertyAccessException.
                StockHistoryBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // When the name filter shows its reset label, every filter is cleared
                if (Intrinsics.areEqual(binding.filterToggle.getText().toString(), activity.getString(2131755119))) {
                    // allFilters holds the chip views. Setting each back to Typeface.DEFAULT drops
                    // whatever typeface marked it as active.
                    Iterable<TextView> filters = activity.allFilters;
                    if (filters == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("allFilters");
                        throw null;
                    }
                    for (TextView it : filters) {
                        it.setTypeface(Typeface.DEFAULT);
                    }
                    StockHistoryBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView rv = binding2.sharesRv;
                    Intrinsics.checkNotNullExpressionValue(rv, "sharesRv");
                    // A fresh ShareFilter replaces the adapter's filter. applyFilter then
                    // recomputes the shown rows from it before getItemCount is read for scrolling.
                    stockAdapter.filter = new ShareFilter();
                    stockAdapter.applyFilter();
                    // Scroll only when rows remain; with none, getItemCount() - 1 would be -1.
                    if (stockAdapter.getItemCount() > 0) {
                        rv.scrollToPosition(stockAdapter.getItemCount() - 1);
                    }

                    StockHistoryBinding binding3 = activity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Each chip label goes back to the same string resource that cases 1 to 3
                    // compare with. Their next click therefore opens a choice dialog instead of
                    // toggling a value.
                    binding3.tickerFilter.setText(activity.getString(2131755464));
                    StockHistoryBinding binding4 = activity.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    binding4.walletFilter.setText(activity.getString(2131755484));
                    StockHistoryBinding binding5 = activity.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    binding5.currencyFilter.setText(activity.getString(2131755135));
                    StockHistoryBinding binding6 = activity.binding;
                    if (binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // The name chip gets a different label from the reset label, so a second click
                    // takes the filtersHeader path rather than clearing again.
                    binding6.filterToggle.setText(activity.getString(2131755209));
                    return;
                }
                StockHistoryBinding binding7 = activity.binding;
                if (binding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // When the toggle does not show the reset label, the click is forwarded to
                // filtersHeader as if that view had been tapped. The header is not updated on
                // either path of this case.
                binding7.filtersHeader.callOnClick();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(stockAdapter, "$stockAdapter");
                StockHistoryBinding binding8 = activity.binding;
                if (binding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // A wallet chip showing its default label has no wallet chosen, so the click opens
                // the wallet dialog. Otherwise the label holds the active wallet, and
                // toggleDescFilter is called with that text.
                String wfText = binding8.walletFilter.getText().toString();
                if (Intrinsics.areEqual(wfText, activity.getString(2131755484))) {
                    activity.showTypeDialog(stockAdapter);
                } else {
                    StockHistoryBinding binding9 = activity.binding;
                    if (binding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    TextView walletFilter = binding9.walletFilter;
                    Intrinsics.checkNotNullExpressionValue(walletFilter, "walletFilter");
                    StockHistoryBinding binding10 = activity.binding;
                    if (binding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String wfText2 = binding10.walletFilter.getText().toString();
                    StockHistoryBinding binding11 = activity.binding;
                    if (binding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView sharesRv = binding11.sharesRv;
                    Intrinsics.checkNotNullExpressionValue(sharesRv, "sharesRv");
                    // false is passed here, whereas StockFilterDialogListener passes true for the
                    // same method when the value comes from a dialog.
                    stockAdapter.toggleDescFilter(walletFilter, wfText2, sharesRv, false);
                }
                activity.updateHeader();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(stockAdapter, "$stockAdapter");
                StockHistoryBinding binding12 = activity.binding;
                if (binding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // Currency chip, same pattern: the default label opens showNameDialog, and any
                // other label is toggled through toggleLabelFilter.
                String apText = binding12.currencyFilter.getText().toString();
                if (Intrinsics.areEqual(apText, activity.getString(2131755135))) {
                    activity.showNameDialog(stockAdapter);
                } else {
                    StockHistoryBinding binding13 = activity.binding;
                    if (binding13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    TextView currencyFilter = binding13.currencyFilter;
                    Intrinsics.checkNotNullExpressionValue(currencyFilter, "currencyFilter");
                    StockHistoryBinding binding14 = activity.binding;
                    if (binding14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String apText2 = binding14.currencyFilter.getText().toString();
                    StockHistoryBinding binding15 = activity.binding;
                    if (binding15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView sharesRv2 = binding15.sharesRv;
                    Intrinsics.checkNotNullExpressionValue(sharesRv2, "sharesRv");
                    stockAdapter.toggleLabelFilter(currencyFilter, apText2, sharesRv2, false);
                }
                activity.updateHeader();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                StockHistoryBinding binding16 = activity.binding;
                if (binding16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // Ticker chip: the default label opens showSourceDialog; otherwise the shown
                // ticker is toggled through toggleTitleFilter with false.
                String ptText = binding16.tickerFilter.getText().toString();
                if (Intrinsics.areEqual(ptText, activity.getString(2131755464))) {
                    activity.showSourceDialog(stockAdapter);
                } else {
                    StockHistoryBinding binding17 = activity.binding;
                    if (binding17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    TextView tickerFilter = binding17.tickerFilter;
                    StockHistoryBinding binding18 = activity.binding;
                    if (binding18 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    stockAdapter.toggleTitleFilter(tickerFilter, binding18.tickerFilter.getText().toString(), binding18.sharesRv, false);
                }
                activity.updateHeader();
                return;
            case 4:
                // Filters from the first day of the current month onwards
                Intrinsics.checkNotNullParameter(activity, "this$0");
                StockHistoryBinding binding19 = activity.binding;
                if (binding19 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView monthFilter = binding19.monthFilter;
                Set monthDateFilters = activity.dateFilters;
                if (monthDateFilters == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateFilters");
                    throw null;
                }
                RecyclerView sharesRv4 = binding19.sharesRv;
                // The calendar starts at the current time in the default time zone. Only the day,
                // and below that the time of day, are then changed.
                Calendar monthCalendar = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(monthCalendar, "getInstance(...)");
                long nowMillis = System.currentTimeMillis();
                monthCalendar.setTime(new Date(nowMillis));
                // Setting DAY_OF_MONTH to 1 moves to the first of the
                // current month.
                monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
                Date firstDay = monthCalendar.getTime();
                Intrinsics.checkNotNullExpressionValue(firstDay, "getTime(...)");
                // Example: a click on 17 March sets the day to 1 March, and startOfDay then moves
                // that date to the start of the day, so the filter begins at the start of the
                // month.
                monthCalendar.setTime(StockAdapter.startOfDay(firstDay));
                Date monthBegin = monthCalendar.getTime();
                Intrinsics.checkNotNullExpressionValue(monthBegin, "getTime(...)");
                // isFiltered is set to false before toggling. The range branch below reads this
                // flag to choose between toggling a stored range off and opening the picker.
                stockAdapter.isFiltered = false;
                // A null end leaves the range open towards later dates. The same dateFilters set
                // is passed from case 4, case 5 and the range branch.
                stockAdapter.toggleDateFilter(monthFilter, monthBegin, null, monthDateFilters, sharesRv4);
                activity.updateHeader();
                return;
            case 5:
                // Filters the whole previous month
                Intrinsics.checkNotNullParameter(activity, "this$0");
                StockHistoryBinding binding20 = activity.binding;
                if (binding20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView prevMonthFilter = binding20.prevMonthFilter;
                Set prevDateFilters = activity.dateFilters;
                if (prevDateFilters == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateFilters");
                    throw null;
                }
                RecyclerView sharesRv5 = binding20.sharesRv;
                Calendar prevCalendar = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(prevCalendar, "getInstance(...)");
                long prevNowMillis = System.currentTimeMillis();
                prevCalendar.setTime(new Date(prevNowMillis));
                // These steps repeat case 4 to find the start of the current month, and that
                // instant becomes the boundary where the range stops.
                prevCalendar.set(Calendar.DAY_OF_MONTH, 1);
                Date prevFirstDay = prevCalendar.getTime();
                Intrinsics.checkNotNullExpressionValue(prevFirstDay, "getTime(...)");
                prevCalendar.setTime(StockAdapter.startOfDay(prevFirstDay));
                Date thisMonthBegin = prevCalendar.getTime();
                Intrinsics.checkNotNullExpressionValue(thisMonthBegin, "getTime(...)");
                // January rolls back to December
                // of the year before, so in January the range is all of last December.
                int month = prevCalendar.get(Calendar.MONTH);
                if (month == Calendar.JANUARY) {
                    prevCalendar.set(Calendar.YEAR, prevCalendar.get(Calendar.YEAR) - 1);
                    prevCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
                } else {
                    // Example: in May, MONTH is 4 and becomes 3, so prevMonthBegin is the start of
                    // 1 April. The day stays 1, so lowering the month can never overflow into the
                    // next month.
                    prevCalendar.set(Calendar.MONTH, month - 1);
                }
                Date prevMonthBegin = prevCalendar.getTime();
                Intrinsics.checkNotNullExpressionValue(prevMonthBegin, "getTime(...)");
                stockAdapter.isFiltered = false;
                // The range ends just before this month's midnight start: the end bound is inclusive.
                stockAdapter.toggleDateFilter(prevMonthFilter, prevMonthBegin, new Date(thisMonthBegin.getTime() - 1), prevDateFilters, sharesRv5);
                activity.updateHeader();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                StockHistoryBinding binding21 = activity.binding;
                if (binding21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                TextView rangeFilter = binding21.rangeFilter;
                Set dateFilters = activity.dateFilters;
                if (dateFilters == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateFilters");
                    throw null;
                }
                StockHistoryBinding binding22 = activity.binding;
                if (binding22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                RecyclerView sharesRv3 = binding22.sharesRv;
                // When a custom range is active, the click toggles it using the dates stored on
                // the adapter and then clears the flag.
                if (stockAdapter.isFiltered) {
                    stockAdapter.toggleDateFilter(rangeFilter, stockAdapter.startDate, stockAdapter.endDate, dateFilters, sharesRv3);
                    stockAdapter.isFiltered = false;
                } else {
                    // Opens a date range picker bounded by the oldest and newest entries
                    int timeZoneOffset = TimeZone.getDefault().getRawOffset();
                    // A RangeDateSelector backs the picker, so its selection is a Pair of start
                    // and end millis.
                    RangeDateSelector constraints = new RangeDateSelector();
                    MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.customDatePicker(constraints);
                    builder.setTitleText(activity.getString(2131755422));
                    
                    // Earliest row date. Rows with a null date count as the current time, and an
                    // empty list leaves startDate null, so the picker then gets no calendar
                    // constraints.
                    List<StockCsvRow> list = stockAdapter.allItems;
                    Date startDate = null;
                    if (list.isEmpty()) {
                        startDate = null;
                    } else {
                        Date min = list.get(0).date;
                        if (min == null) {
                            min = new Date();
                        }
                        for (StockCsvRow t : list) {
                            Date d = t.date;
                            if (d == null) {
                                d = new Date();
                            }
                            if (min.compareTo(d) > 0) {
                                min = d;
                            }
                        }
                        startDate = min;
                    }
                    
                    // Latest row date, found the same way. It is null only when allItems is empty.
                    List<StockCsvRow> list2 = stockAdapter.allItems;
                    Date endDate = null;
                    if (!list2.isEmpty()) {
                        Date max = list2.get(0).date;
                        if (max == null) {
                            max = new Date();
                        }
                        for (StockCsvRow t : list2) {
                            Date d = t.date;
                            if (d == null) {
                                d = new Date();
                            }
                            if (max.compareTo(d) < 0) {
                                max = d;
                            }
                        }
                        endDate = max;
                    }

                    // constraintsBounds becomes the first day of the current month in the calendar
                    // utcToday returns. upperTime is that instant minus the offset, and nowTime is
                    // today minus the offset.
                    Calendar constraintsBounds = OperationsAdapter.utcToday();
                    constraintsBounds.set(Calendar.DAY_OF_MONTH, 1);
                    Calendar upperBound = OperationsAdapter.dayCopy(constraintsBounds);
                    upperBound.get(Calendar.MONTH);
                    upperBound.get(Calendar.YEAR);
                    upperBound.getMaximum(Calendar.DAY_OF_WEEK);
                    upperBound.getActualMaximum(Calendar.DAY_OF_MONTH);
                    long upperTime = upperBound.getTimeInMillis() - timeZoneOffset;
                    long nowTime = OperationsAdapter.utcToday().getTimeInMillis() - timeZoneOffset;
                    
                    // The lower bound is the earlier of the oldest row and the month start, and
                    // the upper bound is the later of the newest row and today. Example: rows from
                    // 10 January to 5 February, with the picker opened in March, give bounds from
                    // 10 January to today. Both bounds get the offset added back.
                    if (startDate != null && endDate != null) {
                        CalendarConstraints.Builder boundsBuilder = new CalendarConstraints.Builder();
                        long lower = startDate.getTime();
                        long lowerAdj = (lower < upperTime ? lower : upperTime) + timeZoneOffset;
                        long upper = endDate.getTime();
                        long upperAdj = (upper > nowTime ? upper : nowTime) + timeZoneOffset;
                        boundsBuilder.setStart(lowerAdj);
                        boundsBuilder.setEnd(upperAdj);
                        builder.setCalendarConstraints(boundsBuilder.build());
                    }
                    
                    // An existing adapter range is preselected. Otherwise the selection runs from
                    // the first of this month to today, because adding the offset back to
                    // upperTime and nowTime restores the utcToday-based values.
                    Date currentStart = stockAdapter.startDate;
                    if (currentStart != null && stockAdapter.endDate != null) {
                        Long start = Long.valueOf(currentStart.getTime() + timeZoneOffset);
                        Date currentEnd = stockAdapter.endDate;
                        Intrinsics.checkNotNull(currentEnd);
                        Long end = Long.valueOf(currentEnd.getTime() + timeZoneOffset);
                        builder.setSelection(new Pair<>(start, end));
                    } else {
                        Long currentStart2 = Long.valueOf(upperTime + timeZoneOffset);
                        Long currentEnd2 = Long.valueOf(nowTime + timeZoneOffset);
                        builder.setSelection(new Pair<>(currentStart2, currentEnd2));
                    }
                    
                    MaterialDatePicker<Pair<Long, Long>> dateDialog = builder.build();
                    // DateFilterListener gets the offset, adapter, chip, date set and list, with 0
                    // as its last argument, and runs when the user confirms a range.
                    DateFilterListener callback = new DateFilterListener(timeZoneOffset, stockAdapter, rangeFilter, dateFilters, sharesRv3, 0);
                    dateDialog.addOnPositiveButtonClickListener(callback);
                    // builder.toString() serves as the fragment tag for the dialog.
                    dateDialog.show(activity.getSupportFragmentManager(), builder.toString());
                }
                // updateHeader runs right after show(), before the user picks a range, so at this
                // point it reflects the state from before the dialog result.
                activity.updateHeader();
                return;
        }
    }
}
