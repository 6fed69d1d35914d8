// Stand-in for the AAChartCore renderer (AAChartModel/AAChartCore-Kotlin, served by no registry here):
// only the chart types the app uses.
package com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator;

public enum AAChartType {
    Column("column"),
    Pie("pie");

    public final String value;

    AAChartType(String value) {
        this.value = value;
    }
}
