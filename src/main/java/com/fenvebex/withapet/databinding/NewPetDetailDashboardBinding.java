/*
 * Binds the new_pet_detail_dashboard layout, whose root is a CardView, to typed fields for fifteen
 * required children. inflate creates the view tree and hands it to bind. bind looks up every child
 * by ID, in alphabetical order of field name, and passes them to the private constructor; it also
 * accepts a root inflated elsewhere. Fields are final and set once, so a binding refers to a
 * single view tree. A missing child makes bind throw instead of yielding a partly filled binding.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

/**
 * Built only by bind, since the constructor is private.
 */
public final class NewPetDetailDashboardBinding implements ViewBinding {
    /**
     * Returned by getRoot. It holds the same object as cardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatImageView aiImage;

    /**
     * A public alias of the root: bind casts rootView once and passes it for both parameters.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView heartImage;

    @NonNull
    public final LinearLayout layAi;

    @NonNull
    public final LinearLayout layBpm;

    @NonNull
    public final LinearLayout layFirst;

    @NonNull
    public final LinearLayout layRr;

    @NonNull
    public final LinearLayout laySecond;

    @NonNull
    public final LinearLayout layWeight;

    @NonNull
    public final AppCompatImageView lungImage;

    @NonNull
    public final ConstraintLayout mainSelectLayout;

    @NonNull
    public final AppCompatTextView tvAi;

    @NonNull
    public final AppCompatTextView tvBpm;

    @NonNull
    public final AppCompatTextView tvRr;

    @NonNull
    public final AppCompatTextView tvWeight;

    @NonNull
    public final AppCompatImageView weightImage;

    /**
     * Parameters follow the same order as the lookups in bind. The constructor only stores them,
     * so the non-null promise depends on bind having checked each one.
     */
    private NewPetDetailDashboardBinding(@NonNull CardView rootView,
            @NonNull AppCompatImageView aiImage, @NonNull CardView cardView,
            @NonNull AppCompatImageView heartImage, @NonNull LinearLayout layAi,
            @NonNull LinearLayout layBpm, @NonNull LinearLayout layFirst,
            @NonNull LinearLayout layRr, @NonNull LinearLayout laySecond,
            @NonNull LinearLayout layWeight, @NonNull AppCompatImageView lungImage,
            @NonNull ConstraintLayout mainSelectLayout, @NonNull AppCompatTextView tvAi,
            @NonNull AppCompatTextView tvBpm, @NonNull AppCompatTextView tvRr,
            @NonNull AppCompatTextView tvWeight, @NonNull AppCompatImageView weightImage) {
        this.rootView = rootView;
        this.aiImage = aiImage;
        this.cardView = cardView;
        this.heartImage = heartImage;
        this.layAi = layAi;
        this.layBpm = layBpm;
        this.layFirst = layFirst;
        this.layRr = layRr;
        this.laySecond = laySecond;
        this.layWeight = layWeight;
        this.lungImage = lungImage;
        this.mainSelectLayout = mainSelectLayout;
        this.tvAi = tvAi;
        this.tvBpm = tvBpm;
        this.tvRr = tvRr;
        this.tvWeight = tvWeight;
        this.weightImage = weightImage;
    }

    /**
     * The outer card, for callers that attach it themselves after inflating with attachToParent
     * false.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so no container layout params are applied and the root is left
     * detached.
     */
    @NonNull
    public static NewPetDetailDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with false lets a given parent supply layout params while addView does any
     * attaching. parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static NewPetDetailDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.new_pet_detail_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step sets id before its lookup, so a break leaves id naming the first view that was not
     * found. A non-CardView root throws ClassCastException here, but only after ai_image has been
     * found.
     */
    @NonNull
    public static NewPetDetailDashboardBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            // This lookup runs before the root cast. With a root of another type that also lacks
            // ai_image, the result is the missing-view NullPointerException rather than
            // ClassCastException.
            id = R.id.ai_image;
            AppCompatImageView aiImage = ViewBindings.findChildViewById(rootView, id);
            if (aiImage == null) {
                break missingId;
            }

            // The root is used directly as cardView. It is placed in the alphabetical run of
            // fields but needs no search and can never be reported missing.
            CardView cardView = (CardView) rootView;

            id = R.id.heart_image;
            AppCompatImageView heartImage = ViewBindings.findChildViewById(rootView, id);
            if (heartImage == null) {
                break missingId;
            }

            id = R.id.lay_ai;
            LinearLayout layAi = ViewBindings.findChildViewById(rootView, id);
            if (layAi == null) {
                break missingId;
            }

            id = R.id.lay_bpm;
            LinearLayout layBpm = ViewBindings.findChildViewById(rootView, id);
            if (layBpm == null) {
                break missingId;
            }

            id = R.id.lay_first;
            LinearLayout layFirst = ViewBindings.findChildViewById(rootView, id);
            if (layFirst == null) {
                break missingId;
            }

            id = R.id.lay_rr;
            LinearLayout layRr = ViewBindings.findChildViewById(rootView, id);
            if (layRr == null) {
                break missingId;
            }

            id = R.id.lay_second;
            LinearLayout laySecond = ViewBindings.findChildViewById(rootView, id);
            if (laySecond == null) {
                break missingId;
            }

            id = R.id.lay_weight;
            LinearLayout layWeight = ViewBindings.findChildViewById(rootView, id);
            if (layWeight == null) {
                break missingId;
            }

            id = R.id.lung_image;
            AppCompatImageView lungImage = ViewBindings.findChildViewById(rootView, id);
            if (lungImage == null) {
                break missingId;
            }

            id = R.id.main_select_layout;
            ConstraintLayout mainSelectLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainSelectLayout == null) {
                break missingId;
            }

            id = R.id.tv_ai;
            AppCompatTextView tvAi = ViewBindings.findChildViewById(rootView, id);
            if (tvAi == null) {
                break missingId;
            }

            id = R.id.tv_bpm;
            AppCompatTextView tvBpm = ViewBindings.findChildViewById(rootView, id);
            if (tvBpm == null) {
                break missingId;
            }

            id = R.id.tv_rr;
            AppCompatTextView tvRr = ViewBindings.findChildViewById(rootView, id);
            if (tvRr == null) {
                break missingId;
            }

            id = R.id.tv_weight;
            AppCompatTextView tvWeight = ViewBindings.findChildViewById(rootView, id);
            if (tvWeight == null) {
                break missingId;
            }

            id = R.id.weight_image;
            AppCompatImageView weightImage = ViewBindings.findChildViewById(rootView, id);
            if (weightImage == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded. The root is cast again for the
            // rootView parameter.
            return new NewPetDetailDashboardBinding((CardView) rootView, aiImage, cardView,
                    heartImage, layAi, layBpm, layFirst, layRr, laySecond, layWeight, lungImage,
                    mainSelectLayout, tvAi, tvBpm, tvRr, tvWeight, weightImage);
        }
        // Reached only by a break. getResourceName converts the int ID to package:type/name text
        // for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
