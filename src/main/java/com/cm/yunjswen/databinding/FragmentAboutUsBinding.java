/*
 * Binds the fragment_about_us layout. inflate builds the layout and passes its root to bind, which
 * finds the back image and the version text by ID. bind then wraps them with the CoordinatorLayout
 * root that getRoot returns.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class FragmentAboutUsBinding implements ViewBinding {
    /**
     * Coordinator root handed out by getRoot.
     */
    @NonNull
    private CoordinatorLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView tvVersion;

    private FragmentAboutUsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView back,
            @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.back = back;
        this.tvVersion = tvVersion;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached and attached afterwards, so bind receives the layout root instead of
        // the parent. A null parent with attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAboutUsBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still set, which skips the
        // return and lands on the throw.
        missingId: {
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = rootView.findViewById(id);
            if (tvVersion == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout, otherwise the cast throws ClassCastException.
            return new FragmentAboutUsBinding((CoordinatorLayout) rootView, back, tvVersion);
        }
        // Turns the numeric id into its resource name so the error message shows which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
