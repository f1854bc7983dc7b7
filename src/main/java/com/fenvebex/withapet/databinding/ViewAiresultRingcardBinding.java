/*
 * Binds the view_airesult_ringcard layout: a ConstraintLayout root holding two DonutProgress
 * rings, an AiResultRingCardSector and three TextViews. inflate creates the view tree and hands it
 * to bind, which fetches every child by id in a fixed order and builds the binding only when all
 * six are found. The first missing child stops the search and is reported by resource name in a
 * NullPointerException, so a caller never gets a binding with a null field.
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
import com.fenvebex.withapet.view.card.AiResultRingCardSector;

public final class ViewAiresultRingcardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DonutProgress donutProgressWhereAverage;

  @NonNull
  public final DonutProgress donutProgressWhereCurrent;

  @NonNull
  public final AiResultRingCardSector measureResultRingCardSectorWhereRecommend;

  @NonNull
  public final TextView textViewWhereCurrent;

  @NonNull
  public final TextView textViewWherePercent;

  @NonNull
  public final TextView textViewWhereTitle;

  private ViewAiresultRingcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull DonutProgress donutProgressWhereAverage,
      @NonNull DonutProgress donutProgressWhereCurrent,
      @NonNull AiResultRingCardSector measureResultRingCardSectorWhereRecommend,
      @NonNull TextView textViewWhereCurrent, @NonNull TextView textViewWherePercent,
      @NonNull TextView textViewWhereTitle) {
    this.rootView = rootView;
    this.donutProgressWhereAverage = donutProgressWhereAverage;
    this.donutProgressWhereCurrent = donutProgressWhereCurrent;
    this.measureResultRingCardSectorWhereRecommend = measureResultRingCardSectorWhereRecommend;
    this.textViewWhereCurrent = textViewWhereCurrent;
    this.textViewWherePercent = textViewWherePercent;
    this.textViewWhereTitle = textViewWhereTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached.
   */
  @NonNull
  public static ViewAiresultRingcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAiresultRingcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by the check below, so bind sees the
    // same view either way. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_airesult_ringcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAiresultRingcardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labelled block: any failed lookup breaks out of it to the error path below and skips the
    // return.
    missingId: {
      id = R.id.donutProgress_where_average;
      // Lookups run in the order of the constructor's arguments, so with two views missing only
      // the first one is reported.
      DonutProgress donutProgressWhereAverage = ViewBindings.findChildViewById(rootView, id);
      if (donutProgressWhereAverage == null) {
        break missingId;
      }

      id = R.id.donutProgress_where_current;
      DonutProgress donutProgressWhereCurrent = ViewBindings.findChildViewById(rootView, id);
      if (donutProgressWhereCurrent == null) {
        break missingId;
      }

      id = R.id.measureResultRingCardSector_where_recommend;
      AiResultRingCardSector measureResultRingCardSectorWhereRecommend = ViewBindings.findChildViewById(rootView, id);
      if (measureResultRingCardSectorWhereRecommend == null) {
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

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ViewAiresultRingcardBinding((ConstraintLayout) rootView,
          donutProgressWhereAverage, donutProgressWhereCurrent,
          measureResultRingCardSectorWhereRecommend, textViewWhereCurrent, textViewWherePercent,
          textViewWhereTitle);
    }
    // getResourceName gives the full name, for example
    // "com.fenvebex.withapet:id/textView_where_title", so the message points at the exact view
    // missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id appears in the message: if both textView_where_current and
    // textView_where_title are absent, only textView_where_current is named, because its lookup
    // breaks first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
