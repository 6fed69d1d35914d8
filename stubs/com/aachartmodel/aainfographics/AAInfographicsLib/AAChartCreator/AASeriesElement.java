// Stand-in for the AAChartCore renderer (AAChartModel/AAChartCore-Kotlin, served by no registry here):
// one chart series, keeping the name, colour and data the app hands it.
package com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator;

public class AASeriesElement {
    public String name;
    public String color;
    public Object[] data;

    public AASeriesElement name(String name) {
        this.name = name;
        return this;
    }

    public AASeriesElement color(String color) {
        this.color = color;
        return this;
    }

    /** Points are numbers (column charts) or {label, number} pairs (pie charts). */
    public AASeriesElement data(Object[] data) {
        this.data = data;
        return this;
    }
}
