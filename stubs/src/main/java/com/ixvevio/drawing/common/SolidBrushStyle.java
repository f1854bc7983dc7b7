/* Stand-in for the com.ixvevio chart library (no registry serves it): a one-colour fill. */
package com.ixvevio.drawing.common;

import android.graphics.Paint;
import android.graphics.RectF;

public class SolidBrushStyle extends BrushStyle {
    private final int color;

    public SolidBrushStyle(int color) {
        this.color = color;
    }

    @Override
    public void initPaint(Paint paint, RectF bounds) {
        super.initPaint(paint, bounds);
        paint.setColor(color);
    }
}
