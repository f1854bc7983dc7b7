/*
 * Inflates the activity_test01 layout, or wraps a root that is already inflated, and exposes its
 * ConstraintLayout root with an AppBar, a DebugBar and a CalendarView as final fields. bind checks
 * appBar, debugBar and exSevenCalendar in that order and throws, naming the first id it cannot
 * find. Otherwise it builds the object through the private constructor, so no field of a returned
 * instance is null.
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

public final class ActivityTest01Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appBar;

  @NonNull
  public final DebugBar debugBar;

  /**
   * Bound from the id exSevenCalendar inside activity_test01.
   */
  @NonNull
  public final CalendarView exSevenCalendar;

  private ActivityTest01Binding(@NonNull ConstraintLayout rootView, @NonNull AppBar appBar,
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
  public static ActivityTest01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTest01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params without attaching the root yet.
    View root = inflater.inflate(R.layout.activity_test01, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTest01Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so only the first missing id, e.g. appBar before debugBar, is
    // reported.
    missingId: {
      // Setting id before each lookup keeps the failing id available after a break.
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

      // Assumes a ConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityTest01Binding((ConstraintLayout) rootView, appBar, debugBar,
          exSevenCalendar);
    }
    // Reached only through a break; the numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
