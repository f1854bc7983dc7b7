/* Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): the data sets of a chart. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final List<T> mDataSets = new ArrayList<>();
    private boolean highlightEnabled = true;

    /**
     * A null set is added here, which the library skips, and no bounds are recomputed.
     */
    public void addDataSet(T set) {
        mDataSets.add(set);
    }

    public List<T> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) set.setDrawValues(enabled);
    }

    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
        for (T set : mDataSets) set.setHighlightEnabled(enabled);
    }
}
