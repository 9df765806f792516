/*
 * Binds the tv_back TextView of the f2h71cdvy layout to a final field under a ConstraintLayout
 * root, after bind has confirmed that both ruler_view and tv_back exist. inflate inflates
 * detached, attaches on request and delegates to bind. bind is the only path to the private
 * constructor.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;
import com.cm.yunjswen.widget.RulerView;

public final class RulerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Never null, because the constructor only receives views that bind has found.
     */
    @NonNull
    public final TextView tvBack;

    /**
     * bind requires rulerView, but no field stores it.
     */
    private RulerBinding(@NonNull ConstraintLayout rootView, @NonNull RulerView rulerView,
                             @NonNull TextView tvBack) {
        this.rootView = rootView;
        this.tvBack = tvBack;
    }

    @NonNull
    public static RulerBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout root itself. A true attachToParent needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.f2h71cdvy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can be called on any tree that holds ruler_view and tv_back, not only one from inflate.
     */
    @NonNull
    public static RulerBinding bind(@NonNull View rootView) {
        // Declared outside the block so the failing id is still in scope at the throw.
        int id;
        // Breaking out of this block leaves id holding the view that was not found, and the throw
        // below reports it.
        missingId:
        {
            id = R.id.ruler_view;
            // Inferred as the custom RulerView. Another class under ruler_view throws
            // ClassCastException here rather than reaching the missing-id error.
            RulerView rulerView = rootView.findViewById(id);
            if (rulerView == null) {
                break missingId;
            }

            id = R.id.tv_back;
            TextView tvBack = rootView.findViewById(id);
            if (tvBack == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new RulerBinding((ConstraintLayout) rootView, rulerView, tvBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the ConstraintLayout that bind cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
