/*
 * Binds the views of the fragment_yjsw_video_qr layout, whose root is a ConstraintLayout holding a
 * back image, three text buttons, a preview image, an empty-state LinearLayout, a play FrameLayout
 * and a preview card. inflate builds the view tree and passes it to bind. bind looks up each
 * required id in turn and either builds the binding or throws, naming the first id it could not
 * find. Callers then reach the views through the public final fields and the whole tree through
 * getRoot.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class FragmentYjswVideoQrBinding implements ViewBinding {
  /**
   * Holds the view passed to bind so getRoot can return it; bind casts it, so it must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnChangeVideo;

  @NonNull
  public final TextView btnGenerateQr;

  @NonNull
  public final TextView btnSelectVideo;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final FrameLayout layoutPlay;

  @NonNull
  public final ConstraintLayout layoutPreviewCard;

  private FragmentYjswVideoQrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView btnChangeVideo, @NonNull TextView btnGenerateQr,
      @NonNull TextView btnSelectVideo, @NonNull ImageView ivPreview,
      @NonNull LinearLayout layoutEmpty, @NonNull FrameLayout layoutPlay,
      @NonNull ConstraintLayout layoutPreviewCard, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.btnChangeVideo = btnChangeVideo;
    this.btnGenerateQr = btnGenerateQr;
    this.btnSelectVideo = btnSelectVideo;
    this.ivPreview = ivPreview;
    this.layoutEmpty = layoutEmpty;
    this.layoutPlay = layoutPlay;
    this.layoutPreviewCard = layoutPreviewCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYjswVideoQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // while a non-null parent still supplies layout params. parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_yjsw_video_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYjswVideoQrBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out on the first null leaves id
    // naming the missing view. Lookup order decides which failure is reported.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_change_video;
      TextView btnChangeVideo = rootView.findViewById(id);
      if (btnChangeVideo == null) {
        break missingId;
      }

      id = R.id.btn_generate_qr;
      TextView btnGenerateQr = rootView.findViewById(id);
      if (btnGenerateQr == null) {
        break missingId;
      }

      id = R.id.btn_select_video;
      TextView btnSelectVideo = rootView.findViewById(id);
      if (btnSelectVideo == null) {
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

      id = R.id.layout_play;
      FrameLayout layoutPlay = rootView.findViewById(id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.layout_preview_card;
      ConstraintLayout layoutPreviewCard = rootView.findViewById(id);
      if (layoutPreviewCard == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new FragmentYjswVideoQrBinding((ConstraintLayout) rootView, back, btnChangeVideo,
          btnGenerateQr, btnSelectVideo, ivPreview, layoutEmpty, layoutPlay, layoutPreviewCard,
          tvTitle);
    }
    // For example, if only btn_generate_qr is absent, id still holds R.id.btn_generate_qr here and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
