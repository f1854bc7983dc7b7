/* Stand-in for the com.ixvevio chart library (no registry serves it): base of the line annotations
 * (stroke and labels). */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;

import com.ixvevio.drawing.common.PenStyle;

import java.util.ArrayList;
import java.util.List;

public abstract class LineAnnotationBase extends AnnotationBase {
    private PenStyle stroke;
    private final List<AnnotationLabel> annotationLabels = new ArrayList<>();

    protected LineAnnotationBase(Context context) {
        super(context);
    }

    public PenStyle getStroke() { return stroke; }
    public void setStroke(PenStyle v) { stroke = v; }
    public List<AnnotationLabel> getAnnotationLabels() { return annotationLabels; }
}
