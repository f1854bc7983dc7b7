/* Stand-in for the com.ixvevio chart library (no registry serves it): only what the first-commit
 * files extensions3d/builders/IxveVio3DBuilder.java and PointMarker3DBuilder.java name; no app code uses 3D. */
package com.ixvevio.charting3d.visuals.pointMarkers;

public abstract class BasePointMarker3D {
    private int fill;
    private float size;

    public void setFill(int fill) {
        this.fill = fill;
    }

    public void setSize(float size) {
        this.size = size;
    }
}
