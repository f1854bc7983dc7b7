/*
 * Binds the image_gridview_item layout: three image views and a text view, found by id under a
 * ConstraintLayout root. inflate builds the layout and passes its root to bind, which stops at the
 * first missing id and reports that id by its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class ImageGridviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deleteImg;

  @NonNull
  public final AppCompatImageView gridAddImg;

  @NonNull
  public final AppCompatImageView gridImg;

  /**
   * The same object as the root returned by getRoot. bind takes it directly from rootView instead
   * of searching for it.
   */
  @NonNull
  public final ConstraintLayout mainlayout;

  @NonNull
  public final AppCompatTextView textview;

  private ImageGridviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView deleteImg, @NonNull AppCompatImageView gridAddImg,
      @NonNull AppCompatImageView gridImg, @NonNull ConstraintLayout mainlayout,
      @NonNull AppCompatTextView textview) {
    this.rootView = rootView;
    this.deleteImg = deleteImg;
    this.gridAddImg = gridAddImg;
    this.gridImg = gridImg;
    this.mainlayout = mainlayout;
    this.textview = textview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGridviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGridviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_gridview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGridviewItemBinding bind(@NonNull View rootView) {
    // Lookups run in the order deleteImg, gridAddImg, gridImg, textview. The first one that
    // returns null leaves id set to that view's id and jumps to the error path.
    int id;
    missingId: {
      id = R.id.deleteImg;
      AppCompatImageView deleteImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteImg == null) {
        break missingId;
      }

      id = R.id.gridAddImg;
      AppCompatImageView gridAddImg = ViewBindings.findChildViewById(rootView, id);
      if (gridAddImg == null) {
        break missingId;
      }

      id = R.id.gridImg;
      AppCompatImageView gridImg = ViewBindings.findChildViewById(rootView, id);
      if (gridImg == null) {
        break missingId;
      }

      // The root is cast here, before textview is looked up, so a root of another type throws
      // ClassCastException at this point even when textview is missing. No id check is needed
      // because the root is never searched for by id.
      ConstraintLayout mainlayout = (ConstraintLayout) rootView;

      id = R.id.textview;
      AppCompatTextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      return new ImageGridviewItemBinding((ConstraintLayout) rootView, deleteImg, gridAddImg,
          gridImg, mainlayout, textview);
    }
    // Example: with gridImg absent, id stays at R.id.gridImg and the message names that resource.
    // textview is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
