/*
 * Binds the calendar day cell layout to typed fields. Inflate builds the view tree from the layout
 * resource and passes the root to bind. Bind finds the four required children by ID and throws a
 * NullPointerException naming the first one that is absent. The instance then keeps the root and
 * the children, so callers look them up once per cell instead of searching the tree on each use.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

/**
 * Typed handles to R.layout.example_7_calendar_day, the calendar day cell: three TextView children
 * and a plain View named exSevenSelectedView.
 */
public final class Example7CalendarDayBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to ConstraintLayout, so the layout's top
   * element must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exSevenDateText;

  @NonNull
  public final TextView exSevenDayText;

  @NonNull
  public final TextView exSevenMonthText;

  @NonNull
  public final View exSevenSelectedView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private Example7CalendarDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exSevenDateText, @NonNull TextView exSevenDayText,
      @NonNull TextView exSevenMonthText, @NonNull View exSevenSelectedView) {
    this.rootView = rootView;
    this.exSevenDateText = exSevenDateText;
    this.exSevenDayText = exSevenDayText;
    this.exSevenMonthText = exSevenMonthText;
    this.exSevenSelectedView = exSevenSelectedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Example7CalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Example7CalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachment is requested, so the parent can supply layout params while
    // the child is added explicitly below.
    View root = inflater.inflate(R.layout.example_7_calendar_day, parent, false);
    // Attaching needs a non-null parent; with a null parent and true here, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Example7CalendarDayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.exSevenDateText;
      TextView exSevenDateText = ViewBindings.findChildViewById(rootView, id);
      if (exSevenDateText == null) {
        break missingId;
      }

      id = R.id.exSevenDayText;
      TextView exSevenDayText = ViewBindings.findChildViewById(rootView, id);
      if (exSevenDayText == null) {
        break missingId;
      }

      id = R.id.exSevenMonthText;
      TextView exSevenMonthText = ViewBindings.findChildViewById(rootView, id);
      if (exSevenMonthText == null) {
        break missingId;
      }

      id = R.id.exSevenSelectedView;
      View exSevenSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (exSevenSelectedView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new Example7CalendarDayBinding((ConstraintLayout) rootView, exSevenDateText,
          exSevenDayText, exSevenMonthText, exSevenSelectedView);
    }
    // id still holds the lookup that failed. For example, if exSevenMonthText is absent, the first
    // two lookups pass and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
