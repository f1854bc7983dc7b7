/*
 * Wraps the views of the dialog_dashboard_general layout in typed final fields, among them a
 * LineChart from the MPAndroidChart library. The inflate overloads inflate the layout without
 * attaching it, optionally add the root to parent, and pass the root to bind. bind looks up each
 * child ID in turn and either builds the binding through the private constructor or throws, naming
 * the first missing ID.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.fenvebex.withapet.R;

/**
 * Instances come only from bind, since the constructor is private; getRoot exposes the root for
 * the ViewBinding interface.
 */
public final class DialogDashboardGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogHeaderLayout;

  @NonNull
  public final AppCompatImageView dialogTitleImage;

  @NonNull
  public final AppCompatImageView dialogTitleImageClose;

  @NonNull
  public final AppCompatTextView dialogTitleText;

  /**
   * Found under R.id.mpChart; if the view there is not a LineChart, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LineChart mpChart;

  @NonNull
  public final AppCompatTextView secondDialogTitle;

  @NonNull
  public final AppCompatTextView secondDialogTitleText;

  @NonNull
  public final AppCompatTextView secondDialogTitleTextKg;

  @NonNull
  public final LinearLayout secondHeaderTitleLayout;

  /**
   * Only stores references; the call at the end of bind must list its arguments in this order, or
   * views of the same type would be bound to the wrong fields.
   */
  private DialogDashboardGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogHeaderLayout, @NonNull AppCompatImageView dialogTitleImage,
      @NonNull AppCompatImageView dialogTitleImageClose, @NonNull AppCompatTextView dialogTitleText,
      @NonNull LineChart mpChart, @NonNull AppCompatTextView secondDialogTitle,
      @NonNull AppCompatTextView secondDialogTitleText,
      @NonNull AppCompatTextView secondDialogTitleTextKg,
      @NonNull LinearLayout secondHeaderTitleLayout) {
    this.rootView = rootView;
    this.dialogHeaderLayout = dialogHeaderLayout;
    this.dialogTitleImage = dialogTitleImage;
    this.dialogTitleImageClose = dialogTitleImageClose;
    this.dialogTitleText = dialogTitleText;
    this.mpChart = mpChart;
    this.secondDialogTitle = secondDialogTitle;
    this.secondDialogTitleText = secondDialogTitleText;
    this.secondDialogTitleTextKg = secondDialogTitleTextKg;
    this.secondHeaderTitleLayout = secondHeaderTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDashboardGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDashboardGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout root that bind
    // requires, while a non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_dashboard_general, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDashboardGeneralBinding bind(@NonNull View rootView) {
    int id;
    // The return inside this block is the only success path; a break lands after it with id still
    // naming the missing view, e.g. R.id.mpChart if the chart is the first view absent.
    missingId: {
      id = R.id.dialog_header_layout;
      LinearLayout dialogHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeaderLayout == null) {
        break missingId;
      }

      id = R.id.dialog_title_image;
      AppCompatImageView dialogTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleImage == null) {
        break missingId;
      }

      id = R.id.dialog_title_image_close;
      AppCompatImageView dialogTitleImageClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleImageClose == null) {
        break missingId;
      }

      id = R.id.dialog_title_text;
      AppCompatTextView dialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleText == null) {
        break missingId;
      }

      id = R.id.mpChart;
      LineChart mpChart = ViewBindings.findChildViewById(rootView, id);
      if (mpChart == null) {
        break missingId;
      }

      id = R.id.second_dialog_title;
      AppCompatTextView secondDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondDialogTitle == null) {
        break missingId;
      }

      id = R.id.second_dialog_title_text;
      AppCompatTextView secondDialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (secondDialogTitleText == null) {
        break missingId;
      }

      id = R.id.second_dialog_title_text_kg;
      AppCompatTextView secondDialogTitleTextKg = ViewBindings.findChildViewById(rootView, id);
      if (secondDialogTitleTextKg == null) {
        break missingId;
      }

      id = R.id.second_header_title_layout;
      LinearLayout secondHeaderTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondHeaderTitleLayout == null) {
        break missingId;
      }

      // Runs only after all lookups succeeded; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new DialogDashboardGeneralBinding((LinearLayout) rootView, dialogHeaderLayout,
          dialogTitleImage, dialogTitleImageClose, dialogTitleText, mpChart, secondDialogTitle,
          secondDialogTitleText, secondDialogTitleTextKg, secondHeaderTitleLayout);
    }
    // The message carries the full resource name, for example
    // "com.fenvebex.withapet:id/mpChart", instead of the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException rather than a dedicated exception type, so callers must
    // catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
