/*
 * Binds the cancel button, list and permission text of the fragment_device_selection layout to
 * typed fields on a LinearLayout root. inflate builds the tree and delegates to bind, which
 * requires all three children and throws, naming the first missing id.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenvebex.withapet.R;

public final class FragmentDeviceSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionCancel;

  /**
   * Bound through the framework id android.R.id.list rather than the app's R class, so the layout
   * must declare this list with the android namespace id.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final TextView permissionRationale;

  private FragmentDeviceSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionCancel, @NonNull ListView list,
      @NonNull TextView permissionRationale) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.list = list;
    this.permissionRationale = permissionRationale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root, not the parent. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_device_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are checked in the order action_cancel, list, permission_rationale, and the first
    // missing one is the only one reported.
    missingId: {
      id = R.id.action_cancel;
      MaterialButton actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      // Because this is a framework id, a missing list yields a message name in the android
      // package, of the form android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.permission_rationale;
      TextView permissionRationale = ViewBindings.findChildViewById(rootView, id);
      if (permissionRationale == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new FragmentDeviceSelectionBinding((LinearLayout) rootView, actionCancel, list,
          permissionRationale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
