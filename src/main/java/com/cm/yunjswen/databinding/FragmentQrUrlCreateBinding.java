/*
 * Binds the views of the kzbaq1 layout, one EditText and six TextViews with ids tv_cn, tv_com,
 * tv_create, tv_http, tv_https and tv_www, to final fields. inflate builds the tree and delegates
 * to bind. bind is the single point that validates the tree and builds the instance. All fields
 * are final and set once, so a binding keeps referring to the same view objects for as long as it
 * lives.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

/**
 * Binding for the kzbaq1 layout, whose root is a LinearLayout, unlike the ConstraintLayout roots
 * of the other full bindings.
 */
public final class FragmentQrUrlCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editQrContent;

  @NonNull
  public final TextView tvCn;

  @NonNull
  public final TextView tvCom;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvHttp;

  @NonNull
  public final TextView tvHttps;

  @NonNull
  public final TextView tvWww;

  /**
   * Private, so bind is the only caller, and every argument reaching it has passed a null check.
   */
  private FragmentQrUrlCreateBinding(@NonNull LinearLayout rootView, @NonNull EditText editQrContent,
      @NonNull TextView tvCn, @NonNull TextView tvCom, @NonNull TextView tvCreate,
      @NonNull TextView tvHttp, @NonNull TextView tvHttps, @NonNull TextView tvWww) {
    this.rootView = rootView;
    this.editQrContent = editQrContent;
    this.tvCn = tvCn;
    this.tvCom = tvCom;
    this.tvCreate = tvCreate;
    this.tvHttp = tvHttp;
    this.tvHttps = tvHttps;
    this.tvWww = tvWww;
  }

  /**
   * Returns the same LinearLayout that bind received, typed more narrowly than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrUrlCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.kzbaq1, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds all seven ids, not just one produced by inflate.
   */
  @NonNull
  public static FragmentQrUrlCreateBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it is still in scope for the error message after a
    // break.
    int id;
    // Lookups run in order. The first null breaks out with id still naming that view, and later
    // views are not checked.
    missingId: {
      // Ids are searched in alphabetical order of their names, so when several views are missing,
      // edit_qr_content is reported first.
      id = R.id.edit_qr_content;
      EditText editQrContent = rootView.findViewById(id);
      if (editQrContent == null) {
        break missingId;
      }

      // The generic findViewById takes its type from the assignment. A view of another class under
      // one of these ids throws ClassCastException here instead of taking the missing-id path.
      id = R.id.tv_cn;
      TextView tvCn = rootView.findViewById(id);
      if (tvCn == null) {
        break missingId;
      }

      id = R.id.tv_com;
      TextView tvCom = rootView.findViewById(id);
      if (tvCom == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = rootView.findViewById(id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_http;
      TextView tvHttp = rootView.findViewById(id);
      if (tvHttp == null) {
        break missingId;
      }

      id = R.id.tv_https;
      TextView tvHttps = rootView.findViewById(id);
      if (tvHttps == null) {
        break missingId;
      }

      id = R.id.tv_www;
      TextView tvWww = rootView.findViewById(id);
      if (tvWww == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentQrUrlCreateBinding((LinearLayout) rootView, editQrContent, tvCn, tvCom, tvCreate,
          tvHttp, tvHttps, tvWww);
    }
    // Converts the failing id to its full resource name, package:id/name, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException signals a layout that lacks a required child, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
