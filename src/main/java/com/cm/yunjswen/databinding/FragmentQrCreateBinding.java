/*
 * Binds the fragment_qr_create layout: a back button, a title text, a ViewPager2 and a
 * RecyclerView list, under a LinearLayout root. inflate creates the tree and bind looks up each of
 * the four ids, throwing on the first one missing.
 */
package com.cm.yunjswen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.cm.yunjswen.R;

public final class FragmentQrCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed RecyclerView, so the view with id bottom_list must be that class or a subclass, or the
   * lookup throws ClassCastException.
   */
  @NonNull
  public final RecyclerView bottomList;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as the AndroidX ViewPager2, not the older ViewPager, so the layout must declare that
   * class or a subclass.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentQrCreateBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView bottomList, @NonNull TextView titleText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomList = bottomList;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_qr_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCreateBinding bind(@NonNull View rootView) {
    int id;
    // Checks run alphabetically from back_button to view_pager; a layout missing only view_pager
    // passes three checks, and the exception names view_pager.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_list;
      RecyclerView bottomList = rootView.findViewById(id);
      if (bottomList == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentQrCreateBinding((LinearLayout) rootView, backButton, bottomList,
          titleText, viewPager);
    }
    // Converts the last assigned id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
