/*
 * Binds the fragment_qr_business_card_create layout: name, job, phone and address inputs plus a
 * generate button under a LinearLayout root. inflate builds the tree and bind resolves the ids one
 * by one, failing with a NullPointerException that names the first absent id.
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

public final class FragmentQrBusinessCardCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final TextView generateButton;

  @NonNull
  public final EditText jobInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText phoneInput;

  /**
   * Arguments arrive in alphabetical id order, beginning with addressInput; four share the
   * EditText type, so bind's positional call must keep this order.
   */
  private FragmentQrBusinessCardCreateBinding(@NonNull LinearLayout rootView,
      @NonNull EditText addressInput, @NonNull TextView generateButton, @NonNull EditText jobInput,
      @NonNull EditText nameInput, @NonNull EditText phoneInput) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.generateButton = generateButton;
    this.jobInput = jobInput;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrBusinessCardCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true, the addView below requires
    // it to be non-null.
    View root = inflater.inflate(R.layout.fragment_qr_business_card_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrBusinessCardCreateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_input;
      EditText addressInput = rootView.findViewById(id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.generate_button;
      // R.id.generate_button is also used by the address form's layout, but findViewById searches
      // only this rootView's tree, so the shared id does not clash.
      TextView generateButton = rootView.findViewById(id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.job_input;
      EditText jobInput = rootView.findViewById(id);
      if (jobInput == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      // Casting throws ClassCastException when the root is not a LinearLayout.
      return new FragmentQrBusinessCardCreateBinding((LinearLayout) rootView, addressInput,
          generateButton, jobInput, nameInput, phoneInput);
    }
    // Only reached through a break, with id holding the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
