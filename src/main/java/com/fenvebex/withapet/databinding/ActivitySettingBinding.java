/*
 * Inflates the activity_setting layout, or wraps a root that is already inflated, and exposes its
 * ConstraintLayout root plus twenty child views as typed final fields. The children are
 * containers, text views, two images, a Guideline and custom bars. Both inflate overloads feed
 * bind, which checks each child id in one fixed sequence. If all are found, it hands them to the
 * private constructor; otherwise it throws, naming the first id that is missing. Adding a view
 * means declaring a field, adding a constructor parameter and adding a lookup in bind, with the
 * argument positions in the constructor call kept matched.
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
import com.fenvebex.withapet.view.AppBar;
import com.fenvebex.withapet.view.BottomBar;
import com.fenvebex.withapet.view.ThreeSelectionBar;
import com.fenvebex.withapet.view.bar.DebugBar;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * VersionConstraintLayout0 and VersionConstraintLayout1 keep the capital first letter of their
   * ids, unlike the other fields.
   */
  @NonNull
  public final ConstraintLayout VersionConstraintLayout0;

  @NonNull
  public final ConstraintLayout VersionConstraintLayout1;

  @NonNull
  public final AppBar appBar;

  @NonNull
  public final AppCompatTextView appVersionTextView;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final ConstraintLayout constraintLayout0;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayoutFW;

  /**
   * Its id is constraintLayoutFW_arrow; the underscore part becomes camel case in the field name.
   * constraintLayoutFWTitle follows the same pattern.
   */
  @NonNull
  public final AppCompatImageView constraintLayoutFWArrow;

  @NonNull
  public final AppCompatTextView constraintLayoutFWTitle;

  @NonNull
  public final DebugBar debugBar;

  @NonNull
  public final AppCompatTextView firmwareVersionTextView;

  @NonNull
  public final AppCompatTextView graphTextView;

  /**
   * A Guideline only positions other ConstraintLayout children and is not drawn, yet bind still
   * requires it and fails if it is absent.
   */
  @NonNull
  public final Guideline guideline0;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final ShapeableImageView pictureImageView;

  /**
   * Every field is final and is set once by the private constructor from a view that bind found
   * non-null.
   */
  @NonNull
  public final ThreeSelectionBar threeSelectionBar;

  @NonNull
  public final AppCompatTextView titleVersionTextView;

  /**
   * Arguments are positional and include seven ConstraintLayout parameters besides the root.
   * Swapping any two of them compiles silently and wires fields to the wrong views.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout VersionConstraintLayout0,
      @NonNull ConstraintLayout VersionConstraintLayout1, @NonNull AppBar appBar,
      @NonNull AppCompatTextView appVersionTextView, @NonNull BottomBar bottomBar,
      @NonNull ConstraintLayout constraintLayout0, @NonNull ConstraintLayout constraintLayout1,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ConstraintLayout constraintLayoutFW,
      @NonNull AppCompatImageView constraintLayoutFWArrow,
      @NonNull AppCompatTextView constraintLayoutFWTitle, @NonNull DebugBar debugBar,
      @NonNull AppCompatTextView firmwareVersionTextView, @NonNull AppCompatTextView graphTextView,
      @NonNull Guideline guideline0, @NonNull AppCompatTextView nameTextView,
      @NonNull ShapeableImageView pictureImageView, @NonNull ThreeSelectionBar threeSelectionBar,
      @NonNull AppCompatTextView titleVersionTextView) {
    this.rootView = rootView;
    this.VersionConstraintLayout0 = VersionConstraintLayout0;
    this.VersionConstraintLayout1 = VersionConstraintLayout1;
    this.appBar = appBar;
    this.appVersionTextView = appVersionTextView;
    this.bottomBar = bottomBar;
    this.constraintLayout0 = constraintLayout0;
    this.constraintLayout1 = constraintLayout1;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayoutFW = constraintLayoutFW;
    this.constraintLayoutFWArrow = constraintLayoutFWArrow;
    this.constraintLayoutFWTitle = constraintLayoutFWTitle;
    this.debugBar = debugBar;
    this.firmwareVersionTextView = firmwareVersionTextView;
    this.graphTextView = graphTextView;
    this.guideline0 = guideline0;
    this.nameTextView = nameTextView;
    this.pictureImageView = pictureImageView;
    this.threeSelectionBar = threeSelectionBar;
    this.titleVersionTextView = titleVersionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was cast in bind, not a new lookup.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root's layout attributes get no params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params without attaching; attaching,
    // when asked for, is done separately.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers asking to attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any attach, so a missing child throws even though the root may already be in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run top to bottom, so with several views missing, the message names the earliest one
    // in this sequence, e.g. VersionConstraintLayout0 before appBar.
    missingId: {
      // id is set before every lookup, so each break leaves the failing id in place for the code
      // after the block.
      id = R.id.VersionConstraintLayout0;
      ConstraintLayout VersionConstraintLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (VersionConstraintLayout0 == null) {
        break missingId;
      }

      id = R.id.VersionConstraintLayout1;
      ConstraintLayout VersionConstraintLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (VersionConstraintLayout1 == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appVersionTextView;
      AppCompatTextView appVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTextView == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.constraintLayout0;
      ConstraintLayout constraintLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout0 == null) {
        break missingId;
      }

      id = R.id.constraintLayout1;
      ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayoutFW;
      ConstraintLayout constraintLayoutFW = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutFW == null) {
        break missingId;
      }

      // The id keeps the underscore while the local variable uses camel case, so searching the
      // layout for constraintLayoutFWArrow will not find it.
      id = R.id.constraintLayoutFW_arrow;
      AppCompatImageView constraintLayoutFWArrow = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutFWArrow == null) {
        break missingId;
      }

      id = R.id.constraintLayoutFW_title;
      AppCompatTextView constraintLayoutFWTitle = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutFWTitle == null) {
        break missingId;
      }

      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
        break missingId;
      }

      id = R.id.firmwareVersionTextView;
      AppCompatTextView firmwareVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersionTextView == null) {
        break missingId;
      }

      id = R.id.graphTextView;
      AppCompatTextView graphTextView = ViewBindings.findChildViewById(rootView, id);
      if (graphTextView == null) {
        break missingId;
      }

      id = R.id.guideline0;
      // Assigned to the Guideline type, so a view of another type under this id fails with
      // ClassCastException rather than a missing-view error.
      Guideline guideline0 = ViewBindings.findChildViewById(rootView, id);
      if (guideline0 == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.pictureImageView;
      ShapeableImageView pictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (pictureImageView == null) {
        break missingId;
      }

      id = R.id.threeSelectionBar;
      ThreeSelectionBar threeSelectionBar = ViewBindings.findChildViewById(rootView, id);
      if (threeSelectionBar == null) {
        break missingId;
      }

      id = R.id.titleVersionTextView;
      AppCompatTextView titleVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleVersionTextView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a layout with another root element type throws
      // ClassCastException here.
      return new ActivitySettingBinding((ConstraintLayout) rootView, VersionConstraintLayout0,
          VersionConstraintLayout1, appBar, appVersionTextView, bottomBar, constraintLayout0,
          constraintLayout1, constraintLayout2, constraintLayout3, constraintLayoutFW,
          constraintLayoutFWArrow, constraintLayoutFWTitle, debugBar, firmwareVersionTextView,
          graphTextView, guideline0, nameTextView, pictureImageView, threeSelectionBar,
          titleVersionTextView);
    }
    // Reached only after a break; getResourceName turns the numeric id into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
