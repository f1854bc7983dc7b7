/*
 * Binds the views of the activity_heart_history layout to typed fields. Both inflate methods build
 * the view tree from that layout and pass its root to bind. bind looks up each required child by
 * id and calls the private constructor only when every lookup succeeds. The resulting object keeps
 * final references to the root ConstraintLayout and its children, so callers reach the widgets
 * through fields instead of looking them up again. A caller can inflate a fresh tree or bind a
 * root it has already inflated; both paths go through bind, which throws if any listed view is
 * absent.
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
 * Instances come only from the static factories because the constructor is private. Every field is
 * final and set once, so a binding always points at the views it was built with.
 */
public final class ActivityHeartHistoryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same object.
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
  public final AppCompatTextView totalHeartHistoryText;

  /**
   * bind assigns whatever view carries R.id.viewPager to this field. The layout element must
   * therefore be a RecyclerView or a subclass, or the assignment inside bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView viewPager;

  /**
   * Arguments arrive in field-declaration order and are stored without checks. Only bind calls
   * this constructor, after it has already rejected every null lookup.
   */
  private ActivityHeartHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView arrowLeft,
      @NonNull AppCompatImageView arrowRight, @NonNull ImageButton ascultationButton,
      @NonNull BottomBar bottomBar, @NonNull ConstraintLayout header2ndLayout,
      @NonNull LinearLayout header2ndTitleLayout, @NonNull ConstraintLayout header3rdLayout,
      @NonNull ConstraintLayout header4thLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull AppCompatImageView headerTitleBack, @NonNull AppCompatTextView headerTitleText,
      @NonNull ShapeableImageView modeImageView, @NonNull ConstraintLayout nodataLayout,
      @NonNull ShapeableImageView petImageView, @NonNull AppCompatTextView petNameText,
      @NonNull TextView textView6, @NonNull AppCompatTextView totalHeartHistoryText,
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
    this.totalHeartHistoryText = totalHeartHistoryText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received, typed as ConstraintLayout, so it can be passed straight
    // to setContentView or added to a container.
    return rootView;
  }

  @NonNull
  public static ActivityHeartHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attachToRoot to false still lets the inflater build layout
    // params for the parent's type. The root is attached below instead, because inflating with
    // attach set to true would return the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.activity_heart_history, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to the parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because it is cast before construction. Lookups run in
   * field-declaration order, so when several views are missing only the first one in this order is
   * reported.
   */
  @NonNull
  public static ActivityHeartHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is reassigned before every lookup, so at any break it holds the id that failed. The
    // block's normal exit is the return statement, so reaching the code after the block always
    // means a view was missing.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      // Example: if appCompatImageView is found but arrow_left is not, the break below leaves id
      // equal to R.id.arrow_left, and that is the name the exception reports.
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

      id = R.id.total_heart_history_text;
      AppCompatTextView totalHeartHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (totalHeartHistoryText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      RecyclerView viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All 19 children are now non-null. The cast throws a ClassCastException if the layout's
      // root element is not a ConstraintLayout.
      return new ActivityHeartHistoryBinding((ConstraintLayout) rootView, appCompatImageView,
          arrowLeft, arrowRight, ascultationButton, bottomBar, header2ndLayout, header2ndTitleLayout,
          header3rdLayout, header4thLayout, headerLayout, headerTitleBack, headerTitleText,
          modeImageView, nodataLayout, petImageView, petNameText, textView6, totalHeartHistoryText,
          viewPager);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry, for
    // example ending in id/arrow_left. It throws Resources.NotFoundException if the id is unknown
    // to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception instead of a null binding, and its message names the first missing
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
