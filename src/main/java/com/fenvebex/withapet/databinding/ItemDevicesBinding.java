/*
 * Gives typed access to the views of the item_devices layout. inflate creates the layout and
 * passes its root to bind, and bind can also be called on a root inflated elsewhere. bind fetches
 * every required child by id in a fixed order and stops at the first one that is absent, throwing
 * a NullPointerException that names it, so a returned binding never holds a null view.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class ItemDevicesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView idTextView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView nameTextView;

    /**
     * Refers to the same ConstraintLayout as rootView, because bind casts the single root view for
     * both.
     */
    @NonNull
    public final ConstraintLayout rootConstraintLayout;

    private ItemDevicesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView idTextView,
            @NonNull LinearLayout linearLayout, @NonNull TextView nameTextView,
            @NonNull ConstraintLayout rootConstraintLayout) {
        this.rootView = rootView;
        this.idTextView = idTextView;
        this.linearLayout = linearLayout;
        this.nameTextView = nameTextView;
        this.rootConstraintLayout = rootConstraintLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params come from a parent and nothing is attached, so the
        // caller adds getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when attachToParent is true, so the parent only supplies layout
        // params. addView below does the attaching, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.item_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDevicesBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup leaves id set to the missing view's id and breaks out here, skipping
        // the return.
        missingId: {
            id = R.id.idTextView;
            TextView idTextView = ViewBindings.findChildViewById(rootView, id);
            if (idTextView == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.nameTextView;
            TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            // There is no lookup here: the root must itself be a ConstraintLayout, or this cast
            // throws ClassCastException.
            ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

            return new ItemDevicesBinding((ConstraintLayout) rootView, idTextView, linearLayout,
                    nameTextView, rootConstraintLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
