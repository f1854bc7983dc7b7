/*
 * Inflates the view_where_lung_result_bar layout, or binds an existing view, and collects six
 * AppCompatTextViews under a ConstraintLayout root. The fields are named textView00 through
 * textView21 as pairs of digits. inflate always defers to bind, which checks each lookup before
 * calling the private constructor, so a binding holds every text view or is not created at all.
 * The views are only stored and exposed; setting their text is left to callers.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class ViewWhereLungResultBarBinding implements ViewBinding {
  /**
   * Hidden behind getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public final fields, assigned once in the constructor from values bind has checked.
   */
  @NonNull
  public final AppCompatTextView textView00;

  @NonNull
  public final AppCompatTextView textView01;

  @NonNull
  public final AppCompatTextView textView10;

  @NonNull
  public final AppCompatTextView textView11;

  @NonNull
  public final AppCompatTextView textView20;

  @NonNull
  public final AppCompatTextView textView21;

  /**
   * Private so every binding passes through bind's lookups first.
   */
  private ViewWhereLungResultBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textView00, @NonNull AppCompatTextView textView01,
      @NonNull AppCompatTextView textView10, @NonNull AppCompatTextView textView11,
      @NonNull AppCompatTextView textView20, @NonNull AppCompatTextView textView21) {
    this.rootView = rootView;
    this.textView00 = textView00;
    this.textView01 = textView01;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView20 = textView20;
    this.textView21 = textView21;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWhereLungResultBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWhereLungResultBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the bar's own root, which bind requires; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_where_lung_result_bar, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWhereLungResultBarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups run 00, 01, 10, 11, 20, 21 and stop at the first null. If textView10 is missing, id
    // holds its id and the last three are never searched.
    missingId: {
      id = R.id.textView00;
      // The generic lookup casts to AppCompatTextView; a view of another class here throws
      // ClassCastException instead of breaking.
      AppCompatTextView textView00 = ViewBindings.findChildViewById(rootView, id);
      if (textView00 == null) {
        break missingId;
      }

      id = R.id.textView01;
      AppCompatTextView textView01 = ViewBindings.findChildViewById(rootView, id);
      if (textView01 == null) {
        break missingId;
      }

      id = R.id.textView10;
      AppCompatTextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      AppCompatTextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView20;
      AppCompatTextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      AppCompatTextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new ViewWhereLungResultBarBinding((ConstraintLayout) rootView, textView00, textView01,
          textView10, textView11, textView20, textView21);
    }
    // The failed id is turned into its resource name so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
