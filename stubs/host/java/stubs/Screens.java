/*
 * Host-side helper of the start command and the tests (not app code): it leaves what a screen shows under
 * target/screens, as a PNG of the activity's window (and of a dialog shown over it) and a text file with the
 * visible text.
 */
package stubs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Screens {
    public static final File DIR = new File(System.getProperty("withapet.screens", "target/screens"));

    private Screens() {}

    /** Saves the activity's window, and the latest dialog when one is showing; returns the visible text. */
    public static String save(Activity activity, String name) {
        StringBuilder text = new StringBuilder();
        save(activity.getWindow().getDecorView().getRootView(), name, text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            text.append("--- dialog ---\n");
            save(dialog.getWindow().getDecorView(), name + "-dialog", text);
        }
        write(name + ".txt", text.toString());
        return text.toString();
    }

    /** Saves one view as name.png and adds its visible text to {@code text}. */
    public static void save(View view, String name, StringBuilder text) {
        int w = view.getWidth(), h = view.getHeight();
        if (w <= 0 || h <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(360 * 3, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(740 * 3, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            w = Math.max(1, view.getWidth());
            h = Math.max(1, view.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        DIR.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(DIR, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        collect(view, text);
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) text.append(t).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), text);
        }
    }

    private static void write(String file, String content) {
        try {
            DIR.mkdirs();
            Files.write(new File(DIR, file).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
