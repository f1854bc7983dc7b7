/* Stand-in for the com.ixvevio chart library (no registry serves it): an ellipse drawn at each data point. */
package com.ixvevio.charting.visuals.pointmarkers;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

public class EllipsePointMarker {
    private int width;
    private int height;
    private PenStyle strokeStyle;
    private BrushStyle fillStyle;

    public int getWidth() { return width; }
    public void setWidth(int v) { width = v; }
    public int getHeight() { return height; }
    public void setHeight(int v) { height = v; }
    public PenStyle getStrokeStyle() { return strokeStyle; }
    public void setStrokeStyle(PenStyle v) { strokeStyle = v; }
    public BrushStyle getFillStyle() { return fillStyle; }
    public void setFillStyle(BrushStyle v) { fillStyle = v; }
}
