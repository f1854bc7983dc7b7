/* Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): bar data and line data of one combined chart. */
package com.github.mikephil.charting.data;

public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private LineData lineData;
    private BarData barData;

    public void setData(LineData data) {
        lineData = data;
        rebuild();
    }

    public void setData(BarData data) {
        barData = data;
        rebuild();
    }

    public LineData getLineData() { return lineData; }
    public BarData getBarData() { return barData; }

    private void rebuild() {
        mDataSets.clear();
        if (lineData != null) mDataSets.addAll(lineData.getDataSets());
        if (barData != null) mDataSets.addAll(barData.getDataSets());
    }
}
