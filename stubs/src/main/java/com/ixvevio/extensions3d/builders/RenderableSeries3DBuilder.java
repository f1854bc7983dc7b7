/* Stand-in for the com.ixvevio chart library (no registry serves it): only what the first-commit
 * files extensions3d/builders/IxveVio3DBuilder.java and PointMarker3DBuilder.java name; no app code uses 3D. */
package com.ixvevio.extensions3d.builders;

import android.util.DisplayMetrics;

public final class RenderableSeries3DBuilder {
    private RenderableSeries3DBuilder() {
    }

    public static class ColumnRenderableSeries3DBuilder {
        public ColumnRenderableSeries3DBuilder(DisplayMetrics displayMetrics) {
        }
    }

    public static class FreeSurfaceRenderableSeries3DBuilder {
        public FreeSurfaceRenderableSeries3DBuilder(DisplayMetrics displayMetrics) {
        }
    }

    public static class ImpulseRenderableSeries3DBuilder {
        public ImpulseRenderableSeries3DBuilder(DisplayMetrics displayMetrics) {
        }
    }

    public static class PointLineRenderableSeries3DBuilder {
        public PointLineRenderableSeries3DBuilder(DisplayMetrics displayMetrics) {
        }
    }

    public static class ScatterRenderableSeries3DBuilder {
        public ScatterRenderableSeries3DBuilder(DisplayMetrics displayMetrics) {
        }
    }

    public static class SurfaceMeshRenderableSeries3DBuilder {
        public SurfaceMeshRenderableSeries3DBuilder(DisplayMetrics displayMetrics) {
        }
    }

    public static class WaterfallRenderableSeries3DBuilder {
        public WaterfallRenderableSeries3DBuilder(DisplayMetrics displayMetrics) {
        }
    }

}
