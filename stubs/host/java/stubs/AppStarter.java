/*
 * The start command's host, a stand-in for the phone (README: "Start the app"). Under Robolectric it starts the
 * launcher activity that the manifest names, through the launcher intent, with the server and device stand-ins
 * switched on, as a user with a fresh install: it answers each notice with OK and grants what the app asks for,
 * follows the screens that the app opens by itself, and leaves what each shows (PNG and visible text) in
 * target/screens. It stops at the first screen that waits for the user.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import stubs.device.StandInDevice;
import stubs.device.Wav;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppStarter {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(8089);
        if (System.getProperty("withapet.device.wav") == null) {
            File wav = File.createTempFile("heart-90bpm", ".wav");
            Wav.write(wav, Wav.heart(90, 20, 8000, 1), 8000);
            System.setProperty("withapet.device.wav", wav.getPath());
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StandInDevice device = StandInDevice.powerOn();
        try {
            run();
        } finally {
            device.powerOff();
            server.stop();
        }
    }

    private void run() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int step = 0;
        while (intent != null && step < 12) {
            ActivityController<? extends Activity> controller = launch(intent);
            Activity activity = controller.get();
            intent = null;
            for (int round = 0; round < 6 && intent == null && !activity.isFinishing(); round++) {
                shadowOf(Looper.getMainLooper()).idle();
                Screens.save(activity, String.format("%02d-%s", ++step, activity.getClass().getSimpleName()));
                boolean answered = answerDialog();
                if (grantRequested(activity)) {
                    controller.pause().resume(); // the system's prompt covered the screen
                    continue;
                }
                if (answered) continue;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                intent = nextScreen(app);
                if (intent == null) break;
            }
            if (intent == null) intent = nextScreen(app);
        }
        System.out.println("Screens saved in " + Screens.DIR.getAbsolutePath());
    }

    /** The next activity of the app's own that was started (system prompts are answered elsewhere). */
    private Intent nextScreen(Application app) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                return next;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> launch(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses OK on a notice that is showing. */
    private boolean answerDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return false;
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    private Object granted;

    /** Grants the permissions the activity asked for, as the user would in the system's prompt. */
    private boolean grantRequested(Activity activity) {
        var request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == granted) return false;
        granted = request;
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }
}
