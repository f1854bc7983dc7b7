/*
 * Binds the app_file_browser_item layout, whose entire tree is a single CheckedTextView. That one
 * view serves both as the root and as the text1 field. bind therefore does no child lookup and
 * only checks for null and casts.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvebex.withapet.R;

public final class AppFileBrowserItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private AppFileBrowserItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFileBrowserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFileBrowserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the CheckedTextView itself rather than the parent.
    View root = inflater.inflate(R.layout.app_file_browser_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFileBrowserItemBinding bind(@NonNull View rootView) {
    // With no child lookups to fail first, this explicit check is the only guard, and a null root
    // throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is its own text1, so both fields reference the same object; a root of another class
    // throws ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new AppFileBrowserItemBinding((CheckedTextView) rootView, text1);
  }
}
