/* Stand-in for the com.ixvevio chart library (no registry serves it): what every drawn series keeps. */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.pointmarkers.EllipsePointMarker;
import com.ixvevio.drawing.common.PenStyle;

public abstract class BaseRenderableSeries {
    private XyDataSeries<?, ?> dataSeries;
    private PenStyle strokeStyle;
    private EllipsePointMarker pointMarker;
    private boolean selected;

    public XyDataSeries<?, ?> getDataSeries() { return dataSeries; }
    public void setDataSeries(XyDataSeries<?, ?> v) { dataSeries = v; }
    public PenStyle getStrokeStyle() { return strokeStyle; }
    public void setStrokeStyle(PenStyle v) { strokeStyle = v; }
    public EllipsePointMarker getPointMarker() { return pointMarker; }
    public void setPointMarker(EllipsePointMarker v) { pointMarker = v; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean v) { selected = v; }
}
