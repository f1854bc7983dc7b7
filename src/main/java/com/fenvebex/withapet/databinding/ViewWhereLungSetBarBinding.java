/*
 * Holds typed references to the views of the view_where_lung_set_bar layout: a ConstraintLayout
 * root, five MaterialButtons and two MaterialButtonToggleGroups. Both inflate overloads build the
 * view tree from the layout resource and pass it to bind. bind looks up each child by resource ID,
 * in the order the fields are declared, and only builds the object once all seven are found.
 * Callers place the tree with getRoot and reach the buttons and groups through the public fields,
 * each of which is set once in the private constructor.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.fenvebex.withapet.R;

public final class ViewWhereLungSetBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button00;

  @NonNull
  public final MaterialButton button01;

  @NonNull
  public final MaterialButton button10;

  @NonNull
  public final MaterialButton button11;

  @NonNull
  public final MaterialButton button12;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup0;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup1;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ViewWhereLungSetBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button00, @NonNull MaterialButton button01,
      @NonNull MaterialButton button10, @NonNull MaterialButton button11,
      @NonNull MaterialButton button12, @NonNull MaterialButtonToggleGroup toggleGroup0,
      @NonNull MaterialButtonToggleGroup toggleGroup1) {
    this.rootView = rootView;
    this.button00 = button00;
    this.button01 = button01;
    this.button10 = button10;
    this.button11 = button11;
    this.button12 = button12;
    this.toggleGroup0 = toggleGroup0;
    this.toggleGroup1 = toggleGroup1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWhereLungSetBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWhereLungSetBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the new root; passing true would make it return
    // parent, and bind would then search the wrong view. The parent still lets the inflater build
    // layout parameters for the root, and addView below does the attaching.
    View root = inflater.inflate(R.layout.view_where_lung_set_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWhereLungSetBarBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID for the error message.
    int id;
    // Each step stores its ID in id before searching and breaks on null, so the first absent view
    // ends the block. For example, if button10 is missing, button00 and button01 were found,
    // button11 onward are never looked up, and the exception names button10.
    missingId: {
      id = R.id.button00;
      MaterialButton button00 = ViewBindings.findChildViewById(rootView, id);
      if (button00 == null) {
        break missingId;
      }

      id = R.id.button01;
      MaterialButton button01 = ViewBindings.findChildViewById(rootView, id);
      if (button01 == null) {
        break missingId;
      }

      id = R.id.button10;
      MaterialButton button10 = ViewBindings.findChildViewById(rootView, id);
      if (button10 == null) {
        break missingId;
      }

      id = R.id.button11;
      MaterialButton button11 = ViewBindings.findChildViewById(rootView, id);
      if (button11 == null) {
        break missingId;
      }

      id = R.id.button12;
      MaterialButton button12 = ViewBindings.findChildViewById(rootView, id);
      if (button12 == null) {
        break missingId;
      }

      id = R.id.toggleGroup0;
      MaterialButtonToggleGroup toggleGroup0 = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup0 == null) {
        break missingId;
      }

      id = R.id.toggleGroup1;
      MaterialButtonToggleGroup toggleGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the inflated layout is not a ConstraintLayout.
      return new ViewWhereLungSetBarBinding((ConstraintLayout) rootView, button00, button01,
          button10, button11, button12, toggleGroup0, toggleGroup1);
    }
    // getResourceName gives the full name in package:type/entry form, such as one ending in
    // id/button10, which makes the message easier to read than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
