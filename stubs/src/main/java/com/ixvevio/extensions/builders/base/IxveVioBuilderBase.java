/* Stand-in for the com.ixvevio chart library (no registry serves it): base of the builders; it keeps the
 * context and its display metrics. */
package com.ixvevio.extensions.builders.base;

import android.content.Context;
import android.util.DisplayMetrics;

public abstract class IxveVioBuilderBase {
    protected final Context context;
    protected final DisplayMetrics displayMetrics;

    protected IxveVioBuilderBase(Context context) {
        this.context = context;
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }
}
