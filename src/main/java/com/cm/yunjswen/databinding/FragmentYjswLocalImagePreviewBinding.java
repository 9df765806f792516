/*
 * Binds the local image preview layout to typed view references. inflate builds the tree from
 * R.layout.fragment_yjsw_local_image_preview and passes its root to bind. bind resolves each
 * required child by ID and wraps the results in one immutable holder. Callers read the public
 * final view fields, and getRoot returns the ConstraintLayout that a fragment hands back as its
 * content view. The holder never queries the tree again, so its fields are the views found at bind
 * time.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class FragmentYjswLocalImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnSaveImage;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Takes all seven views that bind found but keeps only the root and four of them. layoutPreview,
   * tvScanTitle and tvTitle must still exist for binding to succeed, yet this holder gives no way
   * to reach them.
   */
  private FragmentYjswLocalImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull TextView btnSaveImage, @NonNull ImageView ivImage,
      @NonNull FrameLayout layoutPreview, @NonNull TextView tvEmpty, @NonNull TextView tvScanTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.btnSaveImage = btnSaveImage;
    this.ivImage = ivImage;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYjswLocalImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params suited
    // to that parent without adding it. The explicit addView below is then the only attach, and
    // binding happens after it.
    View root = inflater.inflate(R.layout.fragment_yjsw_local_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYjswLocalImagePreviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_save_image;
      TextView btnSaveImage = rootView.findViewById(id);
      if (btnSaveImage == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      FrameLayout layoutPreview = rootView.findViewById(id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_scan_title;
      TextView tvScanTitle = rootView.findViewById(id);
      if (tvScanTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a check. If the layout's top view is not a ConstraintLayout,
      // binding fails here with a ClassCastException even when every ID resolves.
      return new FragmentYjswLocalImagePreviewBinding((ConstraintLayout) rootView, back,
          btnSaveImage, ivImage, layoutPreview, tvEmpty, tvScanTitle, tvTitle);
    }
    // id still holds the last ID tried, so the exception names the first view that was missing. It
    // uses the resource's package:type/entry form, for example ending in :id/tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
