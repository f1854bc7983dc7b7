/* Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): the line data sets of a chart. */
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
}
