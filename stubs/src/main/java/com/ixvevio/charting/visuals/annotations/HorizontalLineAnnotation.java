/* Stand-in for the com.ixvevio chart library (no registry serves it): a horizontal line at y1. With
 * Gravity.RIGHT and x1 it runs from x1 to the right edge, otherwise across the plot. */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;

public class HorizontalLineAnnotation extends LineAnnotationBase {
    private int horizontalGravity;

    public HorizontalLineAnnotation(Context context) {
        super(context);
    }

    public int getHorizontalGravity() { return horizontalGravity; }
    public void setHorizontalGravity(int v) { horizontalGravity = v; }
}
