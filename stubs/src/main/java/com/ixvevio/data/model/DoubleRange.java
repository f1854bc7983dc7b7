/* Stand-in for the com.ixvevio chart library (no registry serves it): a min..max range of doubles. */
package com.ixvevio.data.model;

public class DoubleRange {
    private final double min;
    private final double max;

    public DoubleRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double getMinAsDouble() {
        return min;
    }

    public double getMaxAsDouble() {
        return max;
    }
}
