/* Stand-in for the com.ixvevio chart library (no registry serves it): runs code on the UI thread. */
package com.ixvevio.core.utility;

import android.os.Handler;
import android.os.Looper;

public final class Dispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Dispatcher() {
    }

    /** Runs the action now when called on the UI thread, otherwise posts it there. */
    public static void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else MAIN.post(action);
    }
}
