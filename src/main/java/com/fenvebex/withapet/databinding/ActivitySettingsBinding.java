/*
 * Inflates the activity_settings layout, whose root is a RelativeLayout, or wraps such a root, and
 * exposes a FrameLayout named content and the toolbar_actionbar child. The toolbar child is
 * wrapped in a nested ToolbarBinding rather than held as a raw view. bind checks the two ids in
 * order and throws, naming the first one missing; otherwise it passes the toolbar subtree to
 * ToolbarBinding.bind.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout content;

  /**
   * Holds a binding object, not a view, so the toolbar's own views are reached through this nested
   * object.
   */
  @NonNull
  public final ToolbarBinding toolbarActionbar;

  private ActivitySettingsBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout content,
      @NonNull ToolbarBinding toolbarActionbar) {
    this.rootView = rootView;
    this.content = content;
    this.toolbarActionbar = toolbarActionbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false only gives the root layout params; attaching happens below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar;
      // Looked up as a plain View, because only the presence of its id is checked here; its inner
      // views are left to ToolbarBinding.bind.
      View toolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }
      // Any exception from this nested bind is not caught here and propagates to the caller.
      ToolbarBinding binding_toolbarActionbar = ToolbarBinding.bind(toolbarActionbar);

      // Casts the root to RelativeLayout; a different root element type throws ClassCastException.
      return new ActivitySettingsBinding((RelativeLayout) rootView, content,
          binding_toolbarActionbar);
    }
    // Reached only through a break, with id holding the first missing id, either content or
    // toolbar_actionbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
