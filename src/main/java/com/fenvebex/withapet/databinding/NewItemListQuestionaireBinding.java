/*
 * Binds the new_item_list_questionaire layout, whose root is a CardView, to typed fields for its
 * four required children. inflate creates the view tree and passes it to bind. bind finds each
 * child by ID and hands them to the private constructor, and it also works on a root inflated
 * elsewhere. The fields are final, so one binding tracks one view tree, and a missing child makes
 * bind throw rather than return a partial binding.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;

public final class NewItemListQuestionaireBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * The same object as rootView: bind casts the root once and passes it for both parameters.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout mainSelectLayout;

    @NonNull
    public final AppCompatTextView petBreedTextView;

    @NonNull
    public final ShapeableImageView petImageView;

    @NonNull
    public final AppCompatTextView petNameTextView;

    /**
     * Stores references only. bind is the sole caller, and it has already checked that each view
     * exists.
     */
    private NewItemListQuestionaireBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull ConstraintLayout mainSelectLayout, @NonNull AppCompatTextView petBreedTextView,
            @NonNull ShapeableImageView petImageView, @NonNull AppCompatTextView petNameTextView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.mainSelectLayout = mainSelectLayout;
        this.petBreedTextView = petBreedTextView;
        this.petImageView = petImageView;
        this.petNameTextView = petNameTextView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no container layout params and is not attached.
     */
    @NonNull
    public static NewItemListQuestionaireBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null if attachToParent is true, since addView is called on it. Inflating
     * with false and adding afterwards still lets a given parent supply layout params.
     */
    @NonNull
    public static NewItemListQuestionaireBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.new_item_list_questionaire, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts the root to CardView first, so a root of another type throws ClassCastException before
     * any child lookup. Children are checked in the order main_select_layout, petBreedTextView,
     * petImageView, petNameTextView. With only petImageView missing, id holds R.id.petImageView at
     * the break.
     */
    @NonNull
    public static NewItemListQuestionaireBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            CardView cardView = (CardView) rootView;

            id = R.id.main_select_layout;
            ConstraintLayout mainSelectLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainSelectLayout == null) {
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

            // Reached only when all four children were found.
            return new NewItemListQuestionaireBinding((CardView) rootView, cardView, mainSelectLayout,
                    petBreedTextView, petImageView, petNameTextView);
        }
        // Reached only by a break. The resource name of the last tried id becomes part of the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
