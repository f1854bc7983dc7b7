/*
 * Binds the new_item_pet_card layout, with a CardView root, to typed fields for eleven required
 * children. inflate turns the layout into a view tree and calls bind. bind searches the tree for
 * each child ID in turn and gives the found views to the private constructor; it can also be
 * called directly on a root that was inflated elsewhere. All fields are final and assigned once,
 * and bind either returns a fully filled binding or throws.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;

/**
 * Instances exist only through bind, because the constructor is private.
 */
public final class NewItemPetCardBinding implements ViewBinding {
    /**
     * Returned by getRoot. It holds the same object as cardView.
     */
    @NonNull
    private final CardView rootView;

    /**
     * A public alias for the root: bind passes the one cast CardView for both this and rootView.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView editImageView;

    @NonNull
    public final LinearLayout firstLay;

    @NonNull
    public final ConstraintLayout mainNotyetLayout;

    @NonNull
    public final ConstraintLayout mainSelectLayout;

    @NonNull
    public final AppCompatImageView notRegistImage;

    @NonNull
    public final AppCompatTextView notRegistMainText;

    @NonNull
    public final AppCompatTextView notRegistSubText;

    @NonNull
    public final AppCompatTextView petBreedTextView;

    @NonNull
    public final ShapeableImageView petImageView;

    @NonNull
    public final AppCompatTextView petNameTextView;

    @NonNull
    public final LinearLayout secondLay;

    /**
     * Assigns references without checks. bind guarantees that none of them is null.
     */
    private NewItemPetCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull AppCompatImageView editImageView, @NonNull LinearLayout firstLay,
            @NonNull ConstraintLayout mainNotyetLayout, @NonNull ConstraintLayout mainSelectLayout,
            @NonNull AppCompatImageView notRegistImage, @NonNull AppCompatTextView notRegistMainText,
            @NonNull AppCompatTextView notRegistSubText, @NonNull AppCompatTextView petBreedTextView,
            @NonNull ShapeableImageView petImageView, @NonNull AppCompatTextView petNameTextView,
            @NonNull LinearLayout secondLay) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.editImageView = editImageView;
        this.firstLay = firstLay;
        this.mainNotyetLayout = mainNotyetLayout;
        this.mainSelectLayout = mainSelectLayout;
        this.notRegistImage = notRegistImage;
        this.notRegistMainText = notRegistMainText;
        this.notRegistSubText = notRegistSubText;
        this.petBreedTextView = petBreedTextView;
        this.petImageView = petImageView;
        this.petNameTextView = petNameTextView;
        this.secondLay = secondLay;
    }

    /**
     * The outer card that a caller places in its container when it did not ask inflate to attach
     * it.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static NewItemPetCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false so that a parent only lends layout params, and addView does
     * the attaching. A null parent combined with attachToParent true fails with a
     * NullPointerException at addView.
     */
    @NonNull
    public static NewItemPetCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.new_item_pet_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast below throws ClassCastException for a non-CardView root before any search. id is
     * updated before each lookup, so after a break it names the view that failed.
     */
    @NonNull
    public static NewItemPetCardBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            // The root needs no lookup, so it is never the missing view.
            CardView cardView = (CardView) rootView;

            // Checks run editImageView first and second_lay last. With several children absent,
            // only the first one in this order is reported.
            id = R.id.editImageView;
            AppCompatImageView editImageView = ViewBindings.findChildViewById(rootView, id);
            if (editImageView == null) {
                break missingId;
            }

            id = R.id.first_lay;
            LinearLayout firstLay = ViewBindings.findChildViewById(rootView, id);
            if (firstLay == null) {
                break missingId;
            }

            id = R.id.main_notyet_layout;
            ConstraintLayout mainNotyetLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainNotyetLayout == null) {
                break missingId;
            }

            id = R.id.main_select_layout;
            ConstraintLayout mainSelectLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainSelectLayout == null) {
                break missingId;
            }

            id = R.id.not_regist_image;
            AppCompatImageView notRegistImage = ViewBindings.findChildViewById(rootView, id);
            if (notRegistImage == null) {
                break missingId;
            }

            id = R.id.not_regist_main_text;
            AppCompatTextView notRegistMainText = ViewBindings.findChildViewById(rootView, id);
            if (notRegistMainText == null) {
                break missingId;
            }

            id = R.id.not_regist_sub_text;
            AppCompatTextView notRegistSubText = ViewBindings.findChildViewById(rootView, id);
            if (notRegistSubText == null) {
                break missingId;
            }

            id = R.id.petBreedTextView;
            AppCompatTextView petBreedTextView = ViewBindings.findChildViewById(rootView, id);
            if (petBreedTextView == null) {
                break missingId;
            }

            id = R.id.petImageView;
            ShapeableImageView petImageView = ViewBindings.findChildViewById(rootView, id);
            if (petImageView == null) {
                break missingId;
            }

            id = R.id.petNameTextView;
            AppCompatTextView petNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (petNameTextView == null) {
                break missingId;
            }

            id = R.id.second_lay;
            LinearLayout secondLay = ViewBindings.findChildViewById(rootView, id);
            if (secondLay == null) {
                break missingId;
            }

            // Reached only after all eleven lookups found a view.
            return new NewItemPetCardBinding((CardView) rootView, cardView, editImageView,
                    firstLay, mainNotyetLayout, mainSelectLayout, notRegistImage,
                    notRegistMainText, notRegistSubText, petBreedTextView, petImageView,
                    petNameTextView, secondLay);
        }
        // Only reached by a break. getResourceName gives the package:type/name form of the failed
        // ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
