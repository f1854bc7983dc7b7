/*
 * Binds the activity_devices_new layout to typed, final fields for nine of its child views, so
 * callers reach them without looking up ids themselves. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up each required id in a fixed order and either returns a
 * fully populated instance or throws at the first id it cannot find. The constructor is private,
 * so every instance comes from bind with no null fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.BottomBar;

@SuppressWarnings("all")
public final class ActivityDevicesNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView headerTitleBack;

  @NonNull
  public final AppCompatImageView headerTitleRefresh;

  @NonNull
  public final AppCompatTextView headerTitleText;

  @NonNull
  public final AppCompatTextView recentIdTextView;

  @NonNull
  public final ConstraintLayout recentLayout;

  @NonNull
  public final AppCompatTextView recentNameTextView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances exist only after bind has found every argument; nothing here re-checks
   * them for null.
   */
  private ActivityDevicesNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomBar bottomBar, @NonNull ConstraintLayout headerLayout,
      @NonNull AppCompatImageView headerTitleBack, @NonNull AppCompatImageView headerTitleRefresh,
      @NonNull AppCompatTextView headerTitleText, @NonNull AppCompatTextView recentIdTextView,
      @NonNull ConstraintLayout recentLayout, @NonNull AppCompatTextView recentNameTextView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.headerLayout = headerLayout;
    this.headerTitleBack = headerTitleBack;
    this.headerTitleRefresh = headerTitleRefresh;
    this.headerTitleText = headerTitleText;
    this.recentIdTextView = recentIdTextView;
    this.recentLayout = recentLayout;
    this.recentNameTextView = recentNameTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static ActivityDevicesNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params for the root from,
    // and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicesNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching false lets the parent supply the root's layout params.
    // Attaching is done separately below, so bind always receives the layout's own root and never
    // the parent.
    View root = inflater.inflate(R.layout.activity_devices_new, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicesNewBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bottomBar;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id. The result is cast to the variable's type, so a view of another class under this id
      // throws ClassCastException.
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

      id = R.id.header_title_refresh;
      AppCompatImageView headerTitleRefresh = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleRefresh == null) {
        break missingId;
      }

      id = R.id.header_title_text;
      AppCompatTextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = R.id.recentIdTextView;
      AppCompatTextView recentIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (recentIdTextView == null) {
        break missingId;
      }

      id = R.id.recent_layout;
      ConstraintLayout recentLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentLayout == null) {
        break missingId;
      }

      id = R.id.recentNameTextView;
      AppCompatTextView recentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (recentNameTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ActivityDevicesNewBinding((ConstraintLayout) rootView, bottomBar, headerLayout,
          headerTitleBack, headerTitleRefresh, headerTitleText, recentIdTextView, recentLayout,
          recentNameTextView, recyclerView);
    }
    // id still holds the first id that was not found, in lookup order. For example, if bottomBar
    // is found but header_layout is not, id is R.id.header_layout. getResourceName then renders it
    // as package:id/header_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Only that one id is reported, because the lookups after it never ran.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
