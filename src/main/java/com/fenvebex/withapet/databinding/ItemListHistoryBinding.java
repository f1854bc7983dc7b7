/*
 * Gives typed access to the item_list_history layout, whose root is a LinearLayout. The bound
 * children are LinearLayouts, AppCompatTextViews, two ShapeableImageViews and a ConstraintLayout.
 * inflate builds the layout and passes its root to bind, and bind can also take a root inflated
 * elsewhere. bind looks up twelve children by id in field order, while cardView is not looked up
 * but taken from the root itself. The first lookup that returns null ends the search with a
 * NullPointerException naming that id, so every field of a returned binding is non-null.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;

public final class ItemListHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView AiTitleTextView;

  @NonNull
  public final AppCompatTextView AiValueTextView;

  @NonNull
  public final LinearLayout aiLayout;

  /**
   * Not a separate child: bind assigns the root LinearLayout here, so cardView and getRoot()
   * return the same view.
   */
  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final AppCompatTextView dateTextView;

  @NonNull
  public final AppCompatTextView dateTitleTextView;

  /**
   * Bound from the id main_select_layout, whose spelling differs from this field name.
   */
  @NonNull
  public final ConstraintLayout mainSelectLayout;

  @NonNull
  public final ShapeableImageView modeImageView;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final AppCompatTextView resultTitleTextView;

  @NonNull
  public final AppCompatTextView resultValueTextView;

  @NonNull
  public final ShapeableImageView signalLightImageView;

  private ItemListHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView AiTitleTextView, @NonNull AppCompatTextView AiValueTextView,
      @NonNull LinearLayout aiLayout, @NonNull LinearLayout cardView,
      @NonNull LinearLayout dateLayout, @NonNull AppCompatTextView dateTextView,
      @NonNull AppCompatTextView dateTitleTextView,
      @NonNull ConstraintLayout mainSelectLayout, @NonNull ShapeableImageView modeImageView,
      @NonNull LinearLayout resultLayout, @NonNull AppCompatTextView resultTitleTextView,
      @NonNull AppCompatTextView resultValueTextView,
      @NonNull ShapeableImageView signalLightImageView) {
    this.rootView = rootView;
    this.AiTitleTextView = AiTitleTextView;
    this.AiValueTextView = AiValueTextView;
    this.aiLayout = aiLayout;
    this.cardView = cardView;
    this.dateLayout = dateLayout;
    this.dateTextView = dateTextView;
    this.dateTitleTextView = dateTitleTextView;
    this.mainSelectLayout = mainSelectLayout;
    this.modeImageView = modeImageView;
    this.resultLayout = resultLayout;
    this.resultTitleTextView = resultTitleTextView;
    this.resultValueTextView = resultValueTextView;
    this.signalLightImageView = signalLightImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root receives no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, so the parent only supplies layout
    // params. Attaching is the separate addView step, which requires a non-null parent when the
    // flag is set.
    View root = inflater.inflate(R.layout.item_list_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup that fails leaves id holding the missing view's id and breaks out of this
    // block. Only the first missing view in this order is reported, even if several are absent.
    missingId: {
      id = R.id.AiTitleTextView;
      AppCompatTextView AiTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (AiTitleTextView == null) {
        break missingId;
      }

      id = R.id.AiValueTextView;
      AppCompatTextView AiValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (AiValueTextView == null) {
        break missingId;
      }

      id = R.id.aiLayout;
      LinearLayout aiLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a LinearLayout throws
      // ClassCastException here, after the three Ai lookups have already passed.
      LinearLayout cardView = (LinearLayout) rootView;

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      AppCompatTextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dateTitleTextView;
      AppCompatTextView dateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTitleTextView == null) {
        break missingId;
      }

      id = R.id.main_select_layout;
      ConstraintLayout mainSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainSelectLayout == null) {
        break missingId;
      }

      id = R.id.modeImageView;
      ShapeableImageView modeImageView = ViewBindings.findChildViewById(rootView, id);
      if (modeImageView == null) {
        break missingId;
      }

      id = R.id.resultLayout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.resultTitleTextView;
      AppCompatTextView resultTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultTitleTextView == null) {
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

      return new ItemListHistoryBinding((LinearLayout) rootView, AiTitleTextView, AiValueTextView,
          aiLayout, cardView, dateLayout, dateTextView, dateTitleTextView, mainSelectLayout,
          modeImageView, resultLayout, resultTitleTextView, resultValueTextView,
          signalLightImageView);
    }
    // Converts the numeric id into its resource name so the message names the view. For example,
    // if the main_select_layout lookup failed, the name ends with main_select_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
