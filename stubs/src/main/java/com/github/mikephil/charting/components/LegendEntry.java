/* Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): one legend item. */
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String label;
    public int formColor;

    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
