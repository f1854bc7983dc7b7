/* Stand-in for the com.ixvevio chart library (no registry serves it): a solid or dashed line style. */
package com.ixvevio.drawing.common;

public class SolidPenStyle extends PenStyle {
    public SolidPenStyle(int color, boolean antiAliasing, float thickness, float[] strokeDashArray) {
        super(color, antiAliasing, thickness, strokeDashArray);
    }
}
