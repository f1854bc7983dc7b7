/*
 * Binds the onboard_page_layout layout, whose root is a LinearLayout, to typed fields for one
 * image and three text views. inflate builds the view tree and passes it to bind. bind finds the
 * four children by ID and hands them with the root to the private constructor; it can also be used
 * on a root inflated elsewhere. The fields are final, so one binding covers one view tree, and a
 * missing child makes bind throw instead of returning a partial binding.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class OnboardPageLayoutBinding implements ViewBinding {
    /**
     * The view returned by getRoot. Unlike the card bindings, this layout has no separate public
     * alias for the root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView imageStep1;

    @NonNull
    public final TextView txtAusTitle;

    @NonNull
    public final TextView txtPage1Explain;

    @NonNull
    public final TextView txtPage1Explain2;

    /**
     * Stores the references unchecked. bind is the only caller and has already checked that each
     * view exists.
     */
    private OnboardPageLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView imageStep1, @NonNull TextView txtAusTitle,
            @NonNull TextView txtPage1Explain, @NonNull TextView txtPage1Explain2) {
        this.rootView = rootView;
        this.imageStep1 = imageStep1;
        this.txtAusTitle = txtAusTitle;
        this.txtPage1Explain = txtPage1Explain;
        this.txtPage1Explain2 = txtPage1Explain2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root has no container layout params and is not attached.
     */
    @NonNull
    public static OnboardPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * false is passed to the inflater so that a given parent only supplies layout params. parent
     * must be non-null when attachToParent is true, because addView is then called on it.
     */
    @NonNull
    public static OnboardPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboard_page_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast only in the final constructor call. A non-LinearLayout root with all four
     * children present therefore throws ClassCastException at the end, while a missing child
     * throws the NullPointerException first.
     */
    @NonNull
    public static OnboardPageLayoutBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            // Checks run image_step_1, txt_aus_title, txt_page_1_explain, txt_page_1_explain_2. If
            // the last two were both missing, id would hold R.id.txt_page_1_explain at the break.
            id = R.id.image_step_1;
            AppCompatImageView imageStep1 = ViewBindings.findChildViewById(rootView, id);
            if (imageStep1 == null) {
                break missingId;
            }

            id = R.id.txt_aus_title;
            TextView txtAusTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtAusTitle == null) {
                break missingId;
            }

            id = R.id.txt_page_1_explain;
            TextView txtPage1Explain = ViewBindings.findChildViewById(rootView, id);
            if (txtPage1Explain == null) {
                break missingId;
            }

            id = R.id.txt_page_1_explain_2;
            TextView txtPage1Explain2 = ViewBindings.findChildViewById(rootView, id);
            if (txtPage1Explain2 == null) {
                break missingId;
            }

            return new OnboardPageLayoutBinding((LinearLayout) rootView, imageStep1, txtAusTitle,
                    txtPage1Explain, txtPage1Explain2);
        }
        // Reached only by a break. The resource name of the failed ID forms the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
