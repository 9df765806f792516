/*
 * Binds the views of the fragment_yjsw_home layout to final fields under a LinearLayout root: four
 * TextView buttons (btn_card_qr, btn_create_qr, btn_pic_qr, btn_video_qr) and the rv_templates
 * RecyclerView. inflate creates the tree detached, adds it to the parent on request and hands it
 * to bind. bind checks all five ids in order before building the binding, and throws for the first
 * one missing.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class FragmentYjswHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCardQr;

  @NonNull
  public final TextView btnCreateQr;

  @NonNull
  public final TextView btnPicQr;

  @NonNull
  public final TextView btnVideoQr;

  @NonNull
  public final RecyclerView rvTemplates;

  /**
   * Private; bind is the only caller.
   */
  private FragmentYjswHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCardQr,
      @NonNull TextView btnCreateQr, @NonNull TextView btnPicQr, @NonNull TextView btnVideoQr,
      @NonNull RecyclerView rvTemplates) {
    this.rootView = rootView;
    this.btnCardQr = btnCardQr;
    this.btnCreateQr = btnCreateQr;
    this.btnPicQr = btnPicQr;
    this.btnVideoQr = btnVideoQr;
    this.rvTemplates = rvTemplates;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYjswHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies only layout params. The addView below attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_yjsw_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYjswHomeBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries id to the throw, which names the view that was absent.
    missingId: {
      id = R.id.btn_card_qr;
      TextView btnCardQr = rootView.findViewById(id);
      if (btnCardQr == null) {
        break missingId;
      }

      id = R.id.btn_create_qr;
      TextView btnCreateQr = rootView.findViewById(id);
      if (btnCreateQr == null) {
        break missingId;
      }

      id = R.id.btn_pic_qr;
      TextView btnPicQr = rootView.findViewById(id);
      if (btnPicQr == null) {
        break missingId;
      }

      id = R.id.btn_video_qr;
      TextView btnVideoQr = rootView.findViewById(id);
      if (btnVideoQr == null) {
        break missingId;
      }

      id = R.id.rv_templates;
      // Typed as the androidx RecyclerView; a different class under rv_templates throws
      // ClassCastException here.
      RecyclerView rvTemplates = rootView.findViewById(id);
      if (rvTemplates == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new FragmentYjswHomeBinding((LinearLayout) rootView, btnCardQr, btnCreateQr, btnPicQr,
          btnVideoQr, rvTemplates);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
