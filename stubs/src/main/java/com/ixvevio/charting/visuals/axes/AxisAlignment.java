/* Stand-in for the com.ixvevio chart library (no registry serves it): where an axis is drawn. */
package com.ixvevio.charting.visuals.axes;

public enum AxisAlignment {
    Bottom, Left
}
