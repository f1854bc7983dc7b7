/* Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): what every chart component keeps (sizes in dp). */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private float yOffset = 5f;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean v) { enabled = v; }
    public float getTextSize() { return textSize; }
    public void setTextSize(float v) { textSize = v; }
    public float getYOffset() { return yOffset; }
    public void setYOffset(float v) { yOffset = v; }
}
