/*
 * Inflates the view_two_selection_bar layout, or binds an existing view, and finds two indicator
 * views and two checked text views under a LinearLayoutCompat root. inflate passes the new root to
 * bind. bind searches for the four ids in order and only then calls the private constructor. An
 * instance therefore always carries all four views, and a missing one stops construction with an
 * exception naming it.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class ViewTwoSelectionBarBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Declared as plain View, so whatever widget class carries this id is accepted.
   */
  @NonNull
  public final View indicatorBar0;

  @NonNull
  public final View indicatorBar1;

  /**
   * Final and non-null once bind has built the binding.
   */
  @NonNull
  public final AppCompatCheckedTextView textView0;

  @NonNull
  public final AppCompatCheckedTextView textView1;

  private ViewTwoSelectionBarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View indicatorBar0, @NonNull View indicatorBar1,
      @NonNull AppCompatCheckedTextView textView0, @NonNull AppCompatCheckedTextView textView1) {
    this.rootView = rootView;
    this.indicatorBar0 = indicatorBar0;
    this.indicatorBar1 = indicatorBar1;
    this.textView0 = textView0;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoSelectionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoSelectionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the bar's root; the parent only informs
    // layout params.
    View root = inflater.inflate(R.layout.view_two_selection_bar, parent, false);
    // A true attachToParent with a null parent fails when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwoSelectionBarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.indicatorBar0;
      // Because the target type is View, these two lookups can only fail by returning null, never
      // by a cast.
      View indicatorBar0 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBar0 == null) {
        break missingId;
      }

      id = R.id.indicatorBar1;
      View indicatorBar1 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBar1 == null) {
        break missingId;
      }

      id = R.id.textView0;
      // The text view lookups do cast, so a non-checked-text view under this id throws
      // ClassCastException.
      AppCompatCheckedTextView textView0 = ViewBindings.findChildViewById(rootView, id);
      if (textView0 == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatCheckedTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast fails.
      return new ViewTwoSelectionBarBinding((LinearLayoutCompat) rootView, indicatorBar0,
          indicatorBar1, textView0, textView1);
    }
    // id holds the first id whose lookup returned null, e.g. indicatorBar1's when indicatorBar0
    // was found but it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
