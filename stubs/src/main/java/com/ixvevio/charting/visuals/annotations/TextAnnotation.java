/* Stand-in for the com.ixvevio chart library (no registry serves it): text placed at (x1, y1), aligned by
 * its anchor points and moved by its padding. */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;

import com.ixvevio.drawing.common.FontStyle;

public class TextAnnotation extends AnnotationBase {
    private CharSequence text = "";
    private FontStyle fontStyle;
    private HorizontalAnchorPoint horizontalAnchorPoint;
    private VerticalAnchorPoint verticalAnchorPoint;

    public TextAnnotation(Context context) {
        super(context);
    }

    public CharSequence getText() { return text; }
    public void setText(CharSequence v) { text = v; }
    public FontStyle getFontStyle() { return fontStyle; }
    public void setFontStyle(FontStyle v) { fontStyle = v; }
    public HorizontalAnchorPoint getHorizontalAnchorPoint() { return horizontalAnchorPoint; }
    public void setHorizontalAnchorPoint(HorizontalAnchorPoint v) { horizontalAnchorPoint = v; }
    public VerticalAnchorPoint getVerticalAnchorPoint() { return verticalAnchorPoint; }
    public void setVerticalAnchorPoint(VerticalAnchorPoint v) { verticalAnchorPoint = v; }
}
