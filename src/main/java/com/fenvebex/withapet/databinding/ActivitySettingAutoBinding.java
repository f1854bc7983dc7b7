/*
 * Inflates the activity_setting_auto layout, or wraps a root that is already inflated, and exposes
 * its ConstraintLayout root and eleven child views as typed final fields. Both inflate overloads
 * end in bind. bind looks up each required child by id in a fixed order. It either builds the
 * object through the private constructor or throws, naming the first id it could not find.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.AppBar;
import com.fenvebex.withapet.view.BottomBar;
import com.fenvebex.withapet.view.ThreeSelectionBar;
import com.fenvebex.withapet.view.bar.DebugBar;

public final class ActivitySettingAutoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same instance on every
   * call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and is set only by the private constructor, with a value that
   * bind has already checked for null, so callers need no null checks.
   */
  @NonNull
  public final AppBar appBar;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final DebugBar debugBar;

  @NonNull
  public final AppCompatTextView headTextView;

  @NonNull
  public final AppCompatTextView intervalTextView;

  @NonNull
  public final ThreeSelectionBar intervalThreeSelectionBar;

  @NonNull
  public final AppCompatTextView numberTextView;

  @NonNull
  public final ThreeSelectionBar numberThreeSelectionBar;

  @NonNull
  public final AppCompatTextView timeTextView;

  @NonNull
  public final ThreeSelectionBar timeThreeSelectionBar;

  /**
   * Private, so bind is the only way to build an instance. Parameters are positional, so two of
   * the same type, such as the three ThreeSelectionBar arguments, can be swapped without a compile
   * error.
   */
  private ActivitySettingAutoBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appBar,
      @NonNull BottomBar bottomBar, @NonNull ConstraintLayout constraintLayout3,
      @NonNull DebugBar debugBar, @NonNull AppCompatTextView headTextView,
      @NonNull AppCompatTextView intervalTextView,
      @NonNull ThreeSelectionBar intervalThreeSelectionBar,
      @NonNull AppCompatTextView numberTextView,
      @NonNull ThreeSelectionBar numberThreeSelectionBar,
      @NonNull AppCompatTextView timeTextView,
      @NonNull ThreeSelectionBar timeThreeSelectionBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.constraintLayout3 = constraintLayout3;
    this.debugBar = debugBar;
    this.headTextView = headTextView;
    this.intervalTextView = intervalTextView;
    this.intervalThreeSelectionBar = intervalThreeSelectionBar;
    this.numberTextView = numberTextView;
    this.numberThreeSelectionBar = numberThreeSelectionBar;
    this.timeTextView = timeTextView;
    this.timeThreeSelectionBar = timeThreeSelectionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivitySettingAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so a non-null parent only supplies layout params for the root;
    // attaching, when asked for, happens separately below.
    View root = inflater.inflate(R.layout.activity_setting_auto, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root may already
    // be in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAutoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in this fixed order, so when several views are missing, the message names
    // only the first one, e.g. appBar before bottomBar.
    missingId: {
      // id is set before each lookup, so a break leaves it holding exactly the id that failed.
      id = R.id.appBar;
      AppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
        break missingId;
      }

      id = R.id.headTextView;
      AppCompatTextView headTextView = ViewBindings.findChildViewById(rootView, id);
      if (headTextView == null) {
        break missingId;
      }

      id = R.id.intervalTextView;
      AppCompatTextView intervalTextView = ViewBindings.findChildViewById(rootView, id);
      if (intervalTextView == null) {
        break missingId;
      }

      id = R.id.intervalThreeSelectionBar;
      ThreeSelectionBar intervalThreeSelectionBar = ViewBindings.findChildViewById(rootView, id);
      if (intervalThreeSelectionBar == null) {
        break missingId;
      }

      id = R.id.numberTextView;
      AppCompatTextView numberTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberTextView == null) {
        break missingId;
      }

      id = R.id.numberThreeSelectionBar;
      ThreeSelectionBar numberThreeSelectionBar = ViewBindings.findChildViewById(rootView, id);
      if (numberThreeSelectionBar == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      AppCompatTextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.timeThreeSelectionBar;
      ThreeSelectionBar timeThreeSelectionBar = ViewBindings.findChildViewById(rootView, id);
      if (timeThreeSelectionBar == null) {
        break missingId;
      }

      // Assumes the layout's root element is a ConstraintLayout; any other root throws
      // ClassCastException here instead of a missing-view error.
      return new ActivitySettingAutoBinding((ConstraintLayout) rootView, appBar, bottomBar,
          constraintLayout3, debugBar, headTextView, intervalTextView, intervalThreeSelectionBar,
          numberTextView, numberThreeSelectionBar, timeTextView, timeThreeSelectionBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // On failure, the caller gets this exception and never a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
