/*
 * Binds the dialog_etc layout's two buttons, text field and text view to typed fields under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass the root to bind. bind
 * finds the four views in order and returns an instance only if all of them exist. Otherwise it
 * throws with the resource name of the first missing ID.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class DialogEtcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Called only from bind; cancelButton and okButton share a type, so swapping those two arguments
   * would compile but give each field the other button.
   */
  private DialogEtcBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatEditText editText,
      @NonNull AppCompatButton okButton, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.editText = editText;
    this.okButton = okButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEtcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to parent only in the step below, and only when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_etc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEtcBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new DialogEtcBinding((ConstraintLayout) rootView, cancelButton, editText, okButton,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if editText is missing while cancelButton exists, the message names editText's
    // resource, because cancelButton is checked first and passes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
