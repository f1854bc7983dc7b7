/*
 * Binds the view_app_bar layout: a ConstraintLayout root with five image views and two text views.
 * inflate passes the new tree to bind, which looks each child up by id in a fixed order and
 * returns a binding only when all are present. Otherwise it throws a NullPointerException that
 * names the first missing id. The root is exposed twice, through getRoot and as the background
 * field.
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

public final class ViewAppBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImageView;

  /**
   * Always the same object as rootView; bind takes it from the cast root rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final AppCompatImageView hamburgerImageView;

  @NonNull
  public final AppCompatImageView humanImageView;

  @NonNull
  public final AppCompatTextView okTextView;

  @NonNull
  public final AppCompatImageView refreshImageView;

  @NonNull
  public final AppCompatImageView shareImageView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private ViewAppBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backImageView, @NonNull ConstraintLayout background,
      @NonNull AppCompatImageView hamburgerImageView, @NonNull AppCompatImageView humanImageView,
      @NonNull AppCompatTextView okTextView, @NonNull AppCompatImageView refreshImageView,
      @NonNull AppCompatImageView shareImageView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.background = background;
    this.hamburgerImageView = hamburgerImageView;
    this.humanImageView = humanImageView;
    this.okTextView = okTextView;
    this.refreshImageView = refreshImageView;
    this.shareImageView = shareImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root has no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but never attached by the inflater. The branch below
    // attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Breaking out of this block leaves id holding the lookup that failed.
    missingId: {
      id = R.id.backImageView;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      // There is no lookup and no id update here, because background is the root itself. If the
      // root is not a ConstraintLayout, this throws ClassCastException after backImageView has
      // already been found.
      ConstraintLayout background = (ConstraintLayout) rootView;

      id = R.id.hamburgerImageView;
      AppCompatImageView hamburgerImageView = ViewBindings.findChildViewById(rootView, id);
      if (hamburgerImageView == null) {
        break missingId;
      }

      id = R.id.humanImageView;
      AppCompatImageView humanImageView = ViewBindings.findChildViewById(rootView, id);
      if (humanImageView == null) {
        break missingId;
      }

      id = R.id.okTextView;
      AppCompatTextView okTextView = ViewBindings.findChildViewById(rootView, id);
      if (okTextView == null) {
        break missingId;
      }

      id = R.id.refreshImageView;
      AppCompatImageView refreshImageView = ViewBindings.findChildViewById(rootView, id);
      if (refreshImageView == null) {
        break missingId;
      }

      id = R.id.shareImageView;
      AppCompatImageView shareImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        break missingId;
      }

      // This is the last lookup; past it every field is non-null, as the @NonNull fields require.
      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // This second cast of rootView matches the one for background, so getRoot() and background
      // are the same view.
      return new ViewAppBarBinding((ConstraintLayout) rootView, backImageView, background,
          hamburgerImageView, humanImageView, okTextView, refreshImageView, shareImageView,
          titleTextView);
    }
    // getResourceName gives the full name, for example "com.fenvebex.withapet:id/okTextView", so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // With only refreshImageView missing, the four earlier lookups pass, id is left at
    // refreshImageView, and that name is the one in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
