/*
 * Inflates the view_six_selection_bar layout, or takes an already inflated view, and finds six
 * checked text views under its root by id. It keeps those views and the root in final fields. Both
 * inflate overloads end in bind, which does every lookup and is the only caller of the private
 * constructor, so a binding exists only once all six views were found. Nothing changes after
 * construction, so an instance can be passed around freely once built.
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

public final class ViewSixSelectionBarBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot hands it back typed as LinearLayoutCompat instead of plain
   * View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The text views are public final so callers reach them directly; bind guarantees each is
   * non-null.
   */
  @NonNull
  public final AppCompatCheckedTextView textView0;

  @NonNull
  public final AppCompatCheckedTextView textView1;

  @NonNull
  public final AppCompatCheckedTextView textView2;

  @NonNull
  public final AppCompatCheckedTextView textView3;

  @NonNull
  public final AppCompatCheckedTextView textView4;

  @NonNull
  public final AppCompatCheckedTextView textView5;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded.
   */
  private ViewSixSelectionBarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatCheckedTextView textView0, @NonNull AppCompatCheckedTextView textView1,
      @NonNull AppCompatCheckedTextView textView2, @NonNull AppCompatCheckedTextView textView3,
      @NonNull AppCompatCheckedTextView textView4, @NonNull AppCompatCheckedTextView textView5) {
    this.rootView = rootView;
    this.textView0 = textView0;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSixSelectionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSixSelectionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; with
    // attachToRoot false the call returns the layout's own root, not the parent, and attaching
    // happens below.
    View root = inflater.inflate(R.layout.view_six_selection_bar, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSixSelectionBarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in field order and stop at the first null. If textView0 and textView1 are found
    // but textView2 is not, id holds textView2's id at the break, and textView3 to textView5 are
    // never searched.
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

      id = R.id.textView3;
      AppCompatCheckedTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      AppCompatCheckedTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      AppCompatCheckedTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ViewSixSelectionBarBinding((LinearLayoutCompat) rootView, textView0, textView1,
          textView2, textView3, textView4, textView5);
    }
    // Reached only through a break, so id names the first missing view, and its resource name ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
