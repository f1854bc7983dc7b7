/*
 * Holds typed references to the views of the dialog_dashboard_bpm layout, so callers can reach
 * them without their own findViewById calls. Either inflate overload inflates the layout and hands
 * the root to bind. bind looks up each child view by resource ID in a fixed order and passes the
 * results to the private constructor; it can also be called directly on a view tree inflated
 * elsewhere. Every field is final and set once, so a binding reflects one inflated tree and must
 * be rebuilt if that tree is replaced. A missing ID makes bind throw rather than return a partly
 * filled binding.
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

/**
 * Implements ViewBinding so code that accepts any binding can reach the root through getRoot;
 * instances come only from bind, because the constructor is private.
 */
public final class DialogDashboardBpmBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the passed view to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView alertMessage;

  @NonNull
  public final AppCompatTextView bar;

  @NonNull
  public final AppCompatTextView blueZone;

  @NonNull
  public final LinearLayout blueZoneArea;

  @NonNull
  public final AppCompatTextView blueZoneValue;

  @NonNull
  public final LinearLayout dialogHeaderLayout;

  @NonNull
  public final AppCompatImageView dialogTitleImage;

  @NonNull
  public final AppCompatImageView dialogTitleImageClose;

  @NonNull
  public final AppCompatTextView dialogTitleText;

  /**
   * Held as a plain View, so bind accepts a view of any class under ic_blue; icRed, icYellow and
   * largeCloseView are held the same way.
   */
  @NonNull
  public final View icBlue;

  @NonNull
  public final View icRed;

  @NonNull
  public final View icYellow;

  @NonNull
  public final View largeCloseView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final AppCompatTextView max;

  @NonNull
  public final AppCompatTextView maxValue;

  @NonNull
  public final AppCompatTextView min;

  @NonNull
  public final AppCompatTextView minValue;

  @NonNull
  public final AppCompatTextView redZone;

  @NonNull
  public final LinearLayout redZoneArea;

  @NonNull
  public final AppCompatTextView redZoneValue;

  /**
   * Holds the charting library's surface view found under R.id.ixvevio; it is checked for presence
   * like every other view, so a layout without it fails in bind.
   */
  @NonNull
  public final IxveVioSurface ixvevio;

  @NonNull
  public final AppCompatTextView secondDialogTitle;

  @NonNull
  public final AppCompatTextView secondDialogTitleText;

  @NonNull
  public final LinearLayout secondHeaderTitleLayout;

  @NonNull
  public final LinearLayout secondHeaderTitleLayout2;

  @NonNull
  public final AppCompatTextView yellowZone;

  @NonNull
  public final LinearLayout yellowZoneArea;

  @NonNull
  public final AppCompatTextView yellowZoneValue;

  /**
   * Only stores references, since all lookups and null checks happen in bind. The argument order
   * must match the call at the end of bind: swapping two views of the same type, such as min and
   * max, would still compile but bind the wrong views.
   */
  private DialogDashboardBpmBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView alertMessage, @NonNull AppCompatTextView bar,
      @NonNull AppCompatTextView blueZone, @NonNull LinearLayout blueZoneArea,
      @NonNull AppCompatTextView blueZoneValue, @NonNull LinearLayout dialogHeaderLayout,
      @NonNull AppCompatImageView dialogTitleImage,
      @NonNull AppCompatImageView dialogTitleImageClose,
      @NonNull AppCompatTextView dialogTitleText, @NonNull View icBlue, @NonNull View icRed,
      @NonNull View icYellow, @NonNull View largeCloseView, @NonNull LinearLayout linearLayout2,
      @NonNull AppCompatTextView max, @NonNull AppCompatTextView maxValue,
      @NonNull AppCompatTextView min, @NonNull AppCompatTextView minValue,
      @NonNull AppCompatTextView redZone, @NonNull LinearLayout redZoneArea,
      @NonNull AppCompatTextView redZoneValue, @NonNull IxveVioSurface ixvevio,
      @NonNull AppCompatTextView secondDialogTitle,
      @NonNull AppCompatTextView secondDialogTitleText,
      @NonNull LinearLayout secondHeaderTitleLayout,
      @NonNull LinearLayout secondHeaderTitleLayout2, @NonNull AppCompatTextView yellowZone,
      @NonNull LinearLayout yellowZoneArea, @NonNull AppCompatTextView yellowZoneValue) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.bar = bar;
    this.blueZone = blueZone;
    this.blueZoneArea = blueZoneArea;
    this.blueZoneValue = blueZoneValue;
    this.dialogHeaderLayout = dialogHeaderLayout;
    this.dialogTitleImage = dialogTitleImage;
    this.dialogTitleImageClose = dialogTitleImageClose;
    this.dialogTitleText = dialogTitleText;
    this.icBlue = icBlue;
    this.icRed = icRed;
    this.icYellow = icYellow;
    this.largeCloseView = largeCloseView;
    this.linearLayout2 = linearLayout2;
    this.max = max;
    this.maxValue = maxValue;
    this.min = min;
    this.minValue = minValue;
    this.redZone = redZone;
    this.redZoneArea = redZoneArea;
    this.redZoneValue = redZoneValue;
    this.ixvevio = ixvevio;
    this.secondDialogTitle = secondDialogTitle;
    this.secondDialogTitleText = secondDialogTitleText;
    this.secondHeaderTitleLayout = secondHeaderTitleLayout;
    this.secondHeaderTitleLayout2 = secondHeaderTitleLayout2;
    this.yellowZone = yellowZone;
    this.yellowZoneArea = yellowZoneArea;
    this.yellowZoneValue = yellowZoneValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDashboardBpmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDashboardBpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root, which bind needs, rather than
    // parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_dashboard_bpm, parent, false);
    // Attaching is done by hand after inflation; attachToParent true with a null parent throws
    // NullPointerException at addView, so callers must supply a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after attaching, so a missing ID throws while the root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogDashboardBpmBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the ID that was not found.
    int id;
    // Labeled block: success returns from inside it, and each failed lookup breaks to the code
    // after it, which runs only when a view is missing. For example, if alert_message and bar are
    // found but blue_zone is not, id equals R.id.blue_zone at the break and no later ID is
    // searched. The label shares its name with the String below only because labels and variables
    // live in separate namespaces.
    missingId: {
      id = R.id.alert_message;
      // findChildViewById searches the views under rootView and returns null when none has the ID.
      // Its generic result is cast to the declared type on assignment, so a view of another class
      // throws ClassCastException here instead of reaching the break.
      AppCompatTextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.bar;
      AppCompatTextView bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.blue_zone;
      AppCompatTextView blueZone = ViewBindings.findChildViewById(rootView, id);
      if (blueZone == null) {
        break missingId;
      }

      id = R.id.blue_zone_area;
      LinearLayout blueZoneArea = ViewBindings.findChildViewById(rootView, id);
      if (blueZoneArea == null) {
        break missingId;
      }

      id = R.id.blue_zone_value;
      AppCompatTextView blueZoneValue = ViewBindings.findChildViewById(rootView, id);
      if (blueZoneValue == null) {
        break missingId;
      }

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

      id = R.id.ic_blue;
      // Assigned to plain View, so no narrowing cast applies here and only absence can fail this
      // lookup.
      View icBlue = ViewBindings.findChildViewById(rootView, id);
      if (icBlue == null) {
        break missingId;
      }

      id = R.id.ic_red;
      View icRed = ViewBindings.findChildViewById(rootView, id);
      if (icRed == null) {
        break missingId;
      }

      id = R.id.ic_yellow;
      View icYellow = ViewBindings.findChildViewById(rootView, id);
      if (icYellow == null) {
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

      id = R.id.max;
      AppCompatTextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.max_value;
      AppCompatTextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.min;
      AppCompatTextView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.min_value;
      AppCompatTextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.red_zone;
      AppCompatTextView redZone = ViewBindings.findChildViewById(rootView, id);
      if (redZone == null) {
        break missingId;
      }

      id = R.id.red_zone_area;
      LinearLayout redZoneArea = ViewBindings.findChildViewById(rootView, id);
      if (redZoneArea == null) {
        break missingId;
      }

      id = R.id.red_zone_value;
      AppCompatTextView redZoneValue = ViewBindings.findChildViewById(rootView, id);
      if (redZoneValue == null) {
        break missingId;
      }

      id = R.id.ixvevio;
      // Typed as the library surface class, so the view under this ID must be that class or a
      // subclass to pass the assignment.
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

      id = R.id.second_header_title_layout_2;
      LinearLayout secondHeaderTitleLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (secondHeaderTitleLayout2 == null) {
        break missingId;
      }

      id = R.id.yellow_zone;
      AppCompatTextView yellowZone = ViewBindings.findChildViewById(rootView, id);
      if (yellowZone == null) {
        break missingId;
      }

      id = R.id.yellow_zone_area;
      LinearLayout yellowZoneArea = ViewBindings.findChildViewById(rootView, id);
      if (yellowZoneArea == null) {
        break missingId;
      }

      id = R.id.yellow_zone_value;
      AppCompatTextView yellowZoneValue = ViewBindings.findChildViewById(rootView, id);
      if (yellowZoneValue == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The arguments follow the constructor's
      // parameter order, which differs from the alphabetical ID order only where the fields are
      // declared differently.
      return new DialogDashboardBpmBinding((LinearLayout) rootView, alertMessage, bar, blueZone,
          blueZoneArea, blueZoneValue, dialogHeaderLayout, dialogTitleImage, dialogTitleImageClose,
          dialogTitleText, icBlue, icRed, icYellow, largeCloseView, linearLayout2, max, maxValue,
          min, minValue, redZone, redZoneArea, redZoneValue, ixvevio, secondDialogTitle,
          secondDialogTitleText, secondHeaderTitleLayout, secondHeaderTitleLayout2, yellowZone,
          yellowZoneArea, yellowZoneValue);
    }
    // Turns the numeric ID into its resource name, for example
    // "com.fenvebex.withapet:id/ixvevio", so the message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as NullPointerException, so callers wrapping bind must catch that type; it
    // means the bound tree lacks the named ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
