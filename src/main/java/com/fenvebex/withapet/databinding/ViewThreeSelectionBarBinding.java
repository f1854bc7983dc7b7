/*
 * Inflates the view_three_selection_bar layout, or binds an existing view, and finds three checked
 * text views under a LinearLayoutCompat root. The inflate overloads feed bind, and bind alone
 * calls the private constructor. A binding therefore always holds all three views; if one is
 * missing, no binding is made and an exception names the first missing id.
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

public final class ViewThreeSelectionBarBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayoutCompat so callers need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Public and final; bind has already checked that each one is non-null.
   */
  @NonNull
  public final AppCompatCheckedTextView textView0;

  @NonNull
  public final AppCompatCheckedTextView textView1;

  @NonNull
  public final AppCompatCheckedTextView textView2;

  private ViewThreeSelectionBarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatCheckedTextView textView0, @NonNull AppCompatCheckedTextView textView1,
      @NonNull AppCompatCheckedTextView textView2) {
    this.rootView = rootView;
    this.textView0 = textView0;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThreeSelectionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThreeSelectionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root, which bind needs; the
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.view_three_selection_bar, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThreeSelectionBarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Each check breaks out at the first null. With textView0 missing, id is textView0's id and
    // neither textView1 nor textView2 is searched.
    missingId: {
      id = R.id.textView0;
      AppCompatCheckedTextView textView0 = ViewBindings.findChildViewById(rootView, id);
      if (textView0 == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatCheckedTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatCheckedTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat; any other root type throws ClassCastException.
      return new ViewThreeSelectionBarBinding((LinearLayoutCompat) rootView, textView0, textView1,
          textView2);
    }
    // The message is built from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
