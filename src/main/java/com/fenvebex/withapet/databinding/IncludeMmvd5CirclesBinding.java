/*
 * Binds the include_mmvd_5_circles layout, a ConstraintLayout root holding five MmvdCircle views
 * numbered 1 to 5. Either inflate overload produces the root and hands it to bind. bind looks the
 * five up in numeric order and builds the holder only once all are found, so callers can use
 * clMmvd1 through clMmvd5 without null checks.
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

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.MmvdCircle;

public final class IncludeMmvd5CirclesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field holds the MmvdCircle type, so the layout must declare a view of that type under
   * each ID; otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final MmvdCircle clMmvd1;

  @NonNull
  public final MmvdCircle clMmvd2;

  @NonNull
  public final MmvdCircle clMmvd3;

  @NonNull
  public final MmvdCircle clMmvd4;

  @NonNull
  public final MmvdCircle clMmvd5;

  private IncludeMmvd5CirclesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MmvdCircle clMmvd1, @NonNull MmvdCircle clMmvd2, @NonNull MmvdCircle clMmvd3,
      @NonNull MmvdCircle clMmvd4, @NonNull MmvdCircle clMmvd5) {
    this.rootView = rootView;
    this.clMmvd1 = clMmvd1;
    this.clMmvd2 = clMmvd2;
    this.clMmvd3 = clMmvd3;
    this.clMmvd4 = clMmvd4;
    this.clMmvd5 = clMmvd5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMmvd5CirclesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no container layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMmvd5CirclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and is done by hand below, which keeps bind's argument the layout root.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.include_mmvd_5_circles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMmvd5CirclesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.clMmvd1;
      MmvdCircle clMmvd1 = ViewBindings.findChildViewById(rootView, id);
      if (clMmvd1 == null) {
        break missingId;
      }

      // Reached only when clMmvd1 was found. If clMmvd2 and clMmvd4 are both absent, id is left at
      // R.id.clMmvd2 and that is the one reported.
      id = R.id.clMmvd2;
      MmvdCircle clMmvd2 = ViewBindings.findChildViewById(rootView, id);
      if (clMmvd2 == null) {
        break missingId;
      }

      id = R.id.clMmvd3;
      MmvdCircle clMmvd3 = ViewBindings.findChildViewById(rootView, id);
      if (clMmvd3 == null) {
        break missingId;
      }

      id = R.id.clMmvd4;
      MmvdCircle clMmvd4 = ViewBindings.findChildViewById(rootView, id);
      if (clMmvd4 == null) {
        break missingId;
      }

      id = R.id.clMmvd5;
      MmvdCircle clMmvd5 = ViewBindings.findChildViewById(rootView, id);
      if (clMmvd5 == null) {
        break missingId;
      }

      return new IncludeMmvd5CirclesBinding((ConstraintLayout) rootView, clMmvd1, clMmvd2, clMmvd3,
          clMmvd4, clMmvd5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
