/*
 * Typed references to the views of the activity_devices layout. inflate builds the layout and
 * passes its root to bind. bind looks up each child id in order and either builds the binding or
 * throws an exception naming the first missing id. The root is a DrawerLayout and is exposed
 * twice: through getRoot and as the drawerLayout field.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.AppBar;
import com.fenvebex.withapet.view.AppDrawer;
import com.fenvebex.withapet.view.bar.DebugBar;

public final class ActivityDevicesBinding implements ViewBinding {
  /**
   * Same object as drawerLayout. bind casts the given view to DrawerLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBar appBar;

  @NonNull
  public final AppDrawer appDrawer;

  @NonNull
  public final DebugBar debugBar;

  /**
   * Not looked up by id: it is the root itself, so it can never be the missing view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView recentIdTextView;

  @NonNull
  public final TextView recentNameTextView;

  /**
   * Only the view is bound here; this class gives it no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ActivityDevicesBinding(@NonNull DrawerLayout rootView, @NonNull AppBar appBar,
      @NonNull AppDrawer appDrawer, @NonNull DebugBar debugBar,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout linearLayout,
      @NonNull TextView recentIdTextView, @NonNull TextView recentNameTextView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appDrawer = appDrawer;
    this.debugBar = debugBar;
    this.drawerLayout = drawerLayout;
    this.linearLayout = linearLayout;
    this.recentIdTextView = recentIdTextView;
    this.recentNameTextView = recentNameTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so that bind receives the layout root rather than
    // the parent. Attaching happens by hand on the next line, where a true flag with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Three lookups run before the root cast and four after it, in this order. The first absent
      // id in this sequence is the one reported.
      id = R.id.appBar;
      AppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appDrawer;
      AppDrawer appDrawer = ViewBindings.findChildViewById(rootView, id);
      if (appDrawer == null) {
        break missingId;
      }

      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
        break missingId;
      }

      // Taken from the parameter, with no null check or search. findChildViewById skips the root,
      // so a lookup by the root's own id would not find it.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.recentIdTextView;
      TextView recentIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (recentIdTextView == null) {
        break missingId;
      }

      id = R.id.recentNameTextView;
      TextView recentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (recentNameTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityDevicesBinding((DrawerLayout) rootView, appBar, appDrawer, debugBar,
          drawerLayout, linearLayout, recentIdTextView, recentNameTextView, recyclerView);
    }
    // Reached only after a break. getResourceName gives the readable id name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
