/*
 * Binds the include_where_month_header_resource layout: a ConstraintLayout root with a month text
 * view and two image views, nextImageView and preImageView. The inflate overloads create the root
 * and defer to bind, which finds the three children in the order month, next, previous and throws
 * on the first one absent. A returned holder therefore has every field set to a view inside
 * getRoot().
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class IncludeWhereMonthHeaderResourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView monthTextView;

  @NonNull
  public final AppCompatImageView nextImageView;

  @NonNull
  public final AppCompatImageView preImageView;

  private IncludeWhereMonthHeaderResourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView monthTextView, @NonNull AppCompatImageView nextImageView,
      @NonNull AppCompatImageView preImageView) {
    this.rootView = rootView;
    this.monthTextView = monthTextView;
    this.nextImageView = nextImageView;
    this.preImageView = preImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWhereMonthHeaderResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWhereMonthHeaderResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives this layout's own root. With attachToParent true,
    // the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.include_where_month_header_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeWhereMonthHeaderResourceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.monthTextView;
      AppCompatTextView monthTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView == null) {
        break missingId;
      }

      // nextImageView is looked up before preImageView, so if both image views are absent the
      // exception names nextImageView.
      id = R.id.nextImageView;
      AppCompatImageView nextImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextImageView == null) {
        break missingId;
      }

      id = R.id.preImageView;
      AppCompatImageView preImageView = ViewBindings.findChildViewById(rootView, id);
      if (preImageView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws on this cast after all three
      // children were found.
      return new IncludeWhereMonthHeaderResourceBinding((ConstraintLayout) rootView, monthTextView,
          nextImageView, preImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
