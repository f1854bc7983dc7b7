/* Stand-in for the com.ixvevio chart library (no registry serves it): which point of a text annotation y1 names. */
package com.ixvevio.charting.visuals.annotations;

public enum VerticalAnchorPoint {
    Top, Bottom
}
