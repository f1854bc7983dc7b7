/*
 * Binds the fuller ring card layout from R.layout.view_result_ringcard: a DonutProgress and three
 * text views inside a ConstraintLayout. inflate builds the tree and calls bind. bind looks up the
 * ring first and then the current, percent and title text views, and stops with a
 * NullPointerException naming the first ID it cannot find. The resulting binding exposes all four
 * views as final fields.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.fenvebex.withapet.R;

public final class ViewResultRingcardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ring shares its ID with the single ring in ViewResultRingcard2Binding, but this layout
   * adds three text views alongside it.
   */
  @NonNull
  public final DonutProgress donutProgressWhereCurrent;

  @NonNull
  public final TextView textViewWhereCurrent;

  @NonNull
  public final TextView textViewWherePercent;

  @NonNull
  public final TextView textViewWhereTitle;

  /**
   * Private; instances come only from bind once all four children are found.
   */
  private ViewResultRingcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull DonutProgress donutProgressWhereCurrent, @NonNull TextView textViewWhereCurrent,
      @NonNull TextView textViewWherePercent, @NonNull TextView textViewWhereTitle) {
    this.rootView = rootView;
    this.donutProgressWhereCurrent = donutProgressWhereCurrent;
    this.textViewWhereCurrent = textViewWhereCurrent;
    this.textViewWherePercent = textViewWherePercent;
    this.textViewWhereTitle = textViewWhereTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewResultRingcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewResultRingcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is inflated without attaching so that root, not the parent, is bound;
    // addView then attaches it if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_result_ringcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewResultRingcardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching. For example, if textView_where_percent is absent, the
    // ring and textView_where_current are found, and the exception names textView_where_percent.
    missingId: {
      id = R.id.donutProgress_where_current;
      DonutProgress donutProgressWhereCurrent = ViewBindings.findChildViewById(rootView, id);
      if (donutProgressWhereCurrent == null) {
        break missingId;
      }

      id = R.id.textView_where_current;
      TextView textViewWhereCurrent = ViewBindings.findChildViewById(rootView, id);
      if (textViewWhereCurrent == null) {
        break missingId;
      }

      id = R.id.textView_where_percent;
      TextView textViewWherePercent = ViewBindings.findChildViewById(rootView, id);
      if (textViewWherePercent == null) {
        break missingId;
      }

      id = R.id.textView_where_title;
      TextView textViewWhereTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewWhereTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewResultRingcardBinding((ConstraintLayout) rootView, donutProgressWhereCurrent,
          textViewWhereCurrent, textViewWherePercent, textViewWhereTitle);
    }
    // Reached only through a break, so id is always one of the four IDs looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
