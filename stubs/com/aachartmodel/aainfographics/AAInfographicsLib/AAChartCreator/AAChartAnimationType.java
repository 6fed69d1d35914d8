// Stand-in for the AAChartCore renderer (AAChartModel/AAChartCore-Kotlin, served by no registry here):
// only the animation type the app uses.
package com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator;

public enum AAChartAnimationType {
    EaseInCubic("easeInCubic");

    public final String value;

    AAChartAnimationType(String value) {
        this.value = value;
    }
}
