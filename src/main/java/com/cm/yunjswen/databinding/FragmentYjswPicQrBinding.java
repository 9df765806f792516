/*
 * Binds the picture-to-QR screen layout to typed view references. The layout has an empty-state
 * group, a preview card with its image, and select, delete and generate actions. inflate builds
 * R.layout.fragment_yjsw_pic_qr and hands the root to bind. bind requires eight child IDs to
 * resolve and wraps them in an immutable holder. If one is absent, it throws an exception naming
 * the first missing ID. Callers use the seven exposed views and getRoot.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class FragmentYjswPicQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * This and the next two fields are TextViews used as buttons, so their click listeners are set
   * by the caller on the text views directly.
   */
  @NonNull
  public final TextView btnDeleteImage;

  @NonNull
  public final TextView btnGenerateQr;

  @NonNull
  public final TextView btnSelectImage;

  @NonNull
  public final ImageView ivPreview;

  /**
   * layoutEmpty and layoutPreviewCard are separate containers. Any switching between the empty
   * state and the preview is done by the caller, not here.
   */
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ConstraintLayout layoutPreviewCard;

  /**
   * Receives eight child views and keeps seven. The title view is required by bind but is not
   * stored, so it can only be reached through getRoot.
   */
  private FragmentYjswPicQrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView btnDeleteImage, @NonNull TextView btnGenerateQr,
      @NonNull TextView btnSelectImage, @NonNull ImageView ivPreview,
      @NonNull LinearLayout layoutEmpty, @NonNull ConstraintLayout layoutPreviewCard,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.btnDeleteImage = btnDeleteImage;
    this.btnGenerateQr = btnGenerateQr;
    this.btnSelectImage = btnSelectImage;
    this.ivPreview = ivPreview;
    this.layoutEmpty = layoutEmpty;
    this.layoutPreviewCard = layoutPreviewCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYjswPicQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching. The later addView runs
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_yjsw_pic_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYjswPicQrBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_delete_image;
      TextView btnDeleteImage = rootView.findViewById(id);
      if (btnDeleteImage == null) {
        break missingId;
      }

      id = R.id.btn_generate_qr;
      TextView btnGenerateQr = rootView.findViewById(id);
      if (btnGenerateQr == null) {
        break missingId;
      }

      id = R.id.btn_select_image;
      TextView btnSelectImage = rootView.findViewById(id);
      if (btnSelectImage == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_preview_card;
      ConstraintLayout layoutPreviewCard = rootView.findViewById(id);
      if (layoutPreviewCard == null) {
        break missingId;
      }

      // The local named title is bound from the tv_title ID, so renaming the local has no effect
      // on which view is found.
      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight views were found. The cast requires the layout's top view to
      // be a ConstraintLayout, or a ClassCastException is thrown.
      return new FragmentYjswPicQrBinding((ConstraintLayout) rootView, back, btnDeleteImage,
          btnGenerateQr, btnSelectImage, ivPreview, layoutEmpty, layoutPreviewCard, title);
    }
    // The message uses the resource name of the last ID assigned, which is the first one that
    // failed. A missing layout_empty is reported before layout_preview_card or tv_title are
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
