/*
 * Wraps the view tree of the activity_lung_history layout and exposes each required child as a
 * typed final field. Callers get an instance in one of two ways: one of the inflate methods builds
 * the tree, or an already inflated tree is handed to bind; both end in bind. bind looks the
 * nineteen children up one at a time in a fixed order and passes them to the private constructor,
 * so an instance exists only when every one of them was found. The first missing child stops the
 * search and raises a NullPointerException that names its resource id.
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

public final class ActivityLungHistoryBinding implements ViewBinding {
  /**
   * The top of the bound tree is the very object passed to bind, cast to ConstraintLayout, and it
   * is what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatImageView arrowLeft;

  @NonNull
  public final AppCompatImageView arrowRight;

  @NonNull
  public final ImageButton ascultationButton;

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
  public final AppCompatTextView totalLungHistoryText;

  /**
   * Declared and looked up as a RecyclerView, so only RecyclerView methods are reachable through
   * this field.
   */
  @NonNull
  public final RecyclerView viewPager;

  private ActivityLungHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView arrowLeft,
      @NonNull AppCompatImageView arrowRight, @NonNull ImageButton ascultationButton,
      @NonNull BottomBar bottomBar, @NonNull ConstraintLayout header2ndLayout,
      @NonNull LinearLayout header2ndTitleLayout, @NonNull ConstraintLayout header3rdLayout,
      @NonNull ConstraintLayout header4thLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull AppCompatImageView headerTitleBack, @NonNull AppCompatTextView headerTitleText,
      @NonNull ShapeableImageView modeImageView, @NonNull ConstraintLayout nodataLayout,
      @NonNull ShapeableImageView petImageView, @NonNull AppCompatTextView petNameText,
      @NonNull TextView textView6, @NonNull AppCompatTextView totalLungHistoryText,
      @NonNull RecyclerView viewPager) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.ascultationButton = ascultationButton;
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
    this.totalLungHistoryText = totalLungHistoryText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root without any lookup, so the value stays the same for the life of the
    // binding.
    return rootView;
  }

  @NonNull
  public static ActivityLungHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gets no layout parameters for the root from a container, and
    // the root is never attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLungHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent therefore only supplies layout
    // parameters for the root, and any attaching happens in the explicit addView below.
    View root = inflater.inflate(R.layout.activity_lung_history, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    // With a null parent this throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLungHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores the id it is about to look up before calling findChildViewById, so after a
    // break out of this labelled block, id still holds the view that was missing. Example: if
    // arrow_left and bottomBar are both absent, the second step sets id to R.id.arrow_left, gets
    // null and breaks. The error then reports arrow_left, and bottomBar is never searched.
    missingId: {
      id = R.id.appCompatImageView;
      // findChildViewById searches the children of rootView, not rootView itself, and is generic.
      // Assigning its result to a typed local therefore casts the found view: a view with this id
      // but of an unrelated class fails with ClassCastException here instead of reaching the
      // missing-id path.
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

      id = R.id.ascultationButton;
      ImageButton ascultationButton = ViewBindings.findChildViewById(rootView, id);
      if (ascultationButton == null) {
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

      id = R.id.total_lung_history_text;
      AppCompatTextView totalLungHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (totalLungHistoryText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      RecyclerView viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a ConstraintLayout. Any other root type fails
      // with ClassCastException even when every child was found.
      return new ActivityLungHistoryBinding((ConstraintLayout) rootView, appCompatImageView,
          arrowLeft, arrowRight, ascultationButton, bottomBar, header2ndLayout, header2ndTitleLayout,
          header3rdLayout, header4thLayout, headerLayout, headerTitleBack, headerTitleText,
          modeImageView, nodataLayout, petImageView, petNameText, textView6, totalLungHistoryText,
          viewPager);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:id/entry string, for example one ending in id/viewPager when only the last lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
