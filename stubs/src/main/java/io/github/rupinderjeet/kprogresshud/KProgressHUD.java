/* Stand-in for KProgressHUD (io.github.rupinderjeet.kprogresshud; the registry does not serve it): a
 * small dialog with a spinner, or with a progress bar in the determinate styles. */
package io.github.rupinderjeet.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * ANNULAR_DETERMINATE shows a plain horizontal bar in this stub, while KProgressHUD draws a ring
 * that fills with the progress.
 */
public class KProgressHUD {
    public enum Style { SPIN_INDETERMINATE, ANNULAR_DETERMINATE }

    private final Dialog dialog;
    private final ProgressBar spinner;
    private final ProgressBar bar;

    public KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner = new ProgressBar(context);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        setStyle(Style.SPIN_INDETERMINATE);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public KProgressHUD setStyle(Style style) {
        if (style == Style.SPIN_INDETERMINATE) {
            dialog.setContentView(spinner);
        } else {
            // 160 dp wide: a horizontal bar has no width of its own.
            int width = (int) (160 * bar.getResources().getDisplayMetrics().density);
            dialog.setContentView(bar, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD setMaxProgress(int max) {
        bar.setMax(max);
        return this;
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
