/*
 * Gives typed, non-null references to the views of the activity_detail_pet layout. inflate builds
 * the layout and passes its root to bind. bind looks up every required child by id in a fixed
 * order, then hands them all to the private constructor; if any lookup fails, no binding is made
 * and bind throws instead. The fields are final and set only by that constructor, so any binding
 * that exists holds every view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.AppBar;
import com.fenvebex.withapet.view.BottomBar;
import com.fenvebex.withapet.view.NormalHealthCard;
import com.fenvebex.withapet.view.bar.DebugBar;

public final class ActivityDetailPetBinding implements ViewBinding {
  /**
   * The layout's own root, stored after bind casts it. A root that is not a ConstraintLayout fails
   * that cast with ClassCastException, which happens only after all child lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind finds each public view field below before construction, so none of them is null in a
   * constructed binding.
   */
  @NonNull
  public final AppBar appBar;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final DebugBar debugBar;

  /**
   * The six Guideline fields are required like any other view: removing one of these ids from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline1h;

  @NonNull
  public final Guideline guideline1v;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  /**
   * Four cards of the same NormalHealthCard type, told apart only by their ids, healthCard1 to
   * healthCard4.
   */
  @NonNull
  public final NormalHealthCard healthCard1;

  @NonNull
  public final NormalHealthCard healthCard2;

  @NonNull
  public final NormalHealthCard healthCard3;

  @NonNull
  public final NormalHealthCard healthCard4;

  /**
   * Several fields share the AppCompatTextView type, so two ids swapped in the layout would still
   * bind without error.
   */
  @NonNull
  public final AppCompatTextView petBreedTextView;

  @NonNull
  public final ShapeableImageView petImageView;

  @NonNull
  public final AppCompatImageView petMoreImageView;

  @NonNull
  public final AppCompatTextView petNameTextView;

  @NonNull
  public final AppCompatTextView petSubBirthTextView;

  @NonNull
  public final AppCompatTextView petSubBreedTextView;

  @NonNull
  public final AppCompatTextView petSubGenderTextView;

  @NonNull
  public final AppCompatTextView petSubTypeTextView;

  /**
   * Private and called only from bind, with views already checked. The parameter order must match
   * the argument order in bind's return statement: many parameters share a type, so a mix-up would
   * still compile.
   */
  private ActivityDetailPetBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appBar,
      @NonNull BottomBar bottomBar, @NonNull DebugBar debugBar, @NonNull Guideline guideline1,
      @NonNull Guideline guideline1h, @NonNull Guideline guideline1v, @NonNull Guideline guideline2,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull NormalHealthCard healthCard1, @NonNull NormalHealthCard healthCard2,
      @NonNull NormalHealthCard healthCard3, @NonNull NormalHealthCard healthCard4,
      @NonNull AppCompatTextView petBreedTextView, @NonNull ShapeableImageView petImageView,
      @NonNull AppCompatImageView petMoreImageView, @NonNull AppCompatTextView petNameTextView,
      @NonNull AppCompatTextView petSubBirthTextView, @NonNull AppCompatTextView petSubBreedTextView,
      @NonNull AppCompatTextView petSubGenderTextView,
      @NonNull AppCompatTextView petSubTypeTextView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.debugBar = debugBar;
    this.guideline1 = guideline1;
    this.guideline1h = guideline1h;
    this.guideline1v = guideline1v;
    this.guideline2 = guideline2;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.healthCard1 = healthCard1;
    this.healthCard2 = healthCard2;
    this.healthCard3 = healthCard3;
    this.healthCard4 = healthCard4;
    this.petBreedTextView = petBreedTextView;
    this.petImageView = petImageView;
    this.petMoreImageView = petMoreImageView;
    this.petNameTextView = petNameTextView;
    this.petSubBirthTextView = petSubBirthTextView;
    this.petSubBreedTextView = petSubBreedTextView;
    this.petSubGenderTextView = petSubGenderTextView;
    this.petSubTypeTextView = petSubTypeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, so it is also the view that inflate
    // attached, if attaching was asked for.
    return rootView;
  }

  @NonNull
  public static ActivityDetailPetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from. The root's own
    // layout width and height attributes are therefore not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When it attaches, it returns the parent, so
    // attaching is done by hand below to keep bind receiving the layout's root. parent is still
    // passed in so the root gets layout params from it.
    View root = inflater.inflate(R.layout.activity_detail_pet, parent, false);
    // A true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each id in turn, skipping rootView itself. Any view
   * whose tree holds these ids works, as long as the root is a ConstraintLayout.
   */
  @NonNull
  public static ActivityDetailPetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A labeled block, not a loop: break missingId jumps straight past the closing brace, skipping
    // the remaining lookups and the constructor.
    missingId: {
      // The lookup order decides which id is reported. If both appBar and healthCard3 are missing,
      // the error names only appBar; once appBar is back, the next run reports healthCard3.
      id = R.id.appBar;
      AppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline1h;
      Guideline guideline1h = ViewBindings.findChildViewById(rootView, id);
      if (guideline1h == null) {
        break missingId;
      }

      id = R.id.guideline1v;
      Guideline guideline1v = ViewBindings.findChildViewById(rootView, id);
      if (guideline1v == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.healthCard1;
      NormalHealthCard healthCard1 = ViewBindings.findChildViewById(rootView, id);
      if (healthCard1 == null) {
        break missingId;
      }

      id = R.id.healthCard2;
      NormalHealthCard healthCard2 = ViewBindings.findChildViewById(rootView, id);
      if (healthCard2 == null) {
        break missingId;
      }

      id = R.id.healthCard3;
      NormalHealthCard healthCard3 = ViewBindings.findChildViewById(rootView, id);
      if (healthCard3 == null) {
        break missingId;
      }

      id = R.id.healthCard4;
      NormalHealthCard healthCard4 = ViewBindings.findChildViewById(rootView, id);
      if (healthCard4 == null) {
        break missingId;
      }

      id = R.id.petBreedTextView;
      AppCompatTextView petBreedTextView = ViewBindings.findChildViewById(rootView, id);
      if (petBreedTextView == null) {
        break missingId;
      }

      id = R.id.petImageView;
      ShapeableImageView petImageView = ViewBindings.findChildViewById(rootView, id);
      if (petImageView == null) {
        break missingId;
      }

      id = R.id.petMoreImageView;
      AppCompatImageView petMoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (petMoreImageView == null) {
        break missingId;
      }

      id = R.id.petNameTextView;
      AppCompatTextView petNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (petNameTextView == null) {
        break missingId;
      }

      id = R.id.petSubBirthTextView;
      AppCompatTextView petSubBirthTextView = ViewBindings.findChildViewById(rootView, id);
      if (petSubBirthTextView == null) {
        break missingId;
      }

      id = R.id.petSubBreedTextView;
      AppCompatTextView petSubBreedTextView = ViewBindings.findChildViewById(rootView, id);
      if (petSubBreedTextView == null) {
        break missingId;
      }

      id = R.id.petSubGenderTextView;
      AppCompatTextView petSubGenderTextView = ViewBindings.findChildViewById(rootView, id);
      if (petSubGenderTextView == null) {
        break missingId;
      }

      id = R.id.petSubTypeTextView;
      AppCompatTextView petSubTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (petSubTypeTextView == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned views. The cast of rootView is the last step
      // here that can still fail.
      return new ActivityDetailPetBinding((ConstraintLayout) rootView, appBar, bottomBar, debugBar,
          guideline1, guideline1h, guideline1v, guideline2, guideline4, guideline5, healthCard1,
          healthCard2, healthCard3, healthCard4, petBreedTextView, petImageView, petMoreImageView,
          petNameTextView, petSubBirthTextView, petSubBreedTextView, petSubGenderTextView,
          petSubTypeTextView);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name, so the message shows the layout's id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and both inflate methods get it without a
    // throws clause. Views found before the failure are dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
