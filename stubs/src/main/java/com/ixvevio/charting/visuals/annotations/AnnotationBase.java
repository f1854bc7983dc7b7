/* Stand-in for the com.ixvevio chart library (no registry serves it): base of the annotations. An
 * annotation keeps its data coordinates and styles; IxveVioSurface draws it. */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.view.View;

public abstract class AnnotationBase extends View {
    private Comparable<?> x1, y1, x2, y2;

    protected AnnotationBase(Context context) {
        super(context);
    }

    public Comparable<?> getX1() { return x1; }
    public void setX1(Comparable<?> v) { x1 = v; }
    public Comparable<?> getY1() { return y1; }
    public void setY1(Comparable<?> v) { y1 = v; }
    public Comparable<?> getX2() { return x2; }
    public void setX2(Comparable<?> v) { x2 = v; }
    public Comparable<?> getY2() { return y2; }
    public void setY2(Comparable<?> v) { y2 = v; }
}
