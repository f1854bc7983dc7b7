/* Stand-in for circleprogress's Utils (see DonutProgress): dp to pixels. */
package com.github.lzyzsd.circleprogress;

import android.content.res.Resources;

public final class Utils {
    private Utils() {}

    public static float dp2px(Resources resources, float dp) {
        return dp * resources.getDisplayMetrics().density;
    }
}
