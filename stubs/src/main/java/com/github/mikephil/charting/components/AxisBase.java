/* Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): what both axes keep: fixed bounds, label count and spacing, what to draw and the formatter. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private Float axisMinimum;
    private Float axisMaximum;
    private float granularity = 1f;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private ValueFormatter valueFormatter;

    /**
     * An unset bound gives NaN here, while the library returns the bound computed from the data.
     */
    public float getAxisMinimum() { return axisMinimum == null ? Float.NaN : axisMinimum; }
    public void setAxisMinimum(float v) { axisMinimum = v; }
    public float getAxisMaximum() { return axisMaximum == null ? Float.NaN : axisMaximum; }
    public void setAxisMaximum(float v) { axisMaximum = v; }
    public float getGranularity() { return granularity; }
    public void setGranularity(float v) { granularity = v; }
    public void setLabelCount(int count) { setLabelCount(count, false); }
    public void setLabelCount(int count, boolean force) {
        // Only the lower limit of 2 is kept, while the library also caps the count at 25.
        labelCount = Math.max(2, count);
        forceLabels = force;
    }
    public int getLabelCount() { return labelCount; }
    public boolean isForceLabelsEnabled() { return forceLabels; }
    public void setDrawLabels(boolean v) { drawLabels = v; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setDrawGridLines(boolean v) { drawGridLines = v; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawAxisLine(boolean v) { drawAxisLine = v; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    /**
     * This gives null until a formatter is set, while the library then supplies a default
     * formatter.
     */
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter v) { valueFormatter = v; }

    /** The label text for an axis value. */
    public String label(float value) {
        if (valueFormatter != null) return valueFormatter.getAxisLabel(value, this);
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
