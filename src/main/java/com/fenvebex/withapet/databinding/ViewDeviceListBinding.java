/*
 * Binds one device list entry, a ConstraintLayout with two text views, to typed fields. inflate
 * builds the tree from R.layout.view_device_list and calls bind. bind looks up both text views by
 * ID and throws a NullPointerException naming the first one that is absent.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class ViewDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView txtDeviceid;

  @NonNull
  public final AppCompatTextView txtDevicemac;

  /**
   * Private, so a binding exists only after bind has found both text views.
   */
  private ViewDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView txtDeviceid, @NonNull AppCompatTextView txtDevicemac) {
    this.rootView = rootView;
    this.txtDeviceid = txtDeviceid;
    this.txtDevicemac = txtDevicemac;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is this layout's root; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // txt_deviceid is checked before txt_devicemac, so if both are absent, only txt_deviceid is
    // named in the exception.
    missingId: {
      id = R.id.txt_deviceid;
      AppCompatTextView txtDeviceid = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceid == null) {
        break missingId;
      }

      id = R.id.txt_devicemac;
      AppCompatTextView txtDevicemac = ViewBindings.findChildViewById(rootView, id);
      if (txtDevicemac == null) {
        break missingId;
      }

      return new ViewDeviceListBinding((ConstraintLayout) rootView, txtDeviceid, txtDevicemac);
    }
    // Turns the integer ID held in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
