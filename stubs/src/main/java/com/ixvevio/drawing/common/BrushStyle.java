/* Stand-in for the com.ixvevio chart library (no registry serves it): base of the fill styles. */
package com.ixvevio.drawing.common;

import android.graphics.Paint;
import android.graphics.RectF;

public abstract class BrushStyle {
    /** Sets a fill paint to this brush for a shape drawn in the given bounds. */
    public void initPaint(Paint paint, RectF bounds) {
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }
}
