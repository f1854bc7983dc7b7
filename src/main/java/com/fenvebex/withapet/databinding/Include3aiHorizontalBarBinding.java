/*
 * Binds the include_3ai_horizontal_bar layout, which holds three CardView fields and six TextView
 * fields whose names pair them two per colour. Callers either inflate it, optionally attaching it
 * to a parent, or bind an existing root. bind resolves all nine ids in a fixed order and throws on
 * the first one it cannot find, naming that id by its resource name.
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

import com.fenvebex.withapet.R;

public final class Include3aiHorizontalBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvGreen;

  @NonNull
  public final CardView cvOrange;

  @NonNull
  public final CardView cvRed;

  @NonNull
  public final TextView tvGreen1;

  @NonNull
  public final TextView tvGreen2;

  @NonNull
  public final TextView tvOrange1;

  @NonNull
  public final TextView tvOrange2;

  @NonNull
  public final TextView tvRed1;

  @NonNull
  public final TextView tvRed2;

  /**
   * Private, so only bind creates instances, and only after checking every argument. Each view is
   * stored as given.
   */
  private Include3aiHorizontalBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvGreen, @NonNull CardView cvOrange, @NonNull CardView cvRed,
      @NonNull TextView tvGreen1, @NonNull TextView tvGreen2, @NonNull TextView tvOrange1,
      @NonNull TextView tvOrange2, @NonNull TextView tvRed1, @NonNull TextView tvRed2) {
    this.rootView = rootView;
    this.cvGreen = cvGreen;
    this.cvOrange = cvOrange;
    this.cvRed = cvRed;
    this.tvGreen1 = tvGreen1;
    this.tvGreen2 = tvGreen2;
    this.tvOrange1 = tvOrange1;
    this.tvOrange2 = tvOrange2;
    this.tvRed1 = tvRed1;
    this.tvRed2 = tvRed2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Include3aiHorizontalBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Include3aiHorizontalBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so that the root's layout params are built from it, but attaching is left
    // to the addView below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.include_3ai_horizontal_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Include3aiHorizontalBarBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so the message after the block can name it.
    int id;
    // Any null lookup breaks out here and skips the return. Only a root that contains all nine ids
    // reaches the constructor call.
    missingId: {
      id = R.id.cvGreen;
      CardView cvGreen = ViewBindings.findChildViewById(rootView, id);
      if (cvGreen == null) {
        break missingId;
      }

      id = R.id.cvOrange;
      CardView cvOrange = ViewBindings.findChildViewById(rootView, id);
      if (cvOrange == null) {
        break missingId;
      }

      id = R.id.cvRed;
      CardView cvRed = ViewBindings.findChildViewById(rootView, id);
      if (cvRed == null) {
        break missingId;
      }

      // The text view lookups come after the three cards, so a missing card is reported before any
      // missing text view.
      id = R.id.tvGreen1;
      TextView tvGreen1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGreen1 == null) {
        break missingId;
      }

      id = R.id.tvGreen2;
      TextView tvGreen2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGreen2 == null) {
        break missingId;
      }

      id = R.id.tvOrange1;
      TextView tvOrange1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOrange1 == null) {
        break missingId;
      }

      id = R.id.tvOrange2;
      TextView tvOrange2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOrange2 == null) {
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

      // rootView is cast only here, after all the lookups. A root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-id error.
      return new Include3aiHorizontalBarBinding((ConstraintLayout) rootView, cvGreen, cvOrange,
          cvRed, tvGreen1, tvGreen2, tvOrange1, tvOrange2, tvRed1, tvRed2);
    }
    // Example: if tvOrange1 and tvRed2 are both absent, the lookups stop at tvOrange1, so only
    // that id's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
