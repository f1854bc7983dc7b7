/*
 * Wraps the activity_test03 layout, whose root is a ConstraintLayout, and exposes its app bar,
 * calendar view and debug bar as typed fields. Both inflate overloads build the view tree and hand
 * it to bind. bind resolves every child by ID and either returns a fully populated holder or
 * throws. Callers may also call bind directly on a tree that was inflated some other way.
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

import com.kizitonwose.calendarview.CalendarView;
import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.AppBar;
import com.fenvebex.withapet.view.bar.DebugBar;

public final class ActivityTest03Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appBar;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final DebugBar debugBar;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private ActivityTest03Binding(@NonNull ConstraintLayout rootView, @NonNull AppBar appBar,
      @NonNull CalendarView calendarView, @NonNull DebugBar debugBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.calendarView = calendarView;
    this.debugBar = debugBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTest03Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root stays detached, and the caller must
    // place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTest03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // root detached so the inflater returns the layout root rather than the parent; attaching is
    // then done by hand.
    View root = inflater.inflate(R.layout.activity_test03, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at addView, so
    // true needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTest03Binding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityTest03Binding((ConstraintLayout) rootView, appBar, calendarView, debugBar);
    }
    // The message carries the full resource name, e.g. "com.fenvebex.withapet:id/calendarView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
