/*
 * Binds the activity_mypage layout to twelve typed fields, mixing layouts, text views, images, a
 * Guideline, a BottomBar and a plain View. The inflate methods create the tree and always finish
 * in bind. bind checks the children one by one in a fixed order before calling the private
 * constructor. If any child is absent, no instance is built and a NullPointerException names the
 * first id that was not found.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.BottomBar;

public final class ActivityMypageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted. It is the only lookup here
   * whose cast cannot fail.
   */
  @NonNull
  public final View blankview;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final AppCompatImageView editImageView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final LinearLayout layoutAppinfo;

  @NonNull
  public final LinearLayout layoutDuration;

  @NonNull
  public final LinearLayout layoutFaq;

  @NonNull
  public final LinearLayout layoutFirmwareupdate;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final ShapeableImageView pictureImageView;

  @NonNull
  public final AppCompatTextView txtAppversion;

  /**
   * Private; only bind calls it, and only after all twelve lookups returned non-null views.
   */
  private ActivityMypageBinding(@NonNull ConstraintLayout rootView, @NonNull View blankview,
      @NonNull BottomBar bottomBar, @NonNull AppCompatImageView editImageView,
      @NonNull Guideline guideline1, @NonNull AppCompatTextView headerTitle,
      @NonNull LinearLayout layoutAppinfo, @NonNull LinearLayout layoutDuration,
      @NonNull LinearLayout layoutFaq, @NonNull LinearLayout layoutFirmwareupdate,
      @NonNull AppCompatTextView nameTextView, @NonNull ShapeableImageView pictureImageView,
      @NonNull AppCompatTextView txtAppversion) {
    this.rootView = rootView;
    this.blankview = blankview;
    this.bottomBar = bottomBar;
    this.editImageView = editImageView;
    this.guideline1 = guideline1;
    this.headerTitle = headerTitle;
    this.layoutAppinfo = layoutAppinfo;
    this.layoutDuration = layoutDuration;
    this.layoutFaq = layoutFaq;
    this.layoutFirmwareupdate = layoutFirmwareupdate;
    this.nameTextView = nameTextView;
    this.pictureImageView = pictureImageView;
    this.txtAppversion = txtAppversion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMypageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMypageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below rather than to the inflater. A non-null
    // parent still supplies layout parameters for the root, and attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_mypage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMypageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every step stores its id before searching, so a break leaves id naming the failed view.
    // Example: if layout_faq is missing, seven views are found first, then id is R.id.layout_faq,
    // the lookup returns null, and the later four ids are never checked.
    missingId: {
      id = R.id.blankview;
      View blankview = ViewBindings.findChildViewById(rootView, id);
      if (blankview == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.editImageView;
      // The generic result is cast on assignment, so a view with this id but of an unrelated class
      // throws ClassCastException rather than counting as missing.
      AppCompatImageView editImageView = ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.header_title;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.layout_appinfo;
      LinearLayout layoutAppinfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppinfo == null) {
        break missingId;
      }

      id = R.id.layout_duration;
      LinearLayout layoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (layoutDuration == null) {
        break missingId;
      }

      id = R.id.layout_faq;
      LinearLayout layoutFaq = ViewBindings.findChildViewById(rootView, id);
      if (layoutFaq == null) {
        break missingId;
      }

      id = R.id.layout_firmwareupdate;
      LinearLayout layoutFirmwareupdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirmwareupdate == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.pictureImageView;
      ShapeableImageView pictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (pictureImageView == null) {
        break missingId;
      }

      id = R.id.txt_appversion;
      AppCompatTextView txtAppversion = ViewBindings.findChildViewById(rootView, id);
      if (txtAppversion == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ConstraintLayout, or this cast fails after all
      // lookups have succeeded.
      return new ActivityMypageBinding((ConstraintLayout) rootView, blankview, bottomBar,
          editImageView, guideline1, headerTitle, layoutAppinfo, layoutDuration, layoutFaq,
          layoutFirmwareupdate, nameTextView, pictureImageView, txtAppversion);
    }
    // Runs only after a break. The message holds the package:id/entry name of the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
