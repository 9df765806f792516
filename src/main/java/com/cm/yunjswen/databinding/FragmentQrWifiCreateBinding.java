/*
 * Binds the views of the fragment_qr_wifi_create layout to final typed fields: the generate
 * button, ssid_input, password_input and three CheckBoxes (wep_check, wpa2_check, wpa_check).
 * inflate creates the tree without attaching it, adds it to the parent if asked, and then
 * delegates to bind. bind checks the six ids in order and builds the binding when all exist;
 * otherwise it throws, naming the first one missing.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class FragmentQrWifiCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView generateButton;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText ssidInput;

  @NonNull
  public final CheckBox wepCheck;

  @NonNull
  public final CheckBox wpa2Check;

  @NonNull
  public final CheckBox wpaCheck;

  /**
   * Private, so only bind constructs instances, and only after every view has been found.
   */
  private FragmentQrWifiCreateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView generateButton, @NonNull EditText passwordInput,
      @NonNull EditText ssidInput, @NonNull CheckBox wepCheck, @NonNull CheckBox wpa2Check,
      @NonNull CheckBox wpaCheck) {
    this.rootView = rootView;
    this.generateButton = generateButton;
    this.passwordInput = passwordInput;
    this.ssidInput = ssidInput;
    this.wepCheck = wepCheck;
    this.wpa2Check = wpa2Check;
    this.wpaCheck = wpaCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrWifiCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; a true attachToParent requires a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.fragment_qr_wifi_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrWifiCreateBinding bind(@NonNull View rootView) {
    int id;
    // Starting at generate_button, each step records id before searching, so the throw below names
    // exactly the view that stopped the chain.
    missingId: {
      id = R.id.generate_button;
      TextView generateButton = rootView.findViewById(id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.ssid_input;
      EditText ssidInput = rootView.findViewById(id);
      if (ssidInput == null) {
        break missingId;
      }

      id = R.id.wep_check;
      // These three lookups are typed CheckBox. A different widget class under these ids throws
      // ClassCastException at the assignment rather than raising the missing-id error.
      CheckBox wepCheck = rootView.findViewById(id);
      if (wepCheck == null) {
        break missingId;
      }

      id = R.id.wpa2_check;
      CheckBox wpa2Check = rootView.findViewById(id);
      if (wpa2Check == null) {
        break missingId;
      }

      id = R.id.wpa_check;
      CheckBox wpaCheck = rootView.findViewById(id);
      if (wpaCheck == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new FragmentQrWifiCreateBinding((LinearLayout) rootView, generateButton,
          passwordInput, ssidInput, wepCheck, wpa2Check, wpaCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
