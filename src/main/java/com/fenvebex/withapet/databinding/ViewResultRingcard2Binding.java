/*
 * Binds a ring card layout whose only looked-up child is a DonutProgress from the circleprogress
 * library. inflate builds the tree from R.layout.view_result_ringcard2 and calls bind. bind finds
 * the ring by ID, casts the root to ConstraintLayout, and throws a NullPointerException naming the
 * ID if the ring is absent.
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

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.fenvebex.withapet.R;

public final class ViewResultRingcard2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same ID, donutProgress_where_current, as the ring in ViewResultRingcardBinding; each
   * lookup searches only its own view tree, so the two do not conflict.
   */
  @NonNull
  public final DonutProgress donutProgressWhereCurrent;

  private ViewResultRingcard2Binding(@NonNull ConstraintLayout rootView,
      @NonNull DonutProgress donutProgressWhereCurrent) {
    this.rootView = rootView;
    this.donutProgressWhereCurrent = donutProgressWhereCurrent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewResultRingcard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewResultRingcard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the card root is returned; with attachToParent true, a non-null
    // parent is required for addView.
    View root = inflater.inflate(R.layout.view_result_ringcard2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewResultRingcard2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one view is required here, so id can only name donutProgress_where_current when the
    // block is left early.
    missingId: {
      id = R.id.donutProgress_where_current;
      DonutProgress donutProgressWhereCurrent = ViewBindings.findChildViewById(rootView, id);
      if (donutProgressWhereCurrent == null) {
        break missingId;
      }

      return new ViewResultRingcard2Binding((ConstraintLayout) rootView, donutProgressWhereCurrent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
