/*
 * Holds typed references to the views of the activity_intro layout, whose root is a
 * ConstraintLayout. inflate inflates that layout and passes its root to bind. bind looks up eleven
 * required children by id in a fixed order and throws at the first one that is absent, naming its
 * resource. Otherwise it builds an instance whose public final fields are all non-null.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

/**
 * Instances can only come from bind, directly or through inflate. Every field is final and set
 * once, so a binding refers to a single inflated tree.
 */
public final class ActivityIntroBinding implements ViewBinding {
    /**
     * Private and returned by getRoot. bind casts the view it receives to ConstraintLayout, so a
     * root of another type fails with a ClassCastException once all lookups pass.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final com.fenvebex.withapet.view.bar.DebugBar debugBar;

    @NonNull
    public final AppCompatImageView imgIntroLogoBg;

    @NonNull
    public final AppCompatImageView imgIntroTitle;

    @NonNull
    public final AppCompatImageView imgIntroTitleBottom;

    @NonNull
    public final AppCompatImageView imgIntroTitleChina;

    @NonNull
    public final GridLayout textGrid;

    /**
     * The four grid text views are searched from the root, not from textGrid, so each is found
     * wherever it sits under the root.
     */
    @NonNull
    public final TextView textViewGrid1;

    @NonNull
    public final TextView textViewGrid2;

    @NonNull
    public final TextView textViewGrid3;

    @NonNull
    public final TextView textViewGrid4;

    private ActivityIntroBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
            @NonNull com.fenvebex.withapet.view.bar.DebugBar debugBar, @NonNull AppCompatImageView imgIntroLogoBg,
            @NonNull AppCompatImageView imgIntroTitle, @NonNull AppCompatImageView imgIntroTitleBottom,
            @NonNull AppCompatImageView imgIntroTitleChina, @NonNull GridLayout textGrid,
            @NonNull TextView textViewGrid1, @NonNull TextView textViewGrid2, @NonNull TextView textViewGrid3,
            @NonNull TextView textViewGrid4) {
        this.rootView = rootView;
        this.button = button;
        this.debugBar = debugBar;
        this.imgIntroLogoBg = imgIntroLogoBg;
        this.imgIntroTitle = imgIntroTitle;
        this.imgIntroTitleBottom = imgIntroTitleBottom;
        this.imgIntroTitleChina = imgIntroTitleChina;
        this.textGrid = textGrid;
        this.textViewGrid1 = textViewGrid1;
        this.textViewGrid2 = textViewGrid2;
        this.textViewGrid3 = textViewGrid3;
        this.textViewGrid4 = textViewGrid4;
    }

    /**
     * The return type is narrowed to ConstraintLayout, so callers need no cast to use its methods.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller must place the returned root into a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is always passed so the inflater returns the layout root, which bind expects,
        // instead of the parent. The parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_intro, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException here, before
            // any lookup.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIntroBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        // Checks run in the listed order, so with several views absent only the first is named.
        // For example, if img_intro_title and textViewGrid3 are both absent, the error names
        // img_intro_title.
        missingId: {
            id = R.id.button;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.debugBar;
            com.fenvebex.withapet.view.bar.DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
            if (debugBar == null) {
                break missingId;
            }

            id = R.id.img_intro_logo_bg;
            AppCompatImageView imgIntroLogoBg = ViewBindings.findChildViewById(rootView, id);
            if (imgIntroLogoBg == null) {
                break missingId;
            }

            id = R.id.img_intro_title;
            AppCompatImageView imgIntroTitle = ViewBindings.findChildViewById(rootView, id);
            if (imgIntroTitle == null) {
                break missingId;
            }

            id = R.id.img_intro_title_bottom;
            AppCompatImageView imgIntroTitleBottom = ViewBindings.findChildViewById(rootView, id);
            if (imgIntroTitleBottom == null) {
                break missingId;
            }

            id = R.id.img_intro_title_china;
            AppCompatImageView imgIntroTitleChina = ViewBindings.findChildViewById(rootView, id);
            if (imgIntroTitleChina == null) {
                break missingId;
            }

            id = R.id.text_grid;
            GridLayout textGrid = ViewBindings.findChildViewById(rootView, id);
            if (textGrid == null) {
                break missingId;
            }

            id = R.id.textViewGrid1;
            TextView textViewGrid1 = ViewBindings.findChildViewById(rootView, id);
            if (textViewGrid1 == null) {
                break missingId;
            }

            id = R.id.textViewGrid2;
            TextView textViewGrid2 = ViewBindings.findChildViewById(rootView, id);
            if (textViewGrid2 == null) {
                break missingId;
            }

            id = R.id.textViewGrid3;
            TextView textViewGrid3 = ViewBindings.findChildViewById(rootView, id);
            if (textViewGrid3 == null) {
                break missingId;
            }

            id = R.id.textViewGrid4;
            TextView textViewGrid4 = ViewBindings.findChildViewById(rootView, id);
            if (textViewGrid4 == null) {
                break missingId;
            }

            // Reached only when all eleven lookups return views. The cast here is where a root
            // that is not a ConstraintLayout fails.
            return new ActivityIntroBinding((ConstraintLayout) rootView, button, debugBar, imgIntroLogoBg,
                    imgIntroTitle, imgIntroTitleBottom, imgIntroTitleChina, textGrid, textViewGrid1, textViewGrid2,
                    textViewGrid3, textViewGrid4);
        }
        // getResourceName gives the full name, such as "com.fenvebex.withapet:id/text_grid", so
        // the message shows which id the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Uses NullPointerException for a layout that lacks a view this class requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
