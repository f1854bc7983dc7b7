/*
 * Inflates the view_small_health_card layout, or binds an existing view, and collects six views of
 * different types under a ConstraintLayout root. Those are a LinearLayoutCompat, a plain TextView,
 * three AppCompatTextViews and an AppCompatImageView. inflate always delegates to bind, and bind
 * builds the binding through the private constructor only after every lookup returns a view.
 * Otherwise it throws and names the first id it could not find.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class ViewSmallHealthCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each view field is final and non-null, assigned once from bind's lookups.
   */
  @NonNull
  public final LinearLayoutCompat aiCard;

  @NonNull
  public final TextView aiValue;

  @NonNull
  public final AppCompatTextView bodyTextView;

  @NonNull
  public final AppCompatTextView bottomTextView;

  @NonNull
  public final AppCompatImageView iconImageView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private ViewSmallHealthCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat aiCard, @NonNull TextView aiValue,
      @NonNull AppCompatTextView bodyTextView, @NonNull AppCompatTextView bottomTextView,
      @NonNull AppCompatImageView iconImageView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.aiCard = aiCard;
    this.aiValue = aiValue;
    this.bodyTextView = bodyTextView;
    this.bottomTextView = bottomTextView;
    this.iconImageView = iconImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSmallHealthCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSmallHealthCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the card's own
    // root and only uses the parent for layout params.
    View root = inflater.inflate(R.layout.view_small_health_card, parent, false);
    // Passing true with a null parent fails at addView, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSmallHealthCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The ids ai_card and ai_value are snake case while the fields are aiCard and aiValue; these
      // lookups are what tie them together.
      id = R.id.ai_card;
      // findChildViewById is generic, so the result is cast to the declared type here; a view of
      // another class under this id throws ClassCastException instead of breaking out.
      LinearLayoutCompat aiCard = ViewBindings.findChildViewById(rootView, id);
      if (aiCard == null) {
        break missingId;
      }

      id = R.id.ai_value;
      TextView aiValue = ViewBindings.findChildViewById(rootView, id);
      if (aiValue == null) {
        break missingId;
      }

      // The remaining lookups follow field order, so if both bodyTextView and iconImageView are
      // absent only bodyTextView is reported.
      id = R.id.bodyTextView;
      AppCompatTextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.bottomTextView;
      AppCompatTextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      AppCompatImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded; the root must itself be a ConstraintLayout or
      // the cast fails.
      return new ViewSmallHealthCardBinding((ConstraintLayout) rootView, aiCard, aiValue,
          bodyTextView, bottomTextView, iconImageView, titleTextView);
    }
    // id still holds the id whose lookup returned null, because each lookup assigns id before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
