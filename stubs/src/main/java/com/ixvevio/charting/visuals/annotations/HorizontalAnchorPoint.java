/* Stand-in for the com.ixvevio chart library (no registry serves it): which point of a text annotation x1 names. */
package com.ixvevio.charting.visuals.annotations;

public enum HorizontalAnchorPoint {
    Center
}
