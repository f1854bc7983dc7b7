/*
 * Inflates the activity_test00 layout, or wraps a root that is already inflated, and exposes its
 * ConstraintLayout root with an AppBar, a DebugBar and a CalendarView as final fields. bind checks
 * appBar, debugBar and exSevenCalendar in that order and throws, naming the first missing id. Only
 * when all three are present does bind call the private constructor, so every field of a returned
 * instance is non-null.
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

public final class ActivityTest00Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appBar;

  @NonNull
  public final DebugBar debugBar;

  /**
   * Field name matches the id exSevenCalendar that bind looks up.
   */
  @NonNull
  public final CalendarView exSevenCalendar;

  private ActivityTest00Binding(@NonNull ConstraintLayout rootView, @NonNull AppBar appBar,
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
  public static ActivityTest00Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTest00Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false, so it only supplies layout params; attaching is a separate
    // step.
    View root = inflater.inflate(R.layout.activity_test00, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTest00Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If both appBar and debugBar are missing, the message names appBar, because it is checked
    // first.
    missingId: {
      // id is set before each lookup, so a break leaves the failing id behind.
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

      // Casts the root to ConstraintLayout; another root element type throws ClassCastException
      // here.
      return new ActivityTest00Binding((ConstraintLayout) rootView, appBar, debugBar,
          exSevenCalendar);
    }
    // getResourceName turns the failing numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
