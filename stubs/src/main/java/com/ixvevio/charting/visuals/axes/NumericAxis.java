/* Stand-in for the com.ixvevio chart library (no registry serves it): a numeric axis; it keeps the range,
 * tick spacing, styles and label provider that IxveVioSurface draws with. */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.numerics.labelProviders.NumericLabelProvider;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

public class NumericAxis {
    private boolean drawMajorGridLines = true;
    private boolean drawMinorGridLines = true;
    private boolean drawMajorTicks = true;
    private boolean drawMinorTicks = true;
    private boolean autoTicks = true;
    private int maxAutoTicks = 10;
    private AxisAlignment axisAlignment;
    private FontStyle tickLabelStyle;
    private BrushStyle axisBandsStyle;
    private PenStyle majorGridLineStyle;
    private DoubleRange visibleRange;
    private DoubleRange visibleRangeLimit;
    private DoubleRange growBy;
    private double majorDelta;
    private double minorDelta;
    private NumericLabelProvider labelProvider = new NumericLabelProvider();

    public NumericAxis(Context context) {
    }

    public boolean isDrawMajorGridLines() { return drawMajorGridLines; }
    public void setDrawMajorGridLines(boolean v) { drawMajorGridLines = v; }
    public boolean isDrawMinorGridLines() { return drawMinorGridLines; }
    public void setDrawMinorGridLines(boolean v) { drawMinorGridLines = v; }
    public boolean isDrawMajorTicks() { return drawMajorTicks; }
    public void setDrawMajorTicks(boolean v) { drawMajorTicks = v; }
    public boolean isDrawMinorTicks() { return drawMinorTicks; }
    public void setDrawMinorTicks(boolean v) { drawMinorTicks = v; }
    public boolean isAutoTicks() { return autoTicks; }
    public void setAutoTicks(boolean v) { autoTicks = v; }
    public void setMaxAutoTicks(int v) { maxAutoTicks = v; }
    public AxisAlignment getAxisAlignment() { return axisAlignment; }
    public void setAxisAlignment(AxisAlignment v) { axisAlignment = v; }
    public FontStyle getTickLabelStyle() { return tickLabelStyle; }
    public void setTickLabelStyle(FontStyle v) { tickLabelStyle = v; }
    public BrushStyle getAxisBandsStyle() { return axisBandsStyle; }
    public void setAxisBandsStyle(BrushStyle v) { axisBandsStyle = v; }
    public PenStyle getMajorGridLineStyle() { return majorGridLineStyle; }
    public void setMajorGridLineStyle(PenStyle v) { majorGridLineStyle = v; }
    public DoubleRange getVisibleRange() { return visibleRange; }
    public void setVisibleRange(DoubleRange v) { visibleRange = v; }
    public DoubleRange getVisibleRangeLimit() { return visibleRangeLimit; }
    public void setVisibleRangeLimit(DoubleRange v) { visibleRangeLimit = v; }
    public DoubleRange getGrowBy() { return growBy; }
    public void setGrowBy(DoubleRange v) { growBy = v; }
    public double getMajorDelta() { return majorDelta; }
    public void setMajorDelta(double v) { majorDelta = v; }
    public double getMinorDelta() { return minorDelta; }
    public void setMinorDelta(double v) { minorDelta = v; }
    public NumericLabelProvider getLabelProvider() { return labelProvider; }
    public void setLabelProvider(NumericLabelProvider v) { labelProvider = v; }

    /** The drawn range: the visible range (or the data range given) widened by growBy. */
    public double[] drawnRange(double dataMin, double dataMax) {
        double min = visibleRange != null ? visibleRange.getMinAsDouble() : dataMin;
        double max = visibleRange != null ? visibleRange.getMaxAsDouble() : dataMax;
        if (!(max > min)) {
            min -= 1;
            max += 1;
        }
        if (growBy != null) {
            double span = max - min;
            min -= growBy.getMinAsDouble() * span;
            max += growBy.getMaxAsDouble() * span;
        }
        return new double[]{min, max};
    }

    /** Tick values inside [min, max]: every majorDelta, or about maxAutoTicks steps when auto. */
    public double[] ticks(double min, double max) {
        double delta = majorDelta;
        if (autoTicks || !(delta > 0)) delta = (max - min) / Math.max(1, maxAutoTicks);
        if (!(delta > 0) || (max - min) / delta > 1000) return new double[0];
        double first = Math.ceil(min / delta - 1e-9) * delta;
        int n = (int) Math.floor((max - first) / delta + 1e-9) + 1;
        double[] ticks = new double[Math.max(0, n)];
        for (int i = 0; i < ticks.length; i++) ticks[i] = first + i * delta;
        return ticks;
    }
}
