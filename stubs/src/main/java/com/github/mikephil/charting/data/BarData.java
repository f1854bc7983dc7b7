/* Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): the bar data sets of a chart and the bar width (in x units). */
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        for (BarDataSet set : dataSets) addDataSet(set);
    }

    public float getBarWidth() { return barWidth; }
    public void setBarWidth(float v) { barWidth = v; }
}
