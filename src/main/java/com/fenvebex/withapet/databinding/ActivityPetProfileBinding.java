/*
 * Gives typed access to the views of the pet profile screen layout, so callers use fields instead
 * of looking each view up by id. Instances are created only through inflate or bind. inflate
 * builds the view tree from the layout resource and passes it to bind. bind looks up each required
 * child by id, in a fixed order, and constructs the object only when every lookup succeeds. The
 * first failed lookup stops the search and raises a NullPointerException naming that id. Once
 * built, every field is final and non-null, and getRoot returns the top ConstraintLayout.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.AppBar;
import com.fenvebex.withapet.view.BottomBar;
import com.fenvebex.withapet.view.EditTextWithError;
import com.fenvebex.withapet.view.MyCheckBox;
import com.fenvebex.withapet.view.ThreeSelectionBar;
import com.fenvebex.withapet.view.TwoSelectionBar;
import com.fenvebex.withapet.view.bar.DebugBar;

/**
 * Holds one reference to each view that bind finds under the root. The constructor is private, so
 * the static factories below are the only way to get an instance.
 */
public final class ActivityPetProfileBinding implements ViewBinding {
  /**
   * Top of the bound tree. It stays private and is exposed through getRoot to meet the ViewBinding
   * contract. bind casts the passed view to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appBar;

  /**
   * Field names follow the layout ids, with underscores dropped and the next letter capitalised,
   * for example id check_Neutered becomes checkNeutered. Renaming an id in the layout therefore
   * means renaming the matching R.id reference in bind.
   */
  @NonNull
  public final AppCompatEditText birthEditText;

  @NonNull
  public final LinearLayout birthEditTextLayout;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final AutoCompleteTextView breedAutoComplete;

  /**
   * breedEditText is searched separately from breedAutoComplete, and both must exist for bind to
   * succeed.
   */
  @NonNull
  public final EditTextWithError breedEditText;

  @NonNull
  public final AppCompatButton breedPlusButton;

  @NonNull
  public final AppCompatTextView breedTitle;

  @NonNull
  public final AppCompatImageView cameraImage;

  @NonNull
  public final MyCheckBox checkNeutered;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final DebugBar debugBar;

  @NonNull
  public final AppCompatButton deletePetButton;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final AppCompatImageView headerTitleBack;

  @NonNull
  public final AppCompatTextView headerTitleText;

  @NonNull
  public final EditTextWithError nameEditText;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final EditTextWithError patientNumEditText;

  @NonNull
  public final AppCompatTextView petHealthReport;

  @NonNull
  public final LinearLayout petProfileReset;

  @NonNull
  public final TwoSelectionBar petSizeSelection;

  @NonNull
  public final AppCompatTextView petTitle;

  @NonNull
  public final ShapeableImageView pictureImageView;

  @NonNull
  public final AppCompatButton registPetButton;

  @NonNull
  public final AppCompatButton resetPetHBButton;

  /**
   * Bound from id sixSelectionBar but typed ThreeSelectionBar, the same type as threeSelectionBar.
   * bind's lookup therefore assigns it to a ThreeSelectionBar variable.
   */
  @NonNull
  public final ThreeSelectionBar sixSelectionBar;

  @NonNull
  public final EditTextWithError temperatureEditText;

  @NonNull
  public final ThreeSelectionBar threeSelectionBar;

  @NonNull
  public final EditTextWithError weightEditText;

  /**
   * Takes the views in the same order that bind finds them. Several parameters share a type: five
   * EditTextWithError, five AppCompatTextView and four AppCompatButton. Swapped arguments would
   * still compile but would put the wrong view in a field, so the call in bind must match this
   * order exactly.
   */
  private ActivityPetProfileBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appBar,
      @NonNull AppCompatEditText birthEditText, @NonNull LinearLayout birthEditTextLayout,
      @NonNull BottomBar bottomBar, @NonNull AutoCompleteTextView breedAutoComplete,
      @NonNull EditTextWithError breedEditText, @NonNull AppCompatButton breedPlusButton,
      @NonNull AppCompatTextView breedTitle, @NonNull AppCompatImageView cameraImage,
      @NonNull MyCheckBox checkNeutered, @NonNull ConstraintLayout constraintLayout4,
      @NonNull DebugBar debugBar, @NonNull AppCompatButton deletePetButton,
      @NonNull Guideline guideline1, @NonNull AppCompatImageView headerTitleBack,
      @NonNull AppCompatTextView headerTitleText, @NonNull EditTextWithError nameEditText,
      @NonNull AppCompatTextView nameTextView, @NonNull EditTextWithError patientNumEditText,
      @NonNull AppCompatTextView petHealthReport, @NonNull LinearLayout petProfileReset,
      @NonNull TwoSelectionBar petSizeSelection, @NonNull AppCompatTextView petTitle,
      @NonNull ShapeableImageView pictureImageView, @NonNull AppCompatButton registPetButton,
      @NonNull AppCompatButton resetPetHBButton, @NonNull ThreeSelectionBar sixSelectionBar,
      @NonNull EditTextWithError temperatureEditText, @NonNull ThreeSelectionBar threeSelectionBar,
      @NonNull EditTextWithError weightEditText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.birthEditText = birthEditText;
    this.birthEditTextLayout = birthEditTextLayout;
    this.bottomBar = bottomBar;
    this.breedAutoComplete = breedAutoComplete;
    this.breedEditText = breedEditText;
    this.breedPlusButton = breedPlusButton;
    this.breedTitle = breedTitle;
    this.cameraImage = cameraImage;
    this.checkNeutered = checkNeutered;
    this.constraintLayout4 = constraintLayout4;
    this.debugBar = debugBar;
    this.deletePetButton = deletePetButton;
    this.guideline1 = guideline1;
    this.headerTitleBack = headerTitleBack;
    this.headerTitleText = headerTitleText;
    this.nameEditText = nameEditText;
    this.nameTextView = nameTextView;
    this.patientNumEditText = patientNumEditText;
    this.petHealthReport = petHealthReport;
    this.petProfileReset = petProfileReset;
    this.petSizeSelection = petSizeSelection;
    this.petTitle = petTitle;
    this.pictureImageView = pictureImageView;
    this.registPetButton = registPetButton;
    this.resetPetHBButton = resetPetHBButton;
    this.sixSelectionBar = sixSelectionBar;
    this.temperatureEditText = temperatureEditText;
    this.threeSelectionBar = threeSelectionBar;
    this.weightEditText = weightEditText;
  }

  /**
   * Returns the view that was passed to bind, not a copy or a new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The inflater then has no ViewGroup from which
   * to build layout params for the root element.
   */
  @NonNull
  public static ActivityPetProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, but still passes parent so the inflater can size the root from
    // it. Attaching, when requested, is done by addView right after. When attachToParent is true,
    // parent must be non-null, or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_pet_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whichever inflate path was taken, bind checks the finished tree; a layout missing any
    // required id throws here.
    return bind(root);
  }

  /**
   * Works on any tree inflated from activity_pet_profile, whether by inflate here or elsewhere.
   * rootView itself must be a ConstraintLayout, or the cast in the final constructor call fails
   * with ClassCastException even after every lookup has succeeded.
   */
  @NonNull
  public static ActivityPetProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    // The return at the end of this block is its only normal exit. Every break jumps past it to
    // the error path below.
    missingId: {
      // Lookups run in field order. For example, if appBar is found but birthEditText is not, the
      // block breaks with id equal to R.id.birthEditText, and the remaining views are never
      // searched.
      id = R.id.appBar;
      // ViewBindings.findChildViewById returns null when no view under rootView has the id. Each
      // null check that follows tests for exactly that.
      AppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.birthEditText;
      AppCompatEditText birthEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthEditText == null) {
        break missingId;
      }

      // The id birthEditText_layout differs from the field name birthEditTextLayout only by the
      // underscore rule. This lookup is where the two are tied together.
      id = R.id.birthEditText_layout;
      LinearLayout birthEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthEditTextLayout == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.breedAutoComplete;
      AutoCompleteTextView breedAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (breedAutoComplete == null) {
        break missingId;
      }

      id = R.id.breedEditText;
      EditTextWithError breedEditText = ViewBindings.findChildViewById(rootView, id);
      if (breedEditText == null) {
        break missingId;
      }

      id = R.id.breedPlusButton;
      AppCompatButton breedPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (breedPlusButton == null) {
        break missingId;
      }

      id = R.id.breedTitle;
      AppCompatTextView breedTitle = ViewBindings.findChildViewById(rootView, id);
      if (breedTitle == null) {
        break missingId;
      }

      id = R.id.camera_image;
      AppCompatImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.check_Neutered;
      MyCheckBox checkNeutered = ViewBindings.findChildViewById(rootView, id);
      if (checkNeutered == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
        break missingId;
      }

      id = R.id.deletePetButton;
      AppCompatButton deletePetButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePetButton == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.header_title_back;
      AppCompatImageView headerTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleBack == null) {
        break missingId;
      }

      id = R.id.header_title_text;
      AppCompatTextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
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

      id = R.id.patientNumEditText;
      EditTextWithError patientNumEditText = ViewBindings.findChildViewById(rootView, id);
      if (patientNumEditText == null) {
        break missingId;
      }

      id = R.id.pet_health_report;
      AppCompatTextView petHealthReport = ViewBindings.findChildViewById(rootView, id);
      if (petHealthReport == null) {
        break missingId;
      }

      id = R.id.pet_profile_reset;
      LinearLayout petProfileReset = ViewBindings.findChildViewById(rootView, id);
      if (petProfileReset == null) {
        break missingId;
      }

      id = R.id.petSizeSelection;
      TwoSelectionBar petSizeSelection = ViewBindings.findChildViewById(rootView, id);
      if (petSizeSelection == null) {
        break missingId;
      }

      id = R.id.pet_title;
      AppCompatTextView petTitle = ViewBindings.findChildViewById(rootView, id);
      if (petTitle == null) {
        break missingId;
      }

      id = R.id.pictureImageView;
      ShapeableImageView pictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (pictureImageView == null) {
        break missingId;
      }

      id = R.id.registPetButton;
      AppCompatButton registPetButton = ViewBindings.findChildViewById(rootView, id);
      if (registPetButton == null) {
        break missingId;
      }

      id = R.id.resetPetHBButton;
      AppCompatButton resetPetHBButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPetHBButton == null) {
        break missingId;
      }

      id = R.id.sixSelectionBar;
      ThreeSelectionBar sixSelectionBar = ViewBindings.findChildViewById(rootView, id);
      if (sixSelectionBar == null) {
        break missingId;
      }

      id = R.id.temperatureEditText;
      EditTextWithError temperatureEditText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureEditText == null) {
        break missingId;
      }

      id = R.id.threeSelectionBar;
      ThreeSelectionBar threeSelectionBar = ViewBindings.findChildViewById(rootView, id);
      if (threeSelectionBar == null) {
        break missingId;
      }

      id = R.id.weightEditText;
      EditTextWithError weightEditText = ViewBindings.findChildViewById(rootView, id);
      if (weightEditText == null) {
        break missingId;
      }

      // Reached only after all 30 lookups have returned non-null, so every constructor argument
      // meets its @NonNull annotation.
      return new ActivityPetProfileBinding((ConstraintLayout) rootView, appBar, birthEditText,
          birthEditTextLayout, bottomBar, breedAutoComplete, breedEditText, breedPlusButton,
          breedTitle, cameraImage, checkNeutered, constraintLayout4, debugBar, deletePetButton,
          guideline1, headerTitleBack, headerTitleText, nameEditText, nameTextView,
          patientNumEditText, petHealthReport, petProfileReset, petSizeSelection, petTitle,
          pictureImageView, registPetButton, resetPetHBButton, sixSelectionBar, temperatureEditText,
          threeSelectionBar, weightEditText);
    }
    // getResourceName gives the full name, for example "com.fenvebex.withapet:id/appBar", so the
    // message names the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, means no caller can receive a partly bound object. The
    // error is raised as soon as bind runs, not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
