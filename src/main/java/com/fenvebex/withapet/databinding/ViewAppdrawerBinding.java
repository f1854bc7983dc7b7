/*
 * Binds the view_appdrawer layout: a ConstraintLayout root holding six ConstraintLayout sections,
 * six image views and a name text view. inflate builds the tree and bind resolves all thirteen
 * children by id in a fixed order. A binding is returned only when every lookup succeeds; the
 * first missing id ends the search and is named in a NullPointerException. The fields are final
 * and set once in the private constructor, so a binding always refers to the view tree it was made
 * from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;

public final class ViewAppdrawerBinding implements ViewBinding {
  /**
   * The layout root, cast from the view given to bind; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout heartConstraintLayout;

  @NonNull
  public final AppCompatImageView heartImageView;

  @NonNull
  public final ConstraintLayout historyConstraintLayout;

  @NonNull
  public final AppCompatImageView historyImageView;

  @NonNull
  public final ConstraintLayout homeConstraintLayout;

  @NonNull
  public final AppCompatImageView homeImageView;

  @NonNull
  public final ConstraintLayout lungConstraintLayout;

  @NonNull
  public final AppCompatImageView lungImageView;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final ConstraintLayout profileConstraintLayout;

  /**
   * The only image field typed ShapeableImageView instead of AppCompatImageView.
   */
  @NonNull
  public final ShapeableImageView profileImageView;

  @NonNull
  public final ConstraintLayout settingConstraintLayout;

  @NonNull
  public final AppCompatImageView settingImageView;

  /**
   * Takes the thirteen children in the same order bind looks them up, with rootView first.
   */
  private ViewAppdrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout heartConstraintLayout,
      @NonNull AppCompatImageView heartImageView,
      @NonNull ConstraintLayout historyConstraintLayout,
      @NonNull AppCompatImageView historyImageView,
      @NonNull ConstraintLayout homeConstraintLayout,
      @NonNull AppCompatImageView homeImageView,
      @NonNull ConstraintLayout lungConstraintLayout,
      @NonNull AppCompatImageView lungImageView, @NonNull AppCompatTextView nameTextView,
      @NonNull ConstraintLayout profileConstraintLayout,
      @NonNull ShapeableImageView profileImageView,
      @NonNull ConstraintLayout settingConstraintLayout,
      @NonNull AppCompatImageView settingImageView) {
    this.rootView = rootView;
    this.heartConstraintLayout = heartConstraintLayout;
    this.heartImageView = heartImageView;
    this.historyConstraintLayout = historyConstraintLayout;
    this.historyImageView = historyImageView;
    this.homeConstraintLayout = homeConstraintLayout;
    this.homeImageView = homeImageView;
    this.lungConstraintLayout = lungConstraintLayout;
    this.lungImageView = lungImageView;
    this.nameTextView = nameTextView;
    this.profileConstraintLayout = profileConstraintLayout;
    this.profileImageView = profileImageView;
    this.settingConstraintLayout = settingConstraintLayout;
    this.settingImageView = settingImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppdrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppdrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from parent
    // without adding it; the check below adds it. parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.view_appdrawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppdrawerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks here with id still set to that lookup's id, so the code after the
    // block always knows which view is missing.
    missingId: {
      id = R.id.heartConstraintLayout;
      // Sections and their image views are looked up alternately: heart, history, home and lung,
      // then nameTextView, profile and setting.
      ConstraintLayout heartConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartConstraintLayout == null) {
        break missingId;
      }

      id = R.id.heartImageView;
      AppCompatImageView heartImageView = ViewBindings.findChildViewById(rootView, id);
      if (heartImageView == null) {
        break missingId;
      }

      id = R.id.historyConstraintLayout;
      ConstraintLayout historyConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyConstraintLayout == null) {
        break missingId;
      }

      id = R.id.historyImageView;
      AppCompatImageView historyImageView = ViewBindings.findChildViewById(rootView, id);
      if (historyImageView == null) {
        break missingId;
      }

      id = R.id.homeConstraintLayout;
      ConstraintLayout homeConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeConstraintLayout == null) {
        break missingId;
      }

      id = R.id.homeImageView;
      AppCompatImageView homeImageView = ViewBindings.findChildViewById(rootView, id);
      if (homeImageView == null) {
        break missingId;
      }

      id = R.id.lungConstraintLayout;
      ConstraintLayout lungConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (lungConstraintLayout == null) {
        break missingId;
      }

      id = R.id.lungImageView;
      AppCompatImageView lungImageView = ViewBindings.findChildViewById(rootView, id);
      if (lungImageView == null) {
        break missingId;
      }

      // The lone text view comes between the lung and profile pairs, matching the constructor's
      // order.
      id = R.id.nameTextView;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.profileConstraintLayout;
      ConstraintLayout profileConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileConstraintLayout == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      // The generic result is cast to ShapeableImageView here, so a different view type with this
      // id throws ClassCastException rather than breaking out.
      ShapeableImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.settingConstraintLayout;
      // The final pair; settingImageView is the last of the thirteen lookups.
      ConstraintLayout settingConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingConstraintLayout == null) {
        break missingId;
      }

      id = R.id.settingImageView;
      AppCompatImageView settingImageView = ViewBindings.findChildViewById(rootView, id);
      if (settingImageView == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups passed; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ViewAppdrawerBinding((ConstraintLayout) rootView, heartConstraintLayout,
          heartImageView, historyConstraintLayout, historyImageView, homeConstraintLayout,
          homeImageView, lungConstraintLayout, lungImageView, nameTextView,
          profileConstraintLayout, profileImageView, settingConstraintLayout, settingImageView);
    }
    // id always comes from R here, so the name resolves. An example result is
    // "com.fenvebex.withapet:id/settingImageView".
    String missingId = rootView.getResources().getResourceName(id);
    // If homeImageView and settingImageView are both absent, the search breaks at homeImageView,
    // the sixth lookup, and only that id is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
