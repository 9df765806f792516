/*
 * Binds the fragment_qr_address_create layout: four address text inputs (province, city, district,
 * detail) and a generate button, all under a LinearLayout root. inflate creates the tree and hands
 * it to bind, which resolves each id and throws on the first one absent, naming it.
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

public final class FragmentQrAddressCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cityInput;

  @NonNull
  public final EditText detailInput;

  @NonNull
  public final EditText districtInput;

  @NonNull
  public final TextView generateButton;

  @NonNull
  public final EditText provinceInput;

  /**
   * Parameters follow alphabetical id order, so provinceInput comes last, after generateButton;
   * bind passes them positionally, and the four EditText arguments could be swapped without a
   * compile error.
   */
  private FragmentQrAddressCreateBinding(@NonNull LinearLayout rootView,
      @NonNull EditText cityInput, @NonNull EditText detailInput, @NonNull EditText districtInput,
      @NonNull TextView generateButton, @NonNull EditText provinceInput) {
    this.rootView = rootView;
    this.cityInput = cityInput;
    this.detailInput = detailInput;
    this.districtInput = districtInput;
    this.generateButton = generateButton;
    this.provinceInput = provinceInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrAddressCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true, the parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_qr_address_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrAddressCreateBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it names the view not found; if
    // city_input is present but detail_input is absent, the message names detail_input.
    missingId: {
      id = R.id.city_input;
      EditText cityInput = rootView.findViewById(id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.detail_input;
      EditText detailInput = rootView.findViewById(id);
      if (detailInput == null) {
        break missingId;
      }

      id = R.id.district_input;
      EditText districtInput = rootView.findViewById(id);
      if (districtInput == null) {
        break missingId;
      }

      id = R.id.generate_button;
      TextView generateButton = rootView.findViewById(id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.province_input;
      EditText provinceInput = rootView.findViewById(id);
      if (provinceInput == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new FragmentQrAddressCreateBinding((LinearLayout) rootView, cityInput, detailInput,
          districtInput, generateButton, provinceInput);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
