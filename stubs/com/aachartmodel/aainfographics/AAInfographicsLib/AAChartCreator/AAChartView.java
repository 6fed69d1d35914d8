// Stand-in for the AAChartCore renderer (AAChartModel/AAChartCore-Kotlin, served by no registry here).
// The real AAChartView is a WebView drawing Highcharts; this one is a plain View that keeps the last
// model it is asked to draw, so that the screens run and a test can read the chart (chartModel).
package com.aachartmodel.aainfographics.AAInfographicsLib.AAChartCreator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AAChartView extends View {
    /** The last model drawn, or null while nothing was drawn. */
    public AAChartModel chartModel;

    public AAChartView(Context context) {
        super(context);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AAChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void aa_drawChartWithChartModel(AAChartModel chartModel) {
        this.chartModel = chartModel;
        // onDraw is not overridden, so the view stays blank.
        invalidate();
    }
}
