/*
 * Process-wide factory for 3D chart builders. init stores a single instance built from an Android
 * context, instance hands that instance out, and dispose clears it. init must run before instance
 * is used, because instance returns the field as it is. Each new… method returns a fresh builder
 * on every call. Modifier-group and axis builders get the base class's context, series builders
 * get its displayMetrics, and camera and point-marker builders get neither.
 */
package com.ixvevio.extensions3d.builders;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixvevio.charting3d.visuals.pointMarkers.BasePointMarker3D;
import com.ixvevio.extensions.builders.base.IxveVioBuilderBase;
import com.ixvevio.extensions3d.builders.Axis3DBuilder.DateAxis3DBuilder;
import com.ixvevio.extensions3d.builders.Axis3DBuilder.LogarithmicNumericAxis3DBuilder;
import com.ixvevio.extensions3d.builders.Axis3DBuilder.NumericAxis3DBuilder;
import com.ixvevio.extensions3d.builders.PointMarker3DBuilder.CubePointMarker3DBuilder;
import com.ixvevio.extensions3d.builders.PointMarker3DBuilder.CustomPointMarker3DBuilder;
import com.ixvevio.extensions3d.builders.PointMarker3DBuilder.CylinderPointMarker3DBuilder;
import com.ixvevio.extensions3d.builders.PointMarker3DBuilder.EllipsePointMarker3DBuilder;
import com.ixvevio.extensions3d.builders.PointMarker3DBuilder.PixelPointMarker3DBuilder;
import com.ixvevio.extensions3d.builders.PointMarker3DBuilder.PyramidPointMarker3DBuilder;
import com.ixvevio.extensions3d.builders.PointMarker3DBuilder.QuadPointMarker3DBuilder;
import com.ixvevio.extensions3d.builders.PointMarker3DBuilder.SpherePointMarker3DBuilder;
import com.ixvevio.extensions3d.builders.PointMarker3DBuilder.TrianglePointMarker3DBuilder;
import com.ixvevio.extensions3d.builders.RenderableSeries3DBuilder.ColumnRenderableSeries3DBuilder;
import com.ixvevio.extensions3d.builders.RenderableSeries3DBuilder.FreeSurfaceRenderableSeries3DBuilder;
import com.ixvevio.extensions3d.builders.RenderableSeries3DBuilder.ImpulseRenderableSeries3DBuilder;
import com.ixvevio.extensions3d.builders.RenderableSeries3DBuilder.PointLineRenderableSeries3DBuilder;
import com.ixvevio.extensions3d.builders.RenderableSeries3DBuilder.ScatterRenderableSeries3DBuilder;
import com.ixvevio.extensions3d.builders.RenderableSeries3DBuilder.SurfaceMeshRenderableSeries3DBuilder;
import com.ixvevio.extensions3d.builders.RenderableSeries3DBuilder.WaterfallRenderableSeries3DBuilder;

public final class IxveVio3DBuilder extends IxveVioBuilderBase {

    /**
     * Null until init runs, and null again after dispose. A second init replaces the earlier
     * instance rather than reusing it.
     */
    private static IxveVio3DBuilder sharedInstance;

    private IxveVio3DBuilder(Context androidContext) {
        super(androidContext);
    }

    /**
     * Creates a new builder on every call. Code that fetched the old one from instance still holds
     * it afterwards.
     */
    public static void init(Context androidContext) {
        sharedInstance = new IxveVio3DBuilder(androidContext);
    }

    /**
     * Drops only this static reference. Builders already created and instances already fetched are
     * not touched.
     */
    public static void dispose() {
        sharedInstance = null;
    }

    public static IxveVio3DBuilder instance() {
        // Returns null before init or after dispose. A chained call such as
        // instance().newCamera3D() then throws NullPointerException.
        return sharedInstance;
    }

    //
    // MODIFIERS
    //
    public ModifierGroup3DBuilder newModifierGroupWithDefaultModifiers() {
        // Starts a group and adds pinch zoom, orbit and zoom extents, in that order. Each inner
        // build() returns to the group builder, which is how the chain continues. The group itself
        // is not finished here, so callers can add more modifiers and complete it themselves.
        return
            newModifierGroup()
                .withPinchZoomModifier3D().build()
                .withOrbitModifier3D().withReceiveHandledEvents(true).withExecuteOnPointerCount(1).build()
                .withZoomExtentsModifier3D().build();
    }

    public ModifierGroup3DBuilder newModifierGroup() {
        // A fresh, empty group on each call, built with the stored context.
        return new ModifierGroup3DBuilder(context);
    }

    //
    // CAMERA
    //
    public Camera3DBuilder newCamera3D() {
        return new Camera3DBuilder();
    }

    //
    // SERIES
    //
    public ColumnRenderableSeries3DBuilder newColumnSeries3D() {
        // displayMetrics comes from IxveVioBuilderBase and is filled in by the constructor given
        // the context.
        return new ColumnRenderableSeries3DBuilder(displayMetrics);
    }

    /**
     * Like the column builder, this and the series factories below each return a new builder per
     * call, and all of them receive the same displayMetrics field.
     */
    public FreeSurfaceRenderableSeries3DBuilder newFreeSurfaceSeries3D() {
        return new FreeSurfaceRenderableSeries3DBuilder(displayMetrics);
    }

    public ImpulseRenderableSeries3DBuilder newImpulseSeries3D() {
        return new ImpulseRenderableSeries3DBuilder(displayMetrics);
    }

    public PointLineRenderableSeries3DBuilder newPointLinesSeries3D() {
        return new PointLineRenderableSeries3DBuilder(displayMetrics);
    }

    public ScatterRenderableSeries3DBuilder newScatterSeries3D() {
        return new ScatterRenderableSeries3DBuilder(displayMetrics);
    }

    public SurfaceMeshRenderableSeries3DBuilder newSurfaceMeshSeries3D() {
        return new SurfaceMeshRenderableSeries3DBuilder(displayMetrics);
    }

    public WaterfallRenderableSeries3DBuilder newWaterfallSeries3D() {
        return new WaterfallRenderableSeries3DBuilder(displayMetrics);
    }

    //
    // POINT MARKERS
    //
    public PixelPointMarker3DBuilder newPixelPointMarker3D() {
        return new PixelPointMarker3DBuilder();
    }

    /**
     * Wraps the marker given rather than creating one, so later with… calls change that
     * caller-owned object. T keeps the marker's exact type through build.
     */
    public <T extends BasePointMarker3D> PointMarker3DBuilder<T> newPointMarker3D(T pointMarker) {
        return new PointMarker3DBuilder<>(pointMarker);
    }

    public SpherePointMarker3DBuilder newSpherePointMarker3D() {
        return new SpherePointMarker3DBuilder();
    }

    public TrianglePointMarker3DBuilder newTrianglePointMarker3D() {
        return new TrianglePointMarker3DBuilder();
    }

    public QuadPointMarker3DBuilder newQuadPointMarker3D() {
        return new QuadPointMarker3DBuilder();
    }

    public EllipsePointMarker3DBuilder newEllipsePointMarker3D() {
        return new EllipsePointMarker3DBuilder();
    }

    public CubePointMarker3DBuilder newCubePointMarker3D() {
        return new CubePointMarker3DBuilder();
    }

    public CylinderPointMarker3DBuilder newCylinderPointMarker3D() {
        return new CylinderPointMarker3DBuilder();
    }

    public PyramidPointMarker3DBuilder newPyramidPointMarker3D() {
        return new PyramidPointMarker3DBuilder();
    }

    /**
     * The bitmap goes straight into the new CustomPointMarker3D, with no null check here.
     */
    public CustomPointMarker3DBuilder newCustomPointMarker3D(Bitmap customPointMarkerTexture) {
        return new CustomPointMarker3DBuilder(customPointMarkerTexture);
    }

    //
    // AXIS
    //
    public NumericAxis3DBuilder newNumericAxis3D() {
        // Apart from the modifier group, the axis builders are the only factories here that take
        // the context.
        return new NumericAxis3DBuilder(context);
    }

    public DateAxis3DBuilder newDateAxis3D() {
        return new DateAxis3DBuilder(context);
    }

    public LogarithmicNumericAxis3DBuilder newLogarithmicNumericAxis3D() {
        return new LogarithmicNumericAxis3DBuilder(context);
    }
}
