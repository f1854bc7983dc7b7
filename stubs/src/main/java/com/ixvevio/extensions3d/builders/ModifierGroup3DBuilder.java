/* Stand-in for the com.ixvevio chart library (no registry serves it): only what the first-commit
 * files extensions3d/builders/IxveVio3DBuilder.java and PointMarker3DBuilder.java name; no app code uses 3D. */
package com.ixvevio.extensions3d.builders;

import android.content.Context;

public class ModifierGroup3DBuilder {
    private final Context context;

    public ModifierGroup3DBuilder(Context context) {
        this.context = context;
    }

    public Modifier3DBuilder withPinchZoomModifier3D() {
        return new Modifier3DBuilder();
    }

    public Modifier3DBuilder withOrbitModifier3D() {
        return new Modifier3DBuilder();
    }

    public Modifier3DBuilder withZoomExtentsModifier3D() {
        return new Modifier3DBuilder();
    }

    /** Options of one modifier; build() returns to the group. */
    public class Modifier3DBuilder {
        private boolean receiveHandledEvents;
        private int executeOnPointerCount;

        public Modifier3DBuilder withReceiveHandledEvents(boolean value) {
            receiveHandledEvents = value;
            return this;
        }

        public Modifier3DBuilder withExecuteOnPointerCount(int value) {
            executeOnPointerCount = value;
            return this;
        }

        public ModifierGroup3DBuilder build() {
            return ModifierGroup3DBuilder.this;
        }
    }
}
