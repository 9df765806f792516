/*
 * Binds the six TextView buttons of the fragment_recognize layout (camera, magnifier, protractor,
 * ruler, scan and unit conversion) to final fields under a LinearLayout root. inflate builds the
 * tree unattached, adds it to the parent only when attachToParent is true, and returns the result
 * of bind. bind searches the ids in a fixed order and either returns a complete binding or throws,
 * naming the first absent view. As a result, no binding ever holds a null field.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class FragmentRecognizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCamera;

  @NonNull
  public final TextView btnMagnifier;

  @NonNull
  public final TextView btnProtractor;

  @NonNull
  public final TextView btnRuler;

  @NonNull
  public final TextView btnScan;

  @NonNull
  public final TextView btnUnitConversion;

  /**
   * Every argument arrives from bind, already checked for null.
   */
  private FragmentRecognizeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCamera,
      @NonNull TextView btnMagnifier, @NonNull TextView btnProtractor, @NonNull TextView btnRuler,
      @NonNull TextView btnScan, @NonNull TextView btnUnitConversion) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnMagnifier = btnMagnifier;
    this.btnProtractor = btnProtractor;
    this.btnRuler = btnRuler;
    this.btnScan = btnScan;
    this.btnUnitConversion = btnUnitConversion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecognizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false for attachToParent, inflate returns the layout root itself, which bind needs. A
    // null parent combined with a true attachToParent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_recognize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecognizeBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block skips the constructor and falls through to the throw with id
    // still set.
    missingId: {
      id = R.id.btn_camera;
      TextView btnCamera = rootView.findViewById(id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_magnifier;
      TextView btnMagnifier = rootView.findViewById(id);
      if (btnMagnifier == null) {
        break missingId;
      }

      id = R.id.btn_protractor;
      TextView btnProtractor = rootView.findViewById(id);
      if (btnProtractor == null) {
        break missingId;
      }

      id = R.id.btn_ruler;
      TextView btnRuler = rootView.findViewById(id);
      if (btnRuler == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      TextView btnScan = rootView.findViewById(id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btn_unit_conversion;
      TextView btnUnitConversion = rootView.findViewById(id);
      if (btnUnitConversion == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise the cast throws ClassCastException.
      return new FragmentRecognizeBinding((LinearLayout) rootView, btnCamera, btnMagnifier,
          btnProtractor, btnRuler, btnScan, btnUnitConversion);
    }
    // Maps the id to its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
