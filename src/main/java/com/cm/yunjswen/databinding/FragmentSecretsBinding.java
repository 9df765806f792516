/*
 * Binds the fragment_secrets layout. inflate creates the tree and hands its root to bind, which
 * requires a back ImageView and a WebView under that root. bind wraps them together with the
 * CoordinatorLayout root returned by getRoot.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class FragmentSecretsBinding implements ViewBinding {
    /**
     * Coordinator root handed out by getRoot.
     */
    @NonNull
    private CoordinatorLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final WebView webView;

    private FragmentSecretsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView back,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.back = back;
        this.webView = webView;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSecretsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached and attached by hand, so bind receives the layout root rather than the
        // parent. attachToParent true with a null parent fails in addView.
        View root = inflater.inflate(R.layout.fragment_secrets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSecretsBinding bind(@NonNull View rootView) {
        int id;
        // break missingId leaves this block as soon as one lookup returns null, with id naming
        // that view. Control then reaches the throw instead of the constructor.
        missingId: {
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a CoordinatorLayout.
            return new FragmentSecretsBinding((CoordinatorLayout) rootView, back, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
