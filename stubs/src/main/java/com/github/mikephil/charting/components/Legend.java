/* Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): the legend: one entry per data set, or the custom entries given. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendHorizontalAlignment { LEFT, CENTER }
    public enum LegendForm { SQUARE, LINE }

    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private float xEntrySpace = 6f;
    private LegendEntry[] entries = new LegendEntry[0];
    private boolean custom;

    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }
    public void setHorizontalAlignment(LegendHorizontalAlignment v) { horizontalAlignment = v; }
    public LegendForm getForm() { return form; }
    public void setForm(LegendForm v) { form = v; }
    public float getXEntrySpace() { return xEntrySpace; }
    public void setXEntrySpace(float v) { xEntrySpace = v; }
    public LegendEntry[] getEntries() { return entries; }

    /** Shows these entries from now on instead of the ones computed from the data. */
    public void setCustom(LegendEntry[] entries) {
        this.entries = entries;
        custom = true;
    }

    /** Called by the chart when its data changes. */
    public void computeEntries(LegendEntry[] fromData) {
        if (!custom) entries = fromData;
    }
}
