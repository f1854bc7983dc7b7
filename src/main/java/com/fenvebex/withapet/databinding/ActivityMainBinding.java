/*
 * Binds the activity_main layout to six typed fields: one DebugBar, three Guidelines, an image
 * view and a text view. Both inflate methods build the tree and pass it to bind. bind finds the
 * children in a fixed order and hands them to the private constructor. The first child not found
 * ends the search with a NullPointerException naming its resource id, so a returned instance
 * always has every field set.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.bar.DebugBar;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DebugBar debugBar;

  /**
   * Guidelines are required like any other child, so a layout lacking one fails bind just as a
   * missing visible view would.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final AppCompatImageView imgSplashLogoAi;

  @NonNull
  public final AppCompatTextView imgSplashLogoTitle;

  /**
   * Private; reached only from bind, once all six lookups succeeded.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull DebugBar debugBar,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull AppCompatImageView imgSplashLogoAi, @NonNull AppCompatTextView imgSplashLogoTitle) {
    this.rootView = rootView;
    this.debugBar = debugBar;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.imgSplashLogoAi = imgSplashLogoAi;
    this.imgSplashLogoTitle = imgSplashLogoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. With attachToParent true, the root is added
    // through parent.addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is updated before every lookup, so after a break it holds the first missing id. For
    // instance, a layout without guideline2 fails after debugBar and guideline1 were found; it
    // reports guideline2 and skips the remaining three lookups.
    missingId: {
      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.img_splash_logo_ai;
      AppCompatImageView imgSplashLogoAi = ViewBindings.findChildViewById(rootView, id);
      if (imgSplashLogoAi == null) {
        break missingId;
      }

      id = R.id.img_splash_logo_title;
      AppCompatTextView imgSplashLogoTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgSplashLogoTitle == null) {
        break missingId;
      }

      // Succeeds only when the root of the inflated tree is a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, debugBar, guideline1, guideline2,
          guideline3, imgSplashLogoAi, imgSplashLogoTitle);
    }
    // getResourceName converts the stored id into a readable package:id/entry string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
