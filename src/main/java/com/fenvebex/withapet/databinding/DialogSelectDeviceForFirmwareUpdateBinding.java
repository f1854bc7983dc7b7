/*
 * Binds the scan button, device list, progress views and texts of the
 * dialog_select_device_for_firmware_update layout to typed fields on a ConstraintLayout root.
 * Either inflate overload builds the tree and delegates to bind. bind looks up eight required
 * children in a fixed order and either builds the binding or throws a NullPointerException naming
 * the first absent id. Construction goes only through bind, so every field is non-null on any
 * instance.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class DialogSelectDeviceForFirmwareUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnScan;

  /**
   * Group is a ConstraintLayout helper that is itself a View, so it is found by id like the
   * others. Setting its visibility applies to the views it references.
   */
  @NonNull
  public final Group groupProgressBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View progressBarBackground;

  @NonNull
  public final RecyclerView rvConnectableDevice;

  @NonNull
  public final TextView tvConnectableDevice;

  @NonNull
  public final TextView tvWarning;

  /**
   * Like progressBarBackground, this is typed as plain View, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View view3;

  /**
   * Only stores the references bind has already checked.
   */
  private DialogSelectDeviceForFirmwareUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnScan, @NonNull Group groupProgressBar, @NonNull ProgressBar progressBar,
      @NonNull View progressBarBackground, @NonNull RecyclerView rvConnectableDevice,
      @NonNull TextView tvConnectableDevice, @NonNull TextView tvWarning, @NonNull View view3) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.groupProgressBar = groupProgressBar;
    this.progressBar = progressBar;
    this.progressBarBackground = progressBarBackground;
    this.rvConnectableDevice = rvConnectableDevice;
    this.tvConnectableDevice = tvConnectableDevice;
    this.tvWarning = tvWarning;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDeviceForFirmwareUpdateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDeviceForFirmwareUpdateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root that bind
    // expects. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_select_device_for_firmware_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDeviceForFirmwareUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view. Checks follow
    // the written order: if tvWarning and view3 are both absent, the message names tvWarning.
    missingId: {
      id = R.id.btnScan;
      TextView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.groupProgressBar;
      Group groupProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (groupProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarBackground;
      View progressBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBackground == null) {
        break missingId;
      }

      id = R.id.rvConnectableDevice;
      RecyclerView rvConnectableDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvConnectableDevice == null) {
        break missingId;
      }

      id = R.id.tvConnectableDevice;
      TextView tvConnectableDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectableDevice == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogSelectDeviceForFirmwareUpdateBinding((ConstraintLayout) rootView, btnScan,
          groupProgressBar, progressBar, progressBarBackground, rvConnectableDevice,
          tvConnectableDevice, tvWarning, view3);
    }
    // getResourceName turns the int id into its full package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
