/* Stand-in for the com.ixvevio chart library (no registry serves it): a series drawn as columns from zero
 * (made by IxveVioBuilder.newColumnSeries()). */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.BrushStyle;

public class FastColumnRenderableSeries extends BaseRenderableSeries {
    private BrushStyle fillBrushStyle;
    private double dataPointWidth = 0.4;

    public BrushStyle getFillBrushStyle() { return fillBrushStyle; }
    public void setFillBrushStyle(BrushStyle v) { fillBrushStyle = v; }
    /** Column width as a fraction of the x spacing of the points (of the plot width for one point). */
    public double getDataPointWidth() { return dataPointWidth; }
    public void setDataPointWidth(double v) { dataPointWidth = v; }
}
