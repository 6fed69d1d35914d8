/*
 * Serves WalletActivity as a Kotlin callback, choosing its work by kind. Kind 0 turns monthly sums
 * per currency into a column chart: it collects up to six months and the currencies in row order,
 * then builds one series per currency with one float per month. Missing values become zero, and
 * the default currency's series is colored. Any other kind replaces the activity's selected items
 * with the result list.
 */
package app.ui.handlers;

import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartAnimationType;
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartModel;
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AAChartType;
import com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator.AASeriesElement;
import com.kb404.money.ui.WalletActivity;

import csv.DateFormats;
import app.money.dao.CurrencyEntry;
import app.money.dao.MonthlyOpSumWithCurrency;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Single callback class for WalletActivity.
 * kind 0: chart data (list of MonthlyOpSumWithCurrency)
 * other kinds: selected data, copied into the activity's selected items
 */
public final class WalletChartCallback implements Function1 {

    /**
     * 0 draws the chart; any other value copies the selection.
     */
    public final int kind;
    public final WalletActivity activity;

    public WalletChartCallback(WalletActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object result) {
        Unit r = Unit.INSTANCE;
        WalletActivity self = activity;
        switch (kind) {
            case 0: {
                List<MonthlyOpSumWithCurrency> data = (List<MonthlyOpSumWithCurrency>) result;
                // Null and empty results both hide the summary and skip drawing.
                if (data == null) {
                    self.hideSummary();
                    break;
                }
                if (data.isEmpty()) {
                    self.hideSummary();
                    break;
                }
                List<String> tableHorizontal = new ArrayList<>();
                List<String> tableVertical = new ArrayList<>();
                // Months and currencies are gathered in the order they first appear in data.
                for (MonthlyOpSumWithCurrency item : data) {
                    if (!tableHorizontal.contains(item.month)) {
                        // A seventh new month ends the whole scan, so a currency seen only in
                        // later rows gets no series.
                        if (tableHorizontal.size() >= 6) break;
                        tableHorizontal.add(item.month);
                    }
                    if (!tableVertical.contains(item.currency)) {
                        tableVertical.add(item.currency);
                    }
                }
                List<AASeriesElement> seriesElement = new ArrayList<>();
                for (String cr : tableVertical) {
                    AASeriesElement se = new AASeriesElement().name(cr);
                    CurrencyEntry defaultCurrency = null;
                    // Takes the first entry with order 1 as the default currency; with none, or a
                    // null code, it falls back to DateFormats.defaultCurrency.
                    for (CurrencyEntry ce : self.currencies) {
                        if (ce.order == 1) {
                            defaultCurrency = ce;
                            break;
                        }
                    }
                    String defCurCode = defaultCurrency == null || defaultCurrency.currency == null
                            ? DateFormats.defaultCurrency : defaultCurrency.currency;
                    // Only the default currency's series gets the fixed color; the others keep the
                    // chart library's colors.
                    if (Objects.equals(cr, defCurCode)) {
                        se.color("#6200EE");
                    }
                    // Holds one value per entry of tableHorizontal, in the same order, so each
                    // series lines up with the categories.
                    List<Float> months = new ArrayList<>();
                    for (String m : tableHorizontal) {
                        MonthlyOpSumWithCurrency foundRow = null;
                        for (MonthlyOpSumWithCurrency row : data) {
                            if (Objects.equals(row.month, m) && Objects.equals(row.currency, cr)) {
                                foundRow = row;
                                break;
                            }
                        }
                        float sum;
                        // A missing month and currency pair or a null reportSum counts as 0. For
                        // example, months [Jan, Feb] with EUR summed only in Feb at 12.5 give
                        // [0.0, 12.5].
                        if (foundRow == null || foundRow.reportSum == null) {
                            sum = 0;
                        } else {
                            sum = foundRow.reportSum.floatValue();
                        }
                        months.add(sum);
                    }
                    se.data(months.toArray());
                    seriesElement.add(se);
                }
                // xAxisReversed(true) shows the categories in reverse order along the x axis.
                AAChartModel aaChartModel = new AAChartModel()
                        .chartType(AAChartType.Column)
                        .animationType(AAChartAnimationType.EaseInCubic)
                        .animationDuration(1)
                        .backgroundColor("#FAFAFA")
                        .dataLabelsEnabled(true)
                        .yAxisGridLineWidth(0f)
                        .yAxisTitle("")
                        .xAxisReversed(true)
                        .series(seriesElement.toArray(new AASeriesElement[0]))
                        .categories(tableHorizontal.toArray(new String[0]));
                // Redraws the chart view with the new model on each successful load.
                self.binding.chartView.aa_drawChartWithChartModel(aaChartModel);
                break;
            }
            default: {
                // A null result leaves selectedItems unchanged; otherwise its contents are
                // replaced in place.
                List data = (List) result;
                if (data != null) {
                    self.selectedItems.clear();
                    self.selectedItems.addAll(data);
                }
                break;
            }
        }
        return r;
    }
}
