/*
 * Implements ViewBinding for a dialog by returning the ConstraintLayout held in its private field
 * from getRoot, the one method the interface requires.
 */
package com.cm.yunjswen.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 用户协议新版本 Dialog
 */
public final class DialogUserAgreementNewBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
