// Stand-in for the AAChartCore renderer (AAChartModel/AAChartCore-Kotlin, served by no registry here):
// the chart description the app builds, kept as handed (type, categories, series names and data)
// so that the screens run and a test can read what would be drawn.
package com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator;

public class AAChartModel {
    public AAChartType chartType;
    public AAChartAnimationType animationType;
    public Integer animationDuration;
    public String backgroundColor;
    public Boolean dataLabelsEnabled;
    public Float yAxisGridLineWidth;
    public String yAxisTitle;
    public Boolean xAxisReversed;
    public Object[] colorsTheme;
    public Object[] series;
    public String[] categories;

    public AAChartModel chartType(AAChartType chartType) {
        this.chartType = chartType;
        return this;
    }

    public AAChartModel animationType(AAChartAnimationType animationType) {
        this.animationType = animationType;
        return this;
    }

    public AAChartModel animationDuration(Integer animationDuration) {
        this.animationDuration = animationDuration;
        return this;
    }

    public AAChartModel backgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean dataLabelsEnabled) {
        this.dataLabelsEnabled = dataLabelsEnabled;
        return this;
    }

    public AAChartModel yAxisGridLineWidth(Float yAxisGridLineWidth) {
        this.yAxisGridLineWidth = yAxisGridLineWidth;
        return this;
    }

    public AAChartModel yAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
        return this;
    }

    public AAChartModel xAxisReversed(Boolean xAxisReversed) {
        this.xAxisReversed = xAxisReversed;
        return this;
    }

    public AAChartModel colorsTheme(Object[] colorsTheme) {
        this.colorsTheme = colorsTheme;
        return this;
    }

    /** The elements are AASeriesElement. */
    public AAChartModel series(Object[] series) {
        this.series = series;
        return this;
    }

    public AAChartModel categories(String[] categories) {
        this.categories = categories;
        return this;
    }
}
