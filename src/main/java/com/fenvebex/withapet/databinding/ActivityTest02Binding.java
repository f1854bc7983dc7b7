/*
 * Inflates the activity_test02 layout, or wraps a root that is already inflated, and exposes its
 * ConstraintLayout root with an AppBar, a DebugBar and a CalendarView as final fields. bind looks
 * up appBar, debugBar and exSevenCalendar in that order, throwing with the first missing id. It
 * builds an instance through the private constructor only when all three lookups succeed, so
 * callers can use each field without null checks.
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

public final class ActivityTest02Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appBar;

  @NonNull
  public final DebugBar debugBar;

  /**
   * Filled from the id exSevenCalendar found under this layout's root.
   */
  @NonNull
  public final CalendarView exSevenCalendar;

  private ActivityTest02Binding(@NonNull ConstraintLayout rootView, @NonNull AppBar appBar,
      @NonNull DebugBar debugBar, @NonNull CalendarView exSevenCalendar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.debugBar = debugBar;
    this.exSevenCalendar = exSevenCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTest02Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTest02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false, so it only shapes the root's layout params; attaching
    // follows separately.
    View root = inflater.inflate(R.layout.activity_test02, parent, false);
    // A true attachToParent with a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTest02Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because the checks run in order, a layout missing all three views reports appBar.
    missingId: {
      // id is updated before each lookup, so a break leaves it on the failing view.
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

      id = R.id.exSevenCalendar;
      CalendarView exSevenCalendar = ViewBindings.findChildViewById(rootView, id);
      if (exSevenCalendar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a different root element type throws
      // ClassCastException.
      return new ActivityTest02Binding((ConstraintLayout) rootView, appBar, debugBar,
          exSevenCalendar);
    }
    // The numeric id is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
