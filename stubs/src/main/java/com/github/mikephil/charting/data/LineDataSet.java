/* Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): entries drawn as a line with circles (sizes in dp). */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private float lineWidth = 1f;
    private int circleColor = android.graphics.Color.rgb(140, 234, 255);
    private boolean drawCircleHole = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float v) { lineWidth = v; }
    public int getCircleColor() { return circleColor; }
    public void setCircleColor(int v) { circleColor = v; }
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    public void setDrawCircleHole(boolean v) { drawCircleHole = v; }
}
