/*
 * Binds three views of the kimipki layout to final fields under a ConstraintLayout root: back,
 * tvContent and tvCopyText. inflate builds the tree and delegates to bind, which must find every
 * id before it calls the constructor; otherwise it throws. The constructor is private, so every
 * instance comes from bind and its fields are never null.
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

/**
 * Binding for the kimipki layout. bind requires six child ids and a ConstraintLayout root.
 */
public final class FragmentScanResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView tvContent;

  /**
   * Despite the tv prefix, this is a LinearLayout, and the cast in bind expects that type.
   */
  @NonNull
  public final LinearLayout tvCopyText;

  /**
   * Private; called only from bind, after each argument has been found.
   */
  private FragmentScanResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView tvContent, @NonNull LinearLayout tvCopyText,
      @NonNull TextView tvScanTitle, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout vContent) {
    this.rootView = rootView;
    this.back = back;
    this.tvContent = tvContent;
    this.tvCopyText = tvCopyText;
  }

  /**
   * Returns the ConstraintLayout that bind cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.kimipki, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on a view tree inflated elsewhere, not only through inflate.
   */
  @NonNull
  public static FragmentScanResultBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the failing id survives the break and reaches the message
    // below.
    int id;
    // A missing id breaks out with id still set, so the exception names the first missing view.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_copy_text;
      // The generic findViewById infers LinearLayout here. A view of another type under
      // tv_copy_text throws ClassCastException at this assignment, not the missing-id error.
      LinearLayout tvCopyText = rootView.findViewById(id);
      if (tvCopyText == null) {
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

      id = R.id.v_content;
      // The same rule holds for v_content, which is inferred as ConstraintLayout.
      ConstraintLayout vContent = rootView.findViewById(id);
      if (vContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentScanResultBinding((ConstraintLayout) rootView, back, tvContent, tvCopyText,
          tvScanTitle, tvTitle, vContent);
    }
    // Builds the message from the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
