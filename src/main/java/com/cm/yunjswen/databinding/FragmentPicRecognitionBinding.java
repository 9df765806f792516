/*
 * Binds the fragment_pic_recognition layout, whose views cover a picture preview, a scanning
 * overlay with a scan line, a scrollable result text, an error panel, and reselect and copy
 * buttons. inflate creates the tree and bind resolves all eleven ids, throwing on the first
 * missing one. Unlike the other bindings here, fields, constructor parameters and lookups all
 * follow the same non-alphabetical order, starting with iv_back and ending with btn_copy.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class FragmentPicRecognitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final ImageView ivPicture;

  /**
   * The scanning overlay container; typed FrameLayout, so the lookup requires that class or a
   * subclass.
   */
  @NonNull
  public final FrameLayout layoutScanning;

  @NonNull
  public final ImageView ivScanLine;

  /**
   * Typed ScrollView; the result text is bound separately as tvResult, so callers reach it without
   * going through this container.
   */
  @NonNull
  public final ScrollView layoutResult;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView btnReselect;

  @NonNull
  public final TextView btnCopy;

  /**
   * Parameters follow field order, and bind passes them positionally; several neighbours are both
   * TextView or both ImageView, so a swap would compile and bind the wrong view.
   */
  private FragmentPicRecognitionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack,
      @NonNull TextView tvStatus,
      @NonNull ImageView ivPicture,
      @NonNull FrameLayout layoutScanning,
      @NonNull ImageView ivScanLine,
      @NonNull ScrollView layoutResult,
      @NonNull TextView tvResult,
      @NonNull LinearLayout layoutError,
      @NonNull TextView tvErrorMessage,
      @NonNull TextView btnReselect,
      @NonNull TextView btnCopy) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvStatus = tvStatus;
    this.ivPicture = ivPicture;
    this.layoutScanning = layoutScanning;
    this.ivScanLine = ivScanLine;
    this.layoutResult = layoutResult;
    this.tvResult = tvResult;
    this.layoutError = layoutError;
    this.tvErrorMessage = tvErrorMessage;
    this.btnReselect = btnReselect;
    this.btnCopy = btnCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPicRecognitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching; parent only shapes layout params, and the addView below needs it
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pic_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPicRecognitionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. With this order, a layout missing both tv_result and
    // btn_copy reports tv_result, since it is searched seventh and btn_copy last.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.layout_scanning;
      FrameLayout layoutScanning = rootView.findViewById(id);
      if (layoutScanning == null) {
        break missingId;
      }

      id = R.id.iv_scan_line;
      ImageView ivScanLine = rootView.findViewById(id);
      if (ivScanLine == null) {
        break missingId;
      }

      id = R.id.layout_result;
      ScrollView layoutResult = rootView.findViewById(id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayout layoutError = rootView.findViewById(id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.btn_reselect;
      TextView btnReselect = rootView.findViewById(id);
      if (btnReselect == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      TextView btnCopy = rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentPicRecognitionBinding((LinearLayout) rootView, ivBack, tvStatus, ivPicture,
          layoutScanning, ivScanLine, layoutResult, tvResult, layoutError, tvErrorMessage,
          btnReselect, btnCopy);
    }
    // Only reached via break; converts the failing id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
