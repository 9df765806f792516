/*
 * Binds the local video preview layout, including a media3 PlayerView, to typed view references.
 * inflate builds the tree from R.layout.fragment_yjsw_local_video_preview and hands its root to
 * bind. bind looks up every required child in ID order and returns an immutable holder, or throws
 * on the first absent view. Callers use the four public view fields and getRoot. No player is
 * created or attached here, so whatever uses playerView has to supply one.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class FragmentYjswLocalVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Receives seven child views but stores only back, cover, playerView and tvEmpty. layoutPreview,
   * tvScanTitle and tvTitle are checked for existence by bind but are dropped here.
   */
  private FragmentYjswLocalVideoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ImageView cover, @NonNull FrameLayout layoutPreview,
      @NonNull PlayerView playerView, @NonNull TextView tvEmpty, @NonNull TextView tvScanTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.cover = cover;
    this.playerView = playerView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYjswLocalVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only so that layout params can be resolved. The root is
    // attached by the addView call that follows, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_yjsw_local_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYjswLocalVideoPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // The field named cover is bound from the iv_cover ID. Renaming either the field or the
      // layout ID does not change the other.
      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      FrameLayout layoutPreview = rootView.findViewById(id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.player_view;
      // findViewById casts its result to the declared type, so a view with this ID of a different
      // class fails with a ClassCastException, not with the missing-view exception below.
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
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

      // Reached only after all seven lookups returned non-null. The unchecked cast requires the
      // layout's top view to be a ConstraintLayout.
      return new FragmentYjswLocalVideoPreviewBinding((ConstraintLayout) rootView, back, cover,
          layoutPreview, playerView, tvEmpty, tvScanTitle, tvTitle);
    }
    // Because each step assigns id before its lookup, id here is the ID of the failed step. The
    // resource name turns it into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
