/*
 * Binds the activity_onboard_heart layout to ten typed fields, among them a ViewPager2, a
 * ProgressBar and several header and button views. Both inflate methods produce the tree and then
 * call bind. bind looks each child up in a fixed order and only then calls the private
 * constructor, so partial bindings are never returned. The first child that cannot be found aborts
 * with a NullPointerException carrying that child's resource name.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.BottomBar;

public final class ActivityOnboardHeartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView headerTitleBack;

  /**
   * Typed as android.widget.Button. Because AppCompatButton extends Button, a view of either class
   * under this id passes the cast in bind.
   */
  @NonNull
  public final Button headerTitleSkip;

  @NonNull
  public final AppCompatTextView headerTitleText;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  /**
   * The cast in bind requires the view under R.id.viewPager in this layout to be a ViewPager2. The
   * same id can hold another class in a different layout, because each binding checks only its
   * own.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind calls it only once all ten views were found non-null.
   */
  private ActivityOnboardHeartBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomBar bottomBar, @NonNull ConstraintLayout headerLayout,
      @NonNull AppCompatImageView headerTitleBack, @NonNull Button headerTitleSkip,
      @NonNull AppCompatTextView headerTitleText, @NonNull LinearLayout layoutProgress,
      @NonNull AppCompatButton nextButton, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.headerLayout = headerLayout;
    this.headerTitleBack = headerTitleBack;
    this.headerTitleSkip = headerTitleSkip;
    this.headerTitleText = headerTitleText;
    this.layoutProgress = layoutProgress;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardHeartBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the root receives no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true, addView below does
    // it and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboard_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardHeartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each id is recorded before its lookup, so after a break it names the failed view. Example:
    // without progress_bar, the seven earlier lookups succeed, the eighth sets id to
    // R.id.progress_bar and breaks, and progress_text and viewPager are never searched.
    missingId: {
      id = R.id.bottomBar;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // on assignment, so a wrong view class throws ClassCastException here.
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

      id = R.id.header_title_skip;
      Button headerTitleSkip = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleSkip == null) {
        break missingId;
      }

      id = R.id.header_title_text;
      AppCompatTextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.nextButton;
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the root of the tree to be a ConstraintLayout; otherwise this cast fails even
      // though every child was found.
      return new ActivityOnboardHeartBinding((ConstraintLayout) rootView, bottomBar, headerLayout,
          headerTitleBack, headerTitleSkip, headerTitleText, layoutProgress, nextButton, progressBar,
          progressText, viewPager);
    }
    // Only reachable by a break. getResourceName renders the missing id as a package:id/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
