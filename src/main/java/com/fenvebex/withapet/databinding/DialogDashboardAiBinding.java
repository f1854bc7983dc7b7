/*
 * Binds the dialog_dashboard_ai layout, whose root is a LinearLayout, to typed public references
 * for its header, zone, min and max views and the IxveVioSurface view. Both inflate overloads
 * build the view tree and pass its root to bind. bind resolves every child by ID in a fixed order
 * and throws on the first one absent; otherwise it hands all references to the private
 * constructor. The binding keeps no other state, and its final fields never change after bind
 * returns.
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
 * Because the only constructor is private and bind checks each lookup before calling it, every
 * instance holds non-null references in all its fields.
 */
public final class DialogDashboardAiBinding implements ViewBinding {
  /**
   * Returned by getRoot() typed as LinearLayout, the class bind casts the passed root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView alertMessage;

  @NonNull
  public final AppCompatTextView bar;

  @NonNull
  public final AppCompatTextView blueZone;

  /**
   * Each zone's LinearLayout container is bound as its own field, apart from that zone's label and
   * value text views, so callers can reach the container and its text separately.
   */
  @NonNull
  public final LinearLayout blueZoneArea;

  @NonNull
  public final AppCompatTextView blueZoneValue;

  @NonNull
  public final LinearLayout chartArea;

  @NonNull
  public final LinearLayout dialogHeaderLayout;

  @NonNull
  public final AppCompatImageView dialogTitleImage;

  @NonNull
  public final AppCompatImageView dialogTitleImageClose;

  @NonNull
  public final AppCompatTextView dialogTitleText;

  @NonNull
  public final AppCompatImageView icBlue;

  @NonNull
  public final AppCompatImageView icRed;

  @NonNull
  public final AppCompatImageView icYellow;

  /**
   * Declared as a plain View, so any view class carrying this ID satisfies bind, and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View largeCloseView;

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
   * Typed as IxveVioSurface from com.ixvevio.charting.visuals, so this class needs that library on
   * the compile classpath.
   */
  @NonNull
  public final IxveVioSurface ixveVio;

  @NonNull
  public final AppCompatTextView secondDialogTitle;

  @NonNull
  public final AppCompatTextView secondDialogTitleText;

  @NonNull
  public final LinearLayout secondHeaderTitleLayout;

  /**
   * Field names follow the layout IDs in camelCase; here second_header_title_layout_2 becomes
   * secondHeaderTitleLayout2, dropping the underscore before the digit.
   */
  @NonNull
  public final LinearLayout secondHeaderTitleLayout2;

  @NonNull
  public final AppCompatTextView yellowZone;

  @NonNull
  public final LinearLayout yellowZoneArea;

  @NonNull
  public final AppCompatTextView yellowZoneValue;

  /**
   * Only assigns; with so many parameters of the same type (AppCompatTextView, LinearLayout,
   * AppCompatImageView), a reordered call would still compile, so the call in bind must list them
   * in exactly this order.
   */
  private DialogDashboardAiBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView alertMessage, @NonNull AppCompatTextView bar,
      @NonNull AppCompatTextView blueZone, @NonNull LinearLayout blueZoneArea,
      @NonNull AppCompatTextView blueZoneValue, @NonNull LinearLayout chartArea,
      @NonNull LinearLayout dialogHeaderLayout, @NonNull AppCompatImageView dialogTitleImage,
      @NonNull AppCompatImageView dialogTitleImageClose, @NonNull AppCompatTextView dialogTitleText,
      @NonNull AppCompatImageView icBlue, @NonNull AppCompatImageView icRed,
      @NonNull AppCompatImageView icYellow, @NonNull View largeCloseView,
      @NonNull AppCompatTextView max, @NonNull AppCompatTextView maxValue,
      @NonNull AppCompatTextView min, @NonNull AppCompatTextView minValue,
      @NonNull AppCompatTextView redZone, @NonNull LinearLayout redZoneArea,
      @NonNull AppCompatTextView redZoneValue, @NonNull IxveVioSurface ixveVio,
      @NonNull AppCompatTextView secondDialogTitle, @NonNull AppCompatTextView secondDialogTitleText,
      @NonNull LinearLayout secondHeaderTitleLayout, @NonNull LinearLayout secondHeaderTitleLayout2,
      @NonNull AppCompatTextView yellowZone, @NonNull LinearLayout yellowZoneArea,
      @NonNull AppCompatTextView yellowZoneValue) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.bar = bar;
    this.blueZone = blueZone;
    this.blueZoneArea = blueZoneArea;
    this.blueZoneValue = blueZoneValue;
    this.chartArea = chartArea;
    this.dialogHeaderLayout = dialogHeaderLayout;
    this.dialogTitleImage = dialogTitleImage;
    this.dialogTitleImageClose = dialogTitleImageClose;
    this.dialogTitleText = dialogTitleText;
    this.icBlue = icBlue;
    this.icRed = icRed;
    this.icYellow = icYellow;
    this.largeCloseView = largeCloseView;
    this.max = max;
    this.maxValue = maxValue;
    this.min = min;
    this.minValue = minValue;
    this.redZone = redZone;
    this.redZoneArea = redZoneArea;
    this.redZoneValue = redZoneValue;
    this.ixveVio = ixveVio;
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
  public static DialogDashboardAiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout_ attributes on the XML root are not turned into LayoutParams, so
    // whoever adds the returned root later gets the container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDashboardAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams because attachToRoot is false; attaching
    // happens by hand below, and attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_dashboard_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child surfaces as NullPointerException naming its ID, while a root that is not a
   * LinearLayout surfaces as ClassCastException only after every child was found.
   */
  @NonNull
  public static DialogDashboardAiBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // Each id assignment comes before its lookup so the value left after break is the failing ID,
    // and the return inside the block keeps the throw below for failures only. For example, if
    // every view through red_zone_value is found but ixveVio is absent, id holds R.id.ixveVio when
    // break runs, the remaining seven lookups are skipped, and the message names that ID.
    missingId: {
      id = R.id.alert_message;
      // findChildViewById searches the views below rootView and returns null when the ID is
      // absent; its generic result is cast to AppCompatTextView here, so a view of another class
      // with this ID throws ClassCastException.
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

      id = R.id.chart_area;
      LinearLayout chartArea = ViewBindings.findChildViewById(rootView, id);
      if (chartArea == null) {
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
      AppCompatImageView icBlue = ViewBindings.findChildViewById(rootView, id);
      if (icBlue == null) {
        break missingId;
      }

      id = R.id.ic_red;
      AppCompatImageView icRed = ViewBindings.findChildViewById(rootView, id);
      if (icRed == null) {
        break missingId;
      }

      id = R.id.ic_yellow;
      AppCompatImageView icYellow = ViewBindings.findChildViewById(rootView, id);
      if (icYellow == null) {
        break missingId;
      }

      // The target type is View, so no cast can fail here; this check trips only when no view with
      // this ID exists.
      id = R.id.large_close_view;
      View largeCloseView = ViewBindings.findChildViewById(rootView, id);
      if (largeCloseView == null) {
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

      id = R.id.ixveVio;
      // Must be a IxveVioSurface or a subclass. Any other class with this ID throws
      // ClassCastException at assignment, not the missing-view error.
      IxveVioSurface ixveVio = ViewBindings.findChildViewById(rootView, id);
      if (ixveVio == null) {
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

      // Reached only after every lookup returned non-null; the LinearLayout cast of rootView is
      // the last step that can still fail.
      return new DialogDashboardAiBinding((LinearLayout) rootView, alertMessage, bar, blueZone,
          blueZoneArea, blueZoneValue, chartArea, dialogHeaderLayout, dialogTitleImage,
          dialogTitleImageClose, dialogTitleText, icBlue, icRed, icYellow, largeCloseView, max,
          maxValue, min, minValue, redZone, redZoneArea, redZoneValue, ixveVio, secondDialogTitle,
          secondDialogTitleText, secondHeaderTitleLayout, secondHeaderTitleLayout2, yellowZone,
          yellowZoneArea, yellowZoneValue);
    }
    // Turns the failing integer back into its package:type/entry resource name, so the message
    // identifies which required view the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
