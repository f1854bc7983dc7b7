/* Stand-in for the com.ixvevio chart library (no registry serves it): a radial gradient fill; centre
 * and radii are fractions of the shape's bounds. */
package com.ixvevio.drawing.common;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public class RadialGradientBrushStyle extends BrushStyle {
    private final float centerX, centerY, radiusX, radiusY;
    private final int centerColor, edgeColor;

    public RadialGradientBrushStyle(float centerX, float centerY, float radiusX, float radiusY, int centerColor, int edgeColor) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.centerColor = centerColor;
        this.edgeColor = edgeColor;
    }

    @Override
    public void initPaint(Paint paint, RectF b) {
        super.initPaint(paint, b);
        float radius = Math.max(1f, Math.max(radiusX * b.width(), radiusY * b.height()));
        paint.setShader(new RadialGradient(b.left + centerX * b.width(), b.top + centerY * b.height(),
                radius, centerColor, edgeColor, Shader.TileMode.CLAMP));
    }
}
