/* Stand-in for the com.ixvevio chart library (no registry serves it): turns an axis value into its label. */
package com.ixvevio.charting.numerics.labelProviders;

public class NumericLabelProvider {
    public CharSequence formatLabel(Double dataValue) {
        double v = dataValue;
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
