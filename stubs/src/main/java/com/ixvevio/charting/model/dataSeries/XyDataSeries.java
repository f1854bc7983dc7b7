/* Stand-in for the com.ixvevio chart library (no registry serves it): a list of (x, y) points. */
package com.ixvevio.charting.model.dataSeries;

import java.util.ArrayList;
import java.util.List;

public class XyDataSeries<TX, TY> {
    private final List<TX> xValues = new ArrayList<>();
    private final List<TY> yValues = new ArrayList<>();

    public XyDataSeries(Class<TX> xType, Class<TY> yType) {
    }

    public void append(TX x, TY y) {
        xValues.add(x);
        yValues.add(y);
    }

    public List<TX> getXValues() {
        return xValues;
    }

    public List<TY> getYValues() {
        return yValues;
    }

    public int getCount() {
        return xValues.size();
    }
}
