/*
 * Binds the views of the dialog_dashboard_rr layout to typed fields, so callers reach each child
 * without doing their own lookups. A caller either inflates the layout through one of the inflate
 * overloads, which hand the new root to bind, or passes an already inflated root straight to bind.
 * bind looks up 29 child views in a fixed order and builds an instance only when every one of them
 * is found. Otherwise it throws, naming the resource of the first missing ID. The resulting object
 * holds no other state: each field is final and is set once by the private constructor.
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
 * Instances come only from bind, because the constructor is private, so every child field of an
 * existing instance refers to a view that bind actually found.
 */
public final class DialogDashboardRrBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; bind fills it by
   * casting its argument to LinearLayout.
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
   * Declared as plain View, like icRed, icYellow and largeCloseView, so the lookup in bind accepts
   * a view of any class under that ID and callers get only View methods without a cast.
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
   * Typed as IxveVioSurface, so the view under R.id.ixvevio must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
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
   * Only bind calls this, passing the 30 views by position; many parameters share the
   * AppCompatTextView or LinearLayout type, so reordering them here without reordering the call in
   * bind still compiles but puts views in the wrong fields.
   */
  private DialogDashboardRrBinding(@NonNull LinearLayout rootView,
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
    // Returns the same root on every call; this is the view to hand to a dialog or container, and
    // all the child fields live beneath it.
    return rootView;
  }

  @NonNull
  public static DialogDashboardRrBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout parameters for the root, so the root's
    // own layout attributes from the XML are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDashboardRrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build the root's layout
    // parameters from that parent without adding the root to it; attaching is left to the explicit
    // step below, so it happens only when asked.
    View root = inflater.inflate(R.layout.dialog_dashboard_rr, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; inflate(inflater) passes false, so
      // its null parent never reaches this line.
      parent.addView(root);
    }
    // The root is attached before bind runs, so if a view is missing the exception is thrown after
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogDashboardRrBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // The block ends in a return, so the code after it runs only after a break; the lookups run
    // strictly in this order and stop at the first null, so no later view is searched once one is
    // missing.
    missingId: {
      id = R.id.alert_message;
      // findChildViewById is generic, so assigning its result to AppCompatTextView casts it; a
      // view with this ID but of another class throws ClassCastException here rather than the
      // missing-view exception.
      AppCompatTextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      // The order decides the message: if both bar and min are missing, bar is checked first, so
      // the exception names bar and min is never looked up.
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

      // Reached only when all 29 lookups found a view; the cast then requires the root itself to
      // be a LinearLayout, or it throws ClassCastException.
      return new DialogDashboardRrBinding((LinearLayout) rootView, alertMessage, bar, blueZone,
          blueZoneArea, blueZoneValue, dialogHeaderLayout, dialogTitleImage, dialogTitleImageClose,
          dialogTitleText, icBlue, icRed, icYellow, largeCloseView, linearLayout2, max, maxValue,
          min, minValue, redZone, redZoneArea, redZoneValue, ixvevio, secondDialogTitle,
          secondDialogTitleText, secondHeaderTitleLayout, secondHeaderTitleLayout2, yellowZone,
          yellowZoneArea, yellowZoneValue);
    }
    // Turns the numeric ID back into its full resource name in package:type/entry form, for
    // example one ending in id/blue_zone_value when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying this message is what callers of bind or of either inflate
    // overload get when the layout lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
