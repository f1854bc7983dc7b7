/*
 * Binds the view_bluetooth_card layout, a ConstraintLayout root with a checked text view and a
 * plain text view. inflate builds the tree and bind fetches both children by id, the checked text
 * view first. It either returns a full binding or throws a NullPointerException naming the first
 * missing id.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class ViewBluetoothCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckedTextView bluetoothCheckedTextView;

  @NonNull
  public final AppCompatTextView bluetoothTextView;

  private ViewBluetoothCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckedTextView bluetoothCheckedTextView,
      @NonNull AppCompatTextView bluetoothTextView) {
    this.rootView = rootView;
    this.bluetoothCheckedTextView = bluetoothCheckedTextView;
    this.bluetoothTextView = bluetoothTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBluetoothCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBluetoothCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for its layout params; the view is attached below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_bluetooth_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBluetoothCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the error path, with id left on that view.
    missingId: {
      id = R.id.bluetoothCheckedTextView;
      // If this view is missing, bluetoothTextView is never looked up, so only
      // bluetoothCheckedTextView is reported even when both are absent.
      AppCompatCheckedTextView bluetoothCheckedTextView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothCheckedTextView == null) {
        break missingId;
      }

      id = R.id.bluetoothTextView;
      AppCompatTextView bluetoothTextView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewBluetoothCardBinding((ConstraintLayout) rootView, bluetoothCheckedTextView,
          bluetoothTextView);
    }
    // getResourceName gives the full name, for example
    // "com.fenvebex.withapet:id/bluetoothTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
