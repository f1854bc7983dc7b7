/*
 * Binds the include_ai_result_point_view_foreign layout, a ConstraintLayout root holding one image
 * view and one text view. inflate creates the view tree and passes its root to bind, which checks
 * both children by ID before building the holder. bind can also wrap a root inflated elsewhere.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class IncludeAiResultPointViewForeignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPointResult;

  @NonNull
  public final TextView tvAiResultPoint;

  private IncludeAiResultPointViewForeignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPointResult, @NonNull TextView tvAiResultPoint) {
    this.rootView = rootView;
    this.ivPointResult = ivPointResult;
    this.tvAiResultPoint = tvAiResultPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAiResultPointViewForeignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAiResultPointViewForeignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching happens on the next line
    // so that bind receives the layout root. A true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.include_ai_result_point_view_foreign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAiResultPointViewForeignBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      // ivPointResult is checked first, so when both children are absent the exception names
      // ivPointResult, not tvAiResultPoint.
      id = R.id.ivPointResult;
      ImageView ivPointResult = ViewBindings.findChildViewById(rootView, id);
      if (ivPointResult == null) {
        break missingId;
      }

      id = R.id.tvAiResultPoint;
      TextView tvAiResultPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvAiResultPoint == null) {
        break missingId;
      }

      // Needs the root to be a ConstraintLayout; any other root type fails on this cast.
      return new IncludeAiResultPointViewForeignBinding((ConstraintLayout) rootView, ivPointResult,
          tvAiResultPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
