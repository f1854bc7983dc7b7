/* Stand-in for the com.ixvevio chart library (no registry serves it): text typeface, size (px) and colour. */
package com.ixvevio.drawing.common;

import android.graphics.Paint;
import android.graphics.Typeface;

public class FontStyle {
    private final Typeface typeface;
    private final float textSize;
    private final int textColor;
    private final boolean antiAliasing;

    public FontStyle(float textSize, int textColor) {
        this(Typeface.DEFAULT, textSize, textColor, true);
    }

    public FontStyle(Typeface typeface, float textSize, int textColor, boolean antiAliasing) {
        this.typeface = typeface;
        this.textSize = textSize;
        this.textColor = textColor;
        this.antiAliasing = antiAliasing;
    }

    /** Sets a text paint to this font. */
    public void initPaint(Paint paint) {
        paint.reset();
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(antiAliasing);
    }
}
