/*
 * Inflates the view_three_selection_bar_outline layout, or binds an existing view, and finds three
 * checked text views under a FlexboxLayout root. inflate always hands the new root to bind. bind
 * performs the lookups in order and is the sole caller of the private constructor. It reuses the
 * ids textView0 to textView2, but each lookup searches only under the root it is given.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.fenvebex.withapet.R;

public final class ViewThreeSelectionBarOutlineBinding implements ViewBinding {
  /**
   * Typed as FlexboxLayout, so getRoot returns that type without a cast at the call site.
   */
  @NonNull
  private final FlexboxLayout rootView;

  /**
   * Filled once by bind and never reassigned; bind rejects a null lookup before construction.
   */
  @NonNull
  public final AppCompatCheckedTextView textView0;

  @NonNull
  public final AppCompatCheckedTextView textView1;

  @NonNull
  public final AppCompatCheckedTextView textView2;

  private ViewThreeSelectionBarOutlineBinding(@NonNull FlexboxLayout rootView,
      @NonNull AppCompatCheckedTextView textView0, @NonNull AppCompatCheckedTextView textView1,
      @NonNull AppCompatCheckedTextView textView2) {
    this.rootView = rootView;
    this.textView0 = textView0;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThreeSelectionBarOutlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThreeSelectionBarOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is only used for layout params; attaching is left to the check below so
    // the return value is the flexbox root.
    View root = inflater.inflate(R.layout.view_three_selection_bar_outline, parent, false);
    // Callers passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThreeSelectionBarOutlineBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups stop at the first missing view, e.g. with textView1 absent the search for textView2
    // is skipped and textView1's id is reported.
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

      // The cast requires the root to be a FlexboxLayout; another root type throws
      // ClassCastException.
      return new ViewThreeSelectionBarOutlineBinding((FlexboxLayout) rootView, textView0, textView1,
          textView2);
    }
    // id is the failed lookup's id because it is set before each search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
