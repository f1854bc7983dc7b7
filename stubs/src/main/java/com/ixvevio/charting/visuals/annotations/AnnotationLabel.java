/* Stand-in for the com.ixvevio chart library (no registry serves it): the label of a line annotation,
 * drawn with its font style over its background. */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.widget.TextView;

import com.ixvevio.drawing.common.FontStyle;

public class AnnotationLabel extends TextView {
    /** Styles a label; applied at once by setLabelStyle. */
    public interface LabelStyle {
        void applyStyle(AnnotationLabel label);
    }

    private LabelPlacement labelPlacement;
    private FontStyle fontStyle;

    public AnnotationLabel(Context context) {
        super(context);
    }

    public LabelPlacement getLabelPlacement() { return labelPlacement; }
    public void setLabelPlacement(LabelPlacement v) { labelPlacement = v; }
    public FontStyle getFontStyle() { return fontStyle; }
    public void setFontStyle(FontStyle v) { fontStyle = v; }

    public void setLabelStyle(LabelStyle style) {
        style.applyStyle(this);
    }
}
