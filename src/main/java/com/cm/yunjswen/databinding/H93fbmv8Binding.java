/*
 * Exposes a ConstraintLayout held in rootView as the root view, meeting the ViewBinding getRoot
 * contract for this layout.
 */
package com.cm.yunjswen.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class H93fbmv8Binding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
