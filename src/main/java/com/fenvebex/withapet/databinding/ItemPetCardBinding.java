/*
 * Gives typed access to the item_pet_card layout, whose root is a CardView. It contains text
 * views, an edit image, a pet image, two SmallHealthCard views and a ConstraintLayout. inflate
 * builds the layout and passes its root to bind, which also accepts a root inflated elsewhere.
 * bind casts the root for both rootView and cardView and looks up the eight other views by id. The
 * first missing view stops the process with a NullPointerException naming its id, so a returned
 * binding has no null field.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.fenvebex.withapet.view.SmallHealthCard;

public final class ItemPetCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatTextView auscultationTextView;

    /**
     * Refers to the same CardView as rootView, since bind assigns the cast root to both.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView editImageView;

    /**
     * bind assigns the found view to this SmallHealthCard type, so a view of another class at this
     * id fails with ClassCastException.
     */
    @NonNull
    public final SmallHealthCard firstSmallHealthCard;

    @NonNull
    public final AppCompatTextView petBreedTextView;

    @NonNull
    public final ShapeableImageView petImageView;

    @NonNull
    public final AppCompatTextView petNameTextView;

    @NonNull
    public final SmallHealthCard secondSmallHealthCard;

    @NonNull
    public final ConstraintLayout topConstraintLayout;

    private ItemPetCardBinding(@NonNull CardView rootView,
            @NonNull AppCompatTextView auscultationTextView, @NonNull CardView cardView,
            @NonNull AppCompatImageView editImageView,
            @NonNull SmallHealthCard firstSmallHealthCard,
            @NonNull AppCompatTextView petBreedTextView, @NonNull ShapeableImageView petImageView,
            @NonNull AppCompatTextView petNameTextView,
            @NonNull SmallHealthCard secondSmallHealthCard,
            @NonNull ConstraintLayout topConstraintLayout) {
        this.rootView = rootView;
        this.auscultationTextView = auscultationTextView;
        this.cardView = cardView;
        this.editImageView = editImageView;
        this.firstSmallHealthCard = firstSmallHealthCard;
        this.petBreedTextView = petBreedTextView;
        this.petImageView = petImageView;
        this.petNameTextView = petNameTextView;
        this.secondSmallHealthCard = secondSmallHealthCard;
        this.topConstraintLayout = topConstraintLayout;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPetCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller must place getRoot() in a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPetCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, with attaching left to addView below, so a
        // true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.item_pet_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPetCardBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.auscultationTextView;
            AppCompatTextView auscultationTextView = ViewBindings.findChildViewById(rootView, id);
            if (auscultationTextView == null) {
                break missingId;
            }

            // There is no id lookup for cardView: the root itself is cast. A root that is not a
            // CardView throws ClassCastException here, after auscultationTextView has already been
            // found.
            CardView cardView = (CardView) rootView;

            id = R.id.editImageView;
            AppCompatImageView editImageView = ViewBindings.findChildViewById(rootView, id);
            if (editImageView == null) {
                break missingId;
            }

            id = R.id.firstSmallHealthCard;
            // The two SmallHealthCard lookups use different ids, so each field gets its own
            // instance, and each is required like the plain views.
            SmallHealthCard firstSmallHealthCard = ViewBindings.findChildViewById(rootView, id);
            if (firstSmallHealthCard == null) {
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

            id = R.id.secondSmallHealthCard;
            SmallHealthCard secondSmallHealthCard = ViewBindings.findChildViewById(rootView, id);
            if (secondSmallHealthCard == null) {
                break missingId;
            }

            id = R.id.topConstraintLayout;
            // This is the last required lookup, so reaching the return below means all eight
            // children were found.
            ConstraintLayout topConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (topConstraintLayout == null) {
                break missingId;
            }

            return new ItemPetCardBinding((CardView) rootView, auscultationTextView, cardView,
                    editImageView, firstSmallHealthCard, petBreedTextView, petImageView,
                    petNameTextView, secondSmallHealthCard, topConstraintLayout);
        }
        // id still holds the id of the failed lookup, and its resource name is appended to the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
