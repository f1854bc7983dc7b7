/*
 * Binds the include_3ai_horizontal_bar_new layout, whose root is a ConstraintLayout, to typed
 * references for its three card views, six guide views and six text views. Callers either inflate
 * the layout through one of the two inflate overloads or hand an existing root to bind. Both paths
 * end in bind, which resolves every child by ID and builds the holder through the private
 * constructor. A returned instance therefore has every public field pointing at a view inside
 * getRoot(), because bind throws rather than return a partial object.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenvebex.withapet.R;

public final class Include3aiHorizontalBarNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvGray;

  @NonNull
  public final MaterialCardView cvGreen;

  @NonNull
  public final MaterialCardView cvRed;

  /**
   * The guide entries are typed as plain View, so code that needs a subtype feature through them
   * must add its own cast.
   */
  @NonNull
  public final View guide1;

  @NonNull
  public final View guide2;

  @NonNull
  public final View guide3;

  @NonNull
  public final View guide4;

  @NonNull
  public final View guide5;

  @NonNull
  public final View guide6;

  @NonNull
  public final TextView tvGray1;

  @NonNull
  public final TextView tvGray2;

  @NonNull
  public final TextView tvPurple1;

  @NonNull
  public final TextView tvPurple2;

  @NonNull
  public final TextView tvRed1;

  @NonNull
  public final TextView tvRed2;

  /**
   * Private, so bind is the only way an instance is made; it receives views already checked for
   * null and looks nothing up itself.
   */
  private Include3aiHorizontalBarNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvGray, @NonNull MaterialCardView cvGreen, @NonNull MaterialCardView cvRed,
      @NonNull View guide1, @NonNull View guide2, @NonNull View guide3, @NonNull View guide4,
      @NonNull View guide5, @NonNull View guide6, @NonNull TextView tvGray1,
      @NonNull TextView tvGray2, @NonNull TextView tvPurple1, @NonNull TextView tvPurple2,
      @NonNull TextView tvRed1, @NonNull TextView tvRed2) {
    this.rootView = rootView;
    this.cvGray = cvGray;
    this.cvGreen = cvGreen;
    this.cvRed = cvRed;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.guide3 = guide3;
    this.guide4 = guide4;
    this.guide5 = guide5;
    this.guide6 = guide6;
    this.tvGray1 = tvGray1;
    this.tvGray2 = tvGray2;
    this.tvPurple1 = tvPurple1;
    this.tvPurple2 = tvPurple2;
    this.tvRed1 = tvRed1;
    this.tvRed2 = tvRed2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Include3aiHorizontalBarNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Include3aiHorizontalBarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true. Here the parent only supplies
    // layout parameters for the root. Attaching through the inflater would make it return the
    // parent instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.include_3ai_horizontal_bar_new, parent, false);
    // When attachToParent is true the parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Include3aiHorizontalBarNewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below; the return at its
    // end is the only normal way out.
    missingId: {
      // The id variable is overwritten before every lookup, so after a break it still names the
      // child that failed; with cvGray present and cvGreen absent, id stays R.id.cvGreen.
      id = R.id.cvGray;
      CardView cvGray = ViewBindings.findChildViewById(rootView, id);
      if (cvGray == null) {
        break missingId;
      }

      id = R.id.cvGreen;
      MaterialCardView cvGreen = ViewBindings.findChildViewById(rootView, id);
      if (cvGreen == null) {
        break missingId;
      }

      id = R.id.cvRed;
      MaterialCardView cvRed = ViewBindings.findChildViewById(rootView, id);
      if (cvRed == null) {
        break missingId;
      }

      id = R.id.guide1;
      View guide1 = ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide2;
      View guide2 = ViewBindings.findChildViewById(rootView, id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.guide3;
      View guide3 = ViewBindings.findChildViewById(rootView, id);
      if (guide3 == null) {
        break missingId;
      }

      id = R.id.guide4;
      View guide4 = ViewBindings.findChildViewById(rootView, id);
      if (guide4 == null) {
        break missingId;
      }

      id = R.id.guide5;
      View guide5 = ViewBindings.findChildViewById(rootView, id);
      if (guide5 == null) {
        break missingId;
      }

      id = R.id.guide6;
      View guide6 = ViewBindings.findChildViewById(rootView, id);
      if (guide6 == null) {
        break missingId;
      }

      id = R.id.tvGray1;
      TextView tvGray1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGray1 == null) {
        break missingId;
      }

      id = R.id.tvGray2;
      TextView tvGray2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGray2 == null) {
        break missingId;
      }

      id = R.id.tvPurple1;
      TextView tvPurple1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPurple1 == null) {
        break missingId;
      }

      id = R.id.tvPurple2;
      TextView tvPurple2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPurple2 == null) {
        break missingId;
      }

      id = R.id.tvRed1;
      TextView tvRed1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRed1 == null) {
        break missingId;
      }

      id = R.id.tvRed2;
      TextView tvRed2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRed2 == null) {
        break missingId;
      }

      // The cast means bind also needs a ConstraintLayout root; any other root type fails here
      // with a ClassCastException after all fifteen children were found.
      return new Include3aiHorizontalBarNewBinding((ConstraintLayout) rootView, cvGray, cvGreen,
          cvRed, guide1, guide2, guide3, guide4, guide5, guide6, tvGray1, tvGray2, tvPurple1,
          tvPurple2, tvRed1, tvRed2);
    }
    // getResourceName yields the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/cvGreen". If several children are absent, only the first
    // in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
