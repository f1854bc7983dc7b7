/*
 * Gives typed access to the views of the questionnaire screen layout, and builds that access only
 * when every required view is present. inflate turns the layout resource into a tree and hands it
 * to bind. bind searches the tree for each id in a fixed order, keeping the current id so that a
 * failure can name it. A complete set of views reaches the private constructor. Any gap ends in a
 * NullPointerException with the resource name of the first missing id.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.BottomBar;

/**
 * Holds references to the 19 views that bind looks up, plus the root. Instances exist only through
 * bind, since the constructor is private.
 */
public final class ActivityQuestionaireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatImageView arrowLeft;

  @NonNull
  public final AppCompatImageView arrowRight;

  /**
   * Ids such as bottomBar and header_title_back are searched only under this binding's own root.
   * The same ids used in another layout do not interfere.
   */
  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final ConstraintLayout header2ndLayout;

  @NonNull
  public final LinearLayout header2ndTitleLayout;

  @NonNull
  public final ConstraintLayout header3rdLayout;

  @NonNull
  public final ConstraintLayout header4thLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView headerTitleBack;

  @NonNull
  public final AppCompatTextView headerTitleText;

  @NonNull
  public final ShapeableImageView modeImageView;

  @NonNull
  public final ConstraintLayout nodataLayout;

  @NonNull
  public final ShapeableImageView petImageView;

  @NonNull
  public final AppCompatTextView petNameText;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final AppCompatTextView totalQuestionaireText;

  /**
   * Typed RecyclerView even though its id is viewPager. Code using it gets RecyclerView methods
   * only.
   */
  @NonNull
  public final RecyclerView viewPager;

  @NonNull
  public final ImageButton writeQuestionaireButton;

  /**
   * Argument order mirrors the lookup order in bind. Neighbouring parameters share types, such as
   * three AppCompatImageView and four ConstraintLayout, so a swap would compile and silently bind
   * the wrong view.
   */
  private ActivityQuestionaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView arrowLeft,
      @NonNull AppCompatImageView arrowRight, @NonNull BottomBar bottomBar,
      @NonNull ConstraintLayout header2ndLayout, @NonNull LinearLayout header2ndTitleLayout,
      @NonNull ConstraintLayout header3rdLayout, @NonNull ConstraintLayout header4thLayout,
      @NonNull ConstraintLayout headerLayout, @NonNull AppCompatImageView headerTitleBack,
      @NonNull AppCompatTextView headerTitleText, @NonNull ShapeableImageView modeImageView,
      @NonNull ConstraintLayout nodataLayout, @NonNull ShapeableImageView petImageView,
      @NonNull AppCompatTextView petNameText, @NonNull TextView textView6,
      @NonNull AppCompatTextView totalQuestionaireText, @NonNull RecyclerView viewPager,
      @NonNull ImageButton writeQuestionaireButton) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.bottomBar = bottomBar;
    this.header2ndLayout = header2ndLayout;
    this.header2ndTitleLayout = header2ndTitleLayout;
    this.header3rdLayout = header3rdLayout;
    this.header4thLayout = header4thLayout;
    this.headerLayout = headerLayout;
    this.headerTitleBack = headerTitleBack;
    this.headerTitleText = headerTitleText;
    this.modeImageView = modeImageView;
    this.nodataLayout = nodataLayout;
    this.petImageView = petImageView;
    this.petNameText = petNameText;
    this.textView6 = textView6;
    this.totalQuestionaireText = totalQuestionaireText;
    this.viewPager = viewPager;
    this.writeQuestionaireButton = writeQuestionaireButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root. The root is attached
   * separately, and only when attachToParent is true, in which case parent must not be null.
   */
  @NonNull
  public static ActivityQuestionaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_questionaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout inflated from activity_questionaire. A different root type
   * passes all lookups but fails at the cast in the constructor call.
   */
  @NonNull
  public static ActivityQuestionaireBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is not found.
    int id;
    // Breaking out of this labeled block is the only way to reach the throw. Success always leaves
    // through the return at its end.
    missingId: {
      // id is assigned before each search. After a break it therefore identifies the lookup that
      // failed, for example R.id.header_3rd_layout if only that view is absent.
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.arrow_left;
      AppCompatImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      AppCompatImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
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

      id = R.id.header_3rd_layout;
      ConstraintLayout header3rdLayout = ViewBindings.findChildViewById(rootView, id);
      if (header3rdLayout == null) {
        break missingId;
      }

      id = R.id.header_4th_layout;
      ConstraintLayout header4thLayout = ViewBindings.findChildViewById(rootView, id);
      if (header4thLayout == null) {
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

      id = R.id.modeImageView;
      ShapeableImageView modeImageView = ViewBindings.findChildViewById(rootView, id);
      if (modeImageView == null) {
        break missingId;
      }

      id = R.id.nodata_layout;
      ConstraintLayout nodataLayout = ViewBindings.findChildViewById(rootView, id);
      if (nodataLayout == null) {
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

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.total_questionaire_text;
      AppCompatTextView totalQuestionaireText = ViewBindings.findChildViewById(rootView, id);
      if (totalQuestionaireText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      RecyclerView viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.writeQuestionaireButton;
      ImageButton writeQuestionaireButton = ViewBindings.findChildViewById(rootView, id);
      if (writeQuestionaireButton == null) {
        break missingId;
      }

      // Runs only when all 19 lookups found their views, which keeps every public field non-null.
      return new ActivityQuestionaireBinding((ConstraintLayout) rootView, appCompatImageView,
          arrowLeft, arrowRight, bottomBar, header2ndLayout, header2ndTitleLayout, header3rdLayout,
          header4thLayout, headerLayout, headerTitleBack, headerTitleText, modeImageView,
          nodataLayout, petImageView, petNameText, textView6, totalQuestionaireText, viewPager,
          writeQuestionaireButton);
    }
    // Reports the first missing id by full resource name, for example
    // "com.fenvebex.withapet:id/arrow_left".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, during binding, surfaces a layout mismatch at once instead of on first use of
    // a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
