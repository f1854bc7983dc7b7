/*
 * Binds the dialog_chart_info layout, whose root is a ConstraintLayout, to typed public references
 * for its text views, the cancel image, two guidelines and three ShapeableImageView circles. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up every child by ID
 * in a fixed order and throws on the first one absent; otherwise it hands all references to the
 * private constructor. The fields are final and set once, so a binding never changes after bind
 * returns.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;

/**
 * Instances come only from bind, since the constructor is private, so every field has already
 * passed a non-null check.
 */
public final class DialogChartInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot() as a ConstraintLayout, the class bind casts the passed root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView barGraphMsg1;

  @NonNull
  public final AppCompatTextView barGraphMsg2SubMsg;

  @NonNull
  public final AppCompatTextView barGraphMsg2SubTitle;

  @NonNull
  public final AppCompatTextView barGraphMsg3SubMsg;

  @NonNull
  public final AppCompatTextView barGraphMsg3SubTitle;

  @NonNull
  public final AppCompatTextView barGraphMsg4SubMsg;

  @NonNull
  public final AppCompatTextView barGraphMsg4SubTitle;

  @NonNull
  public final AppCompatTextView barGraphTitle;

  @NonNull
  public final AppCompatImageView cancel;

  /**
   * Guidelines are looked up like any other child, so removing either one from the layout makes
   * bind throw even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline0;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final AppCompatTextView lineGraphTitle;

  @NonNull
  public final ShapeableImageView redCircle;

  @NonNull
  public final ShapeableImageView thresholdCircle;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final ShapeableImageView yellowCircle;

  /**
   * Only assigns; there is no null check here because bind calls it solely after every lookup
   * succeeded.
   */
  private DialogChartInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView barGraphMsg1, @NonNull AppCompatTextView barGraphMsg2SubMsg,
      @NonNull AppCompatTextView barGraphMsg2SubTitle, @NonNull AppCompatTextView barGraphMsg3SubMsg,
      @NonNull AppCompatTextView barGraphMsg3SubTitle, @NonNull AppCompatTextView barGraphMsg4SubMsg,
      @NonNull AppCompatTextView barGraphMsg4SubTitle, @NonNull AppCompatTextView barGraphTitle,
      @NonNull AppCompatImageView cancel, @NonNull Guideline guideline0,
      @NonNull Guideline guideline1, @NonNull AppCompatTextView lineGraphTitle,
      @NonNull ShapeableImageView redCircle, @NonNull ShapeableImageView thresholdCircle,
      @NonNull AppCompatTextView titleTextView, @NonNull ShapeableImageView yellowCircle) {
    this.rootView = rootView;
    this.barGraphMsg1 = barGraphMsg1;
    this.barGraphMsg2SubMsg = barGraphMsg2SubMsg;
    this.barGraphMsg2SubTitle = barGraphMsg2SubTitle;
    this.barGraphMsg3SubMsg = barGraphMsg3SubMsg;
    this.barGraphMsg3SubTitle = barGraphMsg3SubTitle;
    this.barGraphMsg4SubMsg = barGraphMsg4SubMsg;
    this.barGraphMsg4SubTitle = barGraphMsg4SubTitle;
    this.barGraphTitle = barGraphTitle;
    this.cancel = cancel;
    this.guideline0 = guideline0;
    this.guideline1 = guideline1;
    this.lineGraphTitle = lineGraphTitle;
    this.redCircle = redCircle;
    this.thresholdCircle = thresholdCircle;
    this.titleTextView = titleTextView;
    this.yellowCircle = yellowCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChartInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_ attributes on the XML root are not turned into LayoutParams,
    // so a later addView falls back to the container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChartInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added afterwards
    // by addView, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_chart_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView only needs the listed IDs among the views below it; it must also be a
   * ConstraintLayout, or the final cast throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static DialogChartInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    // id is assigned before each lookup so that, once break leaves the block, it still holds the
    // ID that failed; the return inside the block means the lines after it run only on failure.
    // For example, if barGraphMsg1 is found but barGraphMsg2SubMsg is not, id ends as
    // R.id.barGraphMsg2SubMsg, the later lookups are skipped, and that ID is reported.
    missingId: {
      id = R.id.barGraphMsg1;
      // findChildViewById is generic, so its result is cast to the declared type; a view of
      // another class under this ID throws ClassCastException instead of counting as missing.
      AppCompatTextView barGraphMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (barGraphMsg1 == null) {
        break missingId;
      }

      id = R.id.barGraphMsg2SubMsg;
      AppCompatTextView barGraphMsg2SubMsg = ViewBindings.findChildViewById(rootView, id);
      if (barGraphMsg2SubMsg == null) {
        break missingId;
      }

      id = R.id.barGraphMsg2SubTitle;
      AppCompatTextView barGraphMsg2SubTitle = ViewBindings.findChildViewById(rootView, id);
      if (barGraphMsg2SubTitle == null) {
        break missingId;
      }

      id = R.id.barGraphMsg3SubMsg;
      AppCompatTextView barGraphMsg3SubMsg = ViewBindings.findChildViewById(rootView, id);
      if (barGraphMsg3SubMsg == null) {
        break missingId;
      }

      id = R.id.barGraphMsg3SubTitle;
      AppCompatTextView barGraphMsg3SubTitle = ViewBindings.findChildViewById(rootView, id);
      if (barGraphMsg3SubTitle == null) {
        break missingId;
      }

      id = R.id.barGraphMsg4SubMsg;
      AppCompatTextView barGraphMsg4SubMsg = ViewBindings.findChildViewById(rootView, id);
      if (barGraphMsg4SubMsg == null) {
        break missingId;
      }

      id = R.id.barGraphMsg4SubTitle;
      AppCompatTextView barGraphMsg4SubTitle = ViewBindings.findChildViewById(rootView, id);
      if (barGraphMsg4SubTitle == null) {
        break missingId;
      }

      id = R.id.barGraphTitle;
      AppCompatTextView barGraphTitle = ViewBindings.findChildViewById(rootView, id);
      if (barGraphTitle == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.guideline0;
      Guideline guideline0 = ViewBindings.findChildViewById(rootView, id);
      if (guideline0 == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.lineGraphTitle;
      AppCompatTextView lineGraphTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineGraphTitle == null) {
        break missingId;
      }

      id = R.id.redCircle;
      ShapeableImageView redCircle = ViewBindings.findChildViewById(rootView, id);
      if (redCircle == null) {
        break missingId;
      }

      id = R.id.thresholdCircle;
      ShapeableImageView thresholdCircle = ViewBindings.findChildViewById(rootView, id);
      if (thresholdCircle == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.yellowCircle;
      ShapeableImageView yellowCircle = ViewBindings.findChildViewById(rootView, id);
      if (yellowCircle == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null; the arguments must follow the
      // constructor's parameter order, since many share a type and a swap would still compile.
      return new DialogChartInfoBinding((ConstraintLayout) rootView, barGraphMsg1,
          barGraphMsg2SubMsg, barGraphMsg2SubTitle, barGraphMsg3SubMsg, barGraphMsg3SubTitle,
          barGraphMsg4SubMsg, barGraphMsg4SubTitle, barGraphTitle, cancel, guideline0, guideline1,
          lineGraphTitle, redCircle, thresholdCircle, titleTextView, yellowCircle);
    }
    // getResourceName turns the integer back into its package:type/entry name, so the message says
    // which required view the layout lacks rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
