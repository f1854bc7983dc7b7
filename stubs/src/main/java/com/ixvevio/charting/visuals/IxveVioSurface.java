/* Stand-in for the com.ixvevio chart library (no registry serves it): the chart view. It keeps the series,
 * axes, annotations, modifiers and area styles that the code gives it and draws them plainly: the
 * series-area fill and border, axis bands, major grid lines and tick labels, lines, columns, point
 * markers, line annotations with their labels, and text annotations. It has no gestures or animation. */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.modifiers.ModifierGroup;
import com.ixvevio.charting.visuals.annotations.AnnotationBase;
import com.ixvevio.charting.visuals.annotations.AnnotationLabel;
import com.ixvevio.charting.visuals.annotations.HorizontalAnchorPoint;
import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation;
import com.ixvevio.charting.visuals.annotations.LineAnnotationBase;
import com.ixvevio.charting.visuals.annotations.TextAnnotation;
import com.ixvevio.charting.visuals.annotations.VerticalAnchorPoint;
import com.ixvevio.charting.visuals.annotations.VerticalLineAnnotation;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.pointmarkers.EllipsePointMarker;
import com.ixvevio.charting.visuals.renderableSeries.BaseRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.PenStyle;

import java.util.ArrayList;
import java.util.List;

public class IxveVioSurface extends View {
    private final List<BaseRenderableSeries> renderableSeries = new ArrayList<>();
    private final List<NumericAxis> xAxes = new ArrayList<>();
    private final List<NumericAxis> yAxes = new ArrayList<>();
    private final List<AnnotationBase> annotations = new ArrayList<>();
    private final List<ModifierGroup> chartModifiers = new ArrayList<>();
    private PenStyle renderableSeriesAreaBorderStyle;
    private BrushStyle renderableSeriesAreaFillStyle;

    private final Paint paint = new Paint();
    private final RectF plot = new RectF();
    private final RectF box = new RectF();
    private double xMin, xMax, yMin, yMax;

    public IxveVioSurface(Context context) {
        super(context);
    }

    public IxveVioSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IxveVioSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<BaseRenderableSeries> getRenderableSeries() { return renderableSeries; }
    public List<NumericAxis> getXAxes() { return xAxes; }
    public List<NumericAxis> getYAxes() { return yAxes; }
    public List<AnnotationBase> getAnnotations() { return annotations; }
    public List<ModifierGroup> getChartModifiers() { return chartModifiers; }
    public PenStyle getRenderableSeriesAreaBorderStyle() { return renderableSeriesAreaBorderStyle; }
    public void setRenderableSeriesAreaBorderStyle(PenStyle v) { renderableSeriesAreaBorderStyle = v; }
    public void setRenderableSeriesAreaFillStyle(BrushStyle v) { renderableSeriesAreaFillStyle = v; }

    /** Redraws the chart; may be called from any thread. */
    public void invalidateElement() {
        postInvalidate();
    }

    private float dip(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.NaN;
    }

    private float px(double x) {
        return (float) (plot.left + (x - xMin) / (xMax - xMin) * plot.width());
    }

    private float py(double y) {
        return (float) (plot.bottom - (y - yMin) / (yMax - yMin) * plot.height());
    }

    private void fontPaint(FontStyle font) {
        if (font != null) font.initPaint(paint);
        else {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setTextSize(dip(12));
        }
    }

    /** Sets the paint to the pen; false when nothing would show (no pen or no width). */
    private boolean penPaint(PenStyle pen) {
        if (pen == null) return false;
        pen.initPaint(paint);
        return paint.getStrokeWidth() > 0 && Color.alpha(paint.getColor()) > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) return;
        NumericAxis xAxis = xAxes.isEmpty() ? null : xAxes.get(0);
        NumericAxis yAxis = yAxes.isEmpty() ? null : yAxes.get(0);

        // Data extent, used where an axis has no visible range of its own.
        double dx0 = Double.POSITIVE_INFINITY, dx1 = Double.NEGATIVE_INFINITY;
        double dy0 = Double.POSITIVE_INFINITY, dy1 = Double.NEGATIVE_INFINITY;
        for (BaseRenderableSeries s : renderableSeries) {
            XyDataSeries<?, ?> d = s.getDataSeries();
            if (d == null) continue;
            for (int i = 0; i < d.getCount(); i++) {
                double x = num(d.getXValues().get(i)), y = num(d.getYValues().get(i));
                if (!Double.isNaN(x)) { dx0 = Math.min(dx0, x); dx1 = Math.max(dx1, x); }
                if (!Double.isNaN(y)) { dy0 = Math.min(dy0, y); dy1 = Math.max(dy1, y); }
            }
        }
        if (dx0 > dx1) { dx0 = 0; dx1 = 1; }
        if (dy0 > dy1) { dy0 = 0; dy1 = 1; }
        NumericAxis noAxis = new NumericAxis(getContext());
        double[] xr = (xAxis != null ? xAxis : noAxis).drawnRange(dx0, dx1);
        double[] yr = (yAxis != null ? yAxis : noAxis).drawnRange(dy0, dy1);
        xMin = xr[0]; xMax = xr[1]; yMin = yr[0]; yMax = yr[1];
        double[] xTicks = xAxis != null ? xAxis.ticks(xMin, xMax) : new double[0];
        double[] yTicks = yAxis != null ? yAxis.ticks(yMin, yMax) : new double[0];

        // Plot area: room on the left for the y labels and at the bottom for the x labels.
        float gap = dip(4);
        float labelWidth = 0;
        if (yAxis != null) {
            fontPaint(yAxis.getTickLabelStyle());
            for (double t : yTicks) labelWidth = Math.max(labelWidth, paint.measureText(label(yAxis, t)));
        }
        float labelHeight = 0;
        if (xAxis != null) {
            fontPaint(xAxis.getTickLabelStyle());
            labelHeight = paint.getFontSpacing();
        }
        plot.set(getPaddingLeft() + labelWidth + 2 * gap, getPaddingTop() + gap,
                getWidth() - getPaddingRight() - gap, getHeight() - getPaddingBottom() - labelHeight - 2 * gap);
        if (plot.width() <= 0 || plot.height() <= 0) return;

        if (renderableSeriesAreaFillStyle != null) {
            renderableSeriesAreaFillStyle.initPaint(paint, plot);
            canvas.drawRect(plot, paint);
        }
        if (yAxis != null) drawYAxis(canvas, yAxis, yTicks, gap);
        if (xAxis != null) drawXAxis(canvas, xAxis, xTicks, gap);
        if (penPaint(renderableSeriesAreaBorderStyle)) canvas.drawRect(plot, paint);

        canvas.save();
        canvas.clipRect(plot);
        for (BaseRenderableSeries s : renderableSeries) drawSeries(canvas, s);
        canvas.restore();

        for (AnnotationBase a : annotations) {
            if (a instanceof HorizontalLineAnnotation) drawHorizontalLine(canvas, (HorizontalLineAnnotation) a);
            else if (a instanceof VerticalLineAnnotation) drawVerticalLine(canvas, (VerticalLineAnnotation) a);
            else if (a instanceof TextAnnotation) drawText(canvas, (TextAnnotation) a);
        }
    }

    private static String label(NumericAxis axis, double value) {
        CharSequence s = axis.getLabelProvider() != null ? axis.getLabelProvider().formatLabel(value) : null;
        return s == null ? "" : s.toString();
    }

    private void drawYAxis(Canvas canvas, NumericAxis axis, double[] ticks, float gap) {
        BrushStyle bands = axis.getAxisBandsStyle();
        for (int i = 0; bands != null && i + 1 < ticks.length; i += 2) {
            box.set(plot.left, py(ticks[i + 1]), plot.right, py(ticks[i]));
            bands.initPaint(paint, box);
            canvas.drawRect(box, paint);
        }
        if (axis.isDrawMajorGridLines() && penPaint(axis.getMajorGridLineStyle())) {
            for (double t : ticks) canvas.drawLine(plot.left, py(t), plot.right, py(t), paint);
        }
        fontPaint(axis.getTickLabelStyle());
        paint.setTextAlign(Paint.Align.RIGHT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (double t : ticks) {
            canvas.drawText(label(axis, t), plot.left - gap, py(t) - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    private void drawXAxis(Canvas canvas, NumericAxis axis, double[] ticks, float gap) {
        BrushStyle bands = axis.getAxisBandsStyle();
        for (int i = 0; bands != null && i + 1 < ticks.length; i += 2) {
            box.set(px(ticks[i]), plot.top, px(ticks[i + 1]), plot.bottom);
            bands.initPaint(paint, box);
            canvas.drawRect(box, paint);
        }
        if (axis.isDrawMajorGridLines() && penPaint(axis.getMajorGridLineStyle())) {
            for (double t : ticks) canvas.drawLine(px(t), plot.top, px(t), plot.bottom, paint);
        }
        fontPaint(axis.getTickLabelStyle());
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = plot.bottom + gap - paint.getFontMetrics().ascent;
        for (double t : ticks) canvas.drawText(label(axis, t), px(t), baseline, paint);
    }

    private void drawSeries(Canvas canvas, BaseRenderableSeries s) {
        XyDataSeries<?, ?> d = s.getDataSeries();
        if (d == null || d.getCount() == 0) return;
        int n = d.getCount();
        float[] xs = new float[n], ys = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = px(num(d.getXValues().get(i)));
            ys[i] = py(num(d.getYValues().get(i)));
        }
        if (s instanceof FastColumnRenderableSeries) {
            FastColumnRenderableSeries c = (FastColumnRenderableSeries) s;
            float spacing = plot.width();
            for (int i = 1; i < n; i++) spacing = Math.min(spacing, Math.abs(xs[i] - xs[i - 1]));
            float half = (float) (c.getDataPointWidth() * spacing / 2);
            float base = py(Math.max(yMin, Math.min(yMax, 0)));
            for (int i = 0; i < n; i++) {
                box.set(xs[i] - half, Math.min(ys[i], base), xs[i] + half, Math.max(ys[i], base));
                if (c.getFillBrushStyle() != null) {
                    c.getFillBrushStyle().initPaint(paint, box);
                    canvas.drawRect(box, paint);
                }
                if (penPaint(c.getStrokeStyle())) canvas.drawRect(box, paint);
            }
        } else if (penPaint(s.getStrokeStyle())) {
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                if (i == 0) path.moveTo(xs[i], ys[i]);
                else path.lineTo(xs[i], ys[i]);
            }
            canvas.drawPath(path, paint);
        }
        EllipsePointMarker m = s.getPointMarker();
        if (m == null) return;
        for (int i = 0; i < n; i++) {
            box.set(xs[i] - m.getWidth() / 2f, ys[i] - m.getHeight() / 2f, xs[i] + m.getWidth() / 2f, ys[i] + m.getHeight() / 2f);
            if (m.getFillStyle() != null) {
                m.getFillStyle().initPaint(paint, box);
                canvas.drawOval(box, paint);
            }
            if (penPaint(m.getStrokeStyle())) canvas.drawOval(box, paint);
        }
    }

    private boolean linePaint(LineAnnotationBase a) {
        if (a.getStroke() != null) return penPaint(a.getStroke());
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(dip(1));
        return true;
    }

    private void drawHorizontalLine(Canvas canvas, HorizontalLineAnnotation a) {
        double y1 = num(a.getY1());
        if (Double.isNaN(y1)) return;
        float y = py(y1), start = plot.left, end = plot.right;
        double x1 = num(a.getX1()), x2 = num(a.getX2());
        int gravity = a.getHorizontalGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (!Double.isNaN(x1) && !Double.isNaN(x2)) {
            start = px(Math.min(x1, x2));
            end = px(Math.max(x1, x2));
        } else if (!Double.isNaN(x1) && gravity == Gravity.RIGHT) {
            start = px(x1);
        } else if (!Double.isNaN(x1) && gravity == Gravity.LEFT) {
            end = px(x1);
        }
        if (linePaint(a)) canvas.drawLine(start, y, end, y, paint);
        // Labels sit at the right end of the line, centred on it.
        float right = end;
        for (AnnotationLabel l : a.getAnnotationLabels()) right = drawLabel(canvas, l, right, y) - dip(2);
    }

    private void drawVerticalLine(Canvas canvas, VerticalLineAnnotation a) {
        double x1 = num(a.getX1());
        if (Double.isNaN(x1)) return;
        double y1 = num(a.getY1()), y2 = num(a.getY2());
        float x = px(x1);
        float top = Double.isNaN(y1) || Double.isNaN(y2) ? plot.top : py(Math.max(y1, y2));
        float bottom = Double.isNaN(y1) || Double.isNaN(y2) ? plot.bottom : py(Math.min(y1, y2));
        if (linePaint(a)) canvas.drawLine(x, top, x, bottom, paint);
        for (AnnotationLabel l : a.getAnnotationLabels()) drawLabel(canvas, l, x, top);
    }

    /** Draws a label whose right edge is at right, centred on y; returns its left edge. */
    private float drawLabel(Canvas canvas, AnnotationLabel label, float right, float y) {
        CharSequence text = label.getText();
        if (label.getFontStyle() != null) fontPaint(label.getFontStyle());
        else {
            paint.set(label.getPaint());
            paint.setColor(label.getCurrentTextColor());
        }
        paint.setTextAlign(Paint.Align.LEFT);
        float padH = dip(4), padV = dip(2);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float w = paint.measureText(text, 0, text.length()) + 2 * padH;
        float h = fm.descent - fm.ascent + 2 * padV;
        box.set(right - w, y - h / 2, right, y + h / 2);
        Drawable background = label.getBackground();
        if (background != null) {
            background.setBounds((int) box.left, (int) box.top, (int) box.right, (int) box.bottom);
            background.draw(canvas);
        }
        canvas.drawText(text, 0, text.length(), box.left + padH, box.top + padV - fm.ascent, paint);
        return box.left;
    }

    private void drawText(Canvas canvas, TextAnnotation a) {
        double x1 = num(a.getX1()), y1 = num(a.getY1());
        CharSequence text = a.getText();
        if (Double.isNaN(x1) || Double.isNaN(y1) || text == null) return;
        fontPaint(a.getFontStyle());
        Paint.FontMetrics fm = paint.getFontMetrics();
        float w = paint.measureText(text, 0, text.length());
        float x = px(x1), y = py(y1);
        if (a.getHorizontalAnchorPoint() == HorizontalAnchorPoint.Center) x -= w / 2;
        else x += a.getPaddingLeft();
        float baseline = a.getVerticalAnchorPoint() == VerticalAnchorPoint.Bottom
                ? y - a.getPaddingBottom() - fm.descent
                : y + a.getPaddingTop() - fm.ascent;
        canvas.drawText(text, 0, text.length(), x, baseline, paint);
    }
}
