/*
 * Binds the view_where_sleep_health_card layout: a ConstraintLayout root and fourteen children,
 * namely a Guideline, a LinearLayoutCompat, a Material ShapeableImageView, an AppCompatImageView,
 * nine AppCompatTextViews and one plain View. Either inflate overload builds the tree from the
 * layout resource, attaches it to a parent when asked, and passes it to bind. bind checks every ID
 * in field-declaration order and constructs the object only when all fourteen are present.
 * Otherwise it throws a NullPointerException naming the first missing ID. The private constructor
 * then fixes each reference once, and callers reach the views through the public fields and the
 * root through getRoot.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;

public final class ViewWhereSleepHealthCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions other views inside the ConstraintLayout, but it is still looked up
   * and required, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline0;

  @NonNull
  public final AppCompatImageView iconImageView;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final ShapeableImageView pictureImageView;

  @NonNull
  public final AppCompatTextView textView00;

  @NonNull
  public final AppCompatTextView textView01;

  @NonNull
  public final AppCompatTextView textView10;

  @NonNull
  public final AppCompatTextView textView11;

  @NonNull
  public final AppCompatTextView textView20;

  @NonNull
  public final AppCompatTextView textView21;

  @NonNull
  public final AppCompatTextView timeTextView;

  @NonNull
  public final AppCompatTextView valueDiagnosisTextView;

  @NonNull
  public final AppCompatTextView valueTextView;

  /**
   * Declared as plain View, so any view class under R.id.view satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Private, so every instance comes from bind, with all fifteen references already checked to be
   * non-null.
   */
  private ViewWhereSleepHealthCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline0, @NonNull AppCompatImageView iconImageView,
      @NonNull LinearLayoutCompat linearLayoutCompat,
      @NonNull ShapeableImageView pictureImageView, @NonNull AppCompatTextView textView00,
      @NonNull AppCompatTextView textView01, @NonNull AppCompatTextView textView10,
      @NonNull AppCompatTextView textView11, @NonNull AppCompatTextView textView20,
      @NonNull AppCompatTextView textView21, @NonNull AppCompatTextView timeTextView,
      @NonNull AppCompatTextView valueDiagnosisTextView, @NonNull AppCompatTextView valueTextView,
      @NonNull View view) {
    this.rootView = rootView;
    this.guideline0 = guideline0;
    this.iconImageView = iconImageView;
    this.linearLayoutCompat = linearLayoutCompat;
    this.pictureImageView = pictureImageView;
    this.textView00 = textView00;
    this.textView01 = textView01;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.timeTextView = timeTextView;
    this.valueDiagnosisTextView = valueDiagnosisTextView;
    this.valueTextView = valueTextView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWhereSleepHealthCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWhereSleepHealthCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the inflated root, not parent, is returned and passed to
    // bind; addView performs the attach afterwards.
    View root = inflater.inflate(R.layout.view_where_sleep_health_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWhereSleepHealthCardBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID for the error message.
    int id;
    // Each ID is written to id before its search, so a break leaves id naming the view that was
    // not found. For example, if textView11 is absent, the seven lookups before it succeed, the
    // remaining six are skipped, and the message names textView11.
    missingId: {
      id = R.id.guideline0;
      Guideline guideline0 = ViewBindings.findChildViewById(rootView, id);
      if (guideline0 == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      AppCompatImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.pictureImageView;
      // ShapeableImageView is a Material component; a view of another class under this ID makes
      // the assignment throw ClassCastException.
      ShapeableImageView pictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (pictureImageView == null) {
        break missingId;
      }

      id = R.id.textView00;
      AppCompatTextView textView00 = ViewBindings.findChildViewById(rootView, id);
      if (textView00 == null) {
        break missingId;
      }

      id = R.id.textView01;
      AppCompatTextView textView01 = ViewBindings.findChildViewById(rootView, id);
      if (textView01 == null) {
        break missingId;
      }

      id = R.id.textView10;
      AppCompatTextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      AppCompatTextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView20;
      AppCompatTextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      AppCompatTextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      AppCompatTextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.valueDiagnosisTextView;
      AppCompatTextView valueDiagnosisTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueDiagnosisTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      AppCompatTextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Casting rootView requires the layout's top element to be a ConstraintLayout. The arguments
      // must follow the constructor's parameter order, because the nine text views share one type
      // and a swap would still compile.
      return new ViewWhereSleepHealthCardBinding((ConstraintLayout) rootView, guideline0, iconImageView,
          linearLayoutCompat, pictureImageView, textView00, textView01, textView10, textView11,
          textView20, textView21, timeTextView, valueDiagnosisTextView, valueTextView, view);
    }
    // getResourceName returns the package:type/entry form of the ID, which the
    // NullPointerException message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
