/*
 * Binds the fragment_led layout to typed fields so callers reach its twelve child views without
 * lookups. inflate creates the tree from fragment_led and passes it to bind, which finds each
 * required id in turn and fails on the first one absent. The result holds the LinearLayout root,
 * the text input, the two seek bars, the color and speed rows with their swatch views, and the
 * send, tv_gun and tv_normal texts.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

/**
 * Instances are built only by bind, through the private constructor, so every field is non-null
 * once one exists.
 */
public final class FragmentLedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout layoutBgColor;

  @NonNull
  public final LinearLayout layoutSpeed;

  @NonNull
  public final LinearLayout layoutTextColor;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final SeekBar seekbarSpeed;

  @NonNull
  public final TextView send;

  @NonNull
  public final AppCompatTextView tvGun;

  @NonNull
  public final AppCompatTextView tvNormal;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewBgColor;

  @NonNull
  public final View viewTextColor;

  private FragmentLedBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull EditText etContent, @NonNull LinearLayout layoutBgColor,
      @NonNull LinearLayout layoutSpeed, @NonNull LinearLayout layoutTextColor,
      @NonNull SeekBar seekbar, @NonNull SeekBar seekbarSpeed, @NonNull TextView send,
      @NonNull AppCompatTextView tvGun, @NonNull AppCompatTextView tvNormal,
      @NonNull View viewBgColor, @NonNull View viewTextColor) {
    this.rootView = rootView;
    this.back = back;
    this.etContent = etContent;
    this.layoutBgColor = layoutBgColor;
    this.layoutSpeed = layoutSpeed;
    this.layoutTextColor = layoutTextColor;
    this.seekbar = seekbar;
    this.seekbarSpeed = seekbarSpeed;
    this.send = send;
    this.tvGun = tvGun;
    this.tvNormal = tvNormal;
    this.viewBgColor = viewBgColor;
    this.viewTextColor = viewTextColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument false keeps the inflater from attaching; at this point parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_led, parent, false);
    // When attachToParent is true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLedBinding bind(@NonNull View rootView) {
    int id;
    // The id variable always holds the id of the lookup in progress, so breaking out carries the
    // first missing one. Lookups run in alphabetical id order, so if both et_content and send were
    // absent, the error would name et_content.
    missingId: {
      id = R.id.back;
      // findViewById is generic, so if a view with this id exists but is not an ImageView, the
      // assignment throws ClassCastException instead of reporting it missing.
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.layout_bg_color;
      LinearLayout layoutBgColor = rootView.findViewById(id);
      if (layoutBgColor == null) {
        break missingId;
      }

      id = R.id.layout_speed;
      LinearLayout layoutSpeed = rootView.findViewById(id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.layout_text_color;
      LinearLayout layoutTextColor = rootView.findViewById(id);
      if (layoutTextColor == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.seekbar_speed;
      SeekBar seekbarSpeed = rootView.findViewById(id);
      if (seekbarSpeed == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.tv_gun;
      AppCompatTextView tvGun = rootView.findViewById(id);
      if (tvGun == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      AppCompatTextView tvNormal = rootView.findViewById(id);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.id.view_bg_color;
      View viewBgColor = rootView.findViewById(id);
      if (viewBgColor == null) {
        break missingId;
      }

      id = R.id.view_text_color;
      View viewTextColor = rootView.findViewById(id);
      if (viewTextColor == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentLedBinding((LinearLayout) rootView, back, etContent, layoutBgColor,
          layoutSpeed, layoutTextColor, seekbar, seekbarSpeed, send, tvGun, tvNormal, viewBgColor,
          viewTextColor);
    }
    // Reached only through a break; getResourceName turns the int id into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
