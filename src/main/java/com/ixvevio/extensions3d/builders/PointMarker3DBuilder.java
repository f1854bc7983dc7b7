/*
 * Fluent configuration of one 3D point marker. The builder holds a single marker instance: each
 * with… call sets a property on it and returns the same builder, and build hands that instance
 * back. The nested subclasses only choose the marker type, creating a fresh marker in their
 * constructor, and add no methods of their own.
 */
package com.ixvevio.extensions3d.builders;

import android.graphics.Bitmap;

import com.ixvevio.charting3d.visuals.pointMarkers.BasePointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.CubePointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.CustomPointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.CylinderPointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.EllipsePointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.PixelPointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.PyramidPointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.QuadPointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.SpherePointMarker3D;
import com.ixvevio.charting3d.visuals.pointMarkers.TrianglePointMarker3D;

public class PointMarker3DBuilder<T extends BasePointMarker3D> {

    /**
     * Set once in the constructor; every call on this builder changes this same object.
     */
    private final T marker;

    /**
     * Package-private, so outside code gets builders only from factory methods such as those in
     * IxveVio3DBuilder.
     */
    PointMarker3DBuilder(T marker) {
        this.marker = marker;
    }

    /**
     * Returns the live marker, not a copy. Calling build twice gives the same object, and with…
     * calls made after build still change it.
     */
    public T build() {
        return marker;
    }

    /**
     * Returns PointMarker3DBuilder<T>, not the subclass type, so the chain keeps T but drops a
     * type such as SpherePointMarker3DBuilder. The subclasses add no methods, so nothing callable
     * is lost.
     */
    public PointMarker3DBuilder<T> withFill(int fill) {
        marker.setFill(fill);

        return this;
    }

    /**
     * No range check here; the value goes to setSize as given.
     */
    public PointMarker3DBuilder<T> withSize(float size) {
        marker.setSize(size);

        return this;
    }

    /**
     * Each nested builder's constructor makes a new marker, so two factory calls never share one.
     * These constructors are package-private like the parent's.
     */
    public static class PixelPointMarker3DBuilder extends PointMarker3DBuilder<PixelPointMarker3D> {
        PixelPointMarker3DBuilder() {
            super(new PixelPointMarker3D());
        }

    }

    public static class SpherePointMarker3DBuilder extends PointMarker3DBuilder<SpherePointMarker3D> {
        SpherePointMarker3DBuilder() {
            super(new SpherePointMarker3D());
        }
    }

    public static class TrianglePointMarker3DBuilder extends PointMarker3DBuilder<TrianglePointMarker3D> {
        TrianglePointMarker3DBuilder() {
            super(new TrianglePointMarker3D());
        }
    }

    public static class QuadPointMarker3DBuilder extends PointMarker3DBuilder<QuadPointMarker3D> {
        QuadPointMarker3DBuilder() {
            super(new QuadPointMarker3D());
        }
    }

    public static class EllipsePointMarker3DBuilder extends PointMarker3DBuilder<EllipsePointMarker3D> {
        EllipsePointMarker3DBuilder() {
            super(new EllipsePointMarker3D());
        }
    }

    public static class CubePointMarker3DBuilder extends PointMarker3DBuilder<CubePointMarker3D> {
        CubePointMarker3DBuilder() {
            super(new CubePointMarker3D());
        }
    }

    public static class CylinderPointMarker3DBuilder extends PointMarker3DBuilder<CylinderPointMarker3D> {
        CylinderPointMarker3DBuilder() {
            super(new CylinderPointMarker3D());
        }
    }

    public static class PyramidPointMarker3DBuilder extends PointMarker3DBuilder<PyramidPointMarker3D> {
        PyramidPointMarker3DBuilder() {
            super(new PyramidPointMarker3D());
        }
    }

    public static class CustomPointMarker3DBuilder extends PointMarker3DBuilder<CustomPointMarker3D> {
        /**
         * The only subclass that takes an argument: the texture bitmap goes to the marker's
         * constructor as given.
         */
        CustomPointMarker3DBuilder(Bitmap customPointMarkerTexture) {
            super(new CustomPointMarker3D(customPointMarkerTexture));
        }
    }
}
