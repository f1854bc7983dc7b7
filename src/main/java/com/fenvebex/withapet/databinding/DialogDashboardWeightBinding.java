/*
 * Binds the views of the dialog_dashboard_weight layout to typed fields, following the same flow
 * as DialogDashboardRrBinding but with 10 child views. The inflate overloads inflate the layout
 * and hand its root to bind. bind looks up each view in order and either returns a fully populated
 * instance or throws, naming the first missing ID. Instances hold only these final references.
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

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.fenvebex.withapet.R;

public final class DialogDashboardWeightBinding implements ViewBinding {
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

  @NonNull
  public final View largeCloseView;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Must be an IxveVioSurface found under R.id.ixvevio; a view of another class there makes bind
   * throw ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final IxveVioSurface ixvevio;

  @NonNull
  public final AppCompatTextView secondDialogTitle;

  @NonNull
  public final AppCompatTextView secondDialogTitleText;

  @NonNull
  public final LinearLayout secondHeaderTitleLayout;

  /**
   * Parameter order must match the call in bind; several parameters share a type, so a swap would
   * still compile and bind the wrong views.
   */
  private DialogDashboardWeightBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogHeaderLayout, @NonNull AppCompatImageView dialogTitleImage,
      @NonNull AppCompatImageView dialogTitleImageClose,
      @NonNull AppCompatTextView dialogTitleText, @NonNull View largeCloseView,
      @NonNull LinearLayout linearLayout2, @NonNull IxveVioSurface ixvevio,
      @NonNull AppCompatTextView secondDialogTitle,
      @NonNull AppCompatTextView secondDialogTitleText,
      @NonNull LinearLayout secondHeaderTitleLayout) {
    this.rootView = rootView;
    this.dialogHeaderLayout = dialogHeaderLayout;
    this.dialogTitleImage = dialogTitleImage;
    this.dialogTitleImageClose = dialogTitleImageClose;
    this.dialogTitleText = dialogTitleText;
    this.largeCloseView = largeCloseView;
    this.linearLayout2 = linearLayout2;
    this.ixvevio = ixvevio;
    this.secondDialogTitle = secondDialogTitle;
    this.secondDialogTitleText = secondDialogTitleText;
    this.secondHeaderTitleLayout = secondHeaderTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDashboardWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDashboardWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with parent for its layout parameters but is not attached here; attaching
    // happens below only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_dashboard_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment, so a failed lookup throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogDashboardWeightBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Apart from the return at its end, the only way out of this block is a break, so the code
    // after it always has a failing id to report.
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

      id = R.id.large_close_view;
      View largeCloseView = ViewBindings.findChildViewById(rootView, id);
      if (largeCloseView == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // Checked seventh of the ten lookups, so its absence is reported only when the six earlier
      // views are all present.
      id = R.id.ixvevio;
      IxveVioSurface ixvevio = ViewBindings.findChildViewById(rootView, id);
      if (ixvevio == null) {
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

      id = R.id.second_header_title_layout;
      LinearLayout secondHeaderTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondHeaderTitleLayout == null) {
        break missingId;
      }

      // Reached only after all 10 views were found; the cast then requires the root to be a
      // LinearLayout, or it throws ClassCastException.
      return new DialogDashboardWeightBinding((LinearLayout) rootView, dialogHeaderLayout,
          dialogTitleImage, dialogTitleImageClose, dialogTitleText, largeCloseView, linearLayout2,
          ixvevio, secondDialogTitle, secondDialogTitleText, secondHeaderTitleLayout);
    }
    // The reported name is the full resource name, for example ending in ":id/ixvevio" when the
    // chart is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
