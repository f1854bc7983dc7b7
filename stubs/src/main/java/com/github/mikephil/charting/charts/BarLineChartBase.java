/* Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): the chart view. It keeps the data, axes, legend and options that the code gives it and draws them
 * plainly: grid, axis labels, bars (each in its data set's getColor(index)), lines with circles, values
 * and the legend. A horizontal drag moves the view when less than the whole x range is visible. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike MPAndroidChart, which draws through separate renderers and a viewport with pinch zoom,
 * tap highlighting, fling and animation, this stub does all its drawing in its own onDraw, and a
 * horizontal drag is its only gesture.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    private T data;
    private String noDataText = "No chart data available.";
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground;
    private final float[] extraOffsets = new float[4];
    private float visibleXRangeMaximum;
    private float viewX = Float.NEGATIVE_INFINITY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF plot = new RectF();
    private float xMin, xMax, lastTouchX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * MPAndroidChart recomputes axis bounds and chart offsets here; this stub only rebuilds the
     * legend, and works out ranges and the plot area again on every draw.
     */
    public void notifyDataSetChanged() {
        List<LegendEntry> entries = new ArrayList<>();
        if (data != null) {
            // One legend entry per data set, in its getColor(). MPAndroidChart gives a set with
            // several colours one form per colour and puts the label only on the last form.
            for (DataSet<?> set : data.getDataSets()) entries.add(new LegendEntry(set.getLabel(), set.getColor()));
        }
        legend.computeEntries(entries.toArray(new LegendEntry[0]));
        invalidate();
    }

    public void setNoDataText(String text) { noDataText = text; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDrawGridBackground(boolean v) { drawGridBackground = v; }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** At most this x range is shown at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float range) { visibleXRangeMaximum = range; }

    /** Moves the left edge of the shown x range to x (as far as the data allows). */
    public void moveViewToX(float x) {
        viewX = x;
        invalidate();
    }

    /** The stand-in does not animate: it just redraws. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    // Zoom, highlight and shadow options: the stand-in has no zoom or highlight and draws no shadow.
    public void setDrawBarShadow(boolean v) { }
    public void setHighlightFullBarEnabled(boolean v) { }
    public void setDoubleTapToZoomEnabled(boolean v) { }
    public void setScaleXEnabled(boolean v) { }
    public void setScaleYEnabled(boolean v) { }

    /** Bar data sets first or line data sets first, in drawing order. */
    protected abstract boolean barsFirst();

    protected abstract BarData barData();

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float px(float x) {
        return plot.left + (x - xMin) / (xMax - xMin) * plot.width();
    }

    private static float py(float y, float[] r, RectF plot) {
        return plot.bottom - (y - r[0]) / (r[1] - r[0]) * plot.height();
    }

    /** Label values of a y axis over [min, max]. */
    private static float[] yLabels(YAxis axis, float[] r) {
        int n = axis.getLabelCount();
        float step = (r[1] - r[0]) / (n - 1);
        if (!axis.isForceLabelsEnabled()) step = Math.max(axis.getGranularity(), niceStep(step));
        if (!(step > 0)) return new float[0];
        float first = axis.isForceLabelsEnabled() ? r[0] : (float) (Math.ceil(r[0] / step) * step);
        List<Float> values = new ArrayList<>();
        for (float v = first; v <= r[1] + step * 1e-3f && values.size() < 100; v += step) values.add(v);
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) out[i] = values.get(i);
        return out;
    }

    private static float niceStep(float raw) {
        if (!(raw > 0)) return 0;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / mag;
        return (float) ((f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * mag);
    }

    /** The y range of one axis: its fixed bounds, else the data's with 10 % space. */
    private float[] yRange(YAxis axis, List<DataSet<?>> sets) {
        float min = Float.POSITIVE_INFINITY, max = Float.NEGATIVE_INFINITY;
        for (DataSet<?> s : sets) {
            if (s.getAxisDependency() != axis.getAxisDependency()) continue;
            for (int i = 0; i < s.getEntryCount(); i++) {
                min = Math.min(min, s.getEntryForIndex(i).getY());
                max = Math.max(max, s.getEntryForIndex(i).getY());
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        float space = max > min ? (max - min) * 0.1f : 1f;
        float lo = Float.isNaN(axis.getAxisMinimum()) ? min - space : axis.getAxisMinimum();
        float hi = Float.isNaN(axis.getAxisMaximum()) ? max + space : axis.getAxisMaximum();
        if (!(hi > lo)) hi = lo + 1;
        return new float[]{lo, hi};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            if (noDataText != null) canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        List<DataSet<?>> sets = new ArrayList<>();
        for (DataSet<?> s : data.getDataSets()) if (s instanceof BarDataSet == barsFirst()) sets.add(s);
        for (DataSet<?> s : data.getDataSets()) if (s instanceof BarDataSet != barsFirst()) sets.add(s);
        BarData bars = barData();
        float barWidth = bars != null ? bars.getBarWidth() : 0f;

        // x range: the data's (widened by half a bar), or the axis bounds; then the visible window.
        float dMin = Float.POSITIVE_INFINITY, dMax = Float.NEGATIVE_INFINITY;
        for (DataSet<?> s : sets) {
            float half = s instanceof BarDataSet ? barWidth / 2 : 0;
            for (int i = 0; i < s.getEntryCount(); i++) {
                dMin = Math.min(dMin, s.getEntryForIndex(i).getX() - half);
                dMax = Math.max(dMax, s.getEntryForIndex(i).getX() + half);
            }
        }
        if (dMin > dMax) {
            dMin = 0;
            dMax = 1;
        }
        float fullMin = Float.isNaN(xAxis.getAxisMinimum()) ? dMin : xAxis.getAxisMinimum();
        float fullMax = Float.isNaN(xAxis.getAxisMaximum()) ? dMax : xAxis.getAxisMaximum();
        if (!(fullMax > fullMin)) fullMax = fullMin + 1;
        float width = fullMax - fullMin;
        if (visibleXRangeMaximum > 0 && width > visibleXRangeMaximum) width = visibleXRangeMaximum;
        xMin = Math.max(fullMin, Math.min(fullMax - width, viewX));
        xMax = xMin + width;
        viewX = xMin;

        float[] left = yRange(axisLeft, sets);
        float[] right = yRange(axisRight, sets);
        float[] leftLabels = yLabels(axisLeft, left);
        float[] rightLabels = yLabels(axisRight, right);

        // Plot area inside the offsets, the y labels, the x labels and the legend.
        float gap = dp(4);
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float leftW = 0, rightW = 0;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled())
            for (float v : leftLabels) leftW = Math.max(leftW, paint.measureText(axisLeft.label(v)) + gap);
        paint.setTextSize(dp(axisRight.getTextSize()));
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled())
            for (float v : rightLabels) rightW = Math.max(rightW, paint.measureText(axisRight.label(v)) + gap);
        paint.setTextSize(dp(xAxis.getTextSize()));
        float xLabelH = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? paint.getFontSpacing() + dp(xAxis.getYOffset()) : 0;
        paint.setTextSize(dp(legend.getTextSize()));
        float legendH = legend.isEnabled() && legend.getEntries().length > 0 ? paint.getFontSpacing() + gap : 0;
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        plot.set(getPaddingLeft() + dp(extraOffsets[0]) + leftW + gap,
                getPaddingTop() + dp(extraOffsets[1]) + gap + (xTop ? xLabelH : 0),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]) - rightW - gap,
                getHeight() - getPaddingBottom() - dp(extraOffsets[3]) - gap - legendH - (xTop ? 0 : xLabelH));
        if (plot.width() <= 0 || plot.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plot, paint);
        }
        drawYAxis(canvas, axisLeft, left, leftLabels, plot.left, gap);
        drawYAxis(canvas, axisRight, right, rightLabels, plot.right, gap);
        drawXAxis(canvas, xTop, gap);

        canvas.save();
        canvas.clipRect(plot.left, 0, plot.right, getHeight());
        for (DataSet<?> s : sets) {
            float[] r = s.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
            if (s instanceof BarDataSet) drawBars(canvas, (BarDataSet) s, r, barWidth);
            else if (s instanceof LineDataSet) drawLine(canvas, (LineDataSet) s, r);
        }
        canvas.restore();
        if (legendH > 0) drawLegend(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] r, float[] labels, float x, float gap) {
        if (!axis.isEnabled()) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        if (axis.isDrawGridLinesEnabled()) {
            paint.setColor(Color.rgb(220, 220, 220));
            for (float v : labels) canvas.drawLine(plot.left, py(v, r, plot), plot.right, py(v, r, plot), paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(x, plot.top, x, plot.bottom, paint);
        }
        if (!axis.isDrawLabelsEnabled()) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(dp(axis.getTextSize()));
        boolean isLeft = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        paint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : labels) {
            canvas.drawText(axis.label(v), isLeft ? x - gap : x + gap, py(v, r, plot) + paint.getTextSize() / 3, paint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean top, float gap) {
        if (!xAxis.isEnabled()) return;
        float step = Math.max(xAxis.getGranularity(), niceStep((xMax - xMin) / xAxis.getLabelCount()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        float lineY = top ? plot.top : plot.bottom;
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(plot.left, lineY, plot.right, lineY, paint);
        }
        if (!(step > 0)) return;
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = top ? plot.top - dp(xAxis.getYOffset())
                : plot.bottom + dp(xAxis.getYOffset()) - paint.getFontMetrics().ascent;
        for (float v = (float) (Math.ceil(xMin / step) * step); v <= xMax + step * 1e-3f; v += step) {
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.rgb(220, 220, 220));
                canvas.drawLine(px(v), plot.top, px(v), plot.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                canvas.drawText(xAxis.label(v), px(v), baseline, paint);
            }
        }
    }

    private void drawValue(Canvas canvas, DataSet<?> s, Entry e, float x, float y) {
        if (!s.isDrawValuesEnabled()) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(s.getValueTextColor());
        // The size is fixed at 9 dp, and the text is a whole number, or one decimal otherwise (2.0
        // gives "2", 2.25 gives "2.3"). MPAndroidChart takes the value text size and the formatter
        // from the data set.
        paint.setTextSize(dp(9));
        paint.setTextAlign(Paint.Align.CENTER);
        float v = e.getY();
        canvas.drawText(v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v), x, y - dp(3), paint);
    }

    private void drawBars(Canvas canvas, BarDataSet s, float[] r, float barWidth) {
        float base = py(Math.max(r[0], Math.min(r[1], 0f)), r, plot);
        for (int i = 0; i < s.getEntryCount(); i++) {
            Entry e = s.getEntryForIndex(i);
            float top = py(Math.max(r[0], Math.min(r[1], e.getY())), r, plot); // a bar ends at the axis range, as clipped
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(s.getColor(i));
            canvas.drawRect(px(e.getX() - barWidth / 2), Math.min(top, base), px(e.getX() + barWidth / 2), Math.max(top, base), paint);
            drawValue(canvas, s, e, px(e.getX()), Math.min(top, base));
        }
    }

    private void drawLine(Canvas canvas, LineDataSet s, float[] r) {
        if (s.getEntryCount() == 0) return;
        Path path = new Path();
        for (int i = 0; i < s.getEntryCount(); i++) {
            Entry e = s.getEntryForIndex(i);
            if (i == 0) path.moveTo(px(e.getX()), py(e.getY(), r, plot));
            else path.lineTo(px(e.getX()), py(e.getY(), r, plot));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(s.getLineWidth()));
        paint.setColor(s.getColor());
        canvas.drawPath(path, paint);
        for (int i = 0; i < s.getEntryCount(); i++) {
            Entry e = s.getEntryForIndex(i);
            float x = px(e.getX()), y = py(e.getY(), r, plot);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(s.getCircleColor());
            canvas.drawCircle(x, y, dp(4), paint);
            if (s.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, dp(2), paint);
            }
            drawValue(canvas, s, e, x, y - dp(4));
        }
    }

    private void drawLegend(Canvas canvas) {
        LegendEntry[] entries = legend.getEntries();
        float size = dp(8), space = dp(legend.getXEntrySpace()), gap = dp(4);
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        float total = 0;
        for (LegendEntry e : entries) total += size + gap + (e.label == null ? 0 : paint.measureText(e.label)) + space;
        float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER
                ? (getWidth() - total + space) / 2 : getPaddingLeft() + dp(extraOffsets[0]);
        float y = getHeight() - getPaddingBottom() - dp(extraOffsets[3]) - gap;
        for (LegendEntry e : entries) {
            paint.setColor(e.formColor);
            if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(3));
                canvas.drawLine(x, y - size / 2, x + size, y - size / 2, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, y - size, x + size, y, paint);
            }
            x += size + gap;
            if (e.label != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                canvas.drawText(e.label, x, y, paint);
                x += paint.measureText(e.label);
            }
            x += space;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && plot.width() > 0) {
            viewX -= (event.getX() - lastTouchX) / plot.width() * (xMax - xMin);
            lastTouchX = event.getX();
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
