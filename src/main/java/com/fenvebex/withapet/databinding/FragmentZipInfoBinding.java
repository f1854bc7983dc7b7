/*
 * Wraps the fragment_zip_info layout, whose root is a ScrollView, and exposes only that root.
 * There are no child lookups, so bind cannot fail because of a missing id.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvebex.withapet.R;

public final class FragmentZipInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentZipInfoBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZipInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZipInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_zip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZipInfoBinding bind(@NonNull View rootView) {
    // With no child views to check, this is the only validation, and it throws
    // NullPointerException naming rootView. A root that is not a ScrollView fails the cast below
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentZipInfoBinding((ScrollView) rootView);
  }
}
