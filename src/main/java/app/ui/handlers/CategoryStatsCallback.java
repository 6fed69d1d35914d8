/*
 * Receives asynchronous query results for the category screen and puts them into its views, as a
 * Kotlin one-argument callback that always returns Unit. The kind set at construction says which
 * result arrives. Kind 0 stores the currency to highlight, kind 1 draws a column chart of monthly
 * sums per currency, kind 2 fills the period total and average, and any other kind fills the year
 * total and average. Kind 0 must run before kind 1 for the chosen currency to be colored;
 * otherwise the default currency is highlighted. Every null result is ignored.
 */
package app.ui.handlers;

import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartAnimationType;
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartModel;
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartType;
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AASeriesElement;
import com.kb404.money.ui.CategoryActivity;

import app.money.dao.CatStats;
import app.money.dao.CsvRowParser;
import app.money.dao.CurrencyEntry;
import app.money.dao.MonthlyOpSumWithCurrency;
import csv.DateFormats;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CategoryStatsCallback implements Function1 {
    public final int kind;
    public final CategoryActivity activity;

    public CategoryStatsCallback(CategoryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        Unit unit = Unit.INSTANCE;
        CategoryActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                // A null result keeps the earlier highlightCurrency instead of clearing it.
                CurrencyEntry entry = (CurrencyEntry) result;
                if (entry != null) {
                    activity.highlightCurrency = entry;
                }
                return unit;
            }
            case 1: {
                // A null or empty list leaves the chart as it was drawn before.
                List list = (List) result;
                if (list != null && !list.isEmpty()) {
                    ArrayList currencies = new ArrayList<>();
                    ArrayList months = new ArrayList<>();
                    // This first pass collects distinct months and currencies in the order the
                    // rows arrive. A row with a seventh new month stops the whole scan, so a
                    // currency seen only after that point gets no series. For example, rows for
                    // months A, A, B, C, D, E, F, G keep A to F and stop at G.
                    for (MonthlyOpSumWithCurrency sum : (List<MonthlyOpSumWithCurrency>) list) {
                        if (!months.contains(sum.month)) {
                            // the chart shows at most six months
                            if (months.size() >= 6) {
                                break;
                            }
                            months.add(sum.month);
                        }
                        String currency = sum.currency;
                        if (!currencies.contains(currency)) {
                            currencies.add(currency);
                        }
                    }
                    ArrayList series = new ArrayList<>();
                    for (String currency : (ArrayList<String>) currencies) {
                        AASeriesElement element = new AASeriesElement().name(currency);
                        CurrencyEntry entry = activity.highlightCurrency;
                        String selectedCurrency;
                        // The highlight falls back to the default currency when no entry or no
                        // entry currency was set. A matching series gets the fixed color; the
                        // others get no color set here.
                        if (entry == null || (selectedCurrency = entry.currency) == null) {
                            selectedCurrency = DateFormats.defaultCurrency;
                        }
                        if (Intrinsics.areEqual(currency, selectedCurrency)) {
                            element.color("#6200EE");
                        }
                        ArrayList values = new ArrayList<>();
                        // For every month, a linear search finds the first row with that month and
                        // currency. A month with no row, or a row with a null reportSum, yields 0.
                        // This gives each series exactly one value per month, in step with the
                        // categories.
                        for (String month : (ArrayList<String>) months) {
                            Iterator iterator = list.iterator();
                            Object found;
                            MonthlyOpSumWithCurrency candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    found = null;
                                    break;
                                }
                                found = iterator.next();
                                candidate = (MonthlyOpSumWithCurrency) found;
                            } while (!Intrinsics.areEqual(candidate.month, month) || !Intrinsics.areEqual(candidate.currency, currency));
                            MonthlyOpSumWithCurrency match = (MonthlyOpSumWithCurrency) found;
                            BigDecimal reportSum;
                            float floatValue;
                            if (match != null && (reportSum = match.reportSum) != null) {
                                floatValue = reportSum.floatValue();
                            } else {
                                floatValue = 0.0F;
                            }
                            values.add(Float.valueOf(floatValue));
                        }
                        Object[] data = values.toArray();
                        element.data(data);
                        series.add(element);
                    }
                    // Column chart with data labels shown and a reversed x axis, so the months
                    // appear in the opposite of list order.
                    AAChartModel model = new AAChartModel().chartType(AAChartType.Column)
                            .animationType(AAChartAnimationType.EaseInCubic).animationDuration(1)
                            .backgroundColor("#FAFAFA");
                    Boolean enabled = Boolean.TRUE;
                    AAChartModel chartModel = model.dataLabelsEnabled(enabled).yAxisGridLineWidth(0.0F).yAxisTitle("")
                            .xAxisReversed(enabled).series((AASeriesElement[]) series.toArray(new AASeriesElement[0]))
                            .categories((String[]) months.toArray(new String[0]));
                    activity.binding.categoryChart.aa_drawChartWithChartModel(chartModel);
                    return unit;
                }
                return unit;
            }
            case 2: {
                CatStats stats = (CatStats) result;
                if (stats != null) {
                    // The period average divides by the activity's period count plus one, rounded
                    // half-up to two places. For example, a sum of 120.00 with a count of 5 gives
                    // 120.00 / 6 = 20.00.
                    BigDecimal divisor = BigDecimal.valueOf(CategoryActivity.periodCount(activity, 2) + 1);
                    BigDecimal sum = stats.currentYearSum;
                    String formattedSum = CsvRowParser.formatAmount(sum, 2);
                    String year = stats.year;
                    String currency = stats.currency;
                    String totalMessage = activity.getString(2131755145, new Object[]{year, formattedSum, currency});
                    String totalLabel = activity.getString(2131755502, new Object[]{year});
                    // The views show only a label with the year. The full sentence with the amount
                    // goes to the click listener, which gets kind 2 for the total and kind 3 for
                    // the average.
                    activity.binding.periodTotal.setText(totalLabel);
                    CategoryMessageClickListener totalListener = new CategoryMessageClickListener(activity, totalMessage, 2);
                    activity.binding.periodTotal.setOnClickListener(totalListener);
                    // The total text is formatted from the unrounded sum, while the average is
                    // rounded to two places before formatting.
                    BigDecimal average = sum.divide(divisor, 2, RoundingMode.HALF_UP);
                    String averageMessage = activity.getString(2131755144, new Object[]{year, CsvRowParser.formatAmount(average, 2), currency});
                    String averageLabel = activity.getString(2131755501, new Object[]{year});
                    activity.binding.periodAverage.setText(averageLabel);
                    CategoryMessageClickListener averageListener = new CategoryMessageClickListener(activity, averageMessage, 3);
                    activity.binding.periodAverage.setOnClickListener(averageListener);
                }
                return unit;
            }
            default: {
                CatStats stats = (CatStats) result;
                if (stats != null) {
                    // The year average always divides by 12, however many months had data. For
                    // example, 100.06 / 12 = 8.3383, rounded half-up to 8.34.
                    BigDecimal divisor = BigDecimal.valueOf(12);
                    BigDecimal sum = stats.currentYearSum;
                    String formattedSum = CsvRowParser.formatAmount(sum, 2);
                    String year = stats.year;
                    String currency = stats.currency;
                    String totalMessage = activity.getString(2131755145, new Object[]{year, formattedSum, currency});
                    String totalLabel = activity.getString(2131755502, new Object[]{year});
                    activity.binding.yearTotal.setText(totalLabel);
                    // Same label-and-message pattern as the period branch, but on the year views
                    // and with listener kinds 0 and 1.
                    CategoryMessageClickListener totalListener = new CategoryMessageClickListener(activity, totalMessage, 0);
                    activity.binding.yearTotal.setOnClickListener(totalListener);
                    BigDecimal average = sum.divide(divisor, 2, RoundingMode.HALF_UP);
                    String averageMessage = activity.getString(2131755144, new Object[]{year, CsvRowParser.formatAmount(average, 2), currency});
                    String averageLabel = activity.getString(2131755501, new Object[]{year});
                    activity.binding.yearAverage.setText(averageLabel);
                    CategoryMessageClickListener averageListener = new CategoryMessageClickListener(activity, averageMessage, 1);
                    activity.binding.yearAverage.setOnClickListener(averageListener);
                }
                return unit;
            }
        }
    }
}
