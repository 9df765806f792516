/*
 * Wraps the fragment_me view tree in typed references to its text rows, so callers attach click
 * handlers through fields rather than lookups. inflate builds the tree and delegates to bind,
 * which checks every row id and throws on the first absent one; construction is only possible
 * through bind.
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

/**
 * Binding for the fragment_me layout: the seven rows of the Me tab.
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutUs;

  @NonNull
  public final TextView contactUs;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView informationCollection;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView thirdPartyShare;

  @NonNull
  public final TextView userAgreement;

  private FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutUs,
      @NonNull TextView contactUs, @NonNull TextView feedback,
      @NonNull TextView informationCollection, @NonNull TextView privacyPolicy,
      @NonNull TextView thirdPartyShare, @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.contactUs = contactUs;
    this.feedback = feedback;
    this.informationCollection = informationCollection;
    this.privacyPolicy = privacyPolicy;
    this.thirdPartyShare = thirdPartyShare;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is deferred to the addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    int id;
    // Rows are checked in alphabetical id order, from about_us to user_agreement; id is reassigned
    // before each search so that a break leaves it pointing at the row not found. For example, a
    // layout lacking only privacy_policy passes four checks and fails on the fifth.
    missingId: {
      id = R.id.about_us;
      TextView aboutUs = rootView.findViewById(id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.contact_us;
      TextView contactUs = rootView.findViewById(id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.information_collection;
      TextView informationCollection = rootView.findViewById(id);
      if (informationCollection == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.third_party_share;
      TextView thirdPartyShare = rootView.findViewById(id);
      if (thirdPartyShare == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if fragment_me's top view is not a
      // LinearLayout.
      return new FragmentMeBinding((LinearLayout) rootView, aboutUs, contactUs, feedback,
          informationCollection, privacyPolicy, thirdPartyShare, userAgreement);
    }
    // Runs only after a break; getResourceName converts the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
