/*
 * Binds the view tree of R.layout.fragment_lung_realtime to typed, non-null public fields, one per
 * required id. inflate creates the tree, attaches it to a parent when asked, and hands it to bind;
 * callers with a tree already in hand call bind directly. bind looks the ids up in a fixed order,
 * builds the binding only after all of them are found, and otherwise throws a NullPointerException
 * naming the first id it could not find.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.BluetoothCard;
import com.fenvebex.withapet.view.RingCard;
import com.fenvebex.withapet.view.ThreeStateButtonBar;
import com.fenvebex.withapet.view.audio.visualizer.LineBarVisualizer2;
import com.fenvebex.withapet.view.bar.DebugBar;

/**
 * Each field is final and assigned once, so a binding always refers to the views of the single
 * tree it was built from.
 */
public final class FragmentLungRealtimeBinding implements ViewBinding {
  /**
   * The top view passed to bind and returned by getRoot; the public ConstraintLayout field below
   * is a separate child looked up by its own id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ConstraintLayout;

  @NonNull
  public final BluetoothCard bluetoothCard;

  @NonNull
  public final DebugBar debugBar;

  @NonNull
  public final Guideline guideline0;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final LineBarVisualizer2 lineBarVisualizer;

  @NonNull
  public final AppCompatTextView msg0TextView;

  @NonNull
  public final AppCompatTextView msg1TextView;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final RingCard ringCard;

  @NonNull
  public final ThreeStateButtonBar threeStateButtonBar;

  /**
   * Reached only from bind, so every argument has already been checked for null; nothing is
   * validated here.
   */
  private FragmentLungRealtimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ConstraintLayout, @NonNull BluetoothCard bluetoothCard,
      @NonNull DebugBar debugBar, @NonNull Guideline guideline0, @NonNull Guideline guideline1,
      @NonNull LineBarVisualizer2 lineBarVisualizer, @NonNull AppCompatTextView msg0TextView,
      @NonNull AppCompatTextView msg1TextView, @NonNull AppCompatTextView nameTextView,
      @NonNull RingCard ringCard, @NonNull ThreeStateButtonBar threeStateButtonBar) {
    this.rootView = rootView;
    this.ConstraintLayout = ConstraintLayout;
    this.bluetoothCard = bluetoothCard;
    this.debugBar = debugBar;
    this.guideline0 = guideline0;
    this.guideline1 = guideline1;
    this.lineBarVisualizer = lineBarVisualizer;
    this.msg0TextView = msg0TextView;
    this.msg1TextView = msg1TextView;
    this.nameTextView = nameTextView;
    this.ringCard = ringCard;
    this.threeStateButtonBar = threeStateButtonBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLungRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no container to resolve
    // against and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLungRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only supplies layout params here, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_lung_realtime, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the attach, so a missing id throws while the root is already a child
    // of parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLungRealtimeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    // A break jumps past the return to the throw with id left at the failed lookup; for example,
    // if only nameTextView is absent, every earlier lookup succeeds and the message names
    // nameTextView.
    missingId: {
      id = R.id.ConstraintLayout;
      // The lookup covers rootView's descendants, not rootView itself; the result is cast
      // unchecked to the declared class, so a view of another class under this id throws
      // ClassCastException.
      ConstraintLayout ConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (ConstraintLayout == null) {
        break missingId;
      }

      id = R.id.bluetoothCard;
      BluetoothCard bluetoothCard = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothCard == null) {
        break missingId;
      }

      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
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

      id = R.id.lineBarVisualizer;
      LineBarVisualizer2 lineBarVisualizer = ViewBindings.findChildViewById(rootView, id);
      if (lineBarVisualizer == null) {
        break missingId;
      }

      id = R.id.msg0TextView;
      AppCompatTextView msg0TextView = ViewBindings.findChildViewById(rootView, id);
      if (msg0TextView == null) {
        break missingId;
      }

      id = R.id.msg1TextView;
      AppCompatTextView msg1TextView = ViewBindings.findChildViewById(rootView, id);
      if (msg1TextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.ringCard;
      RingCard ringCard = ViewBindings.findChildViewById(rootView, id);
      if (ringCard == null) {
        break missingId;
      }

      id = R.id.threeStateButtonBar;
      ThreeStateButtonBar threeStateButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (threeStateButtonBar == null) {
        break missingId;
      }

      // Casting rootView requires the root of the tree to be a ConstraintLayout; any other root
      // class throws ClassCastException here, after all lookups have passed.
      return new FragmentLungRealtimeBinding((ConstraintLayout) rootView, ConstraintLayout,
          bluetoothCard, debugBar, guideline0, guideline1, lineBarVisualizer, msg0TextView,
          msg1TextView, nameTextView, ringCard, threeStateButtonBar);
    }
    // The id is turned into its package:type/entry resource name so the message says which view is
    // missing rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
