/*
 * Binds the bottom bar layout to typed fields so callers can reach its icons, labels and their
 * containers without their own ID lookups. Either inflate overload builds the view tree from
 * R.layout.view_bottom_bar and passes it to bind. bind looks up fifteen child views by ID in a
 * fixed order, then calls the private constructor, which stores them in final fields. If any view
 * is absent, bind throws a NullPointerException that names the first missing ID. Callers then read
 * the public fields and use getRoot() to place the bar on screen.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class ViewBottomBarBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind only casts it and never looks it up by ID, so getRoot()
   * returns the same object the caller passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields group by prefix: heart, home, lung and my each have an image view, a LinearLayout
   * and a text view, question has only a layout and a text view, and history has only an image
   * view.
   */
  @NonNull
  public final AppCompatImageView heartImageView;

  @NonNull
  public final LinearLayout heartLayout;

  @NonNull
  public final AppCompatTextView heartTextView;

  @NonNull
  public final AppCompatImageView historyImageView;

  @NonNull
  public final AppCompatImageView homeImageView;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final AppCompatTextView homeTextView;

  @NonNull
  public final AppCompatImageView lungImageView;

  @NonNull
  public final LinearLayout lungLayout;

  @NonNull
  public final AppCompatTextView lungTextView;

  @NonNull
  public final AppCompatImageView myImageView;

  @NonNull
  public final LinearLayout myLayout;

  @NonNull
  public final AppCompatTextView myTextView;

  @NonNull
  public final LinearLayout questionLayout;

  @NonNull
  public final AppCompatTextView questionTextView;

  /**
   * Private, so bind is the only way to create a binding, and bind calls this only after all
   * fifteen lookups return non-null views.
   */
  private ViewBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView heartImageView, @NonNull LinearLayout heartLayout,
      @NonNull AppCompatTextView heartTextView, @NonNull AppCompatImageView historyImageView,
      @NonNull AppCompatImageView homeImageView, @NonNull LinearLayout homeLayout,
      @NonNull AppCompatTextView homeTextView, @NonNull AppCompatImageView lungImageView,
      @NonNull LinearLayout lungLayout, @NonNull AppCompatTextView lungTextView,
      @NonNull AppCompatImageView myImageView, @NonNull LinearLayout myLayout,
      @NonNull AppCompatTextView myTextView, @NonNull LinearLayout questionLayout,
      @NonNull AppCompatTextView questionTextView) {
    this.rootView = rootView;
    this.heartImageView = heartImageView;
    this.heartLayout = heartLayout;
    this.heartTextView = heartTextView;
    this.historyImageView = historyImageView;
    this.homeImageView = homeImageView;
    this.homeLayout = homeLayout;
    this.homeTextView = homeTextView;
    this.lungImageView = lungImageView;
    this.lungLayout = lungLayout;
    this.lungTextView = lungTextView;
    this.myImageView = myImageView;
    this.myLayout = myLayout;
    this.myTextView = myTextView;
    this.questionLayout = questionLayout;
    this.questionTextView = questionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated bar is not attached to anything; the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; the parent still supplies layout params. If attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.view_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run the same way whether the view came from inflate or from the caller.
    return bind(root);
  }

  @NonNull
  public static ViewBottomBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so when a lookup fails and breaks out of the block,
    // id still holds the failing ID. The search stops at the first absent view, so only that one
    // is reported.
    missingId: {
      id = R.id.heartImageView;
      AppCompatImageView heartImageView = ViewBindings.findChildViewById(rootView, id);
      if (heartImageView == null) {
        break missingId;
      }

      id = R.id.heartLayout;
      LinearLayout heartLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartLayout == null) {
        break missingId;
      }

      id = R.id.heartTextView;
      AppCompatTextView heartTextView = ViewBindings.findChildViewById(rootView, id);
      if (heartTextView == null) {
        break missingId;
      }

      id = R.id.historyImageView;
      AppCompatImageView historyImageView = ViewBindings.findChildViewById(rootView, id);
      if (historyImageView == null) {
        break missingId;
      }

      id = R.id.homeImageView;
      AppCompatImageView homeImageView = ViewBindings.findChildViewById(rootView, id);
      if (homeImageView == null) {
        break missingId;
      }

      id = R.id.homeLayout;
      LinearLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.homeTextView;
      AppCompatTextView homeTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeTextView == null) {
        break missingId;
      }

      id = R.id.lungImageView;
      AppCompatImageView lungImageView = ViewBindings.findChildViewById(rootView, id);
      if (lungImageView == null) {
        break missingId;
      }

      id = R.id.lungLayout;
      LinearLayout lungLayout = ViewBindings.findChildViewById(rootView, id);
      if (lungLayout == null) {
        break missingId;
      }

      id = R.id.lungTextView;
      AppCompatTextView lungTextView = ViewBindings.findChildViewById(rootView, id);
      if (lungTextView == null) {
        break missingId;
      }

      id = R.id.myImageView;
      AppCompatImageView myImageView = ViewBindings.findChildViewById(rootView, id);
      if (myImageView == null) {
        break missingId;
      }

      id = R.id.myLayout;
      LinearLayout myLayout = ViewBindings.findChildViewById(rootView, id);
      if (myLayout == null) {
        break missingId;
      }

      id = R.id.myTextView;
      AppCompatTextView myTextView = ViewBindings.findChildViewById(rootView, id);
      if (myTextView == null) {
        break missingId;
      }

      id = R.id.questionLayout;
      LinearLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      AppCompatTextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout,
      // even when all fifteen children were found.
      return new ViewBottomBarBinding((ConstraintLayout) rootView, heartImageView, heartLayout,
          heartTextView, historyImageView, homeImageView, homeLayout, homeTextView, lungImageView,
          lungLayout, lungTextView, myImageView, myLayout, myTextView, questionLayout,
          questionTextView);
    }
    // getResourceName gives the "package:type/entry" form, for example
    // "com.fenvebex.withapet:id/heartLayout", which makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
