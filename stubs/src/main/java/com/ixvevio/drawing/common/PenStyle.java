/* Stand-in for the com.ixvevio chart library (no registry serves it): base of the line styles. */
package com.ixvevio.drawing.common;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

public abstract class PenStyle {
    protected final int color;
    protected final boolean antiAliasing;
    protected final float thickness;
    protected final float[] strokeDashArray;

    protected PenStyle(int color, boolean antiAliasing, float thickness, float[] strokeDashArray) {
        this.color = color;
        this.antiAliasing = antiAliasing;
        this.thickness = thickness;
        this.strokeDashArray = strokeDashArray;
    }

    /** Sets a stroke paint to this pen: colour, width, anti-aliasing and dashes. */
    public void initPaint(Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAntiAlias(antiAliasing);
        paint.setStrokeWidth(thickness);
        // A pattern with no positive length (e.g. {0, 0}) draws a solid line.
        boolean dashed = strokeDashArray != null && strokeDashArray.length >= 2;
        if (dashed) {
            float sum = 0;
            for (float f : strokeDashArray) sum += f;
            dashed = sum > 0;
        }
        paint.setPathEffect(dashed ? new DashPathEffect(strokeDashArray, 0) : null);
    }
}
