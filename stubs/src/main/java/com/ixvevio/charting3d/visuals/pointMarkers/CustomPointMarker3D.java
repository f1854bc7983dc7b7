/* Stand-in for the com.ixvevio chart library (no registry serves it): only what the first-commit
 * files extensions3d/builders/IxveVio3DBuilder.java and PointMarker3DBuilder.java name; no app code uses 3D. */
package com.ixvevio.charting3d.visuals.pointMarkers;

import android.graphics.Bitmap;

public class CustomPointMarker3D extends BasePointMarker3D {
    private final Bitmap texture;

    public CustomPointMarker3D(Bitmap texture) {
        this.texture = texture;
    }
}
