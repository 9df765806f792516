/*
 * Satisfies the ViewBinding contract: getRoot returns the ConstraintLayout kept in the private
 * rootView field, and nothing else is declared.
 */
package com.cm.yunjswen.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentSplashBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
