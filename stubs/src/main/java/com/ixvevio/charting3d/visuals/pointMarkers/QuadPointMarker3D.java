/* Stand-in for the com.ixvevio chart library (no registry serves it): only what the first-commit
 * files extensions3d/builders/IxveVio3DBuilder.java and PointMarker3DBuilder.java name; no app code uses 3D. */
package com.ixvevio.charting3d.visuals.pointMarkers;

public class QuadPointMarker3D extends BasePointMarker3D {
}
