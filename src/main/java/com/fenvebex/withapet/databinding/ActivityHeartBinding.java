/*
 * Binds the activity_heart layout to fifteen typed child views, including two header containers,
 * an AppBar, a BottomBar, a DebugBar, a TwoSelectionBar, a pet image and a pet name text. inflate
 * builds the tree and hands its root to bind. bind resolves all fifteen ids in a fixed order and
 * throws at the first absent one. Every instance is made through the private constructor with
 * views that bind has already found, so none of the public final fields is null.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.AppBar;
import com.fenvebex.withapet.view.BottomBar;
import com.fenvebex.withapet.view.TwoSelectionBar;
import com.fenvebex.withapet.view.bar.DebugBar;

@SuppressWarnings("all")
public final class ActivityHeartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appBar;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final DebugBar debugBar;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final View guideline;

  /**
   * This second header container and headerLayout come from separate ids, header_2nd_layout and
   * header_layout, and both must be present for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout header2ndLayout;

  @NonNull
  public final LinearLayout header2ndTitleLayout;

  @NonNull
  public final AppCompatImageView headerBt;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView headerTitleBack;

  @NonNull
  public final AppCompatTextView headerTitleText;

  @NonNull
  public final ShapeableImageView petImageView;

  @NonNull
  public final AppCompatTextView petNameText;

  @NonNull
  public final TwoSelectionBar twoSelectionBar;

  /**
   * The sixteen arguments are stored unchanged. Being private, the constructor relies on bind
   * having null-checked each one beforehand.
   */
  private ActivityHeartBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appBar,
      @NonNull BottomBar bottomBar, @NonNull ConstraintLayout constraintLayout3,
      @NonNull DebugBar debugBar, @NonNull FrameLayout frameLayout, @NonNull View guideline,
      @NonNull ConstraintLayout header2ndLayout, @NonNull LinearLayout header2ndTitleLayout,
      @NonNull AppCompatImageView headerBt, @NonNull ConstraintLayout headerLayout,
      @NonNull AppCompatImageView headerTitleBack, @NonNull AppCompatTextView headerTitleText,
      @NonNull ShapeableImageView petImageView, @NonNull AppCompatTextView petNameText,
      @NonNull TwoSelectionBar twoSelectionBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.constraintLayout3 = constraintLayout3;
    this.debugBar = debugBar;
    this.frameLayout = frameLayout;
    this.guideline = guideline;
    this.header2ndLayout = header2ndLayout;
    this.header2ndTitleLayout = header2ndTitleLayout;
    this.headerBt = headerBt;
    this.headerLayout = headerLayout;
    this.headerTitleBack = headerTitleBack;
    this.headerTitleText = headerTitleText;
    this.petImageView = petImageView;
    this.petNameText = petNameText;
    this.twoSelectionBar = twoSelectionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file have nothing to be built
    // against, and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that it can supply layout params. Attachment is done by hand
    // below, so bind gets this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_heart, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true, or it throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.appBar;
      // Lookups run in the listed order, from appBar through twoSelectionBar. Each one sets id
      // before searching rootView's descendants, so a null result leaves that id for the error
      // message.
      AppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Because the target type is View, this lookup can fail only by returning null, never by a
      // class mismatch.
      View guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header_2nd_layout;
      ConstraintLayout header2ndLayout = ViewBindings.findChildViewById(rootView, id);
      if (header2ndLayout == null) {
        break missingId;
      }

      id = R.id.header_2nd_title_layout;
      LinearLayout header2ndTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (header2ndTitleLayout == null) {
        break missingId;
      }

      id = R.id.header_bt;
      AppCompatImageView headerBt = ViewBindings.findChildViewById(rootView, id);
      if (headerBt == null) {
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

      id = R.id.petImageView;
      // petImageView must be a ShapeableImageView from the Material library; a plain image view
      // under this id throws ClassCastException at this assignment.
      ShapeableImageView petImageView = ViewBindings.findChildViewById(rootView, id);
      if (petImageView == null) {
        break missingId;
      }

      id = R.id.pet_name_text;
      AppCompatTextView petNameText = ViewBindings.findChildViewById(rootView, id);
      if (petNameText == null) {
        break missingId;
      }

      id = R.id.twoSelectionBar;
      TwoSelectionBar twoSelectionBar = ViewBindings.findChildViewById(rootView, id);
      if (twoSelectionBar == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded. The root cast throws ClassCastException
      // if the layout's top element is not a ConstraintLayout.
      return new ActivityHeartBinding((ConstraintLayout) rootView, appBar, bottomBar,
          constraintLayout3, debugBar, frameLayout, guideline, header2ndLayout,
          header2ndTitleLayout, headerBt, headerLayout, headerTitleBack, headerTitleText,
          petImageView, petNameText, twoSelectionBar);
    }
    // For example, if appBar, bottomBar and constraintLayout3 are found but debugBar is not, id is
    // R.id.debugBar. The lookups for frameLayout and the rest never run, and only debugBar is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name from getResourceName, in
    // package:id/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
