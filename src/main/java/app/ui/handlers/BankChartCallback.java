/*
 * Handles two data loads for the bank screen through one callback class: branch 0 replaces the
 * activity's currency entries, and any other branch turns a list of monthly sums per currency into
 * a column chart. The chart path takes up to six distinct months as categories and each currency
 * seen before that cutoff as a series, filling each series with one value per month and zero where
 * no row matches. It reads the activity's currencies to find the default currency and colour its
 * series, so it depends on state written by branch 0. A null or empty list hides the chart and
 * summary instead of drawing.
 */
package app.ui.handlers;

import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartAnimationType;
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartModel;
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartType;
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AASeriesElement;
import com.kb404.money.ui.BankActivity;

import app.money.dao.CurrencyEntry;
import app.money.dao.MonthlyOpSumWithCurrency;
import csv.DateFormats;
import bindings.BankBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stores the bank screen's currency entries or draws its monthly sums chart, depending on {@code branch}.
 */
public final class BankChartCallback implements Function1 {
    /**
     * 0 stores the currency entries; any other value draws the chart. The chart reads
     * the activity's currencies, so branch 0 should run first to get the default colour right.
     */
    public final int branch;
    /**
     * The screen that both cases read from and write to; invoke throws if it is null.
     */
    public final BankActivity activity;

    public BankChartCallback(BankActivity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        BankActivity activity = this.activity;
        switch (this.branch) {
            case 0: {
                List list = (List) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (list != null) {
                    ArrayList selectedEntries = activity.currencies;
                    selectedEntries.clear();
                    selectedEntries.addAll(list);
                }
                return unit;
            }
            default: {
                List list = (List) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (list != null) {
                    if (!list.isEmpty()) {
                        ArrayList names = new ArrayList<>();
                        ArrayList categories = new ArrayList<>();
                        // at most six months on the chart
                        for (MonthlyOpSumWithCurrency row : (List<MonthlyOpSumWithCurrency>) list) {
                            if (!categories.contains(row.month)) {
                                // Rows are read in list order and the seventh new month stops the
                                // whole loop, so currencies that appear only in later rows get no
                                // series; months A, A, B, C, D, E, F, G give six categories and
                                // stop at G.
                                if (categories.size() >= 6) {
                                    break;
                                }
                                categories.add(row.month);
                            }
                            // Currencies are collected in first-seen order, and each becomes one
                            // series.
                            String currency = row.currency;
                            if (!names.contains(currency)) {
                                names.add(currency);
                            }
                        }
                        ArrayList series = new ArrayList<>();
                        for (String name : (ArrayList<String>) names) {
                            AASeriesElement element = new AASeriesElement().name(name);
                            // The default currency is the first entry with order 1; this search
                            // does not depend on name and is repeated for every series.
                            Iterator iterator = activity.currencies.iterator();
                            Object match;
                            do {
                                if (!iterator.hasNext()) {
                                    match = null;
                                    break;
                                }
                                match = iterator.next();
                            } while (((CurrencyEntry) match).order != 1L);
                            CurrencyEntry defaultEntry = (CurrencyEntry) match;
                            String defaultCurrency;
                            if (defaultEntry == null || (defaultCurrency = defaultEntry.currency) == null) {
                                // Falls back to the shared default when no entry has order 1 or
                                // its currency is null, for example before branch 0 has filled the
                                // list.
                                defaultCurrency = DateFormats.defaultCurrency;
                            }
                            if (Intrinsics.areEqual(name, defaultCurrency)) {
                                // Only the default currency's series gets a fixed colour; the
                                // others have no colour set here.
                                element.color("#6200EE");
                            }
                            ArrayList values = new ArrayList<>();
                            // One value per category, in category order, so every series lines up
                            // with the months on the x axis.
                            for (String category : (ArrayList<String>) categories) {
                                Iterator iterator1 = list.iterator();
                                Object found;
                                MonthlyOpSumWithCurrency candidate;
                                // Takes the first row matching both month and currency; a later
                                // duplicate row for the same pair is ignored.
                                do {
                                    if (!iterator1.hasNext()) {
                                        found = null;
                                        break;
                                    }
                                    found = iterator1.next();
                                    candidate = (MonthlyOpSumWithCurrency) found;
                                } while (!Intrinsics.areEqual(candidate.month, category) || !Intrinsics.areEqual(candidate.currency, name));
                                MonthlyOpSumWithCurrency cell = (MonthlyOpSumWithCurrency) found;
                                BigDecimal sum;
                                float floatValue;
                                // A missing row or null sum becomes 0, so a currency with no row
                                // for a month still fills that slot; converting BigDecimal to
                                // float can lose precision for large sums.
                                if (cell != null && (sum = cell.reportSum) != null) {
                                    floatValue = sum.floatValue();
                                } else {
                                    floatValue = 0.0F;
                                }
                                values.add(Float.valueOf(floatValue));
                            }
                            Object[] array = values.toArray();
                            Intrinsics.checkNotNullExpressionValue(array, "toArray(...)");
                            element.data(array);
                            series.add(element);
                        }
                        // Column chart with data labels, no y grid lines and an empty y title; the
                        // x axis is reversed, so months are shown in the opposite order to the
                        // categories list.
                        AAChartModel model = new AAChartModel().chartType(AAChartType.Column)
                                .animationType(AAChartAnimationType.EaseInCubic).animationDuration(1)
                                .backgroundColor("#FAFAFA");
                        Boolean enabled = Boolean.TRUE;
                        AAChartModel chart = model.dataLabelsEnabled(enabled).yAxisGridLineWidth(0.0F).yAxisTitle("")
                                .xAxisReversed(enabled).series((AASeriesElement[]) series.toArray(new AASeriesElement[0]))
                                .categories((String[]) categories.toArray(new String[0]));
                        BankBinding binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        binding.chart.aa_drawChartWithChartModel(chart);
                        return unit;
                    }
                    // An empty list hides the chart and summary, the same as a null list.
                    activity.hideChartAndSummary();
                } else {
                    activity.hideChartAndSummary();
                }
                return unit;
            }
        }
    }
}
