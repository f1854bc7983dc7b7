/*
 * Binds the debug bar, text actions, button, guidelines, visualizer, checkbox, list and sleep card
 * of the fragment_heart_sleep layout to typed fields on a ConstraintLayout root. Either inflate
 * overload builds the tree and passes its root to bind. bind looks up thirteen required children
 * in a fixed order and hands them to the private constructor, or throws a NullPointerException
 * naming the first id it cannot find. Instances come only from bind, so every public field is
 * non-null on any binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.SleepHealthCard;
import com.fenvebex.withapet.view.audio.visualizer.LineBarVisualizer2;
import com.fenvebex.withapet.view.bar.DebugBar;

public final class FragmentHeartSleepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DebugBar debugBar;

  @NonNull
  public final AppCompatTextView deleteTextView;

  @NonNull
  public final AppCompatButton getButton;

  /**
   * Guidelines are views in the layout, so each is a required child like any other. Removing one
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline0;

  @NonNull
  public final Guideline guideline1;

  /**
   * Declared between guideline1 and guideline2, and bind checks it in that same position.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final LineBarVisualizer2 lineBarVisualizer;

  @NonNull
  public final AppCompatCheckBox playCheckBox;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView saveTextView;

  @NonNull
  public final SleepHealthCard sleepHealthCard;

  /**
   * Only stores the references; bind has already checked each for null.
   */
  private FragmentHeartSleepBinding(@NonNull ConstraintLayout rootView,
      @NonNull DebugBar debugBar, @NonNull AppCompatTextView deleteTextView,
      @NonNull AppCompatButton getButton, @NonNull Guideline guideline0,
      @NonNull Guideline guideline1, @NonNull Guideline guideline10, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull LineBarVisualizer2 lineBarVisualizer,
      @NonNull AppCompatCheckBox playCheckBox, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView saveTextView, @NonNull SleepHealthCard sleepHealthCard) {
    this.rootView = rootView;
    this.debugBar = debugBar;
    this.deleteTextView = deleteTextView;
    this.getButton = getButton;
    this.guideline0 = guideline0;
    this.guideline1 = guideline1;
    this.guideline10 = guideline10;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.lineBarVisualizer = lineBarVisualizer;
    this.playCheckBox = playCheckBox;
    this.recyclerView = recyclerView;
    this.saveTextView = saveTextView;
    this.sleepHealthCard = sleepHealthCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeartSleepBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeartSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root rather than the parent.
    // The later addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_heart_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeartSleepBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so at a break it names the view that was not found. The
    // order decides what is reported: if guideline10 and guideline2 are both absent, the message
    // names guideline10 because it is checked first.
    missingId: {
      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
        break missingId;
      }

      id = R.id.deleteTextView;
      AppCompatTextView deleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTextView == null) {
        break missingId;
      }

      id = R.id.getButton;
      AppCompatButton getButton = ViewBindings.findChildViewById(rootView, id);
      if (getButton == null) {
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

      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.lineBarVisualizer;
      LineBarVisualizer2 lineBarVisualizer = ViewBindings.findChildViewById(rootView, id);
      if (lineBarVisualizer == null) {
        break missingId;
      }

      id = R.id.playCheckBox;
      AppCompatCheckBox playCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (playCheckBox == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      AppCompatTextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.sleepHealthCard;
      SleepHealthCard sleepHealthCard = ViewBindings.findChildViewById(rootView, id);
      if (sleepHealthCard == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentHeartSleepBinding((ConstraintLayout) rootView, debugBar, deleteTextView,
          getButton, guideline0, guideline1, guideline10, guideline2, guideline3, lineBarVisualizer,
          playCheckBox, recyclerView, saveTextView, sleepHealthCard);
    }
    // getResourceName expands the failing id to its full package:id/name form, which is appended
    // to the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
