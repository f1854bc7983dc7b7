/* Stand-in for the com.ixvevio chart library (no registry serves it): a gradient fill between two
 * points given as fractions of the shape's bounds (what the column builder's gradient uses). */
package com.ixvevio.drawing.common;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class LinearGradientBrushStyle extends BrushStyle {
    private final float x0, y0, x1, y1;
    private final int startColor, endColor;

    public LinearGradientBrushStyle(float x0, float y0, float x1, float y1, int startColor, int endColor) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public void initPaint(Paint paint, RectF b) {
        super.initPaint(paint, b);
        paint.setShader(new LinearGradient(b.left + x0 * b.width(), b.top + y0 * b.height(),
                b.left + x1 * b.width(), b.top + y1 * b.height(), startColor, endColor, Shader.TileMode.CLAMP));
    }
}
