/*
 * Binds the new_default_item_pet_card layout, whose root is a CardView, to typed fields so callers
 * can reach its children without repeated lookups. inflate builds the view tree from the layout
 * and hands it to bind. bind finds each of eleven required children by ID and passes them to the
 * private constructor, and it can also be called on a root that was inflated elsewhere. Every
 * field is final and set once, so a binding describes one view tree for its whole life. A missing
 * child makes bind throw instead of returning a partly filled binding.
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
 * Holds the root card and its required children. Instances come only from bind, because the
 * constructor is private.
 */
public final class NewDefaultItemPetCardBinding implements ViewBinding {
    /**
     * The view returned by getRoot. bind stores the same object here and in cardView.
     */
    @NonNull
    private final CardView rootView;

    /**
     * A public alias of rootView: bind casts the single root view and passes it for both
     * parameters.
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
     * Only stores references and does no checks, so the non-null promise of the fields rests
     * entirely on bind.
     */
    private NewDefaultItemPetCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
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
     * Returns the outer card, which is what a caller adds to its container after inflating with
     * attachToParent false.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and stays detached.
     */
    @NonNull
    public static NewDefaultItemPetCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater so that a given parent only supplies layout params, and
     * attaching happens separately below. parent must be non-null when attachToParent is true,
     * because addView is called on it.
     */
    @NonNull
    public static NewDefaultItemPetCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.new_default_item_pet_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be a CardView; otherwise the cast below throws ClassCastException
     * before any child is searched. Each step stores its ID in id before the lookup, so a break
     * leaves id naming the child that was not found.
     */
    @NonNull
    public static NewDefaultItemPetCardBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            // The root itself serves as cardView, so it needs no lookup and can never be the
            // missing view.
            CardView cardView = (CardView) rootView;

            // Lookups run in this fixed order. If both editImageView and second_lay were absent,
            // the message would name editImageView, because that check fails first.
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

            // Reached only when all eleven lookups succeeded. The root is cast again to fill the
            // rootView parameter.
            return new NewDefaultItemPetCardBinding((CardView) rootView, cardView, editImageView,
                    firstLay, mainNotyetLayout, mainSelectLayout, notRegistImage,
                    notRegistMainText, notRegistSubText, petBreedTextView, petImageView,
                    petNameTextView, secondLay);
        }
        // Reached only through a break. getResourceName turns the int ID into its
        // package:type/name form for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
