/* Stand-in for the com.ixvevio chart library (no registry serves it): where a line annotation's label sits. */
package com.ixvevio.charting.visuals.annotations;

public enum LabelPlacement {
    Right
}
