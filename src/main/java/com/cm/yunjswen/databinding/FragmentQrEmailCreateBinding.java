/*
 * Binds the views of the fragment_qr_email_create layout to typed final fields: an email input, a
 * generate button and four more TextViews. inflate creates the view tree without attaching it,
 * adds it to the parent when asked, and passes the root to bind. bind looks up each child by id in
 * a fixed order and builds the binding only once all six are found; otherwise it throws. Callers
 * that already hold an inflated tree can call bind directly.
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

public final class FragmentQrEmailCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView generateButton;

  @NonNull
  public final TextView mail126Button;

  @NonNull
  public final TextView mail163Button;

  @NonNull
  public final TextView qqButton;

  @NonNull
  public final TextView schuButton;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check.
   */
  private FragmentQrEmailCreateBinding(@NonNull LinearLayout rootView,
      @NonNull EditText emailInput, @NonNull TextView generateButton,
      @NonNull TextView mail126Button, @NonNull TextView mail163Button, @NonNull TextView qqButton,
      @NonNull TextView schuButton) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.generateButton = generateButton;
    this.mail126Button = mail126Button;
    this.mail163Button = mail163Button;
    this.qqButton = qqButton;
    this.schuButton = schuButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrEmailCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. The addView below does the attaching, and it needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_qr_email_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrEmailCreateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it holding the first missing view, and the
    // views after it are never searched.
    missingId: {
      id = R.id.email_input;
      EditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.generate_button;
      TextView generateButton = rootView.findViewById(id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.mail126_button;
      TextView mail126Button = rootView.findViewById(id);
      if (mail126Button == null) {
        break missingId;
      }

      id = R.id.mail163_button;
      TextView mail163Button = rootView.findViewById(id);
      if (mail163Button == null) {
        break missingId;
      }

      id = R.id.qq_button;
      TextView qqButton = rootView.findViewById(id);
      if (qqButton == null) {
        break missingId;
      }

      id = R.id.schu_button;
      TextView schuButton = rootView.findViewById(id);
      if (schuButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentQrEmailCreateBinding((LinearLayout) rootView, emailInput, generateButton,
          mail126Button, mail163Button, qqButton, schuButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
