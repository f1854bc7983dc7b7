/*
 * Binds the include_3ai_horizontal_bar_old layout, whose root is a CardView, to its three text
 * views. Both inflate overloads route into bind, which finds each text view by ID and throws on
 * the first one absent. A returned instance therefore holds non-null views that all sit under
 * getRoot().
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class Include3aiHorizontalBarOldBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView viewAbnormal;

  @NonNull
  public final TextView viewNormal;

  @NonNull
  public final TextView viewObserve;

  private Include3aiHorizontalBarOldBinding(@NonNull CardView rootView,
      @NonNull TextView viewAbnormal, @NonNull TextView viewNormal, @NonNull TextView viewObserve) {
    this.rootView = rootView;
    this.viewAbnormal = viewAbnormal;
    this.viewNormal = viewNormal;
    this.viewObserve = viewObserve;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static Include3aiHorizontalBarOldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is created with no container layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Include3aiHorizontalBarOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that bind gets the CardView root rather than the parent
    // the inflater returns when it attaches. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.include_3ai_horizontal_bar_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Include3aiHorizontalBarOldBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      // Lookup order is viewAbnormal, viewNormal, viewObserve; if the first two are both absent,
      // the error names viewAbnormal.
      id = R.id.viewAbnormal;
      TextView viewAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (viewAbnormal == null) {
        break missingId;
      }

      id = R.id.viewNormal;
      TextView viewNormal = ViewBindings.findChildViewById(rootView, id);
      if (viewNormal == null) {
        break missingId;
      }

      id = R.id.viewObserve;
      TextView viewObserve = ViewBindings.findChildViewById(rootView, id);
      if (viewObserve == null) {
        break missingId;
      }

      // Because of the cast, a root other than a CardView throws ClassCastException even when all
      // three children exist.
      return new Include3aiHorizontalBarOldBinding((CardView) rootView, viewAbnormal, viewNormal,
          viewObserve);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
