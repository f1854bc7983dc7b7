/*
 * Binds the checkbox layout from R.layout.view_mycheckbox, whose root is a
 * CheckableConstraintLayout. The layout has no child lookups, so bind only casts the root and
 * stores it twice: once as rootView and once as layoutMyCheckBoxRoot.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.CheckableConstraintLayout;

public final class ViewMycheckboxBinding implements ViewBinding {
  @NonNull
  private final CheckableConstraintLayout rootView;

  @NonNull
  public final CheckableConstraintLayout layoutMyCheckBoxRoot;

  /**
   * Both arguments are the same object when called from bind.
   */
  private ViewMycheckboxBinding(@NonNull CheckableConstraintLayout rootView,
      @NonNull CheckableConstraintLayout layoutMyCheckBoxRoot) {
    this.rootView = rootView;
    this.layoutMyCheckBoxRoot = layoutMyCheckBoxRoot;
  }

  @Override
  @NonNull
  public CheckableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMycheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMycheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the checkbox root; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_mycheckbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMycheckboxBinding bind(@NonNull View rootView) {
    // Without any ID lookups, this is the only check here; a null view fails with the message
    // "rootView" instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a CheckableConstraintLayout.
    CheckableConstraintLayout layoutMyCheckBoxRoot = (CheckableConstraintLayout) rootView;

    return new ViewMycheckboxBinding((CheckableConstraintLayout) rootView, layoutMyCheckBoxRoot);
  }
}
