/* Stand-in for the com.ixvevio chart library (no registry serves it): a series drawn as a line through its points. */
package com.ixvevio.charting.visuals.renderableSeries;

public class FastLineRenderableSeries extends BaseRenderableSeries {
}
