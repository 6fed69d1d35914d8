/*
 * Shows one month of category totals split into expense and income charts, with arrows to step
 * between months and a spinner for choosing among items. onCreate must run first: it looks up and
 * binds every view, gets the shared MoneyViewModel, sets chartMonth to now, and registers
 * observers on the view model's firstActiveCurrency and dateRange plus listeners on the arrows and
 * spinner. updateArrows reads the shared fields dateRange and chartMonth to enable each arrow only
 * while the neighbouring month stays inside the range. showMonth sets the month title and swaps
 * the observed Room report for the month containing the given date. A field read before onCreate
 * sets it throws UninitializedPropertyAccessException through the null checks that name it.
 */
package com.kb404.money.ui;

import app.ui.handlers.CategoriesChartCallback;
import app.ui.handlers.CategorySelectionListener;
import app.ui.handlers.ChartMonthClickListener;
import app.ui.handlers.ObserverWrapper;
import androidx.lifecycle.ViewModelProvider;

import csv.DateFormats;

import androidx.lifecycle.ViewModelProvider.Factory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelStore;
import androidx.appcompat.app.AppCompatActivity;

import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartView;
import com.kb404.money.R;
import com.kb404.money.data.MoneyDatabase_Impl;

import app.binding.CategoriesChartBinding;

import kotlin.text.StringsKt;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.viewbinding.ViewBindings;

import app.money.dao.CategoryDao;
import app.money.dao.DaoQueryCallable;
import app.money.dao.DateRange;
import app.money.dao.MoneyDao;
import app.money.dao.MoneyViewModel;

public final class CategoriesChartActivity extends AppCompatActivity {
    /**
     * View holder filled and set in onCreate; its null checks report the name "b".
     */
    public CategoriesChartBinding views;
    /**
     * Obtained from the activity's ViewModelProvider in onCreate, so it is the instance kept in
     * this activity's ViewModelStore.
     */
    public MoneyViewModel moneyViewModel;
    /**
     * Month the arrows are checked against; onCreate starts it at the current time, and
     * updateArrows compares the months before and after it with dateRange.
     */
    public Date chartMonth;
    /**
     * Spinner adapter built in onCreate over the items list below, so the spinner shows whatever
     * that list holds.
     */
    public ArrayAdapter curAdapter;
    /**
     * Earliest and latest dates used for the arrows; while it is null, updateArrows disables both
     * arrows.
     */
    public DateRange dateRange;
    /**
     * Backing list of curAdapter; the adapter is given this same instance, not a copy.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Starts at DateFormats.defaultCurrency until something else assigns it.
     */
    public String selectedCurrency = DateFormats.defaultCurrency;
    /** The report of the month shown; showMonth stops observing it when it shows another. */
    private LiveData monthReport;

    /**
     * Returns the year after moving the date by i months, so a December 2023 date with i = 1
     * gives 2024, and a January 2024 date with i = -1 gives 2023.
     */
    public static int getShiftedYear(Date date, int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, i);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Builds the screen. If any required view is missing, the nested checks fall through to a
     * NullPointerException naming the first missing view. Otherwise it wires the view model, the
     * observers and the listeners, then returns.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The root of the inflated tree is later cast to ScrollView and passed to setContentView.
        View view = getLayoutInflater().inflate(2131427359, null, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = 2131230885;
        // Each lookup is nested in the previous one's success, and missingId is updated before
        // every lookup, so on failure it holds the id of the first view that was not found.
        AAChartView firstChart = (AAChartView) ViewBindings.findChildViewById(view, 2131230885);
        if (firstChart != null) {
            missingId = 2131230886;
            AAChartView secondChart = (AAChartView) ViewBindings.findChildViewById(view, 2131230886);
            if (secondChart != null) {
                missingId = 2131230901;
                TextView monthText = (TextView) ViewBindings.findChildViewById(view, 2131230901);
                if (monthText != null) {
                    missingId = 2131230926;
                    TextView firstLabel = (TextView) ViewBindings.findChildViewById(view, 2131230926);
                    if (firstLabel != null) {
                        missingId = 2131230927;
                        TextView secondLabel = (TextView) ViewBindings.findChildViewById(view, 2131230927);
                        if (secondLabel != null) {
                            missingId = 2131230940;
                            Spinner categorySpinner = (Spinner) ViewBindings.findChildViewById(view, 2131230940);
                            if (categorySpinner != null) {
                                missingId = 2131231111;
                                // These two views are only checked for presence; the binding does
                                // not keep them.
                                if ((TextView) ViewBindings.findChildViewById(view, 2131231111) != null) {
                                    missingId = 2131231112;
                                    if ((TextView) ViewBindings.findChildViewById(view, 2131231112) != null) {
                                        missingId = 2131231157;
                                        ImageButton prevButton = (ImageButton) ViewBindings.findChildViewById(view, 2131231157);
                                        if (prevButton != null) {
                                            missingId = 2131231162;
                                            ImageButton nextButton = (ImageButton) ViewBindings.findChildViewById(view, 2131231162);
                                            if (nextButton != null) {
                                                missingId = 2131231225;
                                                TextView firstTitle = (TextView) ViewBindings.findChildViewById(view, 2131231225);
                                                if (firstTitle != null) {
                                                    missingId = 2131231226;
                                                    TextView secondTitle = (TextView) ViewBindings.findChildViewById(view, 2131231226);
                                                    if (secondTitle != null) {
                                                        missingId = 2131231422;
                                                        TextView firstSummary = (TextView) ViewBindings.findChildViewById(view, 2131231422);
                                                        if (firstSummary != null) {
                                                            missingId = 2131231423;
                                                            TextView secondSummary = (TextView) ViewBindings.findChildViewById(view, 2131231423);
                                                            if (secondSummary != null) {
                                                                ScrollView rootView = (ScrollView) view;
                                                                // The found views are copied into named binding
                                                                // fields. The first chart, label, title and summary
                                                                // go to the expense fields, and the second of each
                                                                // go to the income fields.
                                                                CategoriesChartBinding binding = new CategoriesChartBinding(0);
                                                                binding.expenseChart = firstChart;
                                                                binding.incomeChart = secondChart;
                                                                binding.monthText = monthText;
                                                                binding.expenseCategory = firstLabel;
                                                                binding.incomeCategory = secondLabel;
                                                                binding.categorySpinner = categorySpinner;
                                                                binding.prevButton = prevButton;
                                                                binding.nextButton = nextButton;
                                                                binding.expenseEmpty = firstTitle;
                                                                binding.incomeEmpty = secondTitle;
                                                                binding.expenseTotal = firstSummary;
                                                                binding.incomeTotal = secondSummary;
                                                                // views is assigned before any observer or listener
                                                                // is registered, so callbacks that read it find it
                                                                // set.
                                                                views = binding;
                                                                setContentView(rootView);
                                                                // Uses the activity's default factory, store and
                                                                // creation extras, so the model is created once and
                                                                // then reused from the store.
                                                                Factory factory = getDefaultViewModelProviderFactory();
                                                                ViewModelStore store = getViewModelStore();
                                                                ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
                                                                KClass modelClass = Reflection.getOrCreateKotlinClass(MoneyViewModel.class);
                                                                String className = modelClass.getQualifiedName();
                                                                // A Kotlin class has no qualified name when it is
                                                                // local or anonymous, and such a class cannot be
                                                                // keyed here.
                                                                if (className == null) {
                                                                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                                                }
                                                                // The key is the standard default-key prefix plus
                                                                // the qualified class name. Any other default lookup
                                                                // of MoneyViewModel in this store gets the same
                                                                // instance.
                                                                MoneyViewModel viewModel = moneyViewModel = (MoneyViewModel) provider.get(
                                                                        "androidx.lifecycle.ViewModelProvider.DefaultKey:"
                                                                        .concat(className), MoneyViewModel.class);
                                                                // Variant 0 of the callback handles
                                                                // firstActiveCurrency. The observer is bound to this
                                                                // activity's lifecycle, so it is removed when the
                                                                // activity is destroyed.
                                                                CategoriesChartCallback walletsCallback = new CategoriesChartCallback(this, 0);
                                                                ObserverWrapper walletsObserver = new ObserverWrapper(1, walletsCallback);
                                                                viewModel.firstActiveCurrency.observe(this, walletsObserver);
                                                                // The adapter shows items with the platform's simple
                                                                // spinner layouts for the closed and drop-down
                                                                // views.
                                                                ArrayList list = items;
                                                                (curAdapter = new ArrayAdapter<>(this,
                                                                        android.R.layout.simple_spinner_item, list))
                                                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                // These checks cannot fire here because views was
                                                                // set above, but each later read of views or
                                                                // curAdapter repeats the same guard.
                                                                CategoriesChartBinding chartBinding = views;
                                                                if (chartBinding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                    throw null;
                                                                }
                                                                ArrayAdapter arrayAdapter = curAdapter;
                                                                if (arrayAdapter == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("curAdapter");
                                                                    throw null;
                                                                }
                                                                ((Spinner) chartBinding.categorySpinner).setAdapter(arrayAdapter);
                                                                // Set before the dateRange observer is registered.
                                                                // Otherwise updateArrows would hit the chartMonth
                                                                // guard, and its catch would only log the error.
                                                                chartMonth = new Date();
                                                                MoneyViewModel moneyViewModel2 = moneyViewModel;
                                                                if (moneyViewModel2 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
                                                                    throw null;
                                                                }
                                                                // Variant 1 of the callback handles dateRange
                                                                // changes.
                                                                CategoriesChartCallback dateRangeCallback = new CategoriesChartCallback(this, 1);
                                                                ObserverWrapper dateRangeObserver = new ObserverWrapper(1, dateRangeCallback);
                                                                moneyViewModel2.dateRange.observe(this, dateRangeObserver);
                                                                CategoriesChartBinding chartBinding2 = views;
                                                                if (chartBinding2 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                    throw null;
                                                                }
                                                                // Variant 0 of the click listener serves the
                                                                // previous-month arrow.
                                                                ChartMonthClickListener prevListener = new ChartMonthClickListener(this, 0);
                                                                ((ImageButton) chartBinding2.prevButton).setOnClickListener(prevListener);
                                                                CategoriesChartBinding chartBinding3 = views;
                                                                if (chartBinding3 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                    throw null;
                                                                }
                                                                // Variant 1 of the click listener serves the
                                                                // next-month arrow.
                                                                ChartMonthClickListener nextListener = new ChartMonthClickListener(this, 1);
                                                                ((ImageButton) chartBinding3.nextButton).setOnClickListener(nextListener);
                                                                CategoriesChartBinding chartBinding4 = views;
                                                                if (chartBinding4 == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                                                    throw null;
                                                                }
                                                                // Spinner selections go to variant 0 of the
                                                                // selection listener, which is given this activity.
                                                                CategorySelectionListener categorySelectionListener = new CategorySelectionListener(0, this);
                                                                ((Spinner) chartBinding4.categorySpinner).setOnItemSelectedListener(categorySelectionListener);
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses the resource name of missingId, the first view that was not found.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Enables each arrow only if the month it leads to is not outside dateRange. Both arrows are
     * disabled when no range is set. Any exception, including a null min or max, is caught and
     * logged. An exception at max leaves both buttons unchanged, while one at min leaves only the
     * previous arrow unchanged.
     */
    public final void updateArrows() {
        try {
            DateRange range = dateRange;
            // Stays false unless the previous-month check below reaches its enabling branch.
            boolean prevEnabled = false;
            if (range != null) {
                CategoriesChartBinding chartBinding = views;
                if (chartBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                View nextButton = (ImageButton) chartBinding.nextButton;
                Date max = range.max;
                // A null max throws here and is handled by the catch below.
                Intrinsics.checkNotNull(max);
                int maxYear = getShiftedYear(max, 0);
                Date month = chartMonth;
                if (month == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chartMonth");
                    throw null;
                }
                boolean nextEnabled;
                // A break out of this block means the next month's month number is past max's
                // within the same year, so the year comparison is skipped.
                nextCheck: {
                    // Same year as the next month: compare the months
                    if (maxYear == getShiftedYear(month, 1)) {
                        DateRange currentRange = dateRange;
                        Intrinsics.checkNotNull(currentRange);
                        Date currentMax = currentRange.max;
                        Intrinsics.checkNotNull(currentMax);
                        Calendar maxCalendar = Calendar.getInstance();
                        maxCalendar.setTime(currentMax);
                        maxCalendar.add(Calendar.MONTH, 0);
                        // Calendar.MONTH is zero-based, so March is 2; both sides of the
                        // comparison use the same scale.
                        int maxMonth = maxCalendar.get(Calendar.MONTH);
                        Date currentMonth = chartMonth;
                        if (currentMonth == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("chartMonth");
                            throw null;
                        }
                        Calendar nextCalendar = Calendar.getInstance();
                        nextCalendar.setTime(currentMonth);
                        nextCalendar.add(Calendar.MONTH, 1);
                        // Example with max in March 2024 and chartMonth in March 2024: the next
                        // month is April (3), and 2 < 3 disables the arrow. With chartMonth in
                        // February 2024, the next month is March (2), so the check falls through.
                        if (maxMonth < nextCalendar.get(Calendar.MONTH)) {
                            nextEnabled = false;
                            break nextCheck;
                        }
                    }
                    // Reached when the years differ or the months are in order; the arrow is
                    // enabled only if max's year is not before the next month's year. Example: max
                    // December 2023 and chartMonth December 2023 give next month January 2024, and
                    // 2023 >= 2024 is false.
                    DateRange currentRange = dateRange;
                    Intrinsics.checkNotNull(currentRange);
                    Date currentMax = currentRange.max;
                    Intrinsics.checkNotNull(currentMax);
                    int currentMaxYear = getShiftedYear(currentMax, 0);
                    Date currentMonth = chartMonth;
                    if (currentMonth == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chartMonth");
                        throw null;
                    }
                    if (currentMaxYear >= getShiftedYear(currentMonth, 1)) {
                        nextEnabled = true;
                    } else {
                        nextEnabled = false;
                    }
                }
                // The label block guarantees nextEnabled is assigned on both paths.
                nextButton.setEnabled(nextEnabled);
                CategoriesChartBinding chartBinding2 = views;
                if (chartBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                View prevButton = (ImageButton) chartBinding2.prevButton;
                DateRange minRange = dateRange;
                Intrinsics.checkNotNull(minRange);
                Date min = minRange.min;
                Intrinsics.checkNotNull(min);
                // This mirrors the next-arrow check, using min and the month before chartMonth.
                int minYear = getShiftedYear(min, 0);
                Date month2 = chartMonth;
                if (month2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chartMonth");
                    throw null;
                }
                // A break leaves prevEnabled false, which disables the previous arrow.
                prevCheck: {
                    // Same year as the previous month: compare the months
                    if (minYear == getShiftedYear(month2, -1)) {
                        DateRange currentRange = dateRange;
                        Intrinsics.checkNotNull(currentRange);
                        Date currentMin = currentRange.min;
                        Intrinsics.checkNotNull(currentMin);
                        Calendar minCalendar = Calendar.getInstance();
                        minCalendar.setTime(currentMin);
                        minCalendar.add(Calendar.MONTH, 0);
                        int minMonth = minCalendar.get(Calendar.MONTH);
                        Date currentMonth = chartMonth;
                        if (currentMonth == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("chartMonth");
                            throw null;
                        }
                        Calendar prevCalendar = Calendar.getInstance();
                        prevCalendar.setTime(currentMonth);
                        prevCalendar.add(Calendar.MONTH, -1);
                        // Example with min in March 2024 and chartMonth in March 2024: the
                        // previous month is February (1), and 2 > 1 disables the arrow.
                        if (minMonth > prevCalendar.get(Calendar.MONTH)) {
                            break prevCheck;
                        }
                    }
                    // Example with min January 2024 and chartMonth January 2024: the previous
                    // month is December 2023, the years differ, and 2024 <= 2023 is false, so the
                    // arrow stays off. With chartMonth February 2024, January passes both checks.
                    DateRange currentRange = dateRange;
                    Intrinsics.checkNotNull(currentRange);
                    Date currentMin = currentRange.min;
                    Intrinsics.checkNotNull(currentMin);
                    int currentMinYear = getShiftedYear(currentMin, 0);
                    Date currentMonth = chartMonth;
                    if (currentMonth == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chartMonth");
                        throw null;
                    }
                    if (currentMinYear <= getShiftedYear(currentMonth, -1)) {
                        prevEnabled = true;
                    }
                }
                prevButton.setEnabled(prevEnabled);
            } else {
                // Without a range, neither direction has a known limit, so both arrows are turned
                // off.
                CategoriesChartBinding chartBinding3 = views;
                if (chartBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                ((ImageButton) chartBinding3.nextButton).setEnabled(false);
                CategoriesChartBinding chartBinding4 = views;
                if (chartBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                ((ImageButton) chartBinding4.prevButton).setEnabled(false);
            }
        } catch (Exception e) {
            // Errors go only to the log, so the arrows keep whatever state they had before the
            // failure.
            Log.e("MoneyTag", "checkArrows error: " + e);
        }
    }

    /**
     * Shows the month that contains date by setting the title and observing a new report query for
     * that month. It does not change chartMonth or call updateArrows.
     */
    public final void showMonth(Date date) {
        CategoriesChartBinding chartBinding = views;
        if (chartBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
        }
        String monthTitle = DateFormats.monthFormat.format(Long.valueOf(date.getTime()));
        ((TextView) chartBinding.monthText).setText(monthTitle);
        // Both month bounds in the query are derived from this one formatted day.
        String day = DateFormats.dayFormat.format(Long.valueOf(date.getTime()));
        String string = getString(R.string.unknown_category);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Takes the first space-separated word of the unknown-category text and lowercases it with
        // Locale.ROOT, so the result does not depend on the device locale. Example: a text of "Abc
        // def" gives "abc".
        String firstWord = ((String) StringsKt.split(string, new char[]{' '}, false, 0).get(0)).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(firstWord, "toLowerCase(...)");
        // With % on both sides, NOT LIKE excludes any category whose lowercased name contains that
        // word anywhere, not only names equal to it.
        String ignorePattern = "%" + firstWord + "%";
        MoneyViewModel viewModel = moneyViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("moneyViewModel");
            throw null;
        }
        Intrinsics.checkNotNull(day);
        Intrinsics.checkNotNullParameter(ignorePattern, "ignore");
        MoneyDao repository = viewModel.repository;
        CategoryDao categoryDao = repository.database.getCategoryDao();
        // Sums wallet_sum per month, currency and category for operations joined to their
        // category. Dates are stored in milliseconds and divided by 1000 for unixepoch, so
        // strftime works in UTC. The day bounds form a half-open month range: a day of 2024-03-17
        // keeps days from 2024-03-01 up to, but not including, 2024-04-01. Rows come out newest
        // month first, then by largest sum.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT strftime('%Y-%m', date / 1000, 'unixepoch') as month, strftime('%Y-%m-%d', date / 1000, 'unixepoch') as day, currency, sum(wallet_sum) as wallet_sum, category, income FROM op_table JOIN category_table ct ON ct.id = op_table.category_id WHERE (lower(category) NOT LIKE ?) AND day >= DATE(?, 'start of month') AND day < DATE(?, 'start of month', '+1 month') GROUP BY month, currency, category ORDER BY month DESC, wallet_sum DESC",
                3);
        // Parameter 1 is the exclusion pattern. Parameters 2 and 3 are both the day, which the SQL
        // turns into the lower and upper month bounds.
        query.bindString(1, ignorePattern);
        query.bindString(2, day);
        query.bindString(3, day);
        RoomDatabase database = (MoneyDatabase_Impl) categoryDao.db;
        // A change to either table makes the LiveData re-run the query while it has an active
        // observer.
        String[] tableNames = {"op_table", "category_table"};
        DaoQueryCallable callable = new DaoQueryCallable(categoryDao, query, 4);
        // The LiveData runs the callable off the main thread when it becomes active, and again
        // after invalidation of the listed tables. The false flag means the query is not wrapped
        // in a transaction.
        LiveData liveData = database.getInvalidationTracker().createLiveData(tableNames, false, callable);
        // Variant 2 of the callback receives the report rows for the month.
        CategoriesChartCallback reportCallback = new CategoriesChartCallback(this, 2);
        // The previous month's report is no longer observed, so only the month shown re-runs on a change.
        if (monthReport != null) monthReport.removeObservers(this);
        monthReport = liveData;
        // Observed with this activity's lifecycle, so results are delivered only while the
        // activity is at least started.
        liveData.observe(this, new ObserverWrapper(1, reportCallback));
    }
}
