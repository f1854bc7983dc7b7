/*
 * Binds the questionnaire-writing screen's layout to typed view references. Both inflate overloads
 * turn R.layout.activity_questionaire_write into a view tree and pass its root to bind. bind looks
 * up every child the class exposes by resource id and, once all are found, hands them to the
 * private constructor. The result holds one final reference per view plus the root, so callers
 * reach views through fields instead of repeated findViewById calls. If any lookup returns null,
 * bind stops and throws with the resource name of the first absent id.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.ThreeSelectionBarOutline;

/**
 * Instances are immutable: every field is final and set once in the private constructor, so the
 * only ways to obtain one are inflate or bind. Each field is filled by exactly one lookup in bind,
 * so adding or removing a view means editing the field list, the constructor and bind together.
 */
public final class ActivityQuestionaireWriteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind fills it by casting the view it was given to
   * ConstraintLayout, so binding a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public fields are never null once an instance exists, because bind returns only after every
   * lookup succeeded; callers can use them without null checks.
   */
  @NonNull
  public final EditText detaileditText;

  @NonNull
  public final ConstraintLayout header2ndLayout;

  @NonNull
  public final LinearLayout header2ndTitleLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView headerTitleBack;

  @NonNull
  public final AppCompatTextView headerTitleText;

  @NonNull
  public final LinearLayout imageDefaultLayout;

  @NonNull
  public final LinearLayout imageSelectedLayout;

  /**
   * Fields run lay0, lay1, lay10, lay2 and so on, in string order rather than numeric order. The
   * constructor parameters and the argument list in bind follow that same order, so a new lay
   * field must go in the matching slot in all three places.
   */
  @NonNull
  public final LinearLayout lay0;

  @NonNull
  public final LinearLayout lay1;

  @NonNull
  public final LinearLayout lay10;

  @NonNull
  public final LinearLayout lay2;

  @NonNull
  public final LinearLayout lay3;

  @NonNull
  public final LinearLayout lay4;

  @NonNull
  public final LinearLayout lay5;

  @NonNull
  public final LinearLayout lay6;

  @NonNull
  public final LinearLayout lay7;

  @NonNull
  public final LinearLayout lay8;

  @NonNull
  public final LinearLayout lay9;

  /**
   * Typed as RecyclerView whatever its name suggests; nothing here sets an adapter or layout
   * manager, so the caller must do that before it shows items.
   */
  @NonNull
  public final RecyclerView myGridView;

  @NonNull
  public final ShapeableImageView petImageView;

  @NonNull
  public final AppCompatTextView petNameText;

  @NonNull
  public final ConstraintLayout photoImageLayout;

  @NonNull
  public final AppCompatImageView photoImageView;

  @NonNull
  public final AppCompatTextView questionaireDetailText;

  @NonNull
  public final AppCompatTextView questionaireDetailTextOptional;

  @NonNull
  public final AppCompatTextView questionairePhotoCount;

  @NonNull
  public final AppCompatTextView questionairePhotoExplain;

  @NonNull
  public final AppCompatTextView questionairePhotoText;

  @NonNull
  public final AppCompatTextView questionairePhotoTextOptional;

  @NonNull
  public final AppCompatTextView questionaireSelectText;

  @NonNull
  public final AppCompatTextView questionaireWeightText;

  @NonNull
  public final AppCompatTextView questionaireWeightTextKg;

  @NonNull
  public final AppCompatTextView questionaireWeightTextOptional;

  @NonNull
  public final AppCompatImageButton saveButton;

  /**
   * ThreeSelectionBarOutline is this app's own view class. The lookup in bind casts to it, so the
   * layout must declare these ids with that class or a subclass.
   */
  @NonNull
  public final ThreeSelectionBarOutline threeAnswer0;

  @NonNull
  public final ThreeSelectionBarOutline threeAnswer1;

  @NonNull
  public final ThreeSelectionBarOutline threeAnswer2;

  @NonNull
  public final ThreeSelectionBarOutline threeAnswer3;

  @NonNull
  public final ThreeSelectionBarOutline threeAnswer4;

  @NonNull
  public final ThreeSelectionBarOutline threeAnswer5;

  @NonNull
  public final ThreeSelectionBarOutline threeAnswer6;

  @NonNull
  public final ThreeSelectionBarOutline threeAnswer7;

  /**
   * Declared as plain View, so any view type carrying the view2 id satisfies the lookup.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final EditText weighteditText;

  /**
   * Arguments are positional, and many share a type, for example eleven LinearLayouts for lay0
   * through lay10. Swapping two of them in the call from bind would still compile but would bind
   * the wrong view to a field.
   */
  private ActivityQuestionaireWriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText detaileditText, @NonNull ConstraintLayout header2ndLayout,
      @NonNull LinearLayout header2ndTitleLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull AppCompatImageView headerTitleBack, @NonNull AppCompatTextView headerTitleText,
      @NonNull LinearLayout imageDefaultLayout, @NonNull LinearLayout imageSelectedLayout,
      @NonNull LinearLayout lay0, @NonNull LinearLayout lay1, @NonNull LinearLayout lay10,
      @NonNull LinearLayout lay2, @NonNull LinearLayout lay3, @NonNull LinearLayout lay4,
      @NonNull LinearLayout lay5, @NonNull LinearLayout lay6, @NonNull LinearLayout lay7,
      @NonNull LinearLayout lay8, @NonNull LinearLayout lay9, @NonNull RecyclerView myGridView,
      @NonNull ShapeableImageView petImageView, @NonNull AppCompatTextView petNameText,
      @NonNull ConstraintLayout photoImageLayout, @NonNull AppCompatImageView photoImageView,
      @NonNull AppCompatTextView questionaireDetailText,
      @NonNull AppCompatTextView questionaireDetailTextOptional,
      @NonNull AppCompatTextView questionairePhotoCount,
      @NonNull AppCompatTextView questionairePhotoExplain,
      @NonNull AppCompatTextView questionairePhotoText,
      @NonNull AppCompatTextView questionairePhotoTextOptional,
      @NonNull AppCompatTextView questionaireSelectText,
      @NonNull AppCompatTextView questionaireWeightText,
      @NonNull AppCompatTextView questionaireWeightTextKg,
      @NonNull AppCompatTextView questionaireWeightTextOptional,
      @NonNull AppCompatImageButton saveButton,
      @NonNull ThreeSelectionBarOutline threeAnswer0,
      @NonNull ThreeSelectionBarOutline threeAnswer1,
      @NonNull ThreeSelectionBarOutline threeAnswer2,
      @NonNull ThreeSelectionBarOutline threeAnswer3,
      @NonNull ThreeSelectionBarOutline threeAnswer4,
      @NonNull ThreeSelectionBarOutline threeAnswer5,
      @NonNull ThreeSelectionBarOutline threeAnswer6,
      @NonNull ThreeSelectionBarOutline threeAnswer7, @NonNull View view2,
      @NonNull EditText weighteditText) {
    // No null checks are done here; bind has already rejected every null before it calls this
    // constructor.
    this.rootView = rootView;
    this.detaileditText = detaileditText;
    this.header2ndLayout = header2ndLayout;
    this.header2ndTitleLayout = header2ndTitleLayout;
    this.headerLayout = headerLayout;
    this.headerTitleBack = headerTitleBack;
    this.headerTitleText = headerTitleText;
    this.imageDefaultLayout = imageDefaultLayout;
    this.imageSelectedLayout = imageSelectedLayout;
    this.lay0 = lay0;
    this.lay1 = lay1;
    this.lay10 = lay10;
    this.lay2 = lay2;
    this.lay3 = lay3;
    this.lay4 = lay4;
    this.lay5 = lay5;
    this.lay6 = lay6;
    this.lay7 = lay7;
    this.lay8 = lay8;
    this.lay9 = lay9;
    this.myGridView = myGridView;
    this.petImageView = petImageView;
    this.petNameText = petNameText;
    this.photoImageLayout = photoImageLayout;
    this.photoImageView = photoImageView;
    this.questionaireDetailText = questionaireDetailText;
    this.questionaireDetailTextOptional = questionaireDetailTextOptional;
    this.questionairePhotoCount = questionairePhotoCount;
    this.questionairePhotoExplain = questionairePhotoExplain;
    this.questionairePhotoText = questionairePhotoText;
    this.questionairePhotoTextOptional = questionairePhotoTextOptional;
    this.questionaireSelectText = questionaireSelectText;
    this.questionaireWeightText = questionaireWeightText;
    this.questionaireWeightTextKg = questionaireWeightTextKg;
    this.questionaireWeightTextOptional = questionaireWeightTextOptional;
    this.saveButton = saveButton;
    this.threeAnswer0 = threeAnswer0;
    this.threeAnswer1 = threeAnswer1;
    this.threeAnswer2 = threeAnswer2;
    this.threeAnswer3 = threeAnswer3;
    this.threeAnswer4 = threeAnswer4;
    this.threeAnswer5 = threeAnswer5;
    this.threeAnswer6 = threeAnswer6;
    this.threeAnswer7 = threeAnswer7;
    this.view2 = view2;
    this.weighteditText = weighteditText;
  }

  /**
   * Implements the ViewBinding contract with a narrower return type, so callers get the
   * ConstraintLayout without a cast, typically to pass to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. With no parent, LayoutInflater has nothing to
   * build the root's layout params from, so the root's layout_ attributes do not take effect until
   * the view is added somewhere.
   */
  @NonNull
  public static ActivityQuestionaireWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionaireWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand afterwards. Passing true to
    // LayoutInflater.inflate would return the parent rather than the layout's root, and bind needs
    // the root to cast it and search beneath it.
    View root = inflater.inflate(R.layout.activity_questionaire_write, parent, false);
    // If attachToParent is true while parent is null, addView is called on null and throws
    // NullPointerException, despite the @Nullable annotation on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so when bind throws, the inflated views have already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Can also bind a view tree inflated elsewhere, as long as it came from this layout. The lookups
   * run in a fixed order, and the first id that is not found decides the exception message.
   */
  @NonNull
  public static ActivityQuestionaireWriteBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // The labeled block is the only failure path: each null check leaves it with break and control
    // resumes after the block at the exception code. A successful run always returns from inside,
    // so nothing falls through. The label and the later local String share the name missingId,
    // which Java allows because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.detaileditText;
      // findChildViewById searches the descendants of rootView. Its generic result is cast to the
      // declared type at this assignment, so a view that exists with the right id but the wrong
      // class throws ClassCastException instead of taking the missing-view path.
      EditText detaileditText = ViewBindings.findChildViewById(rootView, id);
      if (detaileditText == null) {
        break missingId;
      }

      id = R.id.header_2nd_layout;
      ConstraintLayout header2ndLayout = ViewBindings.findChildViewById(rootView, id);
      if (header2ndLayout == null) {
        break missingId;
      }

      id = R.id.header_2nd_title_layout;
      LinearLayout header2ndTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (header2ndTitleLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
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

      id = R.id.image_default_layout;
      LinearLayout imageDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageDefaultLayout == null) {
        break missingId;
      }

      id = R.id.image_selected_layout;
      LinearLayout imageSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectedLayout == null) {
        break missingId;
      }

      id = R.id.lay_0;
      LinearLayout lay0 = ViewBindings.findChildViewById(rootView, id);
      if (lay0 == null) {
        break missingId;
      }

      id = R.id.lay_1;
      LinearLayout lay1 = ViewBindings.findChildViewById(rootView, id);
      if (lay1 == null) {
        break missingId;
      }

      // lay_10 is checked right after lay_1 and before lay_2. If lay_1 and lay_10 are both absent,
      // only lay_1 is named in the exception, because the break at lay_1 comes first.
      id = R.id.lay_10;
      LinearLayout lay10 = ViewBindings.findChildViewById(rootView, id);
      if (lay10 == null) {
        break missingId;
      }

      id = R.id.lay_2;
      LinearLayout lay2 = ViewBindings.findChildViewById(rootView, id);
      if (lay2 == null) {
        break missingId;
      }

      id = R.id.lay_3;
      LinearLayout lay3 = ViewBindings.findChildViewById(rootView, id);
      if (lay3 == null) {
        break missingId;
      }

      id = R.id.lay_4;
      LinearLayout lay4 = ViewBindings.findChildViewById(rootView, id);
      if (lay4 == null) {
        break missingId;
      }

      id = R.id.lay_5;
      LinearLayout lay5 = ViewBindings.findChildViewById(rootView, id);
      if (lay5 == null) {
        break missingId;
      }

      id = R.id.lay_6;
      LinearLayout lay6 = ViewBindings.findChildViewById(rootView, id);
      if (lay6 == null) {
        break missingId;
      }

      id = R.id.lay_7;
      LinearLayout lay7 = ViewBindings.findChildViewById(rootView, id);
      if (lay7 == null) {
        break missingId;
      }

      id = R.id.lay_8;
      LinearLayout lay8 = ViewBindings.findChildViewById(rootView, id);
      if (lay8 == null) {
        break missingId;
      }

      id = R.id.lay_9;
      LinearLayout lay9 = ViewBindings.findChildViewById(rootView, id);
      if (lay9 == null) {
        break missingId;
      }

      // This id is written in camelCase in the layout, unlike the snake_case ids around it; the
      // field name matches the id as it stands.
      id = R.id.myGridView;
      RecyclerView myGridView = ViewBindings.findChildViewById(rootView, id);
      if (myGridView == null) {
        break missingId;
      }

      id = R.id.petImageView;
      ShapeableImageView petImageView = ViewBindings.findChildViewById(rootView, id);
      if (petImageView == null) {
        break missingId;
      }

      id = R.id.pet_name_text;
      AppCompatTextView petNameText = ViewBindings.findChildViewById(rootView, id);
      if (petNameText == null) {
        break missingId;
      }

      id = R.id.photo_image_layout;
      ConstraintLayout photoImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoImageLayout == null) {
        break missingId;
      }

      id = R.id.photo_image_view;
      AppCompatImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.questionaire_detail_text;
      AppCompatTextView questionaireDetailText = ViewBindings.findChildViewById(rootView, id);
      if (questionaireDetailText == null) {
        break missingId;
      }

      id = R.id.questionaire_detail_text_optional;
      AppCompatTextView questionaireDetailTextOptional = ViewBindings.findChildViewById(rootView, id);
      if (questionaireDetailTextOptional == null) {
        break missingId;
      }

      id = R.id.questionaire_photo_count;
      AppCompatTextView questionairePhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (questionairePhotoCount == null) {
        break missingId;
      }

      id = R.id.questionaire_photo_explain;
      AppCompatTextView questionairePhotoExplain = ViewBindings.findChildViewById(rootView, id);
      if (questionairePhotoExplain == null) {
        break missingId;
      }

      id = R.id.questionaire_photo_text;
      AppCompatTextView questionairePhotoText = ViewBindings.findChildViewById(rootView, id);
      if (questionairePhotoText == null) {
        break missingId;
      }

      id = R.id.questionaire_photo_text_optional;
      AppCompatTextView questionairePhotoTextOptional = ViewBindings.findChildViewById(rootView, id);
      if (questionairePhotoTextOptional == null) {
        break missingId;
      }

      id = R.id.questionaire_select_text;
      AppCompatTextView questionaireSelectText = ViewBindings.findChildViewById(rootView, id);
      if (questionaireSelectText == null) {
        break missingId;
      }

      id = R.id.questionaire_weight_text;
      AppCompatTextView questionaireWeightText = ViewBindings.findChildViewById(rootView, id);
      if (questionaireWeightText == null) {
        break missingId;
      }

      id = R.id.questionaire_weight_text_kg;
      AppCompatTextView questionaireWeightTextKg = ViewBindings.findChildViewById(rootView, id);
      if (questionaireWeightTextKg == null) {
        break missingId;
      }

      id = R.id.questionaire_weight_text_optional;
      AppCompatTextView questionaireWeightTextOptional = ViewBindings.findChildViewById(rootView, id);
      if (questionaireWeightTextOptional == null) {
        break missingId;
      }

      // saveButton is found like every other view; no listener is attached here, so click handling
      // belongs to the screen that uses this binding.
      id = R.id.saveButton;
      AppCompatImageButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.three_answer_0;
      ThreeSelectionBarOutline threeAnswer0 = ViewBindings.findChildViewById(rootView, id);
      if (threeAnswer0 == null) {
        break missingId;
      }

      id = R.id.three_answer_1;
      ThreeSelectionBarOutline threeAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (threeAnswer1 == null) {
        break missingId;
      }

      id = R.id.three_answer_2;
      ThreeSelectionBarOutline threeAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (threeAnswer2 == null) {
        break missingId;
      }

      id = R.id.three_answer_3;
      ThreeSelectionBarOutline threeAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (threeAnswer3 == null) {
        break missingId;
      }

      id = R.id.three_answer_4;
      ThreeSelectionBarOutline threeAnswer4 = ViewBindings.findChildViewById(rootView, id);
      if (threeAnswer4 == null) {
        break missingId;
      }

      id = R.id.three_answer_5;
      ThreeSelectionBarOutline threeAnswer5 = ViewBindings.findChildViewById(rootView, id);
      if (threeAnswer5 == null) {
        break missingId;
      }

      id = R.id.three_answer_6;
      ThreeSelectionBarOutline threeAnswer6 = ViewBindings.findChildViewById(rootView, id);
      if (threeAnswer6 == null) {
        break missingId;
      }

      // The eight three_answer lookups run 0 through 7 in order. When several are absent, the
      // lowest-numbered one is reported.
      id = R.id.three_answer_7;
      ThreeSelectionBarOutline threeAnswer7 = ViewBindings.findChildViewById(rootView, id);
      if (threeAnswer7 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Last lookup. Reaching the constructor call below means all preceding checks found non-null
      // views.
      id = R.id.weighteditText;
      EditText weighteditText = ViewBindings.findChildViewById(rootView, id);
      if (weighteditText == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only after every child was found, so a
      // wrong root type shows up as ClassCastException only when all child ids are present; a
      // missing child is reported first.
      return new ActivityQuestionaireWriteBinding((ConstraintLayout) rootView, detaileditText,
          header2ndLayout, header2ndTitleLayout, headerLayout, headerTitleBack, headerTitleText,
          imageDefaultLayout, imageSelectedLayout, lay0, lay1, lay10, lay2, lay3, lay4, lay5, lay6,
          lay7, lay8, lay9, myGridView, petImageView, petNameText, photoImageLayout, photoImageView,
          questionaireDetailText, questionaireDetailTextOptional, questionairePhotoCount,
          questionairePhotoExplain, questionairePhotoText, questionairePhotoTextOptional,
          questionaireSelectText, questionaireWeightText, questionaireWeightTextKg,
          questionaireWeightTextOptional, saveButton, threeAnswer0, threeAnswer1, threeAnswer2,
          threeAnswer3, threeAnswer4, threeAnswer5, threeAnswer6, threeAnswer7, view2,
          weighteditText);
    }
    // Reached only through break missingId, with id still holding the failed lookup's resource id.
    // getResourceName turns it into the full package:type/entry form, so the message names the
    // actual view, for example one ending in id/lay_3 when lay_3 is absent. An id the resources
    // cannot resolve makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException rather than a null binding. Its message is the fixed
    // prefix joined to the resource name, so catching code must match on the exception type, not
    // on a return value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
