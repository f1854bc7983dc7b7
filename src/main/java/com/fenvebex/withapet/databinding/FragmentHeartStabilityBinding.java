/*
 * Wraps the view tree inflated from R.layout.fragment_heart_stability and exposes each required
 * descendant as a non-null public final field. Callers either use inflate, which inflates the
 * layout and can attach it to a parent, or call bind on a tree they already have. Both routes end
 * in bind, which resolves every id in a fixed order and only then calls the private constructor. A
 * tree missing any listed id yields a NullPointerException that names that id, never a partly
 * filled binding, so the fields need no null checks once an instance exists.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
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
 * Every reference is set once in the constructor, so an instance stays tied to the tree it was
 * bound to; inflating again creates new views and a new binding.
 */
public final class FragmentHeartStabilityBinding implements ViewBinding {
  /**
   * The top view handed to bind, cast to ConstraintLayout and returned by getRoot; it is not the
   * public ConstraintLayout field, which is a child found by id.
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
  public final AppCompatTextView msgTextView;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final AppCompatCheckBox playCheckBox;

  @NonNull
  public final AppCompatButton restartButton;

  /**
   * Declared as LinearLayoutCompat whatever its id says; if the layout puts this id on a view of
   * another class, bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat restartConstraintlayout;

  @NonNull
  public final RingCard ringCard;

  @NonNull
  public final ThreeStateButtonBar threeStateButtonBar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references and checks nothing itself.
   */
  private FragmentHeartStabilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ConstraintLayout, @NonNull BluetoothCard bluetoothCard,
      @NonNull DebugBar debugBar, @NonNull Guideline guideline0, @NonNull Guideline guideline1,
      @NonNull LineBarVisualizer2 lineBarVisualizer, @NonNull AppCompatTextView msg0TextView,
      @NonNull AppCompatTextView msg1TextView, @NonNull AppCompatTextView msgTextView,
      @NonNull AppCompatTextView nameTextView, @NonNull AppCompatCheckBox playCheckBox,
      @NonNull AppCompatButton restartButton,
      @NonNull LinearLayoutCompat restartConstraintlayout, @NonNull RingCard ringCard,
      @NonNull ThreeStateButtonBar threeStateButtonBar) {
    this.rootView = rootView;
    this.ConstraintLayout = ConstraintLayout;
    this.bluetoothCard = bluetoothCard;
    this.debugBar = debugBar;
    this.guideline0 = guideline0;
    this.guideline1 = guideline1;
    this.lineBarVisualizer = lineBarVisualizer;
    this.msg0TextView = msg0TextView;
    this.msg1TextView = msg1TextView;
    this.msgTextView = msgTextView;
    this.nameTextView = nameTextView;
    this.playCheckBox = playCheckBox;
    this.restartButton = restartButton;
    this.restartConstraintlayout = restartConstraintlayout;
    this.ringCard = ringCard;
    this.threeStateButtonBar = threeStateButtonBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeartStabilityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied; use the three-argument form when the future parent is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeartStabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater never attaches; parent serves only to generate layout
    // params for the root, and attaching happens below once inflation is done.
    View root = inflater.inflate(R.layout.fragment_heart_stability, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing an id throws after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHeartStabilityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    // Any break skips the return and lands on the throw, with id still holding the lookup that
    // failed; lookups stop at the first miss, so if both debugBar and ringCard are absent, only
    // debugBar is reported.
    missingId: {
      id = R.id.ConstraintLayout;
      // findChildViewById searches the descendants of rootView but not rootView itself, and casts
      // the result to the declared type unchecked.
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

      id = R.id.msgTextView;
      AppCompatTextView msgTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.playCheckBox;
      AppCompatCheckBox playCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (playCheckBox == null) {
        break missingId;
      }

      id = R.id.restartButton;
      AppCompatButton restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.restartConstraintlayout;
      LinearLayoutCompat restartConstraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (restartConstraintlayout == null) {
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

      // The cast assumes the tree's root is a ConstraintLayout; a tree rooted in another class
      // fails here with ClassCastException even after every lookup has passed.
      return new FragmentHeartStabilityBinding((ConstraintLayout) rootView, ConstraintLayout,
          bluetoothCard, debugBar, guideline0, guideline1, lineBarVisualizer, msg0TextView,
          msg1TextView, msgTextView, nameTextView, playCheckBox, restartButton,
          restartConstraintlayout, ringCard, threeStateButtonBar);
    }
    // getResourceName returns the package:type/entry form, so a missing ringCard gives a message
    // ending in ":id/ringCard".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
