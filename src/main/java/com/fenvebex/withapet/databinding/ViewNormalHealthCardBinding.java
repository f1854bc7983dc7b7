/*
 * Binds the health card layout from R.layout.view_normal_health_card: a ConstraintLayout with
 * title, body and bottom text views and two image views, the icon and the inner card. inflate
 * builds the tree and passes it to bind. bind looks up the five children by ID in alphabetical
 * field order and passes them to the private constructor. If any child is absent, bind throws a
 * NullPointerException that names the first absent ID. Callers fill the text and images through
 * the public fields.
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

public final class ViewNormalHealthCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bodyTextView;

  @NonNull
  public final AppCompatTextView bottomTextView;

  @NonNull
  public final AppCompatImageView iconImageView;

  /**
   * Despite the name, this is an image view, as both the field type and the lookup in bind
   * require.
   */
  @NonNull
  public final AppCompatImageView innerCard;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Private, so every binding holds five non-null children found by bind.
   */
  private ViewNormalHealthCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bodyTextView, @NonNull AppCompatTextView bottomTextView,
      @NonNull AppCompatImageView iconImageView, @NonNull AppCompatImageView innerCard,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.bottomTextView = bottomTextView;
    this.iconImageView = iconImageView;
    this.innerCard = innerCard;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNormalHealthCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNormalHealthCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the card's own root is returned and bound; the parent only
    // supplies layout params unless attachToParent adds the card to it, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_normal_health_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNormalHealthCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order bodyTextView, bottomTextView, iconImageView, innerCard,
    // titleTextView, each setting id first. For example, if only innerCard is absent, the first
    // three succeed and the exception names innerCard.
    missingId: {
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

      id = R.id.innerCard;
      AppCompatImageView innerCard = ViewBindings.findChildViewById(rootView, id);
      if (innerCard == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all lookups succeed.
      return new ViewNormalHealthCardBinding((ConstraintLayout) rootView, bodyTextView, bottomTextView,
          iconImageView, innerCard, titleTextView);
    }
    // Converts the failing integer ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
