/*
 * Gives typed access to the item_devices_new layout: a ConstraintLayout root holding two
 * AppCompatTextView children. inflate builds the layout and hands its root to bind. bind looks the
 * two children up by id, idTextView first, and throws a NullPointerException naming the first one
 * missing, so no field of a returned binding is null.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;

public final class ItemDevicesNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView idTextView;

    @NonNull
    public final AppCompatTextView nameTextView;

    /**
     * Same object as rootView, taken by casting the root rather than by an id lookup.
     */
    @NonNull
    public final ConstraintLayout rootConstraintLayout;

    private ItemDevicesNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView idTextView, @NonNull AppCompatTextView nameTextView,
            @NonNull ConstraintLayout rootConstraintLayout) {
        this.rootView = rootView;
        this.idTextView = idTextView;
        this.nameTextView = nameTextView;
        this.rootConstraintLayout = rootConstraintLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDevicesNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and stays detached until
        // the caller adds getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDevicesNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false keeps the view detached while still using the parent for
        // layout params. Attaching happens only through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_devices_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDevicesNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.idTextView;
            AppCompatTextView idTextView = ViewBindings.findChildViewById(rootView, id);
            if (idTextView == null) {
                break missingId;
            }

            id = R.id.nameTextView;
            AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

            return new ItemDevicesNewBinding((ConstraintLayout) rootView, idTextView, nameTextView,
                    rootConstraintLayout);
        }
        // id still holds the value set just before the failed lookup, so its resource name
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
