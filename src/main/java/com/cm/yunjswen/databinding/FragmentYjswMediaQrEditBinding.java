/*
 * Binds the QR edit screen layout, with its preview, overlay text, time display and bottom action
 * rows, to typed view references. inflate builds R.layout.fragment_yjsw_media_qr_edit and
 * delegates to bind. bind checks fifteen child IDs one after another and builds an immutable
 * holder only when every one resolves. Otherwise it throws, naming the first one missing. Callers
 * then use the twelve exposed views and getRoot. The holder does no wiring of listeners or content
 * itself.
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

public final class FragmentYjswMediaQrEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView ivBackgroundTemplate;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivQr;

  /**
   * This and the next two fields are LinearLayout containers, so any click handling is attached to
   * the whole row, not to an inner icon or label.
   */
  @NonNull
  public final LinearLayout layoutActionBeautify;

  @NonNull
  public final LinearLayout layoutActionSave;

  @NonNull
  public final LinearLayout layoutActionText;

  /**
   * A FrameLayout, so the children inside it can be stacked on top of one another within the
   * render area.
   */
  @NonNull
  public final FrameLayout layoutRenderArea;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvOverlayText;

  @NonNull
  public final TextView tvTime;

  /**
   * Takes fifteen child views and stores twelve. layoutBottomAction, layoutPreviewWrap and the
   * nested ConstraintLayout layoutTime are required to exist by bind but are not kept, so code
   * that needs them must look them up from getRoot.
   */
  private FragmentYjswMediaQrEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ImageView ivBackgroundTemplate, @NonNull ImageView ivCollect,
      @NonNull ImageView ivEdit, @NonNull ImageView ivQr,
      @NonNull LinearLayout layoutActionBeautify, @NonNull LinearLayout layoutActionSave,
      @NonNull LinearLayout layoutActionText, @NonNull LinearLayout layoutBottomAction,
      @NonNull FrameLayout layoutPreviewWrap, @NonNull FrameLayout layoutRenderArea,
      @NonNull ConstraintLayout layoutTime, @NonNull TextView title,
      @NonNull TextView tvOverlayText, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.back = back;
    this.ivBackgroundTemplate = ivBackgroundTemplate;
    this.ivCollect = ivCollect;
    this.ivEdit = ivEdit;
    this.ivQr = ivQr;
    this.layoutActionBeautify = layoutActionBeautify;
    this.layoutActionSave = layoutActionSave;
    this.layoutActionText = layoutActionText;
    this.layoutRenderArea = layoutRenderArea;
    this.title = title;
    this.tvOverlayText = tvOverlayText;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYjswMediaQrEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only. Attaching is left to the explicit addView,
    // which runs before binding.
    View root = inflater.inflate(R.layout.fragment_yjsw_media_qr_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYjswMediaQrEditBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Lookups run in a fixed order, and each findViewById call searches the whole tree from the
    // root. If two views share an ID, the first one found in that traversal is the one bound.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_background_template;
      ImageView ivBackgroundTemplate = rootView.findViewById(id);
      if (ivBackgroundTemplate == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = rootView.findViewById(id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.layout_action_beautify;
      LinearLayout layoutActionBeautify = rootView.findViewById(id);
      if (layoutActionBeautify == null) {
        break missingId;
      }

      id = R.id.layout_action_save;
      LinearLayout layoutActionSave = rootView.findViewById(id);
      if (layoutActionSave == null) {
        break missingId;
      }

      id = R.id.layout_action_text;
      LinearLayout layoutActionText = rootView.findViewById(id);
      if (layoutActionText == null) {
        break missingId;
      }

      id = R.id.layout_bottom_action;
      LinearLayout layoutBottomAction = rootView.findViewById(id);
      if (layoutBottomAction == null) {
        break missingId;
      }

      id = R.id.layout_preview_wrap;
      FrameLayout layoutPreviewWrap = rootView.findViewById(id);
      if (layoutPreviewWrap == null) {
        break missingId;
      }

      id = R.id.layout_render_area;
      FrameLayout layoutRenderArea = rootView.findViewById(id);
      if (layoutRenderArea == null) {
        break missingId;
      }

      // Declared as ConstraintLayout, so if the view with this ID is of another class, the
      // assignment throws ClassCastException before the null check runs.
      id = R.id.layout_time;
      ConstraintLayout layoutTime = rootView.findViewById(id);
      if (layoutTime == null) {
        break missingId;
      }

      // Bound from the plain title ID, unlike the tv_-prefixed IDs that the other text fields use.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_overlay_text;
      TextView tvOverlayText = rootView.findViewById(id);
      if (tvOverlayText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The root is cast without a check, so the
      // layout must have a ConstraintLayout at its top.
      return new FragmentYjswMediaQrEditBinding((ConstraintLayout) rootView, back,
          ivBackgroundTemplate, ivCollect, ivEdit, ivQr, layoutActionBeautify, layoutActionSave,
          layoutActionText, layoutBottomAction, layoutPreviewWrap, layoutRenderArea, layoutTime,
          title, tvOverlayText, tvTime);
    }
    // id keeps the value from the step that failed. For example, if iv_qr is absent, the loop
    // stops there and the message names iv_qr even though later IDs were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
