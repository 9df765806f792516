/*
 * View binding for the protractor screen. inflate builds the layout and bind looks up each
 * required child by ID, throwing if any is missing. Only the back button and the preview surface
 * are stored as fields; the protractor view, its background image and the hint text are found and
 * checked but not kept. bind casts the root to ConstraintLayout, so the layout's root must be one.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;
import com.cm.yunjswen.widget.ProtractorView;

public final class YjswProtractorFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SurfaceView svPreview;

  /**
   * Receives all five checked views but stores only two of them.
   */
  private YjswProtractorFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivProtractorBg, @NonNull ProtractorView protractorView,
      @NonNull SurfaceView svPreview, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.svPreview = svPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YjswProtractorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout params; attachToParent then
    // attaches the view separately through addView.
    View root = inflater.inflate(R.layout.yjsw_protractor_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YjswProtractorFragmentBinding bind(@NonNull View rootView) {
    // id always holds the ID last tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_protractor_bg;
      ImageView ivProtractorBg = rootView.findViewById(id);
      if (ivProtractorBg == null) {
        break missingId;
      }

      id = R.id.protractor_view;
      ProtractorView protractorView = rootView.findViewById(id);
      if (protractorView == null) {
        break missingId;
      }

      id = R.id.sv_preview;
      SurfaceView svPreview = rootView.findViewById(id);
      if (svPreview == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view.
      return new YjswProtractorFragmentBinding((ConstraintLayout) rootView, ivBack, ivProtractorBg,
          protractorView, svPreview, tvHint);
    }
    // Turns the numeric ID into its resource name for the message. For example, if
    // iv_protractor_bg is missing, id still holds R.id.iv_protractor_bg after the break, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
