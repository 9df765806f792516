/*
 * Binds the QR text editing layout to typed references. The layout has a text input, a colour
 * list, a text-size slider with its value label, a character count and a confirm action. inflate
 * builds R.layout.fragment_yjsw_media_qr_text and passes the root to bind. bind resolves eleven
 * child IDs in order and either returns an immutable holder or throws, naming the first absent ID.
 * Callers use the seven exposed views through the public fields and getRoot.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class FragmentYjswMediaQrTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText editText;

  /**
   * Exposed as a bare RecyclerView. Its layout manager and adapter are not set here, so the caller
   * must provide both before it shows anything.
   */
  @NonNull
  public final RecyclerView rvColor;

  /**
   * A platform SeekBar, so its range and progress come from the layout or the caller, not from
   * this holder.
   */
  @NonNull
  public final SeekBar seekTextSize;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSizeValue;

  /**
   * Receives eleven child views but stores seven. layoutColor, layoutInput, layoutSize and title
   * must be present for bind to succeed, yet they are not available as fields afterwards.
   */
  private FragmentYjswMediaQrTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull EditText editText, @NonNull LinearLayout layoutColor,
      @NonNull ConstraintLayout layoutInput, @NonNull LinearLayout layoutSize,
      @NonNull RecyclerView rvColor, @NonNull SeekBar seekTextSize, @NonNull TextView title,
      @NonNull TextView tvConfirm, @NonNull TextView tvCount, @NonNull TextView tvSizeValue) {
    this.rootView = rootView;
    this.back = back;
    this.editText = editText;
    this.rvColor = rvColor;
    this.seekTextSize = seekTextSize;
    this.tvConfirm = tvConfirm;
    this.tvCount = tvCount;
    this.tvSizeValue = tvSizeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYjswMediaQrTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout params. The root joins the parent only
    // through the addView call when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_yjsw_media_qr_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYjswMediaQrTextBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // findViewById casts to EditText at this assignment, so a view with this ID of another class
      // throws ClassCastException instead of reaching the null check.
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layout_color;
      LinearLayout layoutColor = rootView.findViewById(id);
      if (layoutColor == null) {
        break missingId;
      }

      id = R.id.layout_input;
      // layoutInput is a nested ConstraintLayout. It is looked up by its own ID, separate from the
      // root cast done at construction.
      ConstraintLayout layoutInput = rootView.findViewById(id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layout_size;
      LinearLayout layoutSize = rootView.findViewById(id);
      if (layoutSize == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = rootView.findViewById(id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.seek_text_size;
      SeekBar seekTextSize = rootView.findViewById(id);
      if (seekTextSize == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_size_value;
      TextView tvSizeValue = rootView.findViewById(id);
      if (tvSizeValue == null) {
        break missingId;
      }

      // Runs only when all eleven lookups returned non-null. The unchecked cast means the layout's
      // top view must be a ConstraintLayout.
      return new FragmentYjswMediaQrTextBinding((ConstraintLayout) rootView, back, editText,
          layoutColor, layoutInput, layoutSize, rvColor, seekTextSize, title, tvConfirm, tvCount,
          tvSizeValue);
    }
    // id is the ID of the step that broke out of the block. For example, a missing tv_count is
    // reported even if tv_size_value is also absent, because the lookups stop at the first
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
