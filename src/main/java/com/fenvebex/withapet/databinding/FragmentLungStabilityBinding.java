/*
 * Keeps typed references to the views of the fragment_lung_stability layout so callers can reach
 * them without repeated lookups. Callers get an instance from either inflate overload, which
 * inflates the layout and passes its root to bind, or by calling bind on a root that is already
 * inflated. bind looks up 26 child views by id in a fixed order and either builds the binding or
 * throws on the first id it cannot find. Every field is final and set once in the private
 * constructor, so an instance keeps pointing at the same views for its lifetime.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.BluetoothCard;
import com.fenvebex.withapet.view.LungResultMiddleBar;
import com.fenvebex.withapet.view.LungSetMiddleBar;
import com.fenvebex.withapet.view.LungTouchMiddleBar;
import com.fenvebex.withapet.view.RingCard;
import com.fenvebex.withapet.view.ThreeSelectionBar;
import com.fenvebex.withapet.view.ThreeStateButtonBar;
import com.fenvebex.withapet.view.bar.DebugBar;

public final class FragmentLungStabilityBinding implements ViewBinding {
  /**
   * Top view of the layout, reachable only through getRoot. bind casts it to ConstraintLayout only
   * after all lookups succeed, so a root of another type fails with ClassCastException at that
   * point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field has the same name as the ConstraintLayout class. In declarations and casts the name
   * still means the class, but in an expression it means this field, so renaming either one needs
   * care.
   */
  @NonNull
  public final ConstraintLayout ConstraintLayout;

  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final AppCompatTextView avrTextView;

  @NonNull
  public final BluetoothCard bluetoothCard;

  @NonNull
  public final AppCompatImageView button;

  @NonNull
  public final DebugBar debugBar;

  @NonNull
  public final Guideline guideline0;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final AppCompatTextView maxTextView;

  @NonNull
  public final AppCompatTextView minTextView;

  @NonNull
  public final ShapeableImageView modeImageView;

  @NonNull
  public final AppCompatTextView msg0TextView;

  @NonNull
  public final AppCompatTextView msg1TextView;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final LungResultMiddleBar resultMiddleBar;

  @NonNull
  public final RingCard ringCard;

  @NonNull
  public final LungSetMiddleBar setMiddleBar;

  /**
   * Field names are camelCase forms of snake_case layout ids, so this field matches text_layout
   * and touchresultLayout matches touchresult_layout.
   */
  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final ThreeSelectionBar threeAnswer0;

  @NonNull
  public final ThreeSelectionBar threeAnswer1;

  @NonNull
  public final ThreeStateButtonBar threeStateButtonBar;

  @NonNull
  public final ConstraintLayout threeselectionbarLayout;

  @NonNull
  public final AppCompatTextView timesTextView;

  @NonNull
  public final ConstraintLayout touchLayout;

  @NonNull
  public final LungTouchMiddleBar touchMiddleBar;

  @NonNull
  public final ConstraintLayout touchresultLayout;

  /**
   * Private, so instances come only from bind. It stores each argument as given and relies on bind
   * having already confirmed that none is null.
   */
  private FragmentLungStabilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ConstraintLayout, @NonNull AppCompatImageView appCompatImageView2,
      @NonNull AppCompatTextView avrTextView, @NonNull BluetoothCard bluetoothCard,
      @NonNull AppCompatImageView button, @NonNull DebugBar debugBar,
      @NonNull Guideline guideline0, @NonNull Guideline guideline1,
      @NonNull AppCompatTextView maxTextView, @NonNull AppCompatTextView minTextView,
      @NonNull ShapeableImageView modeImageView, @NonNull AppCompatTextView msg0TextView,
      @NonNull AppCompatTextView msg1TextView, @NonNull AppCompatTextView nameTextView,
      @NonNull LungResultMiddleBar resultMiddleBar, @NonNull RingCard ringCard,
      @NonNull LungSetMiddleBar setMiddleBar, @NonNull LinearLayout textLayout,
      @NonNull ThreeSelectionBar threeAnswer0, @NonNull ThreeSelectionBar threeAnswer1,
      @NonNull ThreeStateButtonBar threeStateButtonBar,
      @NonNull ConstraintLayout threeselectionbarLayout, @NonNull AppCompatTextView timesTextView,
      @NonNull ConstraintLayout touchLayout, @NonNull LungTouchMiddleBar touchMiddleBar,
      @NonNull ConstraintLayout touchresultLayout) {
    this.rootView = rootView;
    this.ConstraintLayout = ConstraintLayout;
    this.appCompatImageView2 = appCompatImageView2;
    this.avrTextView = avrTextView;
    this.bluetoothCard = bluetoothCard;
    this.button = button;
    this.debugBar = debugBar;
    this.guideline0 = guideline0;
    this.guideline1 = guideline1;
    this.maxTextView = maxTextView;
    this.minTextView = minTextView;
    this.modeImageView = modeImageView;
    this.msg0TextView = msg0TextView;
    this.msg1TextView = msg1TextView;
    this.nameTextView = nameTextView;
    this.resultMiddleBar = resultMiddleBar;
    this.ringCard = ringCard;
    this.setMiddleBar = setMiddleBar;
    this.textLayout = textLayout;
    this.threeAnswer0 = threeAnswer0;
    this.threeAnswer1 = threeAnswer1;
    this.threeStateButtonBar = threeStateButtonBar;
    this.threeselectionbarLayout = threeselectionbarLayout;
    this.timesTextView = timesTextView;
    this.touchLayout = touchLayout;
    this.touchMiddleBar = touchMiddleBar;
    this.touchresultLayout = touchresultLayout;
  }

  /**
   * Returns the same ConstraintLayout that was passed to the constructor, on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is not attached, and the inflater has no container from which to
   * build layout params for it.
   */
  @NonNull
  public static FragmentLungStabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root that suit the parent's type.
   * Attaching is left to the explicit addView below. When attachToParent is true, parent must be
   * non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentLungStabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lung_stability, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, after inflation has already given it layout
      // params.
      parent.addView(root);
    }
    // The lookups run after attaching, so a missing view still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout and returns a binding only when every
   * required id is found beneath it.
   */
  @NonNull
  public static FragmentLungStabilityBinding bind(@NonNull View rootView) {
    // Holds the id currently being tried, so that after a failed lookup the code below the block
    // can report which id it was.
    int id;
    // This labeled block works as a forward jump: any failed lookup breaks out to the error path,
    // and only passing every check reaches the return inside the block.
    missingId: {
      id = R.id.ConstraintLayout;
      // findChildViewById searches the views under rootView. A view that has the right id but a
      // different class fails the assignment with ClassCastException instead of taking the
      // missing-id path.
      ConstraintLayout ConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (ConstraintLayout == null) {
        break missingId;
      }

      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.avrTextView;
      AppCompatTextView avrTextView = ViewBindings.findChildViewById(rootView, id);
      if (avrTextView == null) {
        break missingId;
      }

      id = R.id.bluetoothCard;
      BluetoothCard bluetoothCard = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothCard == null) {
        break missingId;
      }

      id = R.id.button;
      AppCompatImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
        break missingId;
      }

      // Guidelines are looked up like every other view, so removing one from the layout makes bind
      // throw, even though a guideline only positions other views.
      id = R.id.guideline0;
      Guideline guideline0 = ViewBindings.findChildViewById(rootView, id);
      if (guideline0 == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.maxTextView;
      AppCompatTextView maxTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxTextView == null) {
        break missingId;
      }

      id = R.id.minTextView;
      AppCompatTextView minTextView = ViewBindings.findChildViewById(rootView, id);
      if (minTextView == null) {
        break missingId;
      }

      id = R.id.modeImageView;
      ShapeableImageView modeImageView = ViewBindings.findChildViewById(rootView, id);
      if (modeImageView == null) {
        break missingId;
      }

      id = R.id.msg0TextView;
      AppCompatTextView msg0TextView = ViewBindings.findChildViewById(rootView, id);
      if (msg0TextView == null) {
        break missingId;
      }

      id = R.id.msg1TextView;
      AppCompatTextView msg1TextView = ViewBindings.findChildViewById(rootView, id);
      if (msg1TextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.resultMiddleBar;
      LungResultMiddleBar resultMiddleBar = ViewBindings.findChildViewById(rootView, id);
      if (resultMiddleBar == null) {
        break missingId;
      }

      id = R.id.ringCard;
      RingCard ringCard = ViewBindings.findChildViewById(rootView, id);
      if (ringCard == null) {
        break missingId;
      }

      id = R.id.setMiddleBar;
      LungSetMiddleBar setMiddleBar = ViewBindings.findChildViewById(rootView, id);
      if (setMiddleBar == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.three_answer_0;
      ThreeSelectionBar threeAnswer0 = ViewBindings.findChildViewById(rootView, id);
      if (threeAnswer0 == null) {
        break missingId;
      }

      id = R.id.three_answer_1;
      ThreeSelectionBar threeAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (threeAnswer1 == null) {
        break missingId;
      }

      id = R.id.threeStateButtonBar;
      ThreeStateButtonBar threeStateButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (threeStateButtonBar == null) {
        break missingId;
      }

      id = R.id.threeselectionbar_layout;
      ConstraintLayout threeselectionbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (threeselectionbarLayout == null) {
        break missingId;
      }

      id = R.id.timesTextView;
      AppCompatTextView timesTextView = ViewBindings.findChildViewById(rootView, id);
      if (timesTextView == null) {
        break missingId;
      }

      id = R.id.touch_layout;
      ConstraintLayout touchLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchLayout == null) {
        break missingId;
      }

      id = R.id.touchMiddleBar;
      LungTouchMiddleBar touchMiddleBar = ViewBindings.findChildViewById(rootView, id);
      if (touchMiddleBar == null) {
        break missingId;
      }

      id = R.id.touchresult_layout;
      ConstraintLayout touchresultLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchresultLayout == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null. The root itself is cast here rather
      // than looked up by id.
      return new FragmentLungStabilityBinding((ConstraintLayout) rootView, ConstraintLayout,
          appCompatImageView2, avrTextView, bluetoothCard, button, debugBar, guideline0, guideline1,
          maxTextView, minTextView, modeImageView, msg0TextView, msg1TextView, nameTextView,
          resultMiddleBar, ringCard, setMiddleBar, textLayout, threeAnswer0, threeAnswer1,
          threeStateButtonBar, threeselectionbarLayout, timesTextView, touchLayout, touchMiddleBar,
          touchresultLayout);
    }
    // Example: if bluetoothCard is absent, the lookups for ConstraintLayout, appCompatImageView2
    // and avrTextView succeed, id is left at R.id.bluetoothCard, and getResourceName turns it into
    // a full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
