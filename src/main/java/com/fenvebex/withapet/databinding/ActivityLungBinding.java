/*
 * Holds typed references to the views of the activity_lung layout, whose root is a
 * ConstraintLayout, including custom app bar, bottom bar, debug bar and two-selection bar views.
 * inflate inflates the layout without attaching it through the inflater, adds it to the parent
 * only on request, and then passes the root to bind. bind searches for fourteen required children
 * by id in a fixed order. It throws at the first absent one, naming its resource, and otherwise
 * hands them all to the private constructor, so each public field of a returned instance is
 * non-null.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;

/**
 * Fields are final and set only by the private constructor, and an instance can be made only
 * through bind or inflate. A binding therefore refers to one inflated tree for its whole life.
 */
public final class ActivityLungBinding implements ViewBinding {
    /**
     * Private and returned through getRoot. It is only cast from the view given to bind, never
     * searched for, and that cast runs after every lookup succeeds.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final com.fenvebex.withapet.view.AppBar appBar;

    @NonNull
    public final com.fenvebex.withapet.view.BottomBar bottomBar;

    /**
     * Three ConstraintLayout fields are held here besides the root: constraintLayout3,
     * header2ndLayout and headerLayout. Each is found by its own id, so their layout types must
     * match for the assignment to succeed.
     */
    @NonNull
    public final ConstraintLayout constraintLayout3;

    @NonNull
    public final com.fenvebex.withapet.view.bar.DebugBar debugBar;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ConstraintLayout header2ndLayout;

    @NonNull
    public final LinearLayout header2ndTitleLayout;

    @NonNull
    public final AppCompatImageView headerBt;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final AppCompatImageView headerTitleBack;

    @NonNull
    public final AppCompatTextView headerTitleText;

    @NonNull
    public final ShapeableImageView petImageView;

    @NonNull
    public final AppCompatTextView petNameText;

    /**
     * The view with id twoSelectionBar must be this custom class or a subclass of it, because the
     * lookup assigns it straight to this type.
     */
    @NonNull
    public final com.fenvebex.withapet.view.TwoSelectionBar twoSelectionBar;

    private ActivityLungBinding(@NonNull ConstraintLayout rootView, @NonNull com.fenvebex.withapet.view.AppBar appBar,
            @NonNull com.fenvebex.withapet.view.BottomBar bottomBar, @NonNull ConstraintLayout constraintLayout3,
            @NonNull com.fenvebex.withapet.view.bar.DebugBar debugBar, @NonNull FrameLayout frameLayout,
            @NonNull ConstraintLayout header2ndLayout, @NonNull LinearLayout header2ndTitleLayout,
            @NonNull AppCompatImageView headerBt, @NonNull ConstraintLayout headerLayout,
            @NonNull AppCompatImageView headerTitleBack, @NonNull AppCompatTextView headerTitleText,
            @NonNull ShapeableImageView petImageView, @NonNull AppCompatTextView petNameText,
            @NonNull com.fenvebex.withapet.view.TwoSelectionBar twoSelectionBar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bottomBar = bottomBar;
        this.constraintLayout3 = constraintLayout3;
        this.debugBar = debugBar;
        this.frameLayout = frameLayout;
        this.header2ndLayout = header2ndLayout;
        this.header2ndTitleLayout = header2ndTitleLayout;
        this.headerBt = headerBt;
        this.headerLayout = headerLayout;
        this.headerTitleBack = headerTitleBack;
        this.headerTitleText = headerTitleText;
        this.petImageView = petImageView;
        this.petNameText = petNameText;
        this.twoSelectionBar = twoSelectionBar;
    }

    /**
     * The return type is narrowed to ConstraintLayout, so callers can use constraint methods on
     * the root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLungBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false. The root is left detached, and the caller must put getRoot()
        // into a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLungBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is always passed to the inflater so it returns the layout root, which bind needs,
        // and not the parent. A non-null parent still sets the root's layout parameters.
        View root = inflater.inflate(R.layout.activity_lung, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; otherwise the call fails
            // here with a NullPointerException before bind.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLungBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        // Lookups run in the listed order, and the first absent one ends the search. For example,
        // if frameLayout and petImageView are both absent, the message names frameLayout, because
        // it is checked fifth and petImageView twelfth.
        missingId: {
            id = R.id.appBar;
            com.fenvebex.withapet.view.AppBar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.bottomBar;
            com.fenvebex.withapet.view.BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.constraintLayout3;
            ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout3 == null) {
                break missingId;
            }

            id = R.id.debugBar;
            com.fenvebex.withapet.view.bar.DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
            if (debugBar == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.header_2nd_layout;
            ConstraintLayout header2ndLayout = ViewBindings.findChildViewById(rootView, id);
            if (header2ndLayout == null) {
                break missingId;
            }

            id = R.id.header_2nd_title_layout;
            LinearLayout header2ndTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (header2ndTitleLayout == null) {
                break missingId;
            }

            // header_bt and header_title_back are both looked up as AppCompatImageView, so the
            // views with those ids must be image views or the assignment fails.
            id = R.id.header_bt;
            AppCompatImageView headerBt = ViewBindings.findChildViewById(rootView, id);
            if (headerBt == null) {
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

            id = R.id.petImageView;
            ShapeableImageView petImageView = ViewBindings.findChildViewById(rootView, id);
            if (petImageView == null) {
                break missingId;
            }

            id = R.id.pet_name_text;
            AppCompatTextView petNameText = ViewBindings.findChildViewById(rootView, id);
            if (petNameText == null) {
                break missingId;
            }

            id = R.id.twoSelectionBar;
            com.fenvebex.withapet.view.TwoSelectionBar twoSelectionBar = ViewBindings.findChildViewById(rootView, id);
            if (twoSelectionBar == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups return views. The root cast here throws a
            // ClassCastException if the view given to bind is not a ConstraintLayout.
            return new ActivityLungBinding((ConstraintLayout) rootView, appBar, bottomBar, constraintLayout3,
                    debugBar, frameLayout, header2ndLayout, header2ndTitleLayout, headerBt, headerLayout,
                    headerTitleBack, headerTitleText, petImageView, petNameText, twoSelectionBar);
        }
        // getResourceName gives the full id name, such as "com.fenvebex.withapet:id/header_bt",
        // so the exception shows which required view the inflated layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // The layout and this class disagree about a required view, and the failure is reported as
        // a NullPointerException carrying the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
