/*
 * Inflates the view_three_state_button_bar layout, or binds an existing view, and collects five
 * AppCompatButtons under a LinearLayoutCompat root. Data flows one way: inflate produces a root,
 * bind looks up each button by id, and the private constructor stores them. bind either returns a
 * binding with all five buttons or throws, so callers never see a partly filled one.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class ViewThreeStateButtonBarBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, which returns it as a LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each button field is public, final and set once; bind has checked it is non-null.
   */
  @NonNull
  public final AppCompatButton aiButton;

  @NonNull
  public final AppCompatButton doneButton;

  @NonNull
  public final AppCompatButton ingButton;

  @NonNull
  public final AppCompatButton recordButton;

  @NonNull
  public final AppCompatButton startButton;

  /**
   * Private so construction goes through bind and its null checks.
   */
  private ViewThreeStateButtonBarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton aiButton, @NonNull AppCompatButton doneButton,
      @NonNull AppCompatButton ingButton, @NonNull AppCompatButton recordButton,
      @NonNull AppCompatButton startButton) {
    this.rootView = rootView;
    this.aiButton = aiButton;
    this.doneButton = doneButton;
    this.ingButton = ingButton;
    this.recordButton = recordButton;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThreeStateButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the bar is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThreeStateButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params, while false keeps the return value
    // as the bar's own root.
    View root = inflater.inflate(R.layout.view_three_state_button_bar, parent, false);
    // Requesting attachment with a null parent fails at addView, so a parent is needed then.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThreeStateButtonBarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups follow field order, not screen order. If ingButton and startButton are both absent,
    // the block breaks at ingButton and only that id is reported.
    missingId: {
      id = R.id.aiButton;
      // The generic lookup casts to AppCompatButton; a view of another class under this id throws
      // ClassCastException rather than breaking.
      AppCompatButton aiButton = ViewBindings.findChildViewById(rootView, id);
      if (aiButton == null) {
        break missingId;
      }

      id = R.id.doneButton;
      AppCompatButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.ingButton;
      AppCompatButton ingButton = ViewBindings.findChildViewById(rootView, id);
      if (ingButton == null) {
        break missingId;
      }

      id = R.id.recordButton;
      AppCompatButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.startButton;
      AppCompatButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the root itself must be a
      // LinearLayoutCompat.
      return new ViewThreeStateButtonBarBinding((LinearLayoutCompat) rootView, aiButton, doneButton,
          ingButton, recordButton, startButton);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
