/*
 * Holds typed references to the app bar and debug bar of the activity_test04 layout, whose root is
 * a ConstraintLayout. Inflation goes through the three-argument inflate, which passes the new tree
 * to bind. bind checks appBar first, then debugBar, and returns a holder only when both are found.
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

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.AppBar;
import com.fenvebex.withapet.view.bar.DebugBar;

public final class ActivityTest04Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appBar;

  @NonNull
  public final DebugBar debugBar;

  private ActivityTest04Binding(@NonNull ConstraintLayout rootView, @NonNull AppBar appBar,
      @NonNull DebugBar debugBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.debugBar = debugBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTest04Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTest04Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; false makes the call return the layout root
    // itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_test04, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails with NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTest04Binding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
        break missingId;
      }

      // When appBar and debugBar are both absent, the error names appBar, because it is checked
      // first; debugBar is reported only when appBar was found.
      return new ActivityTest04Binding((ConstraintLayout) rootView, appBar, debugBar);
    }
    // For example, "Missing required view with ID: com.fenvebex.withapet:id/debugBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
