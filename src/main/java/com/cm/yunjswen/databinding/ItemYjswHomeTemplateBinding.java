/*
 * Exposes a FrameLayout held in rootView as the root view, meeting the ViewBinding getRoot
 * contract for this item.
 */
package com.cm.yunjswen.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemYjswHomeTemplateBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
