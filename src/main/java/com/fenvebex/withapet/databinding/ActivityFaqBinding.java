/*
 * Binds the activity_faq layout to five typed child views: a BottomBar, the header container with
 * its back image and title text, and a button. inflate builds the tree and hands its root to bind.
 * bind finds each id in order and throws, naming the id, at the first one not present. A
 * successfully returned instance therefore has every field set to a view from that tree.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.BottomBar;

@SuppressWarnings("all")
public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView headerTitleBack;

  @NonNull
  public final AppCompatTextView headerTitleText;

  @NonNull
  public final AppCompatButton writeQuestionaireButton;

  /**
   * Private, so bind is the only way to obtain an instance; it passes only views it has already
   * found.
   */
  private ActivityFaqBinding(@NonNull ConstraintLayout rootView, @NonNull BottomBar bottomBar,
      @NonNull ConstraintLayout headerLayout, @NonNull AppCompatImageView headerTitleBack,
      @NonNull AppCompatTextView headerTitleText,
      @NonNull AppCompatButton writeQuestionaireButton) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.headerLayout = headerLayout;
    this.headerTitleBack = headerTitleBack;
    this.headerTitleText = headerTitleText;
    this.writeQuestionaireButton = writeQuestionaireButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so any layout params on the root
    // element have no parent to be built from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true; the attach happens
    // through addView instead, so the view handed to bind is the layout root itself.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      // parent is required to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bottomBar;
      // findChildViewById returns null when no descendant of rootView has this id, which sends
      // control out of the block with id still set.
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_title_back;
      AppCompatImageView headerTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleBack == null) {
        break missingId;
      }

      id = R.id.header_title_text;
      AppCompatTextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = R.id.writeQuestionaireButton;
      AppCompatButton writeQuestionaireButton = ViewBindings.findChildViewById(rootView, id);
      if (writeQuestionaireButton == null) {
        break missingId;
      }

      // All five views were found; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivityFaqBinding((ConstraintLayout) rootView, bottomBar, headerLayout,
          headerTitleBack, headerTitleText, writeQuestionaireButton);
    }
    // id is the first missing one in lookup order. For example, with only writeQuestionaireButton
    // absent, id is R.id.writeQuestionaireButton, and that resource name ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
