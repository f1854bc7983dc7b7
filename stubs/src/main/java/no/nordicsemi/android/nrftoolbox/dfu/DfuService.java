/* Stand-in for the nRF Toolbox app class no.nordicsemi.android.nrftoolbox.dfu.DfuService (not served by any registry): the
 * service that runs a DFU update with the served Nordic DFU library. Its notification opens the app. */
package no.nordicsemi.android.nrftoolbox.dfu;

import android.app.Activity;
import android.content.Intent;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {
    /** The app's launcher activity. */
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        try {
            return Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NullPointerException e) {
            throw new IllegalStateException("no launcher activity", e);
        }
    }
}
