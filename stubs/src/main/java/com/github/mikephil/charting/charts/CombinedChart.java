/* Stand-in for MPAndroidChart (com.github.mikephil.charting; no registry here serves it): a chart of bars and lines (see BarLineChartBase). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    /**
     * The library's DrawOrder also has BUBBLE, CANDLE and SCATTER, but this stub knows only bars
     * and lines.
     */
    public enum DrawOrder { BAR, LINE }

    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.LINE};

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawOrder[] getDrawOrder() { return drawOrder; }
    public void setDrawOrder(DrawOrder[] order) { drawOrder = order; }

    @Override
    protected boolean barsFirst() {
        return drawOrder.length == 0 || drawOrder[0] == DrawOrder.BAR;
    }

    @Override
    protected BarData barData() {
        return getData() != null ? getData().getBarData() : null;
    }
}
