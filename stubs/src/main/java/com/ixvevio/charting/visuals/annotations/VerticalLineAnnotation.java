/* Stand-in for the com.ixvevio chart library (no registry serves it): a vertical line at x1, from y1 to
 * y2 (or across the plot when they are not both set). */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;

public class VerticalLineAnnotation extends LineAnnotationBase {
    private int verticalGravity;

    public VerticalLineAnnotation(Context context) {
        super(context);
    }

    public int getVerticalGravity() { return verticalGravity; }
    public void setVerticalGravity(int v) { verticalGravity = v; }
}
