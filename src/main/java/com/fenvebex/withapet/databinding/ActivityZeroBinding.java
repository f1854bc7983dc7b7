/*
 * Binds the activity_zero layout, whose ConstraintLayout root has the debug bar as its only
 * required child. inflate builds the tree and delegates to bind, which either returns the holder
 * or throws when the bar is absent.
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
import com.fenvebex.withapet.view.bar.DebugBar;

public final class ActivityZeroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DebugBar debugBar;

  /**
   * Private, so a holder exists only after bind has found the debug bar.
   */
  private ActivityZeroBinding(@NonNull ConstraintLayout rootView, @NonNull DebugBar debugBar) {
    this.rootView = rootView;
    this.debugBar = debugBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZeroBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to attach it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; false makes the call return the layout root that
    // bind casts.
    View root = inflater.inflate(R.layout.activity_zero, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZeroBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, break out to the error below.
    int id;
    missingId: {
      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
        break missingId;
      }

      // Reached only when debugBar was found; a root that is not a ConstraintLayout then throws
      // ClassCastException.
      return new ActivityZeroBinding((ConstraintLayout) rootView, debugBar);
    }
    // For example, "Missing required view with ID: com.fenvebex.withapet:id/debugBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
