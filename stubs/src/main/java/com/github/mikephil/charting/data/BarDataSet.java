/* Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): entries drawn as bars; each bar takes getColor(index). */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
