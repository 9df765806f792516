/*
 * Exposes a LinearLayout held in rootView as the root view, meeting the ViewBinding getRoot
 * contract for this color option item.
 */
package com.cm.yunjswen.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemYjswQrColorOptionBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
