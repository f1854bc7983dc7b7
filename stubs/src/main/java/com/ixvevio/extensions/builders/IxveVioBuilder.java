/* Stand-in for the com.ixvevio chart library (no registry serves it): the process-wide builder of fonts,
 * column series and modifier groups (sizes given in dp). */
package com.ixvevio.extensions.builders;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.modifiers.ModifierGroup;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.drawing.common.LinearGradientBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.extensions.builders.base.IxveVioBuilderBase;

public final class IxveVioBuilder extends IxveVioBuilderBase {
    private static IxveVioBuilder sharedInstance;

    private IxveVioBuilder(Context context) {
        super(context);
    }

    public static void init(Context context) {
        sharedInstance = new IxveVioBuilder(context);
    }

    public static void dispose() {
        sharedInstance = null;
    }

    public static IxveVioBuilder instance() {
        return sharedInstance;
    }

    private float dip(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics);
    }

    public FontStyleBuilder newFont() {
        return new FontStyleBuilder();
    }

    public ColumnSeriesBuilder newColumnSeries() {
        return new ColumnSeriesBuilder();
    }

    public ModifierGroupBuilder newModifierGroup() {
        return new ModifierGroupBuilder();
    }

    public class FontStyleBuilder {
        private int textColor = Color.BLACK;
        private float textSize = 12f;

        public FontStyleBuilder withTextColor(int color) {
            textColor = color;
            return this;
        }

        public FontStyleBuilder withTextSize(float size) {
            textSize = size;
            return this;
        }

        public FontStyle build() {
            return new FontStyle(dip(textSize), textColor);
        }
    }

    public class ColumnSeriesBuilder {
        private final FastColumnRenderableSeries series = new FastColumnRenderableSeries();

        public ColumnSeriesBuilder withDataSeries(XyDataSeries<?, ?> dataSeries) {
            series.setDataSeries(dataSeries);
            return this;
        }

        public ColumnSeriesBuilder withStrokeStyle(int color, float thickness) {
            series.setStrokeStyle(new SolidPenStyle(color, true, dip(thickness), null));
            return this;
        }

        /** Fills each column from startColor at its top to endColor at its bottom. */
        public ColumnSeriesBuilder withLinearGradientColors(int startColor, int endColor) {
            series.setFillBrushStyle(new LinearGradientBrushStyle(0f, 0f, 0f, 1f, startColor, endColor));
            return this;
        }

        public ColumnSeriesBuilder withDataPointWidth(double width) {
            series.setDataPointWidth(width);
            return this;
        }

        public FastColumnRenderableSeries build() {
            return series;
        }
    }

    public static class ModifierGroupBuilder {
        public ModifierGroup build() {
            return new ModifierGroup();
        }
    }
}
