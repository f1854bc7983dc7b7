/*
 * Binds the activity_user_profile layout, a ConstraintLayout root with twenty-one required
 * children: text fields, image views, buttons, a check box, two linear layouts and the app's own
 * bar views. inflate builds the tree and delegates to bind. bind looks up each child in
 * field-declaration order and stops at the first one that is missing, so any error message names
 * only that one ID. Once every lookup has succeeded, the private constructor stores each view in a
 * public final field, and getRoot exposes the container.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.AppBar;
import com.fenvebex.withapet.view.BottomBar;
import com.fenvebex.withapet.view.EditTextWithError;
import com.fenvebex.withapet.view.ThreeSelectionBar;
import com.fenvebex.withapet.view.bar.DebugBar;

public final class ActivityUserProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditTextWithError addressEditText;

  @NonNull
  public final AppBar appBar;

  @NonNull
  public final AppCompatEditText birthEditText;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final AppCompatImageView cameraImage;

  @NonNull
  public final EditTextWithError contactEditText;

  @NonNull
  public final DebugBar debugBar;

  @NonNull
  public final AppCompatTextView headerTitleText;

  @NonNull
  public final LinearLayout layName;

  /**
   * Holds the view whose layout ID is layout, not layout_2; bind fills it from R.id.layout.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final AppCompatImageView mainBackImage;

  @NonNull
  public final EditTextWithError nameEditText;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final AppCompatTextView petOwner;

  @NonNull
  public final ShapeableImageView pictureImageView;

  @NonNull
  public final ThreeSelectionBar threeSelectionBar;

  @NonNull
  public final CheckBox userAgreement;

  @NonNull
  public final AppCompatButton userNextButton;

  @NonNull
  public final Button userProfileReset;

  @NonNull
  public final EditTextWithError usercontactEditText;

  @NonNull
  public final EditTextWithError usernameEditText;

  /**
   * Takes the root plus twenty-one children, in the same order that bind passes them. Several
   * parameters share a type: five are EditTextWithError, three AppCompatTextView, two
   * AppCompatImageView and two LinearLayout. A swapped pair of arguments would therefore still
   * compile but would bind a field to the wrong view.
   */
  private ActivityUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextWithError addressEditText, @NonNull AppBar appBar,
      @NonNull AppCompatEditText birthEditText, @NonNull BottomBar bottomBar,
      @NonNull AppCompatImageView cameraImage, @NonNull EditTextWithError contactEditText,
      @NonNull DebugBar debugBar, @NonNull AppCompatTextView headerTitleText,
      @NonNull LinearLayout layName, @NonNull LinearLayout layout2,
      @NonNull AppCompatImageView mainBackImage, @NonNull EditTextWithError nameEditText,
      @NonNull AppCompatTextView nameTextView, @NonNull AppCompatTextView petOwner,
      @NonNull ShapeableImageView pictureImageView, @NonNull ThreeSelectionBar threeSelectionBar,
      @NonNull CheckBox userAgreement, @NonNull AppCompatButton userNextButton,
      @NonNull Button userProfileReset, @NonNull EditTextWithError usercontactEditText,
      @NonNull EditTextWithError usernameEditText) {
    this.rootView = rootView;
    this.addressEditText = addressEditText;
    this.appBar = appBar;
    this.birthEditText = birthEditText;
    this.bottomBar = bottomBar;
    this.cameraImage = cameraImage;
    this.contactEditText = contactEditText;
    this.debugBar = debugBar;
    this.headerTitleText = headerTitleText;
    this.layName = layName;
    // Here the parameter layout2 lands in the field named layout_2, the one place where the
    // parameter and field names differ.
    this.layout_2 = layout2;
    this.mainBackImage = mainBackImage;
    this.nameEditText = nameEditText;
    this.nameTextView = nameTextView;
    this.petOwner = petOwner;
    this.pictureImageView = pictureImageView;
    this.threeSelectionBar = threeSelectionBar;
    this.userAgreement = userAgreement;
    this.userNextButton = userNextButton;
    this.userProfileReset = userProfileReset;
    this.usercontactEditText = usercontactEditText;
    this.usernameEditText = usernameEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent; the caller attaches it, for example by passing getRoot() to
    // an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the inflater from attaching, so root is
    // the ConstraintLayout that bind expects rather than the parent.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // Lookups run in the order the fields are declared, from addressEditText to usernameEditText.
    // If both appBar and pet_owner were missing, the error would name appBar, since it comes
    // earlier.
    missingId: {
      id = R.id.addressEditText;
      // Each lookup is cast to the declared type on assignment, so a view of another class under
      // this ID throws ClassCastException instead of reaching the missing-view error.
      EditTextWithError addressEditText = ViewBindings.findChildViewById(rootView, id);
      if (addressEditText == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.birthEditText;
      AppCompatEditText birthEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthEditText == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // Underscored layout IDs such as camera_image feed camelCase fields such as cameraImage, so
      // renaming an ID in the layout also means changing the R.id reference here.
      id = R.id.camera_image;
      AppCompatImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.contactEditText;
      EditTextWithError contactEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactEditText == null) {
        break missingId;
      }

      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
        break missingId;
      }

      id = R.id.header_title_text;
      AppCompatTextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = R.id.lay_name;
      LinearLayout layName = ViewBindings.findChildViewById(rootView, id);
      if (layName == null) {
        break missingId;
      }

      // The ID here is layout; the view found under it is stored as layout_2.
      id = R.id.layout;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.main_back_image;
      AppCompatImageView mainBackImage = ViewBindings.findChildViewById(rootView, id);
      if (mainBackImage == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditTextWithError nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.pet_owner;
      AppCompatTextView petOwner = ViewBindings.findChildViewById(rootView, id);
      if (petOwner == null) {
        break missingId;
      }

      // Typed as the Material ShapeableImageView, so the view under pictureImageView must be that
      // class or a subclass of it.
      id = R.id.pictureImageView;
      ShapeableImageView pictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (pictureImageView == null) {
        break missingId;
      }

      id = R.id.threeSelectionBar;
      ThreeSelectionBar threeSelectionBar = ViewBindings.findChildViewById(rootView, id);
      if (threeSelectionBar == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      CheckBox userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.userNextButton;
      AppCompatButton userNextButton = ViewBindings.findChildViewById(rootView, id);
      if (userNextButton == null) {
        break missingId;
      }

      // Declared as a plain Button, unlike userNextButton, so any Button subclass under
      // user_profile_reset passes the cast.
      id = R.id.user_profile_reset;
      Button userProfileReset = ViewBindings.findChildViewById(rootView, id);
      if (userProfileReset == null) {
        break missingId;
      }

      id = R.id.usercontactEditText;
      EditTextWithError usercontactEditText = ViewBindings.findChildViewById(rootView, id);
      if (usercontactEditText == null) {
        break missingId;
      }

      id = R.id.usernameEditText;
      EditTextWithError usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all twenty-one children are found; a
      // different root class throws ClassCastException at this point.
      return new ActivityUserProfileBinding((ConstraintLayout) rootView, addressEditText, appBar,
          birthEditText, bottomBar, cameraImage, contactEditText, debugBar, headerTitleText, layName,
          layout2, mainBackImage, nameEditText, nameTextView, petOwner, pictureImageView,
          threeSelectionBar, userAgreement, userNextButton, userProfileReset, usercontactEditText,
          usernameEditText);
    }
    // The message uses the layout ID rather than the field name, e.g.
    // "com.fenvebex.withapet:id/user_profile_reset" for userProfileReset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
