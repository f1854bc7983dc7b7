/*
 * Binds the activity_duration layout to typed fields for eleven child views: three
 * ThreeSelectionBar controls, three LinearLayout containers, a save button, the header views and a
 * BottomBar. inflate creates the tree and defers to bind, which resolves each id in turn and stops
 * at the first one that is absent. Because the constructor is private and bind supplies every
 * argument only after a non-null check, each public field of an existing instance refers to a real
 * view in this layout.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.BottomBar;
import com.fenvebex.withapet.view.ThreeSelectionBar;

@SuppressWarnings("all")
public final class ActivityDurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView headerTitleBack;

  @NonNull
  public final AppCompatTextView headerTitleText;

  @NonNull
  public final LinearLayout layoutFilter;

  @NonNull
  public final LinearLayout layoutGuide;

  @NonNull
  public final LinearLayout layoutRecordtime;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final ThreeSelectionBar threeSelectionBarDuration;

  @NonNull
  public final ThreeSelectionBar threeSelectionBarFilter;

  @NonNull
  public final ThreeSelectionBar threeSelectionBarGuide;

  /**
   * All twelve parameters are stored as given. Callers cannot reach this constructor, so the
   * non-null guarantee rests on the checks in bind.
   */
  private ActivityDurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomBar bottomBar, @NonNull ConstraintLayout headerLayout,
      @NonNull AppCompatImageView headerTitleBack, @NonNull AppCompatTextView headerTitleText,
      @NonNull LinearLayout layoutFilter, @NonNull LinearLayout layoutGuide,
      @NonNull LinearLayout layoutRecordtime, @NonNull AppCompatButton saveButton,
      @NonNull ThreeSelectionBar threeSelectionBarDuration,
      @NonNull ThreeSelectionBar threeSelectionBarFilter,
      @NonNull ThreeSelectionBar threeSelectionBarGuide) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.headerLayout = headerLayout;
    this.headerTitleBack = headerTitleBack;
    this.headerTitleText = headerTitleText;
    this.layoutFilter = layoutFilter;
    this.layoutGuide = layoutGuide;
    this.layoutRecordtime = layoutRecordtime;
    this.saveButton = saveButton;
    this.threeSelectionBarDuration = threeSelectionBarDuration;
    this.threeSelectionBarFilter = threeSelectionBarFilter;
    this.threeSelectionBarGuide = threeSelectionBarGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, leaving the root free for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root gets layout params from it. Attachment is left to
    // the explicit addView call, which keeps the returned root equal to this layout's root.
    View root = inflater.inflate(R.layout.activity_duration, parent, false);
    if (attachToParent) {
      // Dereferences parent, so a true attachToParent together with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDurationBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bottomBar;
      // Each lookup writes the id first, so a failed check leaves exactly that id behind for the
      // error message. Any descendant of rootView with this id will match, not only direct
      // children.
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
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

      id = R.id.layout_filter;
      LinearLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.layout_guide;
      LinearLayout layoutGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuide == null) {
        break missingId;
      }

      id = R.id.layout_recordtime;
      LinearLayout layoutRecordtime = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordtime == null) {
        break missingId;
      }

      id = R.id.saveButton;
      // saveButton must be an AppCompatButton; a view of another type under this id throws
      // ClassCastException at this assignment rather than breaking out of the block.
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.threeSelectionBar_duration;
      ThreeSelectionBar threeSelectionBarDuration = ViewBindings.findChildViewById(rootView, id);
      if (threeSelectionBarDuration == null) {
        break missingId;
      }

      id = R.id.threeSelectionBar_filter;
      ThreeSelectionBar threeSelectionBarFilter = ViewBindings.findChildViewById(rootView, id);
      if (threeSelectionBarFilter == null) {
        break missingId;
      }

      id = R.id.threeSelectionBar_guide;
      ThreeSelectionBar threeSelectionBarGuide = ViewBindings.findChildViewById(rootView, id);
      if (threeSelectionBarGuide == null) {
        break missingId;
      }

      // Only reachable after the eleventh lookup succeeds. The cast of rootView throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityDurationBinding((ConstraintLayout) rootView, bottomBar, headerLayout,
          headerTitleBack, headerTitleText, layoutFilter, layoutGuide, layoutRecordtime, saveButton,
          threeSelectionBarDuration, threeSelectionBarFilter, threeSelectionBarGuide);
    }
    // For example, if the first ten views are found but threeSelectionBar_guide is missing, id
    // equals R.id.threeSelectionBar_guide. The message then names that resource in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException naming the one missing view, not as a null
    // return, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
