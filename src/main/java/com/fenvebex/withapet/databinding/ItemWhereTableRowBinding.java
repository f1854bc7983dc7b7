/*
 * Gives typed access to the item_where_table_row layout: a ConstraintLayout root with text views,
 * two images and five Guideline views. inflate builds the layout and passes its root to bind,
 * which can also take a root inflated elsewhere. bind looks up twelve children by id in field
 * order, guidelines included. A layout missing any one of them, even a guideline, makes bind throw
 * a NullPointerException naming the first missing id.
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

public final class ItemWhereTableRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView AiValueTextView;

  @NonNull
  public final AppCompatTextView dateTextView;

  /**
   * guideline0 through guideline4 are ConstraintLayout Guideline helpers kept as required fields,
   * so the layout must declare all five ids.
   */
  @NonNull
  public final Guideline guideline0;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  /**
   * This field is typed AppCompatImageView, while signalLightImageView is a ShapeableImageView.
   * bind assigns each found view to its field type, so a different class at either id throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView modeImageView;

  @NonNull
  public final AppCompatTextView resultValueTextView;

  @NonNull
  public final ShapeableImageView signalLightImageView;

  @NonNull
  public final AppCompatTextView stateTextView;

  @NonNull
  public final AppCompatTextView timeTextView;

  private ItemWhereTableRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView AiValueTextView, @NonNull AppCompatTextView dateTextView,
      @NonNull Guideline guideline0, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull AppCompatImageView modeImageView,
      @NonNull AppCompatTextView resultValueTextView,
      @NonNull ShapeableImageView signalLightImageView, @NonNull AppCompatTextView stateTextView,
      @NonNull AppCompatTextView timeTextView) {
    this.rootView = rootView;
    this.AiValueTextView = AiValueTextView;
    this.dateTextView = dateTextView;
    this.guideline0 = guideline0;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.modeImageView = modeImageView;
    this.resultValueTextView = resultValueTextView;
    this.signalLightImageView = signalLightImageView;
    this.stateTextView = stateTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWhereTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-based layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhereTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_where_table_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhereTableRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id left at the missing view's id, skipping the
    // return, and later lookups are not attempted.
    missingId: {
      id = R.id.AiValueTextView;
      AppCompatTextView AiValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (AiValueTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      AppCompatTextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // The five guideline lookups run in numeric order, so if several are missing, the
      // lowest-numbered one is reported.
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

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.modeImageView;
      AppCompatImageView modeImageView = ViewBindings.findChildViewById(rootView, id);
      if (modeImageView == null) {
        break missingId;
      }

      id = R.id.resultValueTextView;
      AppCompatTextView resultValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultValueTextView == null) {
        break missingId;
      }

      id = R.id.signalLightImageView;
      ShapeableImageView signalLightImageView = ViewBindings.findChildViewById(rootView, id);
      if (signalLightImageView == null) {
        break missingId;
      }

      id = R.id.stateTextView;
      AppCompatTextView stateTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      AppCompatTextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The root is cast without an id lookup. A root that is not a ConstraintLayout throws
      // ClassCastException only here, after all twelve children were found.
      return new ItemWhereTableRowBinding((ConstraintLayout) rootView, AiValueTextView,
          dateTextView, guideline0, guideline1, guideline2, guideline3, guideline4, modeImageView,
          resultValueTextView, signalLightImageView, stateTextView, timeTextView);
    }
    // getResourceName turns the stored id into its name, which is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
