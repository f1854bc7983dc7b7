/*
 * Binds the view_where_ring_card layout: its ConstraintLayout root and twelve children, namely a
 * DonutProgress from the circleprogress library, eight AppCompatTextViews, one AppCompatImageView
 * and two plain Views. Either inflate overload creates the tree from the layout resource, adds it
 * to a parent if asked, and passes it to bind. bind resolves every ID in the order the fields are
 * declared and stops at the first one that is missing. As a result, a built object always has all
 * twelve references set, and callers update the views through the public fields and place the tree
 * through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.fenvebex.withapet.R;

public final class ViewWhereRingCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bpmLabel;

  @NonNull
  public final AppCompatTextView bpmTextView;

  @NonNull
  public final AppCompatTextView bpmValue;

  @NonNull
  public final AppCompatTextView bpmValueTextView;

  /**
   * Typed only as View, so any view class under this ID is accepted; callers that need more than
   * View methods must cast it themselves.
   */
  @NonNull
  public final View bpmView;

  @NonNull
  public final DonutProgress donutProgress;

  @NonNull
  public final AppCompatTextView heartbeatTextView;

  @NonNull
  public final AppCompatTextView heartbeatValueTextView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Like bpmView, this is a plain View, so its lookup in bind never fails on the view's class,
   * only on its absence.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView unitTextView;

  @NonNull
  public final AppCompatTextView valueTextView;

  /**
   * Private; bind is the only caller and passes only views it has already found.
   */
  private ViewWhereRingCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bpmLabel, @NonNull AppCompatTextView bpmTextView,
      @NonNull AppCompatTextView bpmValue, @NonNull AppCompatTextView bpmValueTextView,
      @NonNull View bpmView, @NonNull DonutProgress donutProgress,
      @NonNull AppCompatTextView heartbeatTextView, @NonNull AppCompatTextView heartbeatValueTextView,
      @NonNull AppCompatImageView imageView, @NonNull View line,
      @NonNull AppCompatTextView unitTextView, @NonNull AppCompatTextView valueTextView) {
    this.rootView = rootView;
    this.bpmLabel = bpmLabel;
    this.bpmTextView = bpmTextView;
    this.bpmValue = bpmValue;
    this.bpmValueTextView = bpmValueTextView;
    this.bpmView = bpmView;
    this.donutProgress = donutProgress;
    this.heartbeatTextView = heartbeatTextView;
    this.heartbeatValueTextView = heartbeatValueTextView;
    this.imageView = imageView;
    this.line = line;
    this.unitTextView = unitTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters from, so the
   * root's layout attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static ViewWhereRingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWhereRingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View the card's own root; with true, inflate would return parent,
    // and bind would look for the card's IDs under the wrong view.
    View root = inflater.inflate(R.layout.view_where_ring_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWhereRingCardBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource ID for the error message.
    int id;
    // Lookups run in field order and break at the first null. For example, if donutProgress is
    // missing, the four text views and bpmView were found, nothing after it is searched, and id
    // still holds R.id.donutProgress for the message below.
    missingId: {
      id = R.id.bpmLabel;
      AppCompatTextView bpmLabel = ViewBindings.findChildViewById(rootView, id);
      if (bpmLabel == null) {
        break missingId;
      }

      id = R.id.bpmTextView;
      AppCompatTextView bpmTextView = ViewBindings.findChildViewById(rootView, id);
      if (bpmTextView == null) {
        break missingId;
      }

      id = R.id.bpmValue;
      AppCompatTextView bpmValue = ViewBindings.findChildViewById(rootView, id);
      if (bpmValue == null) {
        break missingId;
      }

      id = R.id.bpmValueTextView;
      AppCompatTextView bpmValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (bpmValueTextView == null) {
        break missingId;
      }

      id = R.id.bpmView;
      View bpmView = ViewBindings.findChildViewById(rootView, id);
      if (bpmView == null) {
        break missingId;
      }

      id = R.id.donutProgress;
      // A view under this ID that is not a DonutProgress makes this assignment throw
      // ClassCastException rather than return null.
      DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
      if (donutProgress == null) {
        break missingId;
      }

      id = R.id.heartbeatTextView;
      AppCompatTextView heartbeatTextView = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatTextView == null) {
        break missingId;
      }

      id = R.id.heartbeatValueTextView;
      AppCompatTextView heartbeatValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatValueTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.unitTextView;
      AppCompatTextView unitTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      AppCompatTextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly, because many of these
      // arguments share the AppCompatTextView type and a swap would still compile.
      return new ViewWhereRingCardBinding((ConstraintLayout) rootView, bpmLabel, bpmTextView,
          bpmValue, bpmValueTextView, bpmView, donutProgress, heartbeatTextView,
          heartbeatValueTextView, imageView, line, unitTextView, valueTextView);
    }
    // Turns the integer ID into its package:type/entry name, so the NullPointerException names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
