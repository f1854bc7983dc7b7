/*
 * Wraps the ConstraintLayout root of the include_ai_result_point_view_kr layout and holds no child
 * references, so binding checks only the root itself.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvebex.withapet.R;

public final class IncludeAiResultPointViewKrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private IncludeAiResultPointViewKrBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAiResultPointViewKrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAiResultPointViewKrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_ai_result_point_view_kr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAiResultPointViewKrBinding bind(@NonNull View rootView) {
    // With no child views there is no ID lookup. A null root is rejected here by name, and a root
    // that is not a ConstraintLayout fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeAiResultPointViewKrBinding((ConstraintLayout) rootView);
  }
}
