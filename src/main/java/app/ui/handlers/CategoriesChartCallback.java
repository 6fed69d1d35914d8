/*
 * Handles three kinds of asynchronous results for the categories chart screen and writes each into
 * shared fields of CategoriesChartActivity. The kind value fixed at construction picks which
 * result is handled. A currency entry updates selectedCurrency. A date range is stored, chartMonth
 * is pulled back to the range maximum if it lies past it, and then the arrows and month are
 * refreshed. A list of monthly category sums extends the spinner entries and redraws two pie
 * charts, one for income and one for expense, using whatever selectedCurrency holds when the list
 * arrives.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartAnimationType;
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartModel;
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartType;
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartView;
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AASeriesElement;
import com.kb404.money.R;
import com.kb404.money.ui.CategoriesChartActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.binding.CategoriesChartBinding;
import csv.DateFormats;
import app.money.dao.CategoriesSumMonthly;
import app.money.dao.CsvRowParser;
import app.money.dao.CurrencyEntry;
import app.money.dao.DateRange;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implemented as a Kotlin Function1 so one class can act as the callback for all three result
 * types; the argument arrives as Object and the result is Unit.
 */
public final class CategoriesChartCallback implements Function1 {
    // 0: selected currency entry, 1: available date range, otherwise: monthly category sums
    public final int kind;
    /**
     * Every branch reads and writes this activity's fields and views directly, so a callback that
     * reaches the views must run on the main thread, as Android requires for view changes.
     */
    public final CategoriesChartActivity activity;

    /**
     * The kind chooses the branch in invoke and never changes, so one instance always handles the
     * same result type.
     */
    public CategoriesChartCallback(CategoriesChartActivity categoriesChartActivity, int kind) {
        this.kind = kind;
        this.activity = categoriesChartActivity;
    }

    /**
     * Dispatches on kind. A null argument is ignored in every branch, and every normal return
     * yields Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj) {
        CurrencyEntry currencyEntry;
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        CategoriesChartActivity categoriesChartActivity = this.activity;
        switch (i) {
            case 0: {
                // Fails fast with a NullPointerException if the activity reference is null.
                Intrinsics.checkNotNullParameter(categoriesChartActivity, "this$0");
                // A null currency result leaves selectedCurrency unchanged.
                if (obj != null && (currencyEntry = (CurrencyEntry) obj) != null) {
                    // Only the entry's currency is kept and nothing is redrawn here; the charts
                    // pick it up the next time a sums result arrives.
                    categoriesChartActivity.selectedCurrency = currencyEntry.currency;
                    return unit;
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(categoriesChartActivity, "this$0");
                if (obj != null) {
                    DateRange dateRange = (DateRange) obj;
                    // A range missing either end is not stored and chartMonth is not clamped, but
                    // the arrows and month below are still refreshed with the old values.
                    if (dateRange.min != null && dateRange.max != null) {
                        categoriesChartActivity.dateRange = dateRange;
                        Date date = categoriesChartActivity.chartMonth;
                        // chartMonth is a lateinit field, so reading it before it has been set
                        // throws UninitializedPropertyAccessException instead of continuing with
                        // null.
                        if (date != null) {
                            Date max = dateRange.max;
                            // Only a month past the range maximum is moved, and it becomes max
                            // itself. A month before min is left alone.
                            if (date.compareTo(max) > 0) {
                                categoriesChartActivity.chartMonth = max;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("chartMonth");
                            throw null;
                        }
                    }
                    // Runs after the clamp so that both the arrows and the shown month use the
                    // adjusted chartMonth.
                    categoriesChartActivity.updateArrows();
                    Date month = categoriesChartActivity.chartMonth;
                    if (month != null) {
                        categoriesChartActivity.showMonth(month);
                        return unit;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("chartMonth");
                    throw null;
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(categoriesChartActivity, "this$0");
                if (obj != null) {
                    List sums = (List) obj;
                    // The items list is changed in place. The variable size keeps its length from
                    // before this result, so growth can be detected below.
                    List categories = categoriesChartActivity.items;
                    int size = categories.size();
                    Iterator it = sums.iterator();
                    while (it.hasNext()) {
                        // Spinner entries come from each row's currency field, while the slice
                        // labels further down come from its category field.
                        String category = ((CategoriesSumMonthly) it.next()).currency;
                        // Appends each currency not yet listed, keeping first-seen order and
                        // skipping duplicates. Currencies are never removed, so the list only
                        // grows across months.
                        if (!categories.contains(category)) {
                            categories.add(category);
                        }
                    }
                    // This applies only to the first result, when the list was empty before it. If
                    // selectedCurrency is present it is moved to index 0, so the spinner's first
                    // entry matches the current selection; for example [A, B, C] with B selected
                    // becomes [B, A, C].
                    if (size == 0 && categories.size() > 0 && categories.contains(categoriesChartActivity.selectedCurrency)) {
                        categories.remove(categoriesChartActivity.selectedCurrency);
                        categories.add(0, categoriesChartActivity.selectedCurrency);
                    }
                    // The adapter is notified and the spinner shown only when new entries arrived.
                    // A result that adds nothing leaves the spinner as it was.
                    if (categories.size() > size) {
                        ArrayAdapter arrayAdapter = categoriesChartActivity.curAdapter;
                        if (arrayAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("curAdapter");
                            throw null;
                        }
                        arrayAdapter.notifyDataSetChanged();
                        CategoriesChartBinding binding = categoriesChartActivity.views;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((Spinner) binding.categorySpinner).setVisibility(View.VISIBLE);
                    }
                    ArrayList incomeSeries = new ArrayList();
                    ArrayList expenseSeries = new ArrayList();
                    AASeriesElement incomeElement = new AASeriesElement().name(categoriesChartActivity.selectedCurrency);
                    AASeriesElement expenseElement = new AASeriesElement().name(categoriesChartActivity.selectedCurrency);
                    ArrayList incomeData = new ArrayList();
                    ArrayList expenseData = new ArrayList();
                    BigDecimal incomeTotal = DateFormats.ZERO;
                    ArrayList selected = new ArrayList();
                    // Only rows of the selected currency feed the charts; other rows just extend
                    // the currency list above.
                    for (Object item : sums) {
                        // Intrinsics.areEqual is null-safe, so a row with a null currency matches
                        // only when selectedCurrency is also null.
                        if (Intrinsics.areEqual(((CategoriesSumMonthly) item).currency, categoriesChartActivity.selectedCurrency)) {
                            selected.add(item);
                        }
                    }
                    Iterator selectedIterator = selected.iterator();
                    // Both totals start from the shared DateFormats.ZERO. BigDecimal.add returns a
                    // new value, so adding to one total never changes the other total or the
                    // constant.
                    BigDecimal expenseTotal = incomeTotal;
                    while (selectedIterator.hasNext()) {
                        CategoriesSumMonthly categoriesSumMonthly = (CategoriesSumMonthly) selectedIterator.next();
                        int income = categoriesSumMonthly.income;
                        String currency = categoriesSumMonthly.category;
                        BigDecimal amount = categoriesSumMonthly.walletSum;
                        // The income field picks the pie: 1 goes to income, -1 goes to expense,
                        // and any other value is left out of both charts and both totals.
                        if (income != 1) {
                            if (income == -1) {
                                // Each slice is a [category, value] pair. The value is narrowed to
                                // float for the chart, while the total keeps full BigDecimal
                                // precision.
                                expenseData.add(new Object[]{currency, Float.valueOf(amount.floatValue())});
                                // The check only asserts that the result of add is non-null; it
                                // does not change the total.
                                expenseTotal = expenseTotal.add(amount);
                                Intrinsics.checkNotNullExpressionValue(expenseTotal, "add(...)");
                            }
                        } else {
                            // Example: two income rows of 10.50 and 4.25 give two slices and an
                            // incomeTotal of exactly 14.75.
                            incomeData.add(new Object[]{currency, Float.valueOf(amount.floatValue())});
                            incomeTotal = incomeTotal.add(amount);
                            Intrinsics.checkNotNullExpressionValue(incomeTotal, "add(...)");
                        }
                    }
                    // toArray yields an Object[] of the [category, value] pairs, which data()
                    // takes as the pie's points.
                    Object[] incomeArray = incomeData.toArray();
                    Intrinsics.checkNotNullExpressionValue(incomeArray, "toArray(...)");
                    incomeElement.data(incomeArray);
                    Object[] expenseArray = expenseData.toArray();
                    Intrinsics.checkNotNullExpressionValue(expenseArray, "toArray(...)");
                    expenseElement.data(expenseArray);
                    incomeSeries.add(incomeElement);
                    expenseSeries.add(expenseElement);
                    // Each chart holds exactly one series named after the selected currency, so
                    // one pie shows that currency split by category.
                    AASeriesElement[] incomeElements = (AASeriesElement[]) incomeSeries.toArray(new AASeriesElement[0]);
                    AAChartAnimationType animationType = AAChartAnimationType.EaseInCubic;
                    // The two models are built the same way and differ only in their series. Both
                    // are built even when a chart ends up hidden.
                    AAChartModel incomeModel = new AAChartModel().chartType(AAChartType.Pie).animationType(animationType).animationDuration(Integer.valueOf(1)).backgroundColor("#FAFAFA").dataLabelsEnabled(Boolean.TRUE).yAxisGridLineWidth(Float.valueOf(0.0f)).yAxisTitle("").xAxisReversed(Boolean.TRUE).colorsTheme(DateFormats.COLORS).series(incomeElements);
                    AASeriesElement[] expenseElements = (AASeriesElement[]) expenseSeries.toArray(new AASeriesElement[0]);
                    AAChartModel expenseModel = new AAChartModel().chartType(AAChartType.Pie).animationType(animationType).animationDuration(Integer.valueOf(1)).backgroundColor("#FAFAFA").dataLabelsEnabled(Boolean.TRUE).yAxisGridLineWidth(Float.valueOf(0.0f)).yAxisTitle("").xAxisReversed(Boolean.TRUE).colorsTheme(DateFormats.COLORS).series(expenseElements);
                    CategoriesChartBinding binding = categoriesChartActivity.views;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    ((TextView) binding.expenseCategory).setText(categoriesChartActivity.selectedCurrency);
                    // With no expense slices, the chart is hidden with INVISIBLE, which keeps its
                    // layout space, the empty-state text is shown, and the total becomes the
                    // not_available string. Otherwise the chart is drawn and the empty text is
                    // hidden.
                    if (expenseData.size() > 0) {
                        // views is read again and null-checked before each use; if the binding is
                        // unset, an UninitializedPropertyAccessException is thrown.
                        binding = categoriesChartActivity.views;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((TextView) binding.expenseTotal).setText(CsvRowParser.formatAmount(expenseTotal, 2));
                        binding = categoriesChartActivity.views;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((AAChartView) binding.expenseChart).aa_drawChartWithChartModel(expenseModel);
                        binding = categoriesChartActivity.views;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((AAChartView) binding.expenseChart).setVisibility(View.VISIBLE);
                        binding = categoriesChartActivity.views;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((TextView) binding.expenseEmpty).setVisibility(View.INVISIBLE);
                    } else {
                        binding = categoriesChartActivity.views;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((AAChartView) binding.expenseChart).setVisibility(View.INVISIBLE);
                        binding = categoriesChartActivity.views;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((TextView) binding.expenseEmpty).setVisibility(View.VISIBLE);
                        binding = categoriesChartActivity.views;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((TextView) binding.expenseTotal).setText(categoriesChartActivity.getString(R.string.not_available));
                    }
                    binding = categoriesChartActivity.views;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    ((TextView) binding.incomeCategory).setText(categoriesChartActivity.selectedCurrency);
                    // Mirrors the expense branch, applying the same show, hide and not_available
                    // rules to the income views.
                    if (incomeData.size() > 0) {
                        binding = categoriesChartActivity.views;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((TextView) binding.incomeTotal).setText(CsvRowParser.formatAmount(incomeTotal, 2));
                        binding = categoriesChartActivity.views;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((AAChartView) binding.incomeChart).aa_drawChartWithChartModel(incomeModel);
                        binding = categoriesChartActivity.views;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((AAChartView) binding.incomeChart).setVisibility(View.VISIBLE);
                        binding = categoriesChartActivity.views;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((TextView) binding.incomeEmpty).setVisibility(View.INVISIBLE);
                    } else {
                        binding = categoriesChartActivity.views;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((AAChartView) binding.incomeChart).setVisibility(View.INVISIBLE);
                        binding = categoriesChartActivity.views;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((TextView) binding.incomeEmpty).setVisibility(View.VISIBLE);
                        binding = categoriesChartActivity.views;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ((TextView) binding.incomeTotal).setText(categoriesChartActivity.getString(R.string.not_available));
                    }
                }
                // The sums branch returns Unit whether or not a list arrived.
                return unit;
            }
        }
        // Reached when case 0 or case 1 receives null or a null currency entry.
        return unit;
    }
}
