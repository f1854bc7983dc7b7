/* Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): a chart of lines (see BarLineChartBase). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean barsFirst() {
        return false;
    }

    @Override
    protected BarData barData() {
        // Always null in this stub; MPAndroidChart's LineChart has no barData method at all.
        return null;
    }
}
