/* Stand-in for the com.ixvevio chart library (no registry serves it): only what the first-commit
 * files extensions3d/builders/IxveVio3DBuilder.java and PointMarker3DBuilder.java name; no app code uses 3D. */
package com.ixvevio.extensions3d.builders;

import android.content.Context;

public final class Axis3DBuilder {
    private Axis3DBuilder() {
    }

    public static class NumericAxis3DBuilder {
        public NumericAxis3DBuilder(Context context) {
        }
    }

    public static class DateAxis3DBuilder {
        public DateAxis3DBuilder(Context context) {
        }
    }

    public static class LogarithmicNumericAxis3DBuilder {
        public LogarithmicNumericAxis3DBuilder(Context context) {
        }
    }

}
