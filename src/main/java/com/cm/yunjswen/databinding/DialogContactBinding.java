/*
 * Binds the dialog_contact layout: inflate builds the view tree and hands it to bind, which looks
 * up the copy button and email text and wraps them with the root. A missing view ends binding with
 * a NullPointerException naming its id, and the root must be a FrameLayout.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class DialogContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView emailText;

  private DialogContactBinding(@NonNull FrameLayout rootView, @NonNull TextView copyButton,
      @NonNull TextView emailText) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.emailText = emailText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater use parent for layout params; the
    // explicit addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.copy_button;
      TextView copyButton = rootView.findViewById(id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = rootView.findViewById(id);
      if (emailText == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the layout's root is not a FrameLayout.
      return new DialogContactBinding((FrameLayout) rootView, copyButton, emailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
