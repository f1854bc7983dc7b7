/*
 * Binds the views of the dialog_reset_hb_process layout to typed final fields, so callers reach
 * the dialog's buttons, checkbox, titles and layouts without their own lookups. Either inflate
 * overload builds the view tree and hands its root to bind. bind finds the ten required children
 * by id and passes them, with the root cast to LinearLayout, to the private constructor. Instances
 * can only come from bind, so every public field is non-null once a binding exists; if any child
 * is absent, an exception is thrown instead.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.MyCheckBox;

public final class DialogResetHbProcessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelBtn;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final MyCheckBox checkReset;

  @NonNull
  public final AppCompatButton confirmBtn;

  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final LinearLayout dialogHeaderLayout;

  @NonNull
  public final AppCompatTextView dialogTitleText;

  /**
   * Typed as plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View largeCloseView;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final AppCompatTextView secondDialogTitle;

  /**
   * Only stores references and does no checking. All validation happens in bind, its only caller.
   */
  private DialogResetHbProcessBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelBtn, @NonNull LinearLayout checkBoxLayout,
      @NonNull MyCheckBox checkReset, @NonNull AppCompatButton confirmBtn,
      @NonNull LinearLayout confirmLayout, @NonNull LinearLayout dialogHeaderLayout,
      @NonNull AppCompatTextView dialogTitleText, @NonNull View largeCloseView,
      @NonNull LinearLayout messageLayout, @NonNull AppCompatTextView secondDialogTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.checkBoxLayout = checkBoxLayout;
    this.checkReset = checkReset;
    this.confirmBtn = confirmBtn;
    this.confirmLayout = confirmLayout;
    this.dialogHeaderLayout = dialogHeaderLayout;
    this.dialogTitleText = dialogTitleText;
    this.largeCloseView = largeCloseView;
    this.messageLayout = messageLayout;
    this.secondDialogTitle = secondDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResetHbProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResetHbProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, so the call returns
    // the layout's own root rather than the parent, which is what bind must receive. The parent is
    // still passed so the root's layout params are generated from it.
    View root = inflater.inflate(R.layout.dialog_reset_hb_process, parent, false);
    // If attachToParent is true, parent must be non-null; a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResetHbProcessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup. When a lookup returns null, the break leaves id
    // holding that view's id for the message built after the block. Checks run in the order
    // written, so if both cancel_btn and confirm_btn are missing, only cancel_btn is reported.
    missingId: {
      id = R.id.cancel_btn;
      AppCompatButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.check_box_layout;
      LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.check_reset;
      MyCheckBox checkReset = ViewBindings.findChildViewById(rootView, id);
      if (checkReset == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      AppCompatButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.confirm_layout;
      LinearLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.dialog_header_layout;
      LinearLayout dialogHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeaderLayout == null) {
        break missingId;
      }

      id = R.id.dialog_title_text;
      AppCompatTextView dialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleText == null) {
        break missingId;
      }

      id = R.id.large_close_view;
      View largeCloseView = ViewBindings.findChildViewById(rootView, id);
      if (largeCloseView == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.second_dialog_title;
      AppCompatTextView secondDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondDialogTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new DialogResetHbProcessBinding((LinearLayout) rootView, cancelBtn, checkBoxLayout,
          checkReset, confirmBtn, confirmLayout, dialogHeaderLayout, dialogTitleText,
          largeCloseView, messageLayout, secondDialogTitle);
    }
    // getResourceName gives the full package:type/entry name, e.g. one ending in id/cancel_btn,
    // which is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
