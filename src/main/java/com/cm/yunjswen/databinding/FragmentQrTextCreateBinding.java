/*
 * Binds the content input and generate button of the fragment_qr_text_create layout to typed
 * fields. inflate builds the tree unattached and optionally adds it to the parent. bind checks
 * both ids before it builds the binding.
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

public final class FragmentQrTextCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final TextView generateButton;

  private FragmentQrTextCreateBinding(@NonNull LinearLayout rootView,
      @NonNull EditText contentInput, @NonNull TextView generateButton) {
    this.rootView = rootView;
    this.contentInput = contentInput;
    this.generateButton = generateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrTextCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true for attachToParent with a null parent makes the addView below throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_qr_text_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrTextCreateBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id naming the view that was not found, and the exception reports it.
    missingId: {
      id = R.id.content_input;
      EditText contentInput = rootView.findViewById(id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.generate_button;
      TextView generateButton = rootView.findViewById(id);
      if (generateButton == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout for this cast.
      return new FragmentQrTextCreateBinding((LinearLayout) rootView, contentInput, generateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
